package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Holds the fields of a stretched bit-block transfer record. Sizes are signed 16-bit fields, so a
 * value above 32767 cast into them wraps to a negative number: 40000 becomes -25536. Source and
 * destination positions are copied on get and set.
 */
public class WmfStretchBlt extends WmfObject {

    /**
     * Raster operation code
     */
    private int rasterOperation;
    /**
     * height and width of source bitmap
     */
    private short srcHeight;
    /**
     * height and width of source bitmap
     */
    private short srcWidth;
    /**
     * X, Y offset in source bitmap
     */
    private Point srcPosition = new Point();
    /**
     * Height and width of destination rectangle
     */
    private short destHeight;
    /**
     * Height and width of destination rectangle
     */
    private short destWidth;
    /**
     * X, Y offset in destination device context
     */
    private Point dstPosition= new Point();
    /**
     * Reserved value
     */
    private short reserved;
    /**
     * Structure that defines source bitmap
     */
    private WmfBitmap16 bitmap;

    /**
     * Gets the raster operation code
     */
    public int getRasterOperation() {
        return rasterOperation;
    }

    /**
     * Sets the raster operation code
     */
    public void setRasterOperation(int value) {
        rasterOperation = value;
    }

    /**
     * Gets the height and width of source bitmap
     */
    public short getSrcHeight() {
        return srcHeight;
    }

    /**
     * Sets the height and width of source bitmap
     */
    public void setSrcHeight(short value) {
        srcHeight = value;
    }

    /**
     * Gets the height and width of source bitmap
     */
    public short getSrcWidth() {
        return srcWidth;
    }

    /**
     * Sets the height and width of source bitmap
     */
    public void setSrcWidth(short value) {
        srcWidth = value;
    }

    /**
     * Gets the X, Y offset in source bitmap
     */
    public Point getSrcPosition() {
        // A copy is returned, so a caller moving the point cannot shift the stored source offset.
        return srcPosition.Clone();
    }

    /**
     * Sets the X, Y offset in source bitmap
     */
    public void setSrcPosition(Point value) {
        // A null argument throws NullPointerException, which keeps srcPosition non-null from
        // construction onward.
        srcPosition = value.Clone();
    }

    /**
     * Gets the height and width of destination rectangle
     */
    public short getDestHeight() {
        return destHeight;
    }

    /**
     * Sets the height and width of destination rectangle
     */
    public void setDestHeight(short value) {
        destHeight = value;
    }

    /**
     * Gets the height and width of destination rectangle
     */
    public short getDestWidth() {
        return destWidth;
    }

    /**
     * Sets the height and width of destination rectangle
     */
    public void setDestWidth(short value) {
        destWidth = value;
    }

    /**
     * Gets the X, Y offset in destination device context
     */
    public Point getDstPosition() {
        return dstPosition.Clone();
    }

    /**
     * Sets the X, Y offset in destination device context
     */
    public void setDstPosition(Point value) {
        // Same rule as the source position: copied in, copied out, never null.
        dstPosition = value.Clone();
    }

    /**
     * Gets the reserved value
     */
    public short getReserved() {
        return reserved;
    }

    /**
     * Sets the reserved value
     */
    public void setReserved(short value) {
        reserved = value;
    }

    /**
     * Gets the structure that defines source bitmap
     */
    public WmfBitmap16 getBitmap() {
        // Null until setBitmap is called; returned by reference.
        return bitmap;
    }

    /**
     * Sets the structure that defines source bitmap
     */
    public void setBitmap(WmfBitmap16 value) {
        bitmap = value;
    }
}
