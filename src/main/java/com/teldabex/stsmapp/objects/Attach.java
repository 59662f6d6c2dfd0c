/*
 * Describes one file attachment that moves between JSON, Android parcels and a multipart upload.
 * JSON supplies the name, file, type and extension. The local path is set separately, and
 * setFileFromPath turns it into the File that getStream opens. getMultipartHeader builds the part
 * headers that precede the file bytes. Parcels keep the path but drop the File and size, and JSON
 * keeps none of the three, so a rebuilt copy needs setPath or setFileFromPath again before
 * getStream.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Attach implements Parcelable {

    /**
     * Header lines end in CRLF, as multipart bodies require.
     */
    private static final String NEW_LINE = "\r\n";
    private String path;
    /**
     * Null until setFileFromPath runs, and getStream depends on it.
     */
    private File finalFile;
    private String name;
    private String file;
    private String type;
    private String extension;
    /**
     * Neither constructor nor the parcel assigns this. Only setSize does.
     */
    private Long size;

    public Attach() {
    }

    /**
     * Keys that are missing or JSON null leave their fields null. Path and size are never read
     * from JSON.
     */
    public Attach(JSONObject jsonObject) {
        if (!jsonObject.isNull("file")) {
            this.setFile(jsonObject.optString("file", null));
        }
        if (!jsonObject.isNull("name")) {
            this.setName(jsonObject.optString("name", null));
        }

        if (!jsonObject.isNull("extension")) {
            this.setExtension(jsonObject.optString("extension", null));
        }

        if (!jsonObject.isNull("type")) {
            this.setType(jsonObject.optString("type", null));
        }

    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Requires path to be set first, because new File(null) throws NullPointerException. A later
     * setPath does not refresh finalFile, so call this again after changing the path.
     */
    public void setFileFromPath() {
        this.finalFile = new File(path);
    }

    public File getFinalFile() {
        return finalFile;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them: path, name, file, type,
     * extension. Changing one order without the other shifts every value into the wrong field.
     */
    protected Attach(Parcel in) {
        path = in.readString();
        name = in.readString();
        file = in.readString();
        type = in.readString();
        extension = in.readString();
    }

    public static final Creator<Attach> CREATOR = new Creator<Attach>() {
        @Override
        public Attach createFromParcel(Parcel in) {
            return new Attach(in);
        }

        @Override
        public Attach[] newArray(int size) {
            return new Attach[size];
        }
    };

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Writes only non-null fields, so a missing key in the output means the field was null. Path
     * and size are never included.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (getFile() != null) {
                jsonObject.put("file", getFile());
            }
            if (getExtension() != null) {
                jsonObject.put("extension", getExtension());
            }
            if (getName() != null) {
                jsonObject.put("name", getName());
            }
            if (getType() != null) {
                jsonObject.put("type", getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(file);
        dest.writeString(type);
        dest.writeString(extension);
    }
    /**
     * Builds the headers of one form-data part named files, ending with the blank line that
     * separates headers from content, without any boundary line. For example, name a.jpg, type
     * image and extension jpeg give Content-Disposition: form-data; name="files"; filename="a.jpg"
     * then CRLF, Content-Type: image/jpeg then CRLF, then a final CRLF. When type is null, the
     * Content-Type line is left out.
     */
    public byte[] getMultipartHeader() throws UnsupportedEncodingException {
        StringBuilder str = new StringBuilder();
        str.append("Content-Disposition: form-data; name=\"").append("files")
                .append("\"; filename=\"").append(name).append("\"").append(NEW_LINE);
        if(type!=null){
            str.append("Content-Type: ").append(type).
                    append("/").append(extension).append(NEW_LINE);
        }
        str.append(NEW_LINE);
        return str.toString().getBytes("UTF-8");
    }

    /**
     * Opens a new stream on every call, and the caller must close it. Throws NullPointerException
     * if setFileFromPath has not run, and FileNotFoundException if the file is missing.
     */
    public final InputStream getStream() throws FileNotFoundException {
        return new FileInputStream(finalFile);
    }

}
