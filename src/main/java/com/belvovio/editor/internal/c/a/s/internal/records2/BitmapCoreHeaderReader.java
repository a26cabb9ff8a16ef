/*
 * Reads a core bitmap header into an IntSize: a UInt32 size, then width, height, planes and bit
 * count as UInt16 values, twelve bytes in all.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.IntSize;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.bitcount.BitCount;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class BitmapCoreHeaderReader extends RecordReader {

    public CopyableObject readBitmapCoreHeader(BinaryReader2 reader) {
        IntSize header = new IntSize();

        // The size is stored as read; nothing here checks that it equals 12.
        header.setHeaderSize(reader.readUInt32());
        header.setWidth(reader.readUInt16());
        header.setHeight(reader.readUInt16());
        header.setPlanes(reader.readUInt16());
        int bitCount = reader.readUInt16();
        // Only a bit count defined in BitCount is kept; otherwise WmfFormatException is thrown
        // after all twelve bytes have been consumed.
        if (EnumHelper.isDefined(TypeHelper.getTypeInfo(BitCount.class), bitCount)) {
            header.setBitCount(bitCount & 0xFFFF);
            return header;
        }
        throw new WmfFormatException("Invalid BitCount value for BitmapCoreHeader");
    }

}
