/*
 * Stores the fields of a placeable metafile header and converts values between logical units and
 * device pixels. The ratio used is dpi/unitsPerInch, and when unitsPerInch is 0 every conversion
 * passes the value through unchanged. The bounding box and logical size are fixed objects that the
 * setters copy into, while the getters return those same live objects. computeChecksum folds the
 * header words together so it can be compared with the stored checksum.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public class PlaceableHeader {
    public static final long KEY = 2596720087L;

    private int checksum;
    private int handle;
    private int unitsPerInch;
    private int reserved;

    private final Rectangle2 boundingBox = new Rectangle2();
    private final Size2 logicalSize = new Size2();
    private int dpi;

    public int getChecksum() {
        return this.checksum;
    }

    public void setChecksum(int value) {
        this.checksum = value;
    }

    public int getHandle() {
        return this.handle;
    }

    public void setHandle(int value) {
        this.handle = value;
    }

    public int getUnitsPerInch() {
        return this.unitsPerInch;
    }

    public void setUnitsPerInch(int value) {
        this.unitsPerInch = value;
    }

    public int getReserved() {
        return this.reserved;
    }

    public void setReserved(int value) {
        this.reserved = value;
    }

    public Rectangle2 getBoundingBox() {
        return this.boundingBox;
    }

    public void setBoundingBox(Rectangle2 value) {
        // The value is copied into the existing rectangle, so later changes to the caller's object
        // do not affect the header. Callers that change the object returned by getBoundingBox do
        // change the header.
        value.CloneTo(this.boundingBox);
    }

    public RectangleF2 getBoundingBoxF() {
        return scaleRectToFloat(this.boundingBox);
    }

    public Size2 getLogicalSize() {
        return this.logicalSize;
    }

    public void setLogicalSize(Size2 value) {
        value.CloneTo(this.logicalSize);
    }

    public Size2 getSize() {
        return new Size2(scaleToInt(this.logicalSize.getWidth()), scaleToInt(this.logicalSize.getHeight()));
    }

    public int getDpi() {
        return this.dpi;
    }

    public void setDpi(int value) {
        this.dpi = value;
    }

    // XOR of the two halves of KEY and the 16-bit words of the header
    public long computeChecksum() {
        // Bounding-box coordinates are masked to their low 16 bits, and reserved is split into its
        // low and high 16-bit words. Handle and unitsPerInch are XORed in unmasked.
        return 0L ^ 0xcdd7L ^ 0x9ac6L ^ this.handle
                ^ 0xffff & this.boundingBox.getLeft()
                ^ 0xffff & this.boundingBox.getTop()
                ^ 0xffff & this.boundingBox.getRight()
                ^ 0xffff & this.boundingBox.getBottom()
                ^ this.unitsPerInch
                ^ this.reserved & 0xffffL
                ^ (this.reserved & 0xffff0000L) >> 16;
    }

    /**
     * Recomputes the checksum from the current fields, so any setter call made after loading can
     * change the outcome.
     */
    public boolean isChecksumValid() {
        return this.computeChecksum() == this.checksum;
    }

    public int scaleToInt(int value) {
        return IntMath.round(scaleToFloat(value));
    }

    public float scaleToFloat(int value) {
        // For example, a value of 2880 at 1440 units per inch and 96 dpi gives 2880*96/1440 =
        // 192.0.
        return (this.unitsPerInch != 0) ? ((float) value * this.dpi / this.unitsPerInch) : ((float) value);
    }

    public int unscaleToInt(int value) {
        // This is the inverse of scaleToInt: 192 pixels at 96 dpi and 1440 units per inch give
        // 2880.
        return (this.unitsPerInch != 0) ? IntMath.roundDouble((double) value * this.unitsPerInch / this.dpi) : value;
    }

    public final int unscaleFloat(float value) {
        // Unlike unscaleToInt, the ratio is rounded with ExtendedMath.roundToEven before
        // conversion to int.
        return TypeHelper.toInt((this.unitsPerInch != 0) ? ExtendedMath.roundToEven((double) (value * this.unitsPerInch) / this.dpi) : value);
    }

    public Rectangle2 unscaleRect(Rectangle2 rect) {
        // Left, top, width and height are each converted separately. The right and bottom edges
        // are therefore implied by rounded sizes rather than rounded themselves.
        return new Rectangle2(unscaleToInt(rect.getLeft()), unscaleToInt(rect.getTop()), unscaleToInt(rect.getWidth()), unscaleToInt(rect.getHeight()));
    }

    public final Rectangle2 unscaleRectF(RectangleF2 rect) {
        return new Rectangle2(unscaleFloat(rect.getLeft()), unscaleFloat(rect.getTop()), unscaleFloat(rect.getWidth()), unscaleFloat(rect.getHeight()));
    }

    public RectangleF2 scaleRectToFloat(Rectangle2 rect) {
        return new RectangleF2(scaleToFloat(rect.getLeft()), scaleToFloat(rect.getTop()), scaleToFloat(rect.getWidth()), scaleToFloat(rect.getHeight()));
    }

    public Rectangle2 scaleRect(Rectangle2 rect) {
        return new Rectangle2(scaleToInt(rect.getLeft()), scaleToInt(rect.getTop()), scaleToInt(rect.getWidth()), scaleToInt(rect.getHeight()));
    }
}
