/*
 * Parses the fixed-size font header table from its raw bytes and lets a writer change selected
 * fields. The constructor reads each field in order and checks the version word and the magic
 * number. It also checks that exactly 54 bytes were used, and it zeroes the checksum adjustment in
 * the data. Setters write the new value into the table bytes through TableWriter at the field's
 * offset, then update the cached field, so getters and bytes stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class HeadTable extends TableWriter {
    /**
     * Byte offset of the checksum adjustment, equal to CHECKSUM_ADJUSTMENT_OFFSET, exposed outside
     * the class.
     */
    public static final int CHECKSUM_FIELD_OFFSET = 8;

    /**
     * Byte offset of each field in the table; the last field starts at 52 and is two bytes long,
     * giving the 54-byte table.
     */
    private static final byte VERSION_OFFSET = 0;
    private static final byte FONT_REVISION_OFFSET = 4;
    private static final byte CHECKSUM_ADJUSTMENT_OFFSET = 8;
    private static final byte MAGIC_NUMBER_OFFSET = 12;
    private static final byte FLAGS_OFFSET = 16;
    private static final byte UNITS_PER_EM_OFFSET = 18;
    private static final byte CREATED_OFFSET = 20;
    private static final byte MODIFIED_OFFSET = 28;
    private static final byte X_MIN_OFFSET = 36;
    private static final byte Y_MIN_OFFSET = 38;
    private static final byte X_MAX_OFFSET = 40;
    private static final byte Y_MAX_OFFSET = 42;
    private static final byte MAC_STYLE_OFFSET = 44;
    private static final byte LOWEST_REC_PPEM_OFFSET = 46;
    private static final byte FONT_DIRECTION_HINT_OFFSET = 48;
    private static final byte INDEX_TO_LOC_FORMAT_OFFSET = 50;
    private static final byte GLYPH_DATA_FORMAT_OFFSET = 52;

    private static final int FLAGS_POSITION = 16;

    public int version;
    public int fontRevision;
    private long checksumAdjustment;
    public long magicNumber;
    private int flags;
    public int unitsPerEm;
    public long created;
    public long modified;
    private short xMin;
    private short yMin;
    private short xMax;
    private short yMax;
    public int macStyle;
    public int lowestRecPPEM;
    public short fontDirectionHint;
    private short indexToLocFormat;
    public short glyphDataFormat;

    public long getChecksumAdjustment() {
        return this.checksumAdjustment;
    }

    /**
     * The bytes are written before the field, so if the write throws the cached value keeps its
     * old state.
     */
    public void setChecksumAdjustment(long value) {
        writeLong(CHECKSUM_ADJUSTMENT_OFFSET, value);
        this.checksumAdjustment = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        // Offset 16 is FLAGS_OFFSET.
        this.writeUnsignedInt(16, value);
        this.flags = value;
    }

    public short getXMin() {
        return this.xMin;
    }

    public void setXMin(short value) {
        // Offsets 36, 38, 40, 42 and 50 in these setters match X_MIN_OFFSET, Y_MIN_OFFSET,
        // X_MAX_OFFSET, Y_MAX_OFFSET and INDEX_TO_LOC_FORMAT_OFFSET.
        this.writeShort(36, value);
        this.xMin = value;
    }

    public short getYMin() {
        return this.yMin;
    }

    public void setYMin(short value) {
        this.writeShort(38, value);
        this.yMin = value;
    }

    public short getXMax() {
        return this.xMax;
    }

    public void setXMax(short value) {
        this.writeShort(40, value);
        this.xMax = value;
    }

    public short getYMax() {
        return this.yMax;
    }

    public void setYMax(short value) {
        this.writeShort(42, value);
        this.yMax = value;
    }

    public short getIndexToLocFormat() {
        return this.indexToLocFormat;
    }

    public void setIndexToLocFormat(short value) {
        this.writeShort(50, value);
        this.indexToLocFormat = value;
    }

    /**
     * Tests bit 4 (value 16) of the low 16 flag bits: flags 0x0013 gives true, 0x0003 gives false.
     */
    public boolean isAdvanceWidthAltered() {
        return ((this.getFlags() & '\uffff') & 16) == 16;
    }

    public void setAdvanceWidthAltered(boolean altered) {
        if (altered) {
            this.setFlags(this.getFlags() | 16);
        } else {
            // -17 has every bit set except 16, so 0x0013 becomes 0x0003; the 0xFFFF mask also
            // drops any bits above the low 16.
            this.setFlags(this.getFlags() & '\uffff' & -17);
        }

    }

    public HeadTable(byte[] data) {
        super("head", data);
        BigEndianReader reader = new BigEndianReader(data);
        this.version = reader.readInt32();
        // 65536 is 0x00010000, the only version accepted.
        if (this.version != 65536) {
            throw new InvalidOperationException2(StringUtil.format("Version of 'head' table is incorrect: {0}, expected {1} for v1.0",
                    new Object[]{Integer.valueOf(this.version), Integer.valueOf(65536)}));
        } else {
            this.fontRevision = reader.readInt32();
            // Zeroes the adjustment in both the table bytes and the field; the stored four bytes
            // are then skipped, not read.
            this.setChecksumAdjustment(0L);
            reader.setPosition(reader.getPosition() + 4);
            this.magicNumber = reader.readUInt32();
            // The mask limits the comparison to the low 32 bits of the unsigned read.
            if ((this.magicNumber & 4294967295L) != 1594834165L) {
                throw new InvalidOperationException2(StringUtil.format("Magic number of 'head' table is incorrect: {0}, expected {1}",
                        new Object[]{Long.valueOf(this.magicNumber), Integer.valueOf(1594834165)}));
            } else {
                this.flags = reader.readUInt16();
                this.unitsPerEm = reader.readUInt16();
                this.created = reader.readUInt64();
                this.modified = reader.readUInt64();
                this.xMin = reader.readInt16();
                this.yMin = reader.readInt16();
                this.xMax = reader.readInt16();
                this.yMax = reader.readInt16();
                this.macStyle = reader.readUInt16();
                this.lowestRecPPEM = reader.readUInt16();
                this.fontDirectionHint = reader.readInt16();
                this.indexToLocFormat = reader.readInt16();
                this.glyphDataFormat = reader.readInt16();
                // The fields end at offset 54, so data of any other length is rejected.
                if (data.length != reader.getPosition()) {
                    throw new InvalidOperationException2("Incorrect length of 'head' table");
                }
            }
        }
    }
}
