/*
 * Reads a font head table's fields in stored order into public fields, throwing
 * NotSupportedException when the version is not 1.0 or the magic number differs. getStyleFlags
 * derives style bits from macStyle.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.io2.BinaryReader2;

// TrueType/OpenType 'head' table.
public class FontHeadTable {
    public long version;
    public long fontRevision;
    public long checksumAdjustment;
    public long magicNumber;
    public int flags;
    public int unitsPerEm;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public int macStyle;
    public int lowestRecPPEM;
    public short fontDirectionHint;
    public short indexToLocFormat;
    public short glyphDataFormat;

    public FontHeadTable(BinaryReader2 reader) {
        this.version = reader.readLong();
        // Only the low 32 bits are compared with 1.0 (0x10000).
        if ((this.version & 0xffffffffL) != 0x10000) {
            throw new NotSupportedException("Unsupported font head version.");
        }

        this.fontRevision = reader.readLong();
        this.checksumAdjustment = reader.readLong();
        this.magicNumber = reader.readLong();
        // The check runs before the flags are read, so a mismatch throws with all later fields
        // unread.
        if ((this.magicNumber & 0xffffffffL) != 0x5f0f3cf5) {
            throw new NotSupportedException("Unsupported font head magic number.");
        }

        this.flags = reader.readUShort();
        this.unitsPerEm = reader.readUShort();
        // created and modified dates are skipped
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        this.xMin = reader.readShort();
        this.yMin = reader.readShort();
        this.xMax = reader.readShort();
        this.yMax = reader.readShort();
        this.macStyle = reader.readUShort();
        this.lowestRecPPEM = reader.readUShort();
        this.fontDirectionHint = reader.readShort();
        this.indexToLocFormat = reader.readShort();
        this.glyphDataFormat = reader.readShort();
    }

    /**
     * Keeps only bits 0 to 2 of macStyle: macStyle 0x23 gives 3, because bit 5 is dropped.
     */
    public final int getStyleFlags() {
        int styleFlags = 0;
        // bold
        if (((macStyle & 0xffff) & 1) != 0) {
            styleFlags |= 1;
        }
        // italic
        if (((macStyle & 0xffff) & 2) != 0) {
            styleFlags |= 2;
        }
        // underline
        if (((macStyle & 0xffff) & 4) != 0) {
            styleFlags |= 4;
        }
        return styleFlags;
    }
}
