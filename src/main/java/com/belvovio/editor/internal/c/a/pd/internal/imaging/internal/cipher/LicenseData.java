/*
 * Holds the values parseLicenseData extracts from a verified payload: data bytes, key, width,
 * height, scale, and column and row counts. parseLicenseData sets the protected fields directly
 * through package access, and callers only read them through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

public class LicenseData {
    protected byte[] payload;
    protected byte[] key;
    protected int width;
    protected int height;
    protected float scale;
    /**
     * Both counts default to 1 when the payload omits them.
     */
    protected int columns;
    protected int rows;

    public LicenseData() {
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public byte[] getKey() {
        return this.key;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public float getScale() {
        return this.scale;
    }

    public int getColumns() {
        return this.columns;
    }

    public int getRows() {
        return this.rows;
    }
}
