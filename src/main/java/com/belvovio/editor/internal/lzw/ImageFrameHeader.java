/*
 * Describes a frame's placement, size, interlace and sort flags and palette size. writeTo emits
 * these as four little-endian 16-bit values followed by one packed flags byte. sizeBits builds the
 * palette part of that byte and is also used by ImageDescriptor. Copy, clone and equality work
 * over all seven fields.
 */
package com.belvovio.editor.internal.lzw;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.binary.BitUtils;
import com.belvovio.editor.internal.c.a.s.internal.binary.LittleEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * GIF-specific code only.
 */
public class ImageFrameHeader extends PropertyBase {
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean interlaced;
    public boolean sorted;
    /**
     * Handed to sizeBits as a size rather than a bit count, so it must lie in 0 to 256 or writeTo
     * throws ArgumentOutOfRangeException.
     */
    public int paletteBits;

    public final void writeTo(SeekableStream stream) {
        LittleEndianWriter.writeUInt16(stream, (int) left & 0xffff);
        LittleEndianWriter.writeUInt16(stream, (int) top & 0xffff);
        LittleEndianWriter.writeUInt16(stream, (int) width & 0xffff);
        LittleEndianWriter.writeUInt16(stream, (int) height & 0xffff);
        // Bit 6 marks interlacing and bit 5 sorting, ORed onto the palette bits, so a palette part
        // of 0x87 with interlaced set becomes 0xC7.
        byte field = sizeBits(paletteBits);
        if (interlaced) {
            field |= (byte) 64;
        }
        if (sorted) {
            field |= (byte) 32;
        }
        stream.writeByte(field);
    }

    public static byte sizeBits(int size) {
        if (size < 0 || size > 256) {
            throw new ArgumentOutOfRangeException("size");
        }
        byte result = 0;
        // A size of 0 leaves the result 0: no palette-present bit and no size bits.
        if (size > 0) {
            // The low three bits hold bitsRequired(size) minus one, masked to 0-7. Bit 7 is then
            // set to mark that a palette follows.
            byte x = (byte) ((BitUtils.bitsRequired(size) - 1) & 7);
            result = (byte) (result | x);
            result |= (byte) 128;
        }
        return result;
    }

    public void copyTo(ImageFrameHeader h) {
        h.left = left;
        h.top = top;
        h.width = width;
        h.height = height;
        h.interlaced = interlaced;
        h.sorted = sorted;
        h.paletteBits = paletteBits;
    }

    public ImageFrameHeader copy() {
        ImageFrameHeader res = new ImageFrameHeader();
        copyTo(res);
        return res;
    }

    @Override
    public java.lang.Object clone() {
        return copy();
    }

    private boolean sameValuesAs(ImageFrameHeader mine) {
        return mine.left == left && mine.top == top && mine.width == width && mine.height == height
                && mine.interlaced == interlaced && mine.sorted == sorted && mine.paletteBits == paletteBits;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!((obj instanceof ImageFrameHeader))) {
            return false;
        }
        return sameValuesAs((ImageFrameHeader) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((ImageFrameHeader) target);
    }

}
