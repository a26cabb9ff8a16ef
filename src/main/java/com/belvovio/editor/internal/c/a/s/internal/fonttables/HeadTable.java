/*
 * Reads a font header table field by field from a FontReader and keeps every value in a public
 * field. Each read advances the reader, so the field order here must match the table layout.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.text2.FontReader;

/**
 * Font Header Table
 */
public class HeadTable extends FontTable {
    public long version;
    public short fontRevisionHigh;
    public short fontRevisionLow;
    public short checksumHigh;
    public int checksumAdjustment;
    public short flags;
    public short unitsPerEm;
    public short createdHigh;
    public short createdLow;
    public short modifiedHigh;
    public short modifiedLow;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public int glyphDataFormat;

    public HeadTable(FontReader reader) {
        version = reader.readUInt32();
        // Only the low 32 bits are compared; any version other than 65536 throws
        // NotSupportedException before more bytes are read.
        if ((version & 0xFFFFFFFFL) != 65536) {
            throw new NotSupportedException("Unsupported font head version.");
        }
        fontRevisionHigh = reader.readInt16();
        fontRevisionLow = reader.readInt16();
        checksumHigh = reader.readInt16();
        checksumAdjustment = reader.readInt32();
        flags = reader.readInt16();
        unitsPerEm = reader.readInt16();
        createdHigh = reader.readInt16();
        createdLow = reader.readInt16();
        modifiedHigh = reader.readInt16();
        modifiedLow = reader.readInt16();
        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readInt16();
        yMax = reader.readInt16();
        macStyle = reader.readInt16();
        glyphDataFormat = reader.readInt32();
    }
}
