/*
 * Stores a frame's position, a flags byte and a palette size, and writes them as two little-endian
 * 16-bit coordinates followed by three single bytes. Copy, clone and equality transfer or compare
 * all four fields.
 */
package com.belvovio.editor.internal.lzw;

import com.belvovio.editor.internal.c.a.s.internal.binary.LittleEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * GIF-specific code only.
 */
public class ImageDescriptor extends PropertyBase {
    public int left;
    public int top;
    public byte flags;
    /**
     * Passed to ImageFrameHeader.sizeBits when writing, so it must lie in 0 to 256 or writeTo
     * throws ArgumentOutOfRangeException. A value of 0 writes a zero byte.
     */
    public int type;

    public final void writeTo(SeekableStream stream) {
        // Masking keeps only the low 16 bits, so a left of 65537 is written as 1.
        LittleEndianWriter.writeUInt16(stream, (int) left & 0xffff);
        LittleEndianWriter.writeUInt16(stream, (int) top & 0xffff);
        stream.writeByte(ImageFrameHeader.sizeBits(type));
        stream.writeByte(flags);
        stream.writeByte((byte) 0);
    }

    public void copyTo(ImageDescriptor descriptor) {
        descriptor.left = left;
        descriptor.top = top;
        descriptor.flags = flags;
        descriptor.type = type;
    }

    public ImageDescriptor copy() {
        ImageDescriptor res = new ImageDescriptor();
        copyTo(res);
        return res;
    }

    @Override
    public java.lang.Object clone() {
        return copy();
    }

    private boolean sameValuesAs(ImageDescriptor mine) {
        return mine.left == left && mine.top == top && mine.flags == flags && mine.type == type;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!((obj instanceof ImageDescriptor))) {
            return false;
        }
        return sameValuesAs((ImageDescriptor) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The target must be an ImageDescriptor, otherwise the cast throws ClassCastException.
        copyTo((ImageDescriptor) target);
    }

}
