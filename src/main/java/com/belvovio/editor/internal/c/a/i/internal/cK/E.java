/*
 * Holds sample format, bits per sample and per pixel, planar configuration, row stride, origin,
 * crop size, a timestamp, a scale factor and an 8-by-4 int matrix. Each value sits behind a plain
 * getter and setter. The pixel loader in cJ reads the origin when it rebuilds a filter value.
 * After each decoded region it writes the row stride and planar configuration back.
 */
package com.belvovio.editor.internal.c.a.i.internal.cK;

public class E {
    private int sampleFormat;
    private int bitsPerSample;
    private int planarConfig;
    private int rowStride;
    /**
     * The loader masks originX and originY with 0xffff, so only their low 16 bits affect the
     * filter positions it computes.
     */
    private int originX;
    private int originY;
    private int cropWidth;
    private int cropHeight;
    private long timestamp;
    private double scaleFactor;
    private int bitsPerPixel;

    /**
     * All eight rows are allocated as zeroed four-element arrays, so any cell can be indexed
     * without setup until setMatrix replaces the array.
     */
    private int[][] matrix = new int[8][4];

    public int getSampleFormat() {
        return sampleFormat;
    }

    public void setSampleFormat(int sampleFormat) {
        this.sampleFormat = sampleFormat;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public int getPlanarConfig() {
        return planarConfig;
    }

    public void setPlanarConfig(int planarConfig) {
        this.planarConfig = planarConfig;
    }

    public int getRowStride() {
        return rowStride;
    }

    public void setRowStride(int rowStride) {
        this.rowStride = rowStride;
    }

    public int getOriginX() {
        return originX;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int bitsPerPixel) {
        this.bitsPerPixel = bitsPerPixel;
    }

    public int[][] getMatrix() {
        return matrix;
    }

    public void setMatrix(int[][] matrix) {
        this.matrix = matrix;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
