/*
 * Reads and writes a header of twelve 16-bit fields, 24 bytes in all, in one fixed order shared by
 * both methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ExtendedHeader;

public final class HeaderCodec {
    private HeaderCodec() {
    }

    public static ExtendedHeader readHeader(BinaryReader2 reader) {
        ExtendedHeader header = new ExtendedHeader();
        header.setKind(reader.readInt16());
        header.setSize((int) reader.readInt16());
        header.setOffset((int) reader.readInt16());
        header.setFlags(reader.readInt16());
        header.setBitCount(reader.readInt16());
        header.setAlignment(reader.readInt16());
        header.setResolution(reader.readInt16());
        header.setPitch(reader.readInt16());
        header.setPaddingBytes(reader.readInt16());
        header.setVersion(reader.readInt16());
        header.setChecksum(reader.readInt16());
        header.setExtra(reader.readInt16());
        return header;
    }

    public static void writeHeader(BinaryWriter writer, ExtendedHeader header) {
        // The field order here must match readHeader exactly, since nothing in the stream marks
        // where one field ends and the next begins.
        writer.write(header.getKind());
        // Size and offset are held as int but narrowed with a (short) cast on write, which keeps
        // only the low 16 bits. A size of 70000 would be stored as 4464 (70000 - 65536).
        writer.write((short) header.getSize());
        writer.write((short) header.getOffset());
        writer.write(header.getFlags());
        writer.write(header.getBitCount());
        writer.write(header.getAlignment());
        writer.write(header.getResolution());
        writer.write(header.getPitch());
        writer.write(header.getPaddingBytes());
        writer.write(header.getVersion());
        writer.write(header.getChecksum());
        writer.write(header.getExtra());
    }
}
