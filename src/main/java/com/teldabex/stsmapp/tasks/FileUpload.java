/*
 * Sends a multipart/form-data request with form parameters and image files to a URL, and turns a
 * 2xx JSON reply into an UploadImagesResponseBean. doInBackground makes a timestamped boundary,
 * opens the connection and sets headers. It then writes every parameter part, every file part and
 * the closing trailer in that order before it reads the response code. Progress goes through
 * publishProgress as -1 when file copying starts, 0 to 100 while bytes are sent and 101 at the
 * end, and onProgressUpdate maps these to the UploadProgressListener. The result, null on any
 * failure or non-2xx reply, is passed to stopService on the main thread.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.teldabex.stsmapp.interfaces.UploadProgressListener;
import com.teldabex.stsmapp.objects.NameValue;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.responses.UploadImagesResponseBean;
import com.teldabex.stsmapp.utilities.GSONUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FileUpload extends AsyncTask<Void, Integer, UploadImagesResponseBean> {
    /**
     * Multipart lines end with CR LF, so every boundary and trailer uses it.
     */
    private static final String NEW_LINE = "\r\n";
    private static final String TWO_HYPHENS = "--";
    private static final int BUFFER_SIZE = 5096;
    private UploadProgressListener uploadProgress;
    private String url;
    private String method;
    private ArrayList<NameValue> requestHeaders;
    private ArrayList<NameValue> requestParameters;
    private Integer pmId;
    private List<PmImage> filesToUpload;
    private Context context;

    /**
     * Without a file list, the body carries only the form parameters.
     */
    public FileUpload(String url, String method, ArrayList<NameValue> requestHeaders,
                      ArrayList<NameValue> requestParameters, UploadProgressListener uploadProgress,
                      Context context, Integer pmId) {

        this.uploadProgress = uploadProgress;
        this.url = url;
        this.method = method;
        this.requestHeaders = requestHeaders;
        this.requestParameters = requestParameters;
        this.context = context;
        this.pmId = pmId;
        this.filesToUpload = new ArrayList<>();

    }

    public FileUpload(String url, String method, ArrayList<NameValue> requestHeaders,
                      ArrayList<NameValue> requestParameters, UploadProgressListener uploadProgress,
                      Context context, Integer pmId, ArrayList<PmImage> filesToUpload) {

        this.uploadProgress = uploadProgress;
        this.url = url;
        this.method = method;
        this.requestHeaders = requestHeaders;
        this.requestParameters = requestParameters;
        this.context = context;
        this.pmId = pmId;
        // Keeps the caller's list itself; getTotalBytes later calls setFileFromPath on each of its
        // images.
        this.filesToUpload = filesToUpload;

    }

    private String getResponseBody(InputStream inputStream)
            throws IOException, JSONException {
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
        }
        return stringBuilder.toString();
    }

    private String getBoundary() {
        // The prefix of hyphens followed by System.currentTimeMillis(), so two tasks built in the
        // same millisecond share a boundary.
        return "---------------------------" + System.currentTimeMillis();
    }

    @NonNull
    private byte[] getBoundaryBytes(String boundary) throws UnsupportedEncodingException {
        // Each delimiter is CR LF, two hyphens, the boundary and CR LF. The leading CR LF ends the
        // previous part's content, and before the first part it leaves an empty preamble.
        return (NEW_LINE + TWO_HYPHENS + boundary + NEW_LINE).getBytes("US-ASCII");
    }

    @NonNull
    private byte[] getTrailerBytes(String boundary) throws UnsupportedEncodingException {
        // The closing delimiter adds two hyphens after the boundary, which tells the server that
        // no parts follow.
        return (NEW_LINE + TWO_HYPHENS + boundary + TWO_HYPHENS + NEW_LINE).getBytes("US-ASCII");
    }

    private HttpURLConnection getMultipartHttpURLConnection(String urlString, String method,
                                                            String boundary, int filesCount) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // 180 * 1000 ms is a three-minute limit on setting up the connection; it does not cover
        // writing the body or waiting for the reply.
        connection.setConnectTimeout(180 * 1000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(method);
        // With one file or none, the connection closes after the reply; with two or more, the
        // request asks for Keep-Alive.
        if(filesCount <= 1) {
            connection.setRequestProperty("Connection", "close");
        }else{
            connection.setRequestProperty("Connection", "Keep-Alive");
        }
        connection.setRequestProperty("ENCTYPE", "multipart/form-data");
        // This boundary must match the one in the body delimiters, which is why doInBackground
        // builds both from the same string.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        return connection;
    }

    private void setRequestHeaders(HttpURLConnection connection,
                                   ArrayList<NameValue> requestHeaders) {
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            for (NameValue nameValue : requestHeaders) {
                // setRequestProperty replaces any earlier value, so a repeated name keeps its last
                // value, and a caller header can override the Content-Type or Connection set
                // above.
                connection.setRequestProperty(nameValue.getName(), nameValue.getValue());
            }
        }
    }

    private void setRequestParameters(OutputStream outputStream, ArrayList<NameValue> parameters,
                                      byte[] boundaryBytes) throws IOException {
        if (parameters != null && !parameters.isEmpty()) {
            for (NameValue param : parameters) {
                // Each parameter is preceded by a delimiter and written as whatever bytes
                // NameValue.getBytes returns.
                outputStream.write(boundaryBytes, 0, boundaryBytes.length);
                byte[] formItemBytes = param.getBytes();
                outputStream.write(formItemBytes, 0, formItemBytes.length);
            }
        }
    }

    public void uploadFiles(OutputStream outputStream, List<PmImage> filesToUpload,
                            byte[] boundaryBytes) throws IOException {
        // -1 tells onProgressUpdate to call uploadStarted.
        publishProgress(-1);
        int bytesRead;
        long totalBytesUploaded = 0;
        // Also prepares each image's file through setFileFromPath before any stream is opened; the
        // total is the sum of those files' lengths.
        long totalFileSize = getTotalBytes(filesToUpload);

        for (PmImage img : filesToUpload) {

            outputStream.write(boundaryBytes, 0, boundaryBytes.length);

            byte[] multipartHeaderBytes = img.getMultipartHeader();
            outputStream.write(multipartHeaderBytes, 0, multipartHeaderBytes.length);

            InputStream inputStream = img.getStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            try {
                // The loop stops when read returns 0 or -1.
                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                    totalBytesUploaded += bytesRead;
                    // Progress covers all files together. For example, 30000 of 200000 bytes gives
                    // 100*30000/200000 = 15, which is reported as 14, while 15000 bytes gives 7,
                    // which is reported as is; 100 is reported only when the bytes sent equal the
                    // total.
                    int progress =  (int) (100 *(totalBytesUploaded) / totalFileSize);
                    publishProgress((totalBytesUploaded == totalFileSize) ? 100 : (progress>10)?(progress-1):progress);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Rethrown so that doInBackground's catch ends the whole upload with a null
                // result.
                throw ex;
            } finally {
                // Each file's stream is closed even when copying it throws. The error then
                // ends the upload.
                closeInputStream(inputStream);
            }
        }
    }

    private long getTotalBytes(List<PmImage> filesToUpload) {
        long totalBytes = 0;
        for (PmImage img : filesToUpload) {
            img.setFileFromPath();
            // File.length is 0 for a missing file, so such an image adds nothing to the total.
            totalBytes += (img.getFinalFile().length());
        }
        return totalBytes;
    }


    private void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                // Flushes before closing and ignores errors from either step, so both the success
                // path and the finally block can call it.
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    private void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected UploadImagesResponseBean doInBackground(Void... Void) {

        UploadImagesResponseBean uploadImagesResponseBean = null;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try {
            String boundary = getBoundary();
            byte[] boundaryBytes = getBoundaryBytes(boundary);
            connection = getMultipartHttpURLConnection(url, method, boundary, filesToUpload.size());
            setRequestHeaders(connection, requestHeaders);
            // Headers must be set before this call, since getOutputStream connects and sends the
            // request line and headers first.
            outputStream = connection.getOutputStream();
            setRequestParameters(outputStream, requestParameters, boundaryBytes);
            uploadFiles(outputStream, filesToUpload, boundaryBytes);
            byte[] trailerBytes = getTrailerBytes(boundary);
            outputStream.write(trailerBytes, 0, trailerBytes.length);
            int serverResponseCode = connection.getResponseCode();
            // Integer division accepts the whole 2xx range: 201 / 100 = 2 passes, while 302 / 100
            // = 3 does not.
            if (serverResponseCode / 100 == 2) {
                //success code
                BufferedReader reader =  new BufferedReader( new InputStreamReader(connection.getInputStream()));
                StringBuilder responseOutput = new StringBuilder();

                String line;
                while((line = reader.readLine()) != null) {
                    responseOutput.append(line);
                }
                String responseString = responseOutput.toString();
                // The whole body, with its line breaks dropped by readLine, is parsed by the
                // shared Gson instance; a parse error lands in the catch and yields null.
                uploadImagesResponseBean = GSONUtils.getInstance().getGson().fromJson(responseString, UploadImagesResponseBean.class);
                closeOutputStream(outputStream);
                closeInputStream(connection.getInputStream());
                closeConnection(connection);
                publishProgress(101);
            } else {
                // A non-2xx reply leaves the result null but still sends the end marker.
                publishProgress(101);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including one rethrown from uploadFiles, returns null and sends no
            // 101.
            uploadImagesResponseBean = null;
        } finally {
            closeOutputStream(outputStream);
            closeConnection(connection);
        }
        return uploadImagesResponseBean;
    }

    private void manageFiles(UploadImagesResponseBean uploadImagesResponseBean) {
    }

    private void deleteImages(List<PmImage> filesToUpload) {
        for (PmImage img : filesToUpload) {
            File file = new File(img.getURI());
            file.delete();
            if (file.exists()) {
                try {
                    file.getCanonicalFile().delete();
                    if (file.exists()) {
                        context.deleteFile(file.getName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPostExecute(UploadImagesResponseBean uploadImagesResponseBean) {
        super.onPostExecute(uploadImagesResponseBean);
        // stopService receives null after a failure or a non-2xx reply.
        uploadProgress.stopService(uploadImagesResponseBean);

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (uploadProgress != null) {
            // -1 and 101 are markers; only values from 0 to 100 reach uploadUpdate.
            if (values[0] == -1) {
                uploadProgress.uploadStarted();
            } else if (values[0] == 101) {
                // end-of-upload marker, not reported as progress
            } else {
                uploadProgress.uploadUpdate(values[0]);
            }
        }
    }
}
