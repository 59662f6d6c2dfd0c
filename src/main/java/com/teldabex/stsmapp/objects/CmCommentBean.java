package com.teldabex.stsmapp.objects;

import java.io.Serializable;

/**
 * One comment on a CM and when it was made.
 */
public class CmCommentBean implements Serializable {

    private String comment;
    private String date;

    public CmCommentBean(String comment, String date) {
        this.comment = comment;
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
