/*
 * Parses and edits a font's 'head' table. The constructor reads every field in table order from
 * big-endian data and rejects a wrong version, a wrong magic number or data that does not end
 * exactly after the last field. The setters for checksum adjustment, flags, bounds and
 * index-to-loc format write the value into the table bytes through the TableWriter helpers at its
 * fixed offset and then update the cached field. The public fields only hold parsed values, and
 * assigning them leaves the bytes unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class HeadTable extends TableWriter {
    /**
     * The same offset as CHECKSUM_OFFSET, made public for code outside this class.
     */
    public static final int CHECKSUM_ADJUSTMENT_OFFSET = 8;

    public int version;

    public int fontRevision;

    public long magicNumber;

    public int unitsPerEm;

    public long created;

    public long modified;

    public int macStyle;

    public int lowestRecPPEM;

    public short fontDirectionHint;

    public short glyphDataFormat;

    /**
     * Byte offsets in the order the constructor reads: 4-byte fields from 0x00 to 0x0c, 2-byte
     * fields at 0x10 and 0x12, 8-byte dates at 0x14 and 0x1c, then 2-byte fields from 0x24 to
     * 0x34. The last field ends at 0x36, which is 54 bytes.
     */
    private static final byte VERSION_OFFSET = 0x00;

    private static final byte FONT_REVISION_OFFSET = 0x04;

    private static final byte CHECKSUM_OFFSET = 0x08;

    private static final byte MAGIC_NUMBER_OFFSET = 0x0c;

    private static final byte FLAGS_OFFSET = 0x10;

    private static final byte UNITS_PER_EM_OFFSET = 0x12;

    private static final byte CREATED_OFFSET = 0x14;

    private static final byte MODIFIED_OFFSET = 0x1c;

    private static final byte X_MIN_OFFSET = 0x24;

    private static final byte Y_MIN_OFFSET = 0x26;

    private static final byte X_MAX_OFFSET = 0x28;

    private static final byte Y_MAX_OFFSET = 0x2a;

    private static final byte MAC_STYLE_OFFSET = 0x2c;

    private static final byte LOWEST_REC_PPEM_OFFSET = 0x2e;

    private static final byte FONT_DIRECTION_HINT_OFFSET = 0x30;

    private static final byte INDEX_TO_LOC_FORMAT_OFFSET = 0x32;

    private static final byte GLYPH_DATA_FORMAT_OFFSET = 0x34;

    /**
     * Bit 4 of the 16-bit flags word.
     */
    private static final int FORCE_PPEM_INTEGER_FLAG = 0x0010;

    /**
     * The constructor skips the stored value and sets this to 0.
     */
    private long checkSumAdjustment;

    private int flags;

    private short xMin; // The minimum value of x-coordinates in the font.

    private short yMin; // The minimum of y-coordinates in the font.

    private short xMax; // The maximum value of x-coordinates in the font.

    private short yMax; // The maximum value of y-coordinates in the font.

    private short indexToLocFormat;

    public long getCheckSumAdjustment() {
        return this.checkSumAdjustment;
}

    public void setCheckSumAdjustment(long value) {
        // The bytes are written before the cache, so a failing write leaves the cached value
        // unchanged.
        writeLongAt(CHECKSUM_ADJUSTMENT_OFFSET, value);
        this.checkSumAdjustment = value;
}

    public int getFlags() {
        return this.flags;
}

    public void setFlags(int value) {
        writeIntAtOffset(FLAGS_OFFSET, value);
        this.flags = value;
}

    public short getXMin() {
        return this.xMin;
    }

    public void setXMin(short value) {
        writeShortAt(X_MIN_OFFSET, value);
        this.xMin = value;
    }

    public short getYMin() {
        return this.yMin;
    }

    public void setYMin(short value) {
        writeShortAt(Y_MIN_OFFSET, value);
        this.yMin = value;
    }

    public short getXMax() {
        return this.xMax;
    }

    public void setXMax(short value) {
        writeShortAt(X_MAX_OFFSET, value);
        this.xMax = value;
    }

    public short getYMax() {
        return this.yMax;
    }

    public void setYMax(short value) {
        writeShortAt(Y_MAX_OFFSET, value);
        this.yMax = value;
    }

    public short getIndexToLocFormat() {
        return this.indexToLocFormat;
    }

    public void setIndexToLocFormat(short value) {
        writeShortAt(INDEX_TO_LOC_FORMAT_OFFSET, value);
        this.indexToLocFormat = value;
    }

    public boolean isForcePpemInteger() {
        // Masks to 16 bits, then tests the flag bit; for example, flags 0x001B gives true.
        return (this.getFlags() & 0xffff & FORCE_PPEM_INTEGER_FLAG) == FORCE_PPEM_INTEGER_FLAG;
    }

    public void setForcePpemInteger(boolean value) {
        if (value) {
            this.setFlags(this.getFlags() | FORCE_PPEM_INTEGER_FLAG);
        }
        else {
            // Clearing keeps the other low 16 bits: 0x001B becomes 0x000B.
            this.setFlags(this.getFlags() & 0xffff & ~FORCE_PPEM_INTEGER_FLAG);
        }
    }

    public HeadTable(byte[] data) {
        super("head", data);
        BigEndianReader2 reader = new BigEndianReader2(data);
        this.version = reader.readInt();
        final int REQUIRED_VERSION = 0x00010000;      // Version 1
        // Only version 0x00010000 is accepted; anything else throws before further reading.
        if (this.version != REQUIRED_VERSION) {
            throw new InvalidOperationException(StringHelper.format(
                    "Version of 'head' table is incorrect: {0}, expected {1} for v1.0",
                    this.version, REQUIRED_VERSION));
        }

        this.fontRevision = reader.readInt();
        // Zeroes the adjustment in both the bytes and the cache. The reader then steps past the
        // four stored bytes, so the original value is never read.
        setCheckSumAdjustment(0x0);
        reader.setPosition(reader.getPosition() + 4);
        this.magicNumber = reader.readUInt32();
        final int REQUIRED_MAGIC_NUMBER = 0x5f0f3cf5;
        // Masking to 32 bits compares the magic number as unsigned, whatever readUInt32 returned.
        if ((this.magicNumber & 0xffffffffL) != REQUIRED_MAGIC_NUMBER) {
            throw new InvalidOperationException(StringHelper.format(
                    "Magic number of 'head' table is incorrect: {0}, expected {1}", this.magicNumber,
                    REQUIRED_MAGIC_NUMBER));
        }

        // Unsigned fields use readUShort and signed coordinates use readShort, in the order of the
        // offset constants above.
        this.flags = reader.readUShort();
        this.unitsPerEm = reader.readUShort();
        this.created = reader.readLong();
        this.modified = reader.readLong();
        this.xMin = reader.readShort();
        this.yMin = reader.readShort();
        this.xMax = reader.readShort();
        this.yMax = reader.readShort();
        this.macStyle = reader.readUShort();
        this.lowestRecPPEM = reader.readUShort();
        this.fontDirectionHint = reader.readShort();
        this.indexToLocFormat = reader.readShort();
        this.glyphDataFormat = reader.readShort();
        // Data longer than the 54 bytes just read is rejected as an incorrect length.
        if (data.length != reader.getPosition()) {
            throw new InvalidOperationException("Incorrect length of 'head' table");
        }
    }
}
