/*
 * A base type for binary records, holding a header with type, version, instance and length, a body
 * that subclasses handle in readData and writeData, a modified flag and a parent link. Reading
 * measures how far readData advanced against the header length and skips any leftover bytes.
 * Writing emits the body first, then fills in the header with the measured length and checks the
 * total against getRecordSize.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class Record {
    protected RecordHeader header = new RecordHeader();

    public final RecordHeader getHeader() {
        return header;
    }

    /**
     * Returns the header's record type widened as unsigned; the body length comes from
     * getDataLength.
     */
    public final int getSize() {
        return MiscUtils.unsignedInt(header.getRecordType());
    }

    public final byte getHeaderByte() {
        return header.getVersion();
    }

    /**
     * This getter and setter use the header's instance field, not its record type field.
     */
    public final short getRecordType() {
        return header.getInstance();
    }

    public final void setRecordType(short value) {
        header.setInstance(value);
    }

    public final int getDataLength() {
        return header.getLength();
    }

    Record() {
    }

    /**
     * Sets type and version up front; the no-argument constructor leaves the header at its
     * defaults.
     */
    Record(int recordType, byte version) {
        header.setRecordType(recordType);
        header.setVersion(version);
    }

    /**
     * Parses the header and then the body, so the reader must be positioned at the start of the
     * record.
     */
    public final void readRecord(BinaryReader2 reader) {
        RecordHeader rh = new RecordHeader(reader);
        readFrom(reader, rh);
    }

    /**
     * The header passed in replaces the current one. Its length decides how many bytes the body
     * must occupy, counted from the stream position before readData runs.
     */
    public final void readFrom(BinaryReader2 br, RecordHeader rh) {
        header = rh;

        int loc = (int) br.getStream().getPosition();

        readData(br);

        int readData_size = (int) br.getStream().getPosition() - loc;

        // Example: a header length of 20 with readData consuming 12 leaves 8 bytes, which are read
        // and dropped so the stream lands on the next record. If fewer than 8 bytes remain in the
        // stream, nothing is skipped and the method returns.
        if (readData_size < header.getLength()) {
            // skip the bytes of the record that readData left unread
            int paddingSize = header.getLength() - readData_size;
            if (br.getStream().getPosition() + paddingSize > br.getStream().getLength()) {
                StringHelper.concat(new String[]{
                        "Can't read a record data (",
                        LongUtils.toStringValue(br.getStream().getPosition() + paddingSize - br.getStream().getLength()),
                        " byte(s) missing",
                        StringHelper.concat(new String[]{
                                "\nRecord: ", this.toString()}),
                        StringHelper.concat(new String[]{
                                "\nOffset: 0x", Int32.toStringFormat(loc, "X4")})});
                return;
            }
            br.readBytes(paddingSize);
        } else if (readData_size > header.getLength()) {
            StringHelper.concat(new String[]{
                    "Read wrong number of bytes [ 0x", Int32.toStringFormat(readData_size, "X2"),
                    " greater than hdr.Length=0x", Int32.toStringFormat(header.getLength(), "X2"),
                    " ] from record! ",
                    StringHelper.concat(new String[]{
                            "\nRecord: ", this.toString()}),
                    StringHelper.concat(new String[]{
                            "\nOffset: 0x", Int32.toStringFormat(loc, "X4")}),
                    StringHelper.concat(new String[]{
                            " / From: 0x", LongUtils.toStringWithFormat(br.getStream().getLength(), "X4")})
            });
            readRecordTail(br, loc - 8, header.getLength() + 16);
        }
    }

    // Re-reads the header and body of a record starting at the given offset, clamped to the stream length.
    private void readRecordTail(BinaryReader2 reader, long fileoffset, int count) {
        // The saved position is restored only when more than 8 bytes are read; the other paths
        // return with the stream where reading stopped.
        long restoreOffset = reader.getStream().getPosition();
        reader.getStream().setPosition(fileoffset);
        long len = reader.getStream().getLength();
        // Clamps count so reading never passes the stream end. For example, offset 100 and count
        // 40 in a 120-byte stream gives 20.
        if (fileoffset + (long) count > len) {
            count = (int) (len - fileoffset);
        }

        byte[] raw = new byte[0];
        if (count < 8) {
            if (count > 0) {
                reader.readBytes(count);
            }
            return;
        } else {
            // The two 16-bit reads and four bytes consume the 8-byte header, and the four bytes
            // are assembled little-endian into an unsigned value.
            reader.readUInt16();
            reader.readUInt16();
            byte[] arr = reader.readBytes(4);
            long rsize = (arr[0] & 0xFF) + ((arr[1] & 0xFF) << 8) + ((arr[2] & 0xFF) << 16) + ((arr[3] & 0xFF) << 24);
            rsize = rsize & 0xFFFFFFFFL;

            count -= 8;
            if (count < 1) {
                return;
            }
            reader.readBytes(count);
            reader.getStream().setPosition(restoreOffset);
        }
    }

    protected abstract void readData(BinaryReader2 br);

    /**
     * Leaves 8 bytes for the header, writes the body, seeks back to write the header with the
     * measured length, and then returns to the end position.
     */
    public final int writeRecord(BinaryWriter output) {
        final int initPos = (int) output.getOutput().getPosition();
        int dataPos = initPos + 8;
        output.getOutput().seek(dataPos, 0);
        writeData(output);
        int eofPosition = Convert2.toInt32(output.getOutput().getPosition());
        header.setLength(eofPosition - dataPos);
        output.getOutput().seek(initPos, 0);
        header.write(output);
        output.getOutput().seek(eofPosition, 0);
        int writedBytes = eofPosition - initPos;
        // The total must equal getRecordSize plus the 8-byte header, so a 4-byte body gives 12. On
        // a mismatch it throws after the bytes are already in the output.
        int recordSize = getRecordSize() + 8;
        if (writedBytes != recordSize) {
            throw new Exception("Writed number of bytes [0x" + Int32.toStringFormat(writedBytes, "X4")
                    + "] not equal to record size [0x" + Int32.toStringFormat(recordSize, "X4")
                    + "] " + toString());
        }
        return writedBytes;
    }

    public abstract void writeData(BinaryWriter output);

    public abstract int getRecordSize();

    final boolean isMarked() {
        return marked;
    }

    /**
     * The same flag as mark() and isMarked(): the record was created or changed and must be
     * written.
     */
    public final boolean isModified() {
        return marked;
    }

    public final void setModified(boolean value) {
        marked = value;
    }

    /**
     * Sets the same flag as setModified(true) and returns this so calls can be chained.
     */
    public final Record mark() {
        marked = true;
        return this;
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, Header:{1}",
                new Object[]{ObjectHelper.getType(this).getName(),
                        this.header.toString()});
    }

    public final Record getParent() {
        return parent;
    }

    public final void setParent(Record value) {
        parent = value;
    }

    private boolean marked;
    private Record parent;
}
