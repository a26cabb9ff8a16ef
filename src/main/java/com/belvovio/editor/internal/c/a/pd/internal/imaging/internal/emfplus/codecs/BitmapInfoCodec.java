/*
 * Reads and writes a fixed-layout bitmap-info header made of five 32-bit fields, eight single-byte
 * fields, a 64-byte label and a padding step. The reader and writer mirror each other field for
 * field, and ExtendedInfoCodec builds its layer header on what readBitmapInfo returns. Any field
 * added or reordered here must change in both methods, or stored records will no longer line up.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PackedByte;

public final class BitmapInfoCodec {
    private BitmapInfoCodec() {
    }

    public static ResourceHeader readBitmapInfo(BinaryReader2 reader) {
        ResourceHeader header = new ResourceHeader();
        header.setSize(reader.readInt32());
        header.setOffset(reader.readInt32());
        header.setLength(reader.readInt32());
        header.setStride(reader.readInt32());
        header.setAlignment(reader.readInt32());
        header.setTypeCode(reader.readByte());
        header.setSubType(reader.readByte());
        header.setEncoding(reader.readByte());
        header.setFlagsByte(reader.readByte());
        header.setChecksumByte(reader.readByte());
        header.setPaddingByte(reader.readByte());
        header.setMarker(reader.readByte());
        // The last header byte is unpacked into a PackedByte, and the writer stores it back
        // through pack().
        header.setMetadata(new PackedByte(reader.readByte()));
        // The label always takes 64 bytes on read, whatever the length of its text.
        header.setLabel(StreamArrayUtils.decodeUnicode(reader.readByteArray(64)));
        StreamArrayUtils.skipPadding(reader, 8);
        return header;
    }

    public static void writeBitmapInfo(BinaryWriter writer, ResourceHeader header) {
        writer.writeInt(header.getSize());
        writer.writeInt(header.getOffset());
        writer.writeInt(header.getLength());
        writer.writeInt(header.getStride());
        writer.writeInt(header.getAlignment());
        writer.write(header.getTypeCode());
        writer.write(header.getSubType());
        writer.write(header.getEncoding());
        writer.write(header.getFlagsByte());
        writer.write(header.getChecksumByte());
        writer.write(header.getPaddingByte());
        writer.write(header.getMarker());
        writer.write(header.getMetadata().pack());
        writer.write(StreamArrayUtils.encodeFixedString(header.getLabel()));
        // This must match the skipPadding(reader, 8) call on the read side so that both sides
        // consume the same number of bytes.
        StreamArrayUtils.writePadding(writer, 8);
    }
}
