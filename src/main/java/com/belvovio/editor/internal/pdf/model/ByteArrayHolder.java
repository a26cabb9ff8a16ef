package com.belvovio.editor.internal.pdf.model;

public final class ByteArrayHolder extends AbstractResource {
    private byte[] bytes;

    /**
     * Gets the data
     *
     * @return The data
     */
    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Sets the data
     *
     * @param value The data
     */
    public void setBytes(byte[] value){
        // Keeps the caller's array, not a copy; null is allowed.
        this.bytes = value;
    }
}
