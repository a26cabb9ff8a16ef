/*
 * Mutable holder for an image's bytes, width, height, title, description and file name, with one
 * getter and setter per field and no validation. Width and height start at 0 and the other fields
 * at null.
 */
package com.belvovio.editor.internal.presentation;

class ImageInfo {
    private byte[] data;
    private int height;
    private String description;
    private String fileName;
    private String title;
    private int width;

    public final byte[] getData() {
        return this.data;
    }

    /**
     * The array is stored as given, not copied, so the caller and this holder share it.
     */
    public final void setData(byte[] value) {
        this.data = value;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String value) {
        this.fileName = value;
    }
}
