/*
 * Reads an info bitmap header into a BitmapInfoHeader2, validating the bit count against BitCount
 * and the compression against BitmapCompression2 before reading the remaining fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.BitmapInfoHeader2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.bitcount.BitCount;
import com.belvovio.editor.internal.graphics.gdi.constants.BitmapCompression2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class BitmapInfoHeaderReader extends RecordReader {

    public CopyableObject readBitmapInfoHeader(BinaryReader2 reader) {
        BitmapInfoHeader2 header = new BitmapInfoHeader2();

        header.setHeaderSize(reader.readUInt32());
        // Width and height are signed Int32 values; ObjectDataReader takes the absolute height
        // when sizing pixels.
        header.setWidth(reader.readInt32());
        header.setHeight(reader.readInt32());
        header.setPlanes(reader.readUInt16());
        int bitCount = reader.readUInt16();
        // Checks run in stream order: a bad bit count throws after 16 bytes, a bad compression
        // after 20.
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(BitCount.class), bitCount)) {
            header.setBitCount(bitCount & 0xFFFF);
            // Compression is read as UInt32 and stored masked to its unsigned value.
            long compression = reader.readUInt32();
            if (EnumHelper.isDefined(TypeHelper.getTypeInfo(BitmapCompression2.class), compression)) {
                header.setCompression(compression & 0xFFFFFFFFL);
                header.setImageSize(reader.readUInt32());
                header.setXPelsPerMeter(reader.readInt32());
                header.setYPelsPerMeter(reader.readInt32());
                header.setColorsUsed(reader.readUInt32());
                header.setColorsImportant(reader.readUInt32());
                // On success 40 bytes have been read: 4 + 4 + 4 + 2 + 2 + 4 + 4 + 4 + 4 + 4 + 4.
                return header;
            }
            throw new WmfFormatException("Invalid Compression value for BitmapInfoHeader");
        }
        throw new WmfFormatException("Invalid BitCount value for BitmapInfoHeader");
    }

}
