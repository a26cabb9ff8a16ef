/*
 * Reads a fixed run of big-endian fields into public fields, with extra fields read only when
 * tableVersion is at least 1 or 2. getStyleFlags converts the stored style bits into a different
 * bit layout.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.util.BigEndianReader;

public class TtfHeadTable {
    public int tableVersion;
    public short fontDirection;
    public int checkSumAdjust;
    public int magic;
    public int flags;
    public short unitsPerEm;
    public short lowestRecPpem;
    public short fontDirectionHint;
    public short indexToLocFormat;
    public short glyphDataFormat;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public short lowestPpem;
    public byte[] panose;
    public long createdTime;
    public long modifiedTime;
    public long minMemType42;
    public long maxMemType42;
    public byte[] vendorTag;
    public int styleFlags;
    public int unicodeRange1;
    public int unicodeRange2;
    public short typoAscender;
    public short typoDescender;
    public short typoLineGap;
    public int winAscent;
    public int winDescent;
    public long codePage1;
    public long codePage2;
    public short subscriptXSize;
    public short subscriptYSize;
    public int gdefOffset;
    public int gposOffset;
    public int gsubOffset;

    /**
     * Each of four low bits moves to a new position: bit 0 to value 2, bit 1 to 4, bit 4 to 8, and
     * bit 5 to 1. Other bits are dropped, so styleFlags 0x21 gives 2 | 1 = 3.
     */
    public final int getStyleFlags() {
        int uiFsSelection = 0;
        uiFsSelection |=
                ((styleFlags & '\uffff') & 1) != 0 ? 2 : 0;
        uiFsSelection |=
                ((styleFlags & '\uffff') & 2) != 0 ? 4 : 0;
        uiFsSelection |=
                ((styleFlags & '\uffff') & 16) != 0 ? 8 : 0;
        uiFsSelection |=
                ((styleFlags & '\uffff') & 32) != 0 ? 1 : 0;
        return uiFsSelection;
    }

    public TtfHeadTable(BigEndianReader reader) {
        // The reads must stay in this order: each one advances the stream, so moving one shifts
        // every later field.
        this.tableVersion = reader.readUInt16();
        this.fontDirection = reader.readInt16();
        // Fields read with readUInt16 are stored in ints and so hold 0 to 65535 rather than
        // negative values.
        this.checkSumAdjust = reader.readUInt16();
        this.magic = reader.readUInt16();
        this.flags = reader.readUInt16();
        this.unitsPerEm = reader.readInt16();
        this.lowestRecPpem = reader.readInt16();
        this.fontDirectionHint = reader.readInt16();
        this.indexToLocFormat = reader.readInt16();
        this.glyphDataFormat = reader.readInt16();
        this.xMin = reader.readInt16();
        this.yMin = reader.readInt16();
        this.xMax = reader.readInt16();
        this.yMax = reader.readInt16();
        this.macStyle = reader.readInt16();
        this.lowestPpem = reader.readInt16();
        // panose and vendorTag are fixed-length byte runs of 10 and 4 bytes.
        this.panose = reader.readBytes(10);
        this.createdTime = reader.readUInt32();
        this.modifiedTime = reader.readUInt32();
        this.minMemType42 = reader.readUInt32();
        this.maxMemType42 = reader.readUInt32();
        this.vendorTag = reader.readBytes(4);
        this.styleFlags = reader.readUInt16();
        this.unicodeRange1 = reader.readUInt16();
        this.unicodeRange2 = reader.readUInt16();
        this.typoAscender = reader.readInt16();
        this.typoDescender = reader.readInt16();
        this.typoLineGap = reader.readInt16();
        this.winAscent = reader.readUInt16();
        this.winDescent = reader.readUInt16();
        // A version 0 table ends after winDescent, so both code page fields are set to zero
        // instead of being read.
        if ((tableVersion & '\uffff') >= 1) {
            this.codePage1 = reader.readUInt32();
            this.codePage2 = reader.readUInt32();
        } else {
            this.codePage1 = 0L;
            this.codePage2 = 0L;
        }

        // The five fields read only from version 2 on keep Java's default of 0 in older tables.
        if ((tableVersion & '\uffff') >= 2) {
            this.subscriptXSize = reader.readInt16();
            this.subscriptYSize = reader.readInt16();
            this.gdefOffset = reader.readUInt16();
            this.gposOffset = reader.readUInt16();
            this.gsubOffset = reader.readUInt16();
        }
    }
}
