package com.zalleria.Utilities;

/** One file part of a VolleyMultipartRequest: its file name and bytes. */
public class DataPart {

    private final String fileName;
    private final byte[] content;

    public DataPart(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
