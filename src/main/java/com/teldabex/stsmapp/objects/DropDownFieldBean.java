package com.teldabex.stsmapp.objects;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One option of a drop-down field: its id, the name shown, and an optional amount.
 */
public class DropDownFieldBean implements Serializable {

    private Integer id;
    private String name;
    private BigDecimal value;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
