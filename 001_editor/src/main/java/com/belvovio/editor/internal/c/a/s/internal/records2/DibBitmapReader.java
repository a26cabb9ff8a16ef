/*
 * Builds PictureHeader records from a binary stream by reading four 16-bit values and a flags
 * field in a fixed order, followed by a block of raw bytes. read sizes that byte block from the
 * header values just read, while readBitmapHeader reads the same fields but then takes a fixed
 * 4-byte block.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.io2.BinaryStreamReader;

public class DibBitmapReader extends RecordReader {
    @Override
    public CopyableObject read(BinaryStreamReader binaryReader) {
        PictureHeader pictureHeader = new PictureHeader();
        pictureHeader.setLeft(binaryReader.readInt16());
        pictureHeader.setTop(binaryReader.readInt16());
        pictureHeader.setRight(binaryReader.readInt16());
        pictureHeader.setBottom(binaryReader.readInt16());
        pictureHeader.setFlags(binaryReader.readFlags());
        // Rows are padded to 16 bits
        int dataSize = (pictureHeader.getTop() * (pictureHeader.getMode() & 0xFF) + 15 >> 4 << 1) * pictureHeader.getRight();
        pictureHeader.setData(binaryReader.readBytes(dataSize));
        return pictureHeader;
    }

    public final PictureHeader readBitmapHeader(BinaryStreamReader binaryReader) {
        PictureHeader pictureHeader = new PictureHeader();
        pictureHeader.setLeft(binaryReader.readInt16());
        pictureHeader.setTop(binaryReader.readInt16());
        pictureHeader.setRight(binaryReader.readInt16());
        pictureHeader.setBottom(binaryReader.readInt16());
        pictureHeader.setFlags(binaryReader.readFlags());
        // Exactly 4 bytes are consumed whatever the dimensions, so the stream is left just past
        // this short header.
        pictureHeader.setData(binaryReader.readBytes(4));
        return pictureHeader;
    }
}
