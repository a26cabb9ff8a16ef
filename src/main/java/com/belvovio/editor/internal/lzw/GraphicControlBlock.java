/*
 * Holds one frame's delay, transparency and disposal settings and writes them as the body of a GIF
 * graphic control extension. The body is a size byte, a packed flags byte, a little-endian delay
 * in centiseconds, the transparent colour index and a zero terminator. Copy, clone and equality
 * all work field by field over the same three values.
 */
package com.belvovio.editor.internal.lzw;

import com.belvovio.editor.internal.c.a.s.internal.binary.LittleEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * GIF-specific code only.
 */
public class GraphicControlBlock extends PropertyBase {
    /**
     * Delay in milliseconds, which writeTo converts to centiseconds, so 1234 is stored as 123 and
     * read back by toMilliseconds as 1230.
     */
    public int delay;
    public int transparentIndex;
    public int disposalMethod;

    public final void writeTo(SeekableStream stream) {
        stream.writeByte((byte) 4);
        byte field = 0;
        byte index = 0;
        // A negative index means no transparency: the flag bit stays clear and a zero index byte
        // is written.
        if (transparentIndex >= 0) {
            index = (byte) transparentIndex;
            field |= 1;
        }
        // Disposal sits in bits 2 to 4, so method 2 becomes 0x08, ORed after the transparency bit
        // so both survive.
        field |= (byte) (disposalMethod << 2);
        stream.writeByte(field);
        LittleEndianWriter.writeUInt16(stream, toCentiseconds(delay));
        stream.writeByte(index);
        stream.writeByte((byte) 0);
    }

    public static int toCentiseconds(int value) {
        return (((int) (value / 10)) & 0xffff);
    }

    public static int toMilliseconds(int value) {
        return (((int) (value & 0xffff)) * 10);
    }

    public void copyTo(GraphicControlBlock b) {
        b.delay = delay;
        b.transparentIndex = transparentIndex;
        b.disposalMethod = disposalMethod;
    }

    public GraphicControlBlock copy() {
        GraphicControlBlock res = new GraphicControlBlock();
        copyTo(res);
        return res;
    }

    @Override
    public java.lang.Object clone() {
        return copy();
    }

    private boolean sameValuesAs(GraphicControlBlock mine) {
        return mine.delay == delay && mine.transparentIndex == transparentIndex
                && mine.disposalMethod == disposalMethod;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (!((obj instanceof GraphicControlBlock))) {
            return false;
        }
        return sameValuesAs((GraphicControlBlock) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((GraphicControlBlock) target);
    }

}
