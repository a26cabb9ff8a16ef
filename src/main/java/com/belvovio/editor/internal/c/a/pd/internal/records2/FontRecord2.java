/*
 * Holds font attributes read from and written to a fixed sequence of integer and short fields.
 * Reading keeps the size, colour, flags and three short values, and discards three integer slots.
 * Writing emits the kept values in their positions and puts fixed constants in the discarded
 * slots.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FontRecord2 extends BaseXmlWriter {
    private int fontSize;

    public int getFontSize() {
        return this.fontSize;
    }

    public void setFontSize(int value) {
        this.fontSize = value;
    }

    /**
     * fontColor has no setter and is filled only by emitValue, so a freshly built instance writes
     * 0.
     */
    private int fontColor;

    public int getFontColor() {
        return this.fontColor;
    }

    private int fontFlags;

    public int getFontFlags() {
        return this.fontFlags;
    }

    public void setFontFlags(int value) {
        this.fontFlags = value;
    }

    private short ascii;

    public short getAscii() {
        return this.ascii;
    }

    public void setAscii(short value) {
        this.ascii = value;
    }

    private short weight;

    public short getWeight() {
        return this.weight;
    }

    public void setWeight(short value) {
        this.weight = value;
    }

    private short family;

    public short getFamily() {
        return this.family;
    }

    public void setFamily(short value) {
        this.family = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setFontSize(reader.readInt32());
        fontColor = reader.readInt32();
        // Skipped slot: the value only advances the reader and is dropped, and emitAttribute
        // writes a constant in its place.
        reader.readInt32();
        setFontFlags(reader.readInt32());
        reader.readInt32();
        reader.readInt32();
        setAscii(reader.readInt16());
        setWeight(reader.readInt16());
        setFamily(reader.readInt16());
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write(getFontSize());
        writer.write(getFontColor());
        // Constants stand in for the skipped slots, so whatever was read there does not survive a
        // read-then-write cycle.
        writer.write((short) 1);
        writer.write(getFontFlags());
        writer.write(15);
        writer.write(0);
        writer.write(getAscii());
        writer.write(getWeight());
        writer.write(getFamily());
    }
}
