/*
 * Extends ResponseBean, so it keeps the message and description fields and adds a list of synced
 * image strings and a boxed id.
 */
package com.teldabex.stsmapp.responses;

import java.util.List;

public class UploadImagesResponseBean extends ResponseBean {
    private List<String> syncedImages;
    private Integer id;

    public List<String> getSyncedImages() {
        return syncedImages;
    }

    public void setSyncedImages(List<String> syncedImages) {
        this.syncedImages = syncedImages;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
