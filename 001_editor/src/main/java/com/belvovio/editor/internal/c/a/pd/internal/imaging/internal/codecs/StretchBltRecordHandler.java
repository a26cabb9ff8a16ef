/*
 * Converts a stretched bitmap-transfer record between its binary form and a StretchBltRecord.
 * parseRecord reads an index, a usage value and four int32 fields giving the offset and size of
 * the bitmap header and of the pixel bits, then hands them to DibRecord to load the bitmap.
 * configure writes the same fields in the same order, taking the offsets from
 * DibRecord.computeLayout before DibRecord.writeBitmap emits the image, so a change to either
 * method's field order must be made in both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.StretchBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;

public class StretchBltRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        // Start of the record, before its type and size
        final long position = reader.getStream().getPosition() - 8;
        // The record is built from the object held in result[0], and that one-slot array gets the
        // finished record before the method returns true.
        final StretchBltRecord record = new StretchBltRecord(result[0]);

        record.setIndex(reader.readInt32());
        record.setUsage(reader.readInt32());

        final int bitmapOffset = reader.readInt32();
        final int bitmapSize = reader.readInt32();
        final int bitsOffset = reader.readInt32();
        final int bitsSize = reader.readInt32();

        // DibRecord resolves the four fields together with the record start and size, and
        // readBitmap then loads the bitmap from those places.
        final DibRecord dibRecord = new DibRecord(position, record.getSize(), bitmapOffset, bitmapSize, bitsOffset, bitsSize);

        record.setBitmap(dibRecord.readBitmap(reader));
        result[0] = record;

        return true;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        StretchBltRecord record = TypeHelper.cast(lObject, StretchBltRecord.class);

        writer.writeInt32(record.getIndex());
        writer.writeInt32(record.getUsage());

        int bitmapOffset = 0;
        int bitmapSize = 0;

        int bitsOffset = 0;
        int bitsSize = 0;

        // The 16 accounts for the four int32 layout fields still to be written, and the 8 mirrors
        // the 8 parseRecord subtracts. Example: with the stream at 100 after index and usage,
        // imageOffset is 100 + 8 + 16 = 124.
        final int imageOffset = (int)writer.getStream().getPosition() + 8 + 16;

        int[] tempBitmapOffset = new int[] { 0 };
        int[] tempBitmapSize = new int[] { 0 };

        int[] tempBitsOffset = new int[] { 0 };
        int[] tempBitsSize = new int[] { 0 };

        // The one-element arrays act as out values filled by computeLayout, and their contents
        // replace the zero placeholders declared above.
        DibRecord.computeLayout(imageOffset, record.getBitmap(), tempBitmapOffset,
                tempBitmapSize, tempBitsOffset, tempBitsSize);

        bitmapOffset = tempBitmapOffset[0];
        bitmapSize = tempBitmapSize[0];
        bitsOffset = tempBitsOffset[0];
        bitsSize = tempBitsSize[0];

        writer.writeInt32(bitmapOffset);
        writer.writeInt32(bitmapSize);
        writer.writeInt32(bitsOffset);
        writer.writeInt32(bitsSize);

        DibRecord.writeBitmap(writer, record.getBitmap(), bitmapOffset, bitsOffset);
    }
}
