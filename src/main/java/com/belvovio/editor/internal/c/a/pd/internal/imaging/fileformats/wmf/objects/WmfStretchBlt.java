package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitmap16;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
 * Represents WMF stretch bit block transfer command.
 */
public class WmfStretchBlt
    extends WmfObject {
    /**
     * Raw raster operation code kept as an int. It is not checked against any known set of codes.
     */
    private int rasterOperation;
    /**
     * Sizes are signed 16-bit, so they range from -32768 to 32767. Negative sizes are stored
     * unchecked.
     */
    private short srcHeight;
    private short srcWidth;
    /**
     * Both positions start as empty points. Their setters call Clone() on the argument, so a null
     * argument throws NullPointerException and these fields are never null.
     */
    private Point srcPosition = new Point();
    /**
     * Destination size is independent of source size. For example, srcWidth 50 with destWidth 150
     * widens the image three times.
     */
    private short destHeight;
    private short destWidth;
    private Point dstPosition = new Point();
    /**
     * This reserved field is a short, unlike the int reserved fields in the mode records, and it
     * has no meaning in this class.
     */
    private short reserved;
    /**
     * Has no default, so it stays null until set. It is stored and returned as the same reference,
     * so later changes to that object show up here.
     */
    private WmfBitmap16 bitmap;

    /**
     * Gets the raster operation code.
     *
     * @return The raster operation code.
     */
    public int getRasterOperation() {
        return this.rasterOperation;
    }

    /**
     * Sets the raster operation code.
     *
     * @param value The raster operation code.
     */
    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    /**
     * Gets the height of the source.
     *
     * @return The height of the source.
     */
    public short getSrcHeight() {
        return this.srcHeight;
    }

    /**
     * Sets the height of the source.
     *
     * @param value The height of the source.
     */
    public void setSrcHeight(short value) {
        this.srcHeight = value;
    }

    /**
     * Gets the width of the source.
     *
     * @return The width of the source.
     */
    public short getSrcWidth() {
        return this.srcWidth;
    }

    /**
     * Sets the width of the source.
     *
     * @param value The width of the source.
     */
    public void setSrcWidth(short value) {
        this.srcWidth = value;
    }

    /**
     * Gets the position of the source.
     *
     * @return The position of the source.
     */
    public Point getSrcPosition() {
        return this.srcPosition.Clone();
    }

    /**
     * Sets the position of the source.
     *
     * @param value The position of the source.
     */
    public void setSrcPosition(Point value) {
        this.srcPosition = value.Clone();
    }

    /**
     * Gets the height of the destination.
     *
     * @return The height of the destination.
     */
    public short getDestHeight() {
        return this.destHeight;
    }

    /**
     * Sets the height of the destination.
     *
     * @param value The height of the destination.
     */
    public void setDestHeight(short value) {
        this.destHeight = value;
    }

    /**
     * Gets the width of the destination.
     *
     * @return The width of the destination.
     */
    public short getDestWidth() {
        return this.destWidth;
    }

    /**
     * Sets the width of the destination.
     *
     * @param value The width of the destination.
     */
    public void setDestWidth(short value) {
        this.destWidth = value;
    }

    /**
     * Gets the position of the destination.
     *
     * @return The position of the destination.
     */
    public Point getDstPosition() {
        return this.dstPosition.Clone();
    }

    /**
     * Sets the position of the destination.
     *
     * @param value The position of the destination.
     */
    public void setDstPosition(Point value) {
        this.dstPosition = value.Clone();
    }

    /**
     * Gets the reserved.
     *
     * @return The reserved.
     */
    public short getReserved() {
        return this.reserved;
    }

    /**
     * Sets the reserved.
     *
     * @param value The reserved.
     */
    public void setReserved(short value) {
        this.reserved = value;
    }

    /**
     * Gets the 16-bit Bitmap : The image.
     *
     * @return The bitmap.
     */
    public WmfBitmap16 getBitmap() {
        return this.bitmap;
    }

    /**
     * Sets the 16-bit Bitmap : The image.
     *
     * @param value The bitmap.
     */
    public void setBitmap(WmfBitmap16 value) {
        this.bitmap = value;
    }
}
