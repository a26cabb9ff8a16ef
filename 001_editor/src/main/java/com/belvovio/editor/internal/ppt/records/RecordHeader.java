/*
 * Packs and unpacks the 8-byte header that precedes each record: one 32-bit word carrying version,
 * instance and record type, then a 32-bit length. read also records the stream position where the
 * header began. The three instance accessor pairs all share one field.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record header.
 */
public class RecordHeader {

    private byte version;
    private short instance;
    private int recordType;
    private int length;
    private long position;

    RecordHeader() {
    }

    /**
     * Initializes a new instance of the RecordHeader class from the streamReader.
     *
     * @param reader A BinaryReader that contains Record Data and is positioned just before value begin.
     */
    public RecordHeader(BinaryReader2 reader) {
        this.read(reader);
    }

    @Override
    public String toString() {
        return StringHelper.format("RecordHeader, Type:0x{0:X} [{1}], Version:{2}, Instance:{3}, Length:0x{4:X}",
                new Object[]{this.recordType, EnumHelper.getName(TypeHelper.getTypeInfo(RecordTypeConstants.class), this.recordType),
                this.version, this.instance, this.length});
    }

    final void read(BinaryReader2 reader) {
        this.position = reader.getStream().getPosition();
        int temp = reader.readInt32();
        // Bits 0-3 hold the version, bits 4-15 the instance and bits 16-31 the type; for example,
        // 0x0FA0000F gives version 15, instance 0 and type 0x0FA0 (4000).
        this.version = (byte) (temp & 0xF);
        this.instance = (short) ((temp & 0xFFF0) >> 4);
        // Masking with a long constant keeps the shift unsigned, so even a negative word yields a
        // type from 0 to 65535.
        this.recordType = (int) ((temp & 0xFFFF0000L) >> 16);
        // A length above Integer.MAX_VALUE wraps negative in the int cast; ByteArrayRecord2
        // rejects such negatives.
        this.length = (int) reader.readUInt32();
    }

    final void write(BinaryWriter writer) {
        final int unsignedShortByteNumber = 0xFF;
        final int unsignedShortWordNumber = 0xFFFF;
        // Reverses read's layout; only the low 16 bits of the type are kept.
        int temp = 0x00
                | (this.version & unsignedShortByteNumber)
                | (this.instance << 4)
                | ((this.recordType & unsignedShortWordNumber) << 16);
        writer.writeInt(temp);
        writer.writeInt(this.length);
    }

    public final boolean isContainer() {
        // Version 0xF marks a container.
        return (this.version & 0xFF) == (byte) 0xF;
    }

    public final byte getVersion() {
        return version;
    }

    public final void setVersion(byte value) {
        version = value;
    }

    public final short getInstance() {
        return instance;
    }

    public final void setInstance(short value) {
        instance = value;
    }

    // Other names callers use for the instance field.
    public final short getRecordInstance() {
        return instance;
    }

    public final void setRecordInstance(short value) {
        instance = value;
    }

    public final short getOptions() {
        return instance;
    }

    public final void setOptions(short value) {
        instance = value;
    }

    /**
     * Unsigned short.
     */
    public final int getRecordType() {
        return MiscUtils.unsignedInt(this.recordType);
    }

    /**
     * unsigned short
     */
    public final void setRecordType(int value) {
        this.recordType = value;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int value) {
        this.length = value;
    }

    /**
     * Stream offset of the header's first byte, set only by read; a header built in code keeps 0.
     */
    public final long getPosition() {
        return this.position;
    }
}
