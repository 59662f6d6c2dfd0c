package com.teldabex.stsmapp.objects;

import java.io.UnsupportedEncodingException;

/**
 * A name and value pair: a request header, or a plain form field of a multipart request.
 */
public class NameValue {

    /**
     * Multipart part headers use CRLF line endings.
     */
    private static final String NEW_LINE = "\r\n";
    private String name;
    private String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The form-data part of this field: its header, the blank line and the value. Boundary lines
     * are left to the caller, whose next delimiter starts with the CRLF that ends the value.
     */
    public byte[] getBytes() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"");
        sb.append(name);
        sb.append("\"");
        sb.append(NEW_LINE);
        sb.append(NEW_LINE);
        sb.append(value);
        return sb.toString().getBytes("UTF-8");
    }
}
