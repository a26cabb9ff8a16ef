/*
 * Holds a colour as two PackedBytes groups of four bytes and an unsigned 16-bit index. emitValue
 * and emitAttribute handle the three in the order first, second, index. isAuto and isNone
 * recognise two fixed byte patterns, and each needs the index to be 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ColorValue extends BaseXmlWriter
{
    private PackedBytes first = new PackedBytes();

    private PackedBytes second = new PackedBytes();

    private int index = 0;

    /// <summary>
/// First packed color data
/// </summary>
    public PackedBytes getFirst() {
        return first;
    }

    public void setFirst(PackedBytes first) {
        this.first = first;
    }

    /// <summary>
/// Second  packed color data
/// </summary>
    public PackedBytes getSecond() {
        return second;
    }

    public void setSecond(PackedBytes second) {
        this.second = second;
    }

    /// <summary>
/// Index value
/// </summary>
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /// <summary>
    /// Gets a value indicating whether this Auto.
    /// </summary>
    public boolean isAuto()
    {
        // Auto means each group reads 0, 0, 0, 0xFF and the index is 0. A single non-zero byte or
        // a non-zero index breaks the match. The mask compares the low eight bits, so a value
        // stored as -1 still matches 0xFF.
        return (
                (getFirst().getFirst() == 0 &&
                        getFirst().getSecond() == 0 && getFirst().getThird() == 0 && (getFirst().getFourth() & 0xFF) == 0xFF) &&
                        (getSecond().getFirst() == 0 &&
                                getSecond().getSecond() == 0 && getSecond().getThird() == 0 && (getSecond().getFourth() & 0xFF) == 0xFF &&
                                getIndex() == 0)
        );
    }

    /// <summary>
    /// Gets a value indicating whether this None no color.
    /// </summary>
    public boolean isNone()
    {
        // None means all eight bytes equal 0xFF and the index is 0. It cannot overlap with isAuto,
        // because their first bytes differ.
        return (
                ((getFirst().getFirst() & 0xFF) == 0xFF && (getFirst().getSecond() & 0xFF) == 0xFF &&
                        (getFirst().getThird() & 0xFF) == 0xFF && (getFirst().getFourth() & 0xFF) == 0xFF &&
                        (getSecond().getFirst() & 0xFF) == 0xFF &&
                        (getSecond().getSecond() & 0xFF) == 0xFF && (getSecond().getThird() & 0xFF) == 0xFF &&
                        (getSecond().getFourth() & 0xFF) == 0xFF && getIndex() == 0)
        );
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        getFirst().writeValue(reader);
        getSecond().writeValue(reader);
        // The 16-bit value is masked so indexes from 32768 to 65535 stay positive in the int
        // field.
        setIndex(reader.readUInt16() & 0xFFFF);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        getFirst().writeValue(writer);
        getSecond().writeValue(writer);
        writer.write(getIndex());
    }
}
