/*
 * Describes one image file by id, path, name, type, extension, a before flag and extra details,
 * and turns it into a multipart form-data part. getMultipartHeader gives the bytes of the part
 * header, and getStream reads the file body from the stored path. The image can travel as a
 * Parcelable or by Java serialization. A static helper removes an image by its position among the
 * images of one kind.
 */
package com.teldabex.stsmapp.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class PmImage implements Serializable ,Parcelable {

    /**
     * Removes the position-th image whose name contains kind ("before" or "after"), as a photo
     * list that shows only that kind counts them; the other images keep their places.
     */
    public static void removeOfKind(List<PmImage> images, String kind, int position) {
        // seen starts at -1, so the first match raises it to 0, and the && short-circuit means
        // only matches advance it. For example, with names a-before, b-after and c-before, kind
        // before and position 1, seen reaches 1 at index 2, so index 2 is removed. A position past
        // the last match removes nothing. Each image checked needs a non-null name, since contains
        // is called on it.
        int seen = -1;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getName().contains(kind) && ++seen == position) {
                images.remove(i);
                return;
            }
        }
    }

    /**
     * Each line of a multipart part header ends with a carriage return and line feed.
     */
    private static final String NEW_LINE = "\r\n";
    private Integer id;
    private String URI;
    private String name;
    private Boolean isBefore ;
    private String extraDetais;

    private String type;
    private String extension;

    public PmImage(){}

    public PmImage(Integer id, String URI, Boolean before) {
        this.id = id;
        this.URI = URI;
        this.isBefore = before;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getURI() {
        return URI;
    }

    public void setURI(String URI) {
        this.URI = URI;
    }

    public Boolean getBefore() {
        return isBefore;
    }

    public void setBefore(Boolean before) {
        isBefore = before;
    }

    private File finalFile;

    /**
     * Uses URI as a plain file path when building the File.
     */
    public void setFileFromPath(){
        finalFile = new File(this.URI);
    }
    public String getExtraDetais() {
        return extraDetais;
    }

    public void setExtraDetais(String extraDetais) {
        this.extraDetais = extraDetais;
    }


    public File getFinalFile() {
        return finalFile;
    }

    public void setFinalFile(File finalFile) {
        this.finalFile = finalFile;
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

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Builds the header that goes before the file bytes in a part named files. It has the
     * Content-Disposition line with the image name, a Content-Type of image/ plus the extension
     * only when extension is set, and then an empty line that ends the header. For example, name
     * p.jpg with extension jpeg gives both lines followed by a blank line. The boundary line is
     * not part of it.
     */
    public byte[] getMultipartHeader() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"");
        sb.append("files");
        sb.append("\"; filename=\"");
        sb.append(name);
        sb.append("\"");
        sb.append(NEW_LINE);
        if (extension != null) {
            sb.append("Content-Type: ");
            sb.append("image");
            sb.append("/");
            sb.append(extension);
            sb.append(NEW_LINE);
        }
        sb.append(NEW_LINE);
        return sb.toString().getBytes("UTF-8");
    }
    /**
     * Opens a new stream on each call. The caller must close it, and a missing file throws
     * FileNotFoundException.
     */
    public final InputStream getStream() throws FileNotFoundException {
         return new FileInputStream(new File(getURI()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.URI);
        dest.writeString(this.name);
        dest.writeValue(this.isBefore);
        dest.writeString(this.type);
        dest.writeString(this.extension);
        dest.writeSerializable(this.finalFile);
        dest.writeString(this.extraDetais);
    }

    protected PmImage(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.URI = in.readString();
        this.name = in.readString();
        this.isBefore = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.type = in.readString();
        this.extension = in.readString();
        this.finalFile = (File) in.readSerializable();
        this.extraDetais = in.readString();
    }

    public static final Creator<PmImage> CREATOR = new Creator<PmImage>() {
        public PmImage createFromParcel(Parcel source) {
            return new PmImage(source);
        }

        public PmImage[] newArray(int size) {
            return new PmImage[size];
        }
    };
}
