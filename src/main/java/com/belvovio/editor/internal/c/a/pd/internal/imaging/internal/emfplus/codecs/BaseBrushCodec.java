/*
 * Converts a named layer record to and from a stream: first the bitmap info through
 * BitmapInfoCodec, then the name, title and comment text in that order, all with the Unicode
 * encoding from TextEncoding. Reading takes one 256-byte block and decodes it at byte offsets 0,
 * 128 and 192; writing emits the bytes encode returns for each string, one after another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.NamedLayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class BaseBrushCodec {

    private BaseBrushCodec() {
    }

    public static NamedLayerRecord read(BinaryReader2 reader) {

        // The text block follows the bitmap info in the stream, so the bitmap info has to be read
        // first.
        ResourceHeader info = BitmapInfoCodec.readBitmapInfo(reader);
        NamedLayerRecord result = new NamedLayerRecord(info);

        // Three fixed-size text fields: 128, 64 and 64 bytes
        byte[] buf = reader.readByteArray(256);
        result.setName(TextEncoding.getUnicode().decode(buf, 0, 128));
        result.setTitle(TextEncoding.getUnicode().decode(buf, 128, 64));
        result.setComment(TextEncoding.getUnicode().decode(buf, 192, 64));
        return result;
    }

    public static void write(BinaryWriter writer, NamedLayerRecord brush) {

        TextEncoding encoding = TextEncoding.getUnicode();
        BitmapInfoCodec.writeBitmapInfo(writer, brush);
        writer.writeBytes(encoding.encode(brush.getName()));
        writer.writeBytes(encoding.encode(brush.getTitle()));
        writer.writeBytes(encoding.encode(brush.getComment()));
    }
}
