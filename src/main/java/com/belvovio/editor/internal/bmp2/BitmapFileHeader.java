package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * <p>Contains information about the type, size, and layout of a file that contains a DIB.</p>
 * <p>It is the first 14 bytes of a bitmap file.</p>
 * <code>typedef struct BitmapFileHeader {<br/>
 * // Specifies the type of file, 0x42 0x4D for bitmap.<br/>
 * char Signature[2];<br/>
 * // Indicates the size of the file, in bytes.<br/>
 * int FileSize;<br/>
 * // This value MUST be zero.<br/>
 * short Reserved1;<br/>
 * // This value MUST be zero.<br/>
 * short Reserved2;<br/>
 * // Indicates the offset from the beginning of the file to the bitmap data.<br/>
 * int PixelOffset;<br/>
 * }<br/>
 * </code>
 */
public class BitmapFileHeader {
    // Specifies the type of file, 0x4D42 for bitmap.
    private short signature;
    // Indicates the size of the file, in bytes.
    private int fileSize;
    // This value MUST be zero.
    private short reserved1;
    // This value MUST be zero.
    private short reserved2;
    // Indicates the offset from the beginning of the file to the bitmap data.
    private int pixelOffset;

    /**
     * Creates a BitmapFileHeader with the correct signature
     **/
    public BitmapFileHeader() {
        // 19778 is 0x4D42. It gives the bytes 0x42 0x4D when the writer emits the low byte first.
        setSignature((short)19778);
    }

    /**
     * Gets specifies the type of file, 0x42 0x4D for bitmap.
     **/
    public final short getSignature() {
        return signature;
    }
    /**
     * Sets specifies the type of file, 0x42 0x4D for bitmap.
     **/
    public final void setSignature(short value) {
        signature = value;
    }

    /**
     * Gets indicates the size of the file, in bytes.
     **/
    public final int getFileSize() {
        return fileSize;
    }
    /**
     * Sets indicates the size of the file, in bytes.
     **/
    public final void setFileSize(int value) {
        fileSize = value;
    }

    /**
     * This value MUST be zero.
     **/
    public final short getReserved1() {
        return reserved1;
    }

    /**
     * This value MUST be zero.
     **/
    public final short getReserved2() {
        return reserved2;
    }

    /**
     * Gets indicates the offset from the beginning of the file to the bitmap data.
     **/
    public final int getPixelOffset() {
        return pixelOffset;
    }
    /**
     * Sets indicates the offset from the beginning of the file to the bitmap data.
     **/
    public final void setPixelOffset(int value) {
        pixelOffset = value;
    }

    /**
     * Writes 2+4+2+2+4 = 14 bytes, the amount DibImage reserves before the bitmap header. The
     * field order must stay as is.
     */
    public final void write(BinaryWriter writer) {
        writer.writeInt16(getSignature());
        writer.writeInt32(getFileSize());
        // The reserved fields have no setters, so they are always written as zero.
        writer.writeInt16(getReserved1());
        writer.writeInt16(getReserved2());
        writer.writeInt32(getPixelOffset());
    }

    /**
     * Compares every field, including the reserved ones and the signature.
     */
    protected final boolean equalsHeader(BitmapFileHeader anotherObj) {
        return getSignature() == anotherObj.getSignature() &&
                getFileSize() == anotherObj.getFileSize() &&
                getReserved1() == anotherObj.getReserved1() &&
                getReserved2() == anotherObj.getReserved2() &&
                getPixelOffset() == anotherObj.getPixelOffset();
    }

    @Override
    public boolean equals(Object tempVar) {
        BitmapFileHeader another = (BitmapFileHeader)((tempVar instanceof BitmapFileHeader) ? tempVar : null);
        if (ObjectHelper.areSame(null, another)) {
            return false;
        }
        if (ObjectHelper.areSame(this, another)) {
            return true;
        }
        if (ObjectHelper.getType(another) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsHeader(another);
    }

    @Override
    public int hashCode() {
        // Folds all five fields in write order with multiplier 397. These match the fields
        // compared for equality.
        int hc = Int16.hashInt16(getSignature());
        hc *= 397;
        hc ^= getFileSize();
        hc *= 397;
        hc ^= Int16.hashInt16(getReserved1());
        hc *= 397;
        hc ^= Int16.hashInt16(getReserved2());
        hc *= 397;
        hc ^= getPixelOffset();
        return hc;
    }
}
