/*
 * Pairs an employee id with a Pm as a plain holder; both fields stay null until set, and the class
 * has no parcel or serialization support.
 */
package com.teldabex.stsmapp.objects;

public class PMEmployeeRoutineBean {

    private Integer employeeId;
    private Pm pmRoutineBean;

    public Integer getEmployeeId() {
        return employeeId;
    }

    public Pm getPmRoutineBean() {
        return pmRoutineBean;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public void setPmRoutineBean(Pm pmRoutineBean) {
        this.pmRoutineBean = pmRoutineBean;
    }
}
