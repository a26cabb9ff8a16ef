/*
 * Holds four raw bytes that are read and written in one fixed order, and can render them as a hex
 * string. None of the bytes is interpreted, and each accessor simply stores or returns its field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PackedBytes extends BaseXmlWriter {
    private byte first;

    /**
     * Gets the first.
     *
     * @return The first.
     */
    public byte getFirst() {
        return this.first;
    }

    public void setFirst(byte value) {
        this.first = value;
    }

    private byte second;

    /**
     * Gets the second.
     *
     * @return The second.
     */
    public byte getSecond() {
        return this.second;
    }

    public void setSecond(byte value) {
        this.second = value;
    }

    private byte third;

    /**
     * Gets the third.
     *
     * @return The third.
     */
    public byte getThird() {
        return this.third;
    }

    public void setThird(byte value) {
        this.third = value;
    }

    private byte fourth;

    /**
     * Gets the fourth.
     *
     * @return The fourth.
     */
    public byte getFourth() {
        return this.fourth;
    }

    public void setFourth(byte value) {
        this.fourth = value;
    }

    /**
     * The bytes are read in the same order emitAttribute writes them, so the two directions stay
     * symmetric.
     */
    @Override
    protected void emitValue(BinaryReader2 reader) {
        setFirst(reader.readByte());
        setSecond(reader.readByte());
        setThird(reader.readByte());
        setFourth(reader.readByte());
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write(getFirst());
        writer.write(getSecond());
        writer.write(getThird());
        writer.write(getFourth());
    }

    /**
     * Each byte is formatted with the x2 pattern, in field order. First 0x1A, second 0x02 and
     * third 0x3C give "1a023c". When skipFourth is false, the fourth byte's two digits are
     * appended.
     */
    public String toHexString(boolean skipFourth) {
        if (skipFourth) {
            return StringUtil.format("{0:x2}{1:x2}{2:x2}", new Object[]{getFirst(), getSecond(), getThird()});
        }
        return StringUtil.format("{0:x2}{1:x2}{2:x2}{3:x2}", new Object[]{getFirst(), getSecond(), getThird(), getFourth()});
    }
}
