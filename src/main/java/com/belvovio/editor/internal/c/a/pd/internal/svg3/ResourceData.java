package com.belvovio.editor.internal.c.a.pd.internal.svg3;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Container for resource data processed by svg rendering methods
 */
public class ResourceData {
    /**
     * fileName and imageData have package-private setters. Callbacks outside this package can read
     * them but can only change font data, MIME type, embedded flag and index.
     */
    private String fileName;
    private Stream2 imageData;
    private Stream2 fontData;
    private String mimeType;
    private boolean embedded;
    private int index;

    /**
     * Containes file name for resource
     */
    public String getFileName() {
        return fileName;
    }

    void setFileName(String value) {
        fileName = value;
    }

    /**
     * Contains stream with image data if available
     */
    public Stream2 getImageData() {
        return imageData;
    }

    void setImageData(Stream2 value) {
        imageData = value;
    }

    /**
     * Contains stream with font data if available
     */
    public Stream2 getFontData() {
        return fontData;
    }

    public void setFontData(Stream2 value) {
        fontData = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        mimeType = value;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setEmbedded(boolean value) {
        embedded = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }
}
