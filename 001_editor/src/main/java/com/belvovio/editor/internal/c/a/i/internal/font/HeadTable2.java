/*
 * Models a table tagged head. The constructor that takes a font fills defaults for a table built
 * from scratch. parseHeader reads each field from the reader at the table's position. readBytes
 * writes the same fields back in the same order when this is the root table and fontRevision is 1;
 * in every other case serialization is left to TableRecord. The read and write sequences must stay
 * in step, field for field. The nested MacStyle and Flags types only register themselves as
 * flagged enums.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Date;

public class HeadTable2 extends TableRecord {

    /**
     * Parsed as a Fixed value and returned by getOffset. readBytes rebuilds the table from fields
     * only when this equals 1.
     */
    private float fontRevision;
    private int unitsPerEm;
    private float checksumAdjust;
    private long created;
    private long modified2;
    private long boundsFlags;
    private DateTimeValue createdValue;
    private DateTimeValue modifiedValue;
    private short macStyle;
    private short lowestRecPPEM;
    private short xMin;
    private short yMin;
    private int xMax;
    private int yMax;
    private short indexToLocFormat;
    private short glyphDataFormat;
    private short flags;
    /**
     * Set to 8 at the start of each readBytes call.
     */
    long dataOffset;
    static final String TAG = "head";
    static final String LOWER_TAG = "head";


    /**
     * Defaults for a table created from scratch. The two DateTimeValue fields are copies of the
     * current time, while created and modified2 are separate numeric values set independently of
     * them.
     */
    HeadTable2(FontFile fontFile, TrueTypeFont2 font) {
        super(fontFile, font);

        this.fontRevision = 1.0F;
        this.unitsPerEm = 0;
        this.checksumAdjust = 0.0F;
        this.created = 0L;
        this.modified2 = 1594834165L;
        this.boundsFlags = 2048L;
        this.createdValue = DateTimeValue.now().copy();
        this.modifiedValue = DateTimeValue.now().copy();
        this.macStyle = 0;
        this.lowestRecPPEM = 0;
        // xMin and yMin take the low 16 bits of boundsFlags, so with boundsFlags at 2048 both
        // start at 2048.
        this.xMin = (short) (int) (boundsFlags & 0xffffffffL);
        this.yMin = (short) (int) (boundsFlags & 0xffffffffL);
        this.xMax = 0;
        this.yMax = 6;
        this.indexToLocFormat = 0;
        this.glyphDataFormat = 1;
        this.flags = 0;
    }

    /**
     * Used when reading an existing table. Fields keep their Java defaults (0 or null) until
     * parseHeader fills them.
     */
    HeadTable2(TableContext entry, long offset, long length, long checksum) {
        super(entry, offset, length, checksum);
    }

    public static String getTag()
    {
        return TAG;
    }

    public float getOffset()
    {
        return fontRevision;
    }

    public int getUnitsPerEm()
    {
        return unitsPerEm;
    }

    void setUnitsPerEm(int value)
    {
        unitsPerEm = value;
    }

    public float getChecksumAdjust()
    {
        return checksumAdjust;
    }

    void setChecksumAdjust(float value)
    {
        checksumAdjust = value;
    }

    public long getCreated()
    {
        return created;
    }

    /**
     * Returns the numeric modified2 value. modifiedDate instead converts the separate
     * DateTimeValue field, and the two are not kept in sync.
     */
    public long getModified()
    {
        return modified2;
    }

    public long getBoundsFlags()
    {
        return boundsFlags;
    }

    void setBoundsFlags(long value)
    {
        boundsFlags = value;
    }

    DateTimeValue getCreatedDate()
    {
        return createdValue;
    }
    /**
     * Converts the stored DateTimeValue rather than the numeric created field.
     */
    public Date createdDate()
    {

        return DateTimeValue.toDate(getCreatedDate());
    }

    DateTimeValue getModifiedDate()
    {
        return modifiedValue;
    }
    public Date modifiedDate()
    {
        return DateTimeValue.toDate(getModifiedDate());
    }

    public short getMacStyle()
    {
        return macStyle;
    }

    void setMacStyle(short value)
    {
        macStyle = value;
    }

    public short getLowestRecPPEM()
    {
        return lowestRecPPEM;
    }

    void setLowestRecPPEM(short value)
    {
        lowestRecPPEM = value;
    }

    public short getXMin()
    {
        return xMin;
    }

    void setXMin(short value)
    {
        xMin = value;
    }

    public short getYMin()
    {
        return yMin;
    }

    void setYMin(short value)
    {
        yMin = value;
    }

    public int getXMax()
    {
        return xMax;
    }

    void setXMax(int value)
    {
        xMax = value;
    }

    public int getYMax()
    {
        return yMax;
    }

    public short getIndexToLocFormat()
    {
        return indexToLocFormat;
    }

    void setIndexToLocFormat(short value)
    {
        indexToLocFormat = value;
    }

    public short getGlyphDataFormat()
    {
        return glyphDataFormat;
    }

    void setGlyphDataFormat(short value)
    {
        glyphDataFormat = value;
    }

    public short getFlags()
    {
        return flags;
    }


    @Override
    void parseHeader(BigEndianReader reader) {
        // The unsigned 32-bit value of getLength() serves as the read position for this table's
        // fields.
        reader.setPosition(getLength() & 0xffffffffL);

        fontRevision = reader.readFixed();
        checksumAdjust = reader.readFixed();
        created = reader.readUInt32();
        modified2 = reader.readUInt32();
        // Unsigned 16-bit reads are masked with 0xffff so large values stay non-negative; 0xFFFF
        // is stored as 65535.
        unitsPerEm = reader.readUInt16() & 0xffff;
        boundsFlags = reader.readUInt16() & 0xffff;
        createdValue = reader.readDateLenient(true).copy();
        modifiedValue = reader.readDateLenient(true).copy();
        macStyle = reader.readInt16();
        lowestRecPPEM = reader.readInt16();
        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readUInt16() & 0xffff;
        yMax = reader.readUInt16();
        indexToLocFormat = reader.readShort();
        glyphDataFormat = reader.readShort();
        flags = reader.readShort();

        // The superclass parse runs only after this table's own fields have been consumed, so the
        // reader has already moved past them.
        super.parseHeader(reader);
    }


    @Override
    void readBytes(byte[][] tableFragments, long[] longLocaCorrections, long[] shortLocaCorrections) {
        // dataOffset is reset before either serialization path is chosen.
        dataOffset = 8;
        // Only a root table whose fontRevision is exactly 1 is rebuilt from fields. A revision of
        // 1.5, or any non-root table, goes to TableRecord.readBytes.
        if (isRoot() && this.fontRevision == 1) {
            MemoryStream data = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(data, true);
                try {
                    writer.writeFixed(this.fontRevision);
                    writer.writeFixed(this.checksumAdjust);
                    writer.writeUInt32Long(this.created);
                    writer.writeUInt32Long(this.modified2);
                    writer.writeUInt16(unitsPerEm);
                    // boundsFlags is a long, so it is masked and cast to int to fit writeUInt16.
                    writer.writeUInt16((int) (boundsFlags & 0xffffffffL));
                    writer.writeDate(createdValue.copy());
                    writer.writeDate(modifiedValue.copy());
                    writer.writeShortAlias(macStyle);
                    writer.writeShortAlias(lowestRecPPEM);
                    writer.writeShortAlias(xMin);
                    writer.writeShortAlias(yMin);
                    writer.writeUInt16(xMax);
                    writer.writeUInt16(yMax);
                    writer.writeInt16(indexToLocFormat);
                    writer.writeInt16(glyphDataFormat);
                    writer.writeInt16(flags);
                    // finishBytes receives the writer and stream while both are still open. The
                    // finally blocks then dispose the writer first and the stream second, even if
                    // a write throws.
                    finishBytes(writer, data, tableFragments, longLocaCorrections, shortLocaCorrections);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (data != null) {
                    data.dispose();
                }
            }
        } else {
            super.readBytes(tableFragments, longLocaCorrections, shortLocaCorrections);
                }
    }


    @com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation
    static final class MacStyle extends com.belvovio.editor.internal.c.a.e.system.Enum {
        static {
            com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(MacStyle.class, Integer.class) {
            });
        }

        private MacStyle() {
        }
    }

    @com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation
    static final class Flags extends com.belvovio.editor.internal.c.a.e.system.Enum {
        static {
            com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(Flags.class, Integer.class) {
            });
        }

        private Flags() {
        }
    }
}
