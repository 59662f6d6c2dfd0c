package com.teldabex.stsmapp.InocClasses.objects;

import java.io.Serializable;

/**
 * One comment on a NOC ticket and when it was made, as the server sends it.
 */
public class NocCommentBean implements Serializable {

    private String comment;
    private String date;

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
