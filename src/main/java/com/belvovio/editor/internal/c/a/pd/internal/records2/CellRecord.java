/*
 * Reads and writes a cell entry of four 16-bit words followed by a nested flags record. The second
 * and third words each pack a 4-bit field in their low bits and a 12-bit field above it; the
 * getters expose these separately and the writer packs them back together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class CellRecord extends BaseXmlWriter {
    private int identifier;
    private int depth;
    private int rowSpan;
    private int columnSpan;
    private int flags;
    private int marker;
    private FlagsRecord properties = new FlagsRecord();

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier1) {
        identifier = identifier1;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth1) {
        depth = depth1;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan1) {
        rowSpan = rowSpan1;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan1) {
        columnSpan = columnSpan1;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags1) {
        flags = flags1;
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker1) {
        marker = marker1;
    }

    public FlagsRecord getProperties() {
        return properties;
    }

    public void setProperties(FlagsRecord properties1) {
        properties = properties1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Only the low 12 bits are kept on reading, so the top four bits of the first word are
        // dropped and written back as zero.
        setIdentifier((reader.<Integer>readUInt16() & 0xFFFF & (int) 0xFFF));
        int value = reader.<Integer>readUInt16();
        // For example, a word of 0x0123 gives depth 3 and row span 0x12, which is 18.
        setDepth((value & 0xFFFF & (int) 0x0F));
        setRowSpan((((value & 0xFFFF)) >> 4));
        int flagsValue = reader.<Integer>readUInt16();
        setColumnSpan((flagsValue & 0xFFFF & (int) 0x0F));
        // This is the same split as the second word: the low 4 bits go to column span and the
        // upper 12 bits to flags.
        setFlags((((flagsValue & 0xFFFF)) >> 4));
        setMarker(reader.<Integer>readUInt16());
        getProperties().writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.writeUInt16(getIdentifier());
        // Fields are masked to 16 bits but not to their slot widths, so depth must stay below 16
        // and row span below 4096, or their bits overlap and the packed word is cut down when
        // written.
        writer.writeUInt16((((getDepth() & 0xFFFF)) | (((getRowSpan()) & 0xFFFF) << 4)));
        writer.writeUInt16((((getColumnSpan()) & 0xFFFF) | ((((getFlags()) & 0xFFFF) << 4))));
        writer.writeUInt16(getMarker());
        getProperties().writeValue(writer);
    }
}
