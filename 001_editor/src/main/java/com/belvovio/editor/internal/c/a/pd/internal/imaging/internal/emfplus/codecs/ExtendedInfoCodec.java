/*
 * Reads a layer header from a binary stream, starting from the bitmap-info block that
 * BitmapInfoCodec reads first. It then reads a 192-byte text block, 32-bit fields separated by
 * 4-byte gaps, a RectangleCodec component block and a 16-bit flags value. Each read advances the
 * stream, so the order must match the stored layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.LayerHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;

public final class ExtendedInfoCodec {
    private ExtendedInfoCodec() {
    }

    public static LayerHeader readExtendedInfo(BinaryReader2 reader) {
        ResourceHeader info = BitmapInfoCodec.readBitmapInfo(reader);
        LayerHeader header = new LayerHeader(info);

        // Bytes 0-127 hold the name and bytes 128-191 hold the title.
        byte[] charset = reader.readByteArray(192);

        header.setName(TextEncoding.getUnicode().decode(charset, 0, 128));
        header.setTitle(TextEncoding.getUnicode().decode(charset, 128, 64));

        reader.getStream().seek(4L, 1);//Skip
        header.setHeight(reader.readInt32());
        reader.getStream().seek(4L, 1);
        // This value is read only to move past it and is then discarded.
        reader.readInt32();
        reader.getStream().seek(4L, 1);
        header.setReserved(reader.readInt32());
        header.setComponents(RectangleCodec.readRectangle(reader));
        header.setFlags(reader.readInt16());
        return header;
    }
}
