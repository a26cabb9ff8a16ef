/*
 * Parses and writes one file-style directory record. The layout is an optional ProjectBinaryRecord
 * (tag 0x33), then tag 0x2F, a 32-bit size and a length-prefixed name in the code page. Zero
 * 32-bit and 16-bit values and an optional ProjectName (tag 0x16) come next. Then follow tag 0x30,
 * a 32-bit offset, a length-prefixed comment, six skipped bytes, a 16-byte Guid and a final 32-bit
 * value. writeTo emits the same sequence and recomputes each string's length from its encoded
 * bytes.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Guid;

public class FileRecord extends VbaRecord
{
    private final int codePage;


    FileRecord (int codePage)
    {
        this.codePage = codePage;
    }

    private ProjectBinaryRecord localHeader;

    private int tag;

    private long size;

    private String fileName;

    private long nameLength;

    private ProjectName extra;

    private long offset;

    private long commentLength;

    private String comment;

    /**
     * Starts as a new Guid, so writeTo has a non-null digest even when readFrom never ran.
     */
    private Guid digest = new Guid();

    private long position;

    @Override
    void readFrom(BinaryReader2 reader) {
        if ((RecordReaderUtil.peekUInt16(reader) & 0xFFFF) == (int)0x33)
        {
            this.localHeader = new ProjectBinaryRecord();
            this.localHeader.readFrom(reader);
        }

        this.tag = reader.readUInt16();

        if ((this.tag & 0xFFFF) != (int)0x2F)
        {
            throw new VbaFormatException();
        }

        this.size = reader.readUInt32();
        this.nameLength = reader.readUInt32();
        // Validating before the int cast and readBytes means, for example, a name length of 100
        // with 40 bytes left throws VbaFormatException instead of reading past the data.
        checkLength(reader, this.nameLength);
        this.fileName = StringDecoder.decodeString(reader.readBytes((int)this.nameLength), this.codePage);

        if ((reader.readUInt32() & 0xFFFFFFFFL) != 0)
        {
            throw new VbaFormatException();
        }

        if ((reader.readUInt16() & 0xFFFF) != 0)
        {
            throw new VbaFormatException();
        }

        // The optional ProjectName is detected by peeking, so the 0x30 check below sees the next
        // tag either way.
        if ((RecordReaderUtil.peekUInt16(reader) & 0xFFFF) == (int)0x16)
        {
            this.extra = new ProjectName(this.codePage);
            this.extra.readFrom(reader);
        }

        if ((reader.readUInt16() & 0xFFFF) != (int)0x30)
        {
            throw new VbaFormatException();
        }

        this.offset = reader.readUInt32();
        this.commentLength = reader.readUInt32();
        checkLength(reader, this.commentLength);

        this.comment = StringDecoder.decodeString(reader.readBytes((int)this.commentLength), this.codePage);

        // These six bytes are read without any check, and writeTo emits them as zeros.
        reader.readUInt32();
        reader.readUInt16();

        byte[] data = reader.readBytes(16);
        this.digest = new Guid(data);

        this.position = reader.readUInt32();
    }

    /**
     * Compares the length, taken as unsigned 32-bit, with the bytes between the stream's current
     * position and its length.
     */
    private static void checkLength(BinaryReader2 reader, long length) {
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        if ((length & 0xFFFFFFFFL) > remaining)
        {
            throw new VbaFormatException();
        }
    }

    @Override
    void writeTo(BinaryWriter writer) {
        if (this.localHeader != null)
        {
            this.localHeader.writeTo(writer);
        }

        writer.writeShort((int)0x2F);
        writer.writeInt(this.size & 0xFFFFFFFFL);

        // The prefix is the byte count of fileName encoded with the code page, not the nameLength
        // that was read; fileName must be non-null.
        StringFieldWriter.writeLengthPrefixedString(writer, this.fileName, this.codePage);

        writer.writeInt(0L);
        writer.writeShort(0);

        if (this.extra != null)
        {
            this.extra.writeTo(writer);
        }

        writer.writeShort((int)0x30);
        writer.writeInt(this.offset & 0xFFFFFFFFL);

        StringFieldWriter.writeLengthPrefixedString(writer, this.comment, this.codePage);

        writer.writeInt(0L);
        writer.writeShort(0);
        writer.writeBytes(this.digest.toByteArray());
        writer.writeInt(this.position & 0xFFFFFFFFL);
    }
}
