/*
 * Callback that receives the identifier of an upload once it completes.
 */
package com.teldabex.stsmapp.interfaces;

public interface UploadObserver {

    public void uploadCompleted(String uploadId);

}
