/*
 * Holds the fields of a 40-byte bitmap info header on top of the base size, planes and bit count.
 * It checks width and height as they are set and serializes every field in a fixed order through
 * write, which DibImage calls right after the file header. Equality compares every field, the base
 * ones included, while the hash mixes only the fields declared here.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.graphics.gdi.constants.BitmapCompression2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Contains information about the dimensions
 **/
public class BitmapInfoHeader2 extends BitmapHeader {
    private int width;
    private int height;

    /**
     * Specifies how the bitmap is compressed.
     **/
    private long compression;

    /**
     * Indicates the size, in bytes, of the bitmap.
     **/
    private long imageSize;
    /**
     * Resolution values, written as signed 32-bit integers.
     */
    private int xPelsPerMeter;
    private int yPelsPerMeter;
    /**
     * Color counts held as longs and written as unsigned 32-bit values.
     */
    private long colorsUsed;
    private long colorsImportant;

    /**
     * Specifies the width of the bitmap, in pixels.
     **/
    public final int getWidth() {
        return width;
    }

    /**
     * Rejects zero and negative values with ArgumentException; the field holds 0 until a valid
     * value is set, so an unset width is written as 0.
     */
    public final void setWidth(int value) {
        if (value <= 0) {
            throw new ArgumentException("This value MUST be positive.");
        }

        width = value;
    }

    /**
     * Specifies the height of the bitmap, in pixels.
     **/
    public final int getHeight() {
        return height;
    }

    /**
     * Only zero is rejected; a negative height is stored and written as is.
     */
    public final void setHeight(int value) {
        if (value == 0) {
            throw new ArgumentException("This value MUST NOT be zero.");
        }

        height = value;
    }

    /**
     * Specifies how the bitmap is compressed.
     **/
    public final long getCompression() {
        return compression;
    }

    public final void setCompression(long value) {
        compression = value;
    }

    /**
     * Indicates the size, in bytes, of the bitmap.
     **/
    public final long getImageSize() {
        return imageSize;
    }

    public final void setImageSize(long value) {
        imageSize = value;
    }

    public final int getXPelsPerMeter() {
        return xPelsPerMeter;
    }

    public final void setXPelsPerMeter(int value) {
        xPelsPerMeter = value;
    }

    public final int getYPelsPerMeter() {
        return yPelsPerMeter;
    }

    public final void setYPelsPerMeter(int value) {
        yPelsPerMeter = value;
    }

    public final long getColorsUsed() {
        return colorsUsed;
    }

    public final void setColorsUsed(long value) {
        colorsUsed = value;
    }

    public final long getColorsImportant() {
        return colorsImportant;
    }

    public final void setColorsImportant(long value) {
        colorsImportant = value;
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeUInt32(getHeaderSize());
        writer.writeInt32(width);
        writer.writeInt32(height);
        writer.writeUInt16(getPlanes());
        // Only the low 16 bits of the bit count are written, e.g. 65544 is written as 8.
        writer.writeUInt16(getBitCount() & 0xFFFF);
        // Compression is masked to unsigned 32 bits before writing.
        writer.writeUInt32(compression & 0xFFFFFFFFL);
        writer.writeUInt32(imageSize);
        writer.writeInt32(xPelsPerMeter);
        writer.writeInt32(yPelsPerMeter);
        writer.writeUInt32(colorsUsed);
        writer.writeUInt32(colorsImportant);
    }

    @Override
    public String toString() {
        // Compression is shown by name through EnumFormatter and BitmapCompression2, and the text
        // starts with the inherited toString.
        return StringHelper.format
                (
                        "{0}, Width: {1}, Height: {2}, Compression: {3}, ImageSize: {4}, XPelsPerMeter: {5}, YPelsPerMeter: {6}, ColorUsed: {7}, ColorImportant: {8}",
                        new Object[]{
                                (Object) super.toString(),
                                (Object) width,
                                (Object) height,
                                (Object) EnumFormatter.format(BitmapCompression2.class, compression),
                                (Object) imageSize,
                                (Object) xPelsPerMeter,
                                (Object) yPelsPerMeter,
                                (Object) colorsUsed,
                                (Object) colorsImportant
                        }
                );
    }

    protected final boolean equalsHeader(BitmapInfoHeader2 anotherObj) {
        // Also compares planes, bit count and header size from the base class.
        return this.width == anotherObj.width &&
                this.height == anotherObj.height &&
                this.compression == anotherObj.compression &&
                this.imageSize == anotherObj.imageSize &&
                this.xPelsPerMeter == anotherObj.xPelsPerMeter &&
                this.yPelsPerMeter == anotherObj.yPelsPerMeter &&
                this.colorsUsed == anotherObj.colorsUsed &&
                this.colorsImportant == anotherObj.colorsImportant &&
                this.getPlanes() == anotherObj.getPlanes() &&
                this.getBitCount() == anotherObj.getBitCount() &&
                this.getHeaderSize() == anotherObj.getHeaderSize();
    }

    @Override
    public boolean equals(Object tempVar) {
        // A null or non-matching argument gives false, and the runtime types must be identical.
        BitmapInfoHeader2 another = (BitmapInfoHeader2) ((tempVar instanceof BitmapInfoHeader2) ? tempVar : null);
        if (ObjectHelper.areSame(null, another)) {
            return false;
        }
        if (ObjectHelper.areSame(this, another)) {
            return true;
        }
        if (ObjectHelper.getType(another) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.equalsHeader(another);
    }

    @Override
    public int hashCode() {
        // Example: width 1 and height 1 start at 397 XOR 1 = 396. The long fields are cut to their
        // low 32 bits, and planes, bit count and header size are left out, so headers that differ
        // only there share a hash while still comparing unequal.
        int hc = (width * 397) ^ height;
        hc *= 397;
        hc ^= (int) compression;
        hc *= 397;
        hc ^= (int) imageSize;
        hc *= 397;
        hc ^= xPelsPerMeter;
        hc *= 397;
        hc ^= yPelsPerMeter;
        hc *= 397;
        hc ^= (int) colorsUsed;
        hc *= 397;
        hc ^= (int) colorsImportant;
        return hc;
    }
}
