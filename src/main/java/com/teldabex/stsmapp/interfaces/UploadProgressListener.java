/*
 * Callbacks for one upload: start, percentage progress, completion with the server response, and
 * service stop.
 */
package com.teldabex.stsmapp.interfaces;

import com.teldabex.stsmapp.responses.UploadImagesResponseBean;

public interface UploadProgressListener {
    void uploadStarted();
    void uploadUpdate(int percent);
    void uploadComplete(UploadImagesResponseBean response);
    void stopService(UploadImagesResponseBean response);
}
