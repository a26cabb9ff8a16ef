/*
 * Holds image-wide tile geometry, component count, bit depth and colour space as plain int fields
 * with getters and setters; nothing is derived or validated, and every field reads 0 until it is
 * set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

public class ImageDimensions {
    private int tileWidth;
    private int tileHeight;
    /**
     * Tile offsets are stored apart from tile width and height, and no check relates them, so a
     * caller can set an offset larger than the tile size.
     */
    private int tileOffsetX;
    private int tileOffsetY;
    private int componentCount;
    private int bitDepth;
    /**
     * colorSpace is a raw int with no tie to any constant set in this class.
     */
    private int colorSpace;

    public int getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
    }

    public int getTileOffsetX() {
        return tileOffsetX;
    }

    public void setTileOffsetX(int tileOffsetX) {
        this.tileOffsetX = tileOffsetX;
    }

    public int getTileOffsetY() {
        return tileOffsetY;
    }

    public void setTileOffsetY(int tileOffsetY) {
        this.tileOffsetY = tileOffsetY;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int componentCount) {
        this.componentCount = componentCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    public void setColorSpace(int colorSpace) {
        this.colorSpace = colorSpace;
    }
}
