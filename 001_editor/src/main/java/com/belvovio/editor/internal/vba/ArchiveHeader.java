/*
 * Reads and writes a fixed seven-byte header stream: a 16-bit magic 0x61CC, a 16-bit field, one
 * zero byte and a final 16-bit field. Reading checks the magic and the zero byte and accepts any
 * value in either 16-bit field. It then consumes whatever follows the seven bytes. Writing always
 * emits 0xFFFF and 0 for the two 16-bit fields.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ArchiveHeader {
    private final static int Magic = (int)0x61CC;
    private final static int Reserved1 = (int)0xFFFF;
    private final static int Reserved2 = 0;
    /**
     * Byte count of the fixed part, 2 + 2 + 1 + 2 = 7; readFrom subtracts it from the stream
     * length to size the trailing read.
     */
    private final static int ArchiveHeaderLength = 7;

    ArchiveHeader() {}

    /**
     * Parses the entry's raw bytes without decompressing them, unlike ArchiveDirectory.
     */
    ArchiveHeader(StreamEntry entry) {
        MemoryStream2 buffer = new MemoryStream2(entry.toByteArray());
        try {
            BinaryReader2 reader = new BinaryReader2(buffer);
            try {
                this.readFrom(reader);
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }
    }

    private void readFrom(BinaryReader2 reader) {
        if (TypeHelper.toUnsignedInt(reader.readUInt16(), 8) != (int)ArchiveHeader.Magic) {
            throw new VbaFormatException();
        }

        // This 16-bit field is read and discarded without any check.
        reader.readUInt16();

        // The single byte must equal Reserved2, which is zero, or VbaFormatException is thrown.
        if (TypeHelper.toInt(reader.readByte(), 6) != ArchiveHeader.Reserved2) {
            throw new VbaFormatException();
        }

        reader.readUInt16();
        // skip the rest of the stream after the fixed-size header
        reader.readBytes(TypeHelper.toInt(reader.getBaseStream().getLength() - (long)ArchiveHeader.ArchiveHeaderLength, 11));
    }

    /**
     * Builds the seven bytes in memory and passes them to the entry in one call while the writer
     * is still open.
     */
    public void writeTo(StreamEntry entry) {
        MemoryStream2 buffer = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(buffer);
            try {
                writer.writeShort(TypeHelper.toUnsignedInt(ArchiveHeader.Magic, 9));
                writer.writeShort(TypeHelper.toUnsignedInt(ArchiveHeader.Reserved1, 9));
                writer.writeByte(TypeHelper.toByte(ArchiveHeader.Reserved2, 9));
                writer.writeShort(TypeHelper.toUnsignedInt(0, 9));
                entry.write(buffer.toArray());
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }

        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }
    }
}
