/*
 * Reads and writes a record that holds an object index, four 32-bit layout fields saying where a
 * bitmap header and its pixel bits lie, a color table, and the bitmap itself. parseRecord reads
 * these in stream order and passes the layout values, with the record's start position and size,
 * to DibRecord to load the bitmap. configure writes the same fields in the same order. It does not
 * reuse the layout values that were read: it computes them again from the writer's current
 * position before writing the color table and the bitmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.OffsetTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.ColorTableCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class OffsetTableHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    // stream position 8 bytes back, where the record starts
    final long offset = reader.getStream().getPosition() - 8;
    OffsetTableRecord object = new OffsetTableRecord(records[0]);
    object.setObjectIndex(reader.readInt32());
    // The four layout values are kept only as locals to find the bitmap and are not stored on the
    // object, so configure has to compute them again.
    final int bitmapInfoOffset = reader.readInt32();
    final int bitmapInfoSize = reader.readInt32();
    final int bitsOffset = reader.readInt32();
    final int bitsSize = reader.readInt32();
    object.setColorTable(ColorTableCodec.readColorTable(reader));
    // The color table is read before the bitmap because it comes first in the stream; DibRecord
    // gets the record start found above together with the four layout values.
    object.setBitmap(new DibRecord(offset, object.getSize(), bitmapInfoOffset, bitmapInfoSize, bitsOffset, bitsSize).readBitmap(reader));

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    OffsetTableRecord object = (OffsetTableRecord) (TypeHelper.cast(record, OffsetTableRecord.class));
    writer.writeInt32(object.getObjectIndex());

    // For example, if the writer is at 4 after the index and the color table takes 40 bytes, this
    // gives 8 + 4 + 16 + 40 = 68. The 16 covers the four 32-bit layout fields still to be written,
    // and the 8 matches the 8 bytes the parser steps back over.
    final int colorTableOffset = 8 + (int) (writer.getStream().getPosition()) + 16 + ColorTableCodec.getColorTableSize(object.getColorTable());
    int bitmapInfoOffset = 0;
    int bitmapInfoSize = 0;
    int bitsOffset = 0;
    int bitsSize = 0;

    // One-element arrays act as out parameters for computeLayout, and their contents are copied
    // back into the locals afterwards.
    int[] bitmapInfoOffsetOut = new int[]{bitmapInfoOffset};
    int[] bitmapInfoSizeOut = new int[]{bitmapInfoSize};
    int[] bitsOffsetOut = new int[]{bitsOffset};
    int[] bitsSizeOut = new int[]{bitsSize};
    DibRecord.computeLayout(colorTableOffset, object.getBitmap(), bitmapInfoOffsetOut, bitmapInfoSizeOut, bitsOffsetOut, bitsSizeOut);
    bitmapInfoOffset = bitmapInfoOffsetOut[0];
    bitmapInfoSize = bitmapInfoSizeOut[0];
    bitsOffset = bitsOffsetOut[0];
    bitsSize = bitsSizeOut[0];

    // The layout fields go before the color table, the same order parseRecord reads them in.
    writer.writeInt32(bitmapInfoOffset);
    writer.writeInt32(bitmapInfoSize);
    writer.writeInt32(bitsOffset);
    writer.writeInt32(bitsSize);

    ColorTableCodec.writeColorTable(writer, object.getColorTable());
    // writeBitmap receives the computed offsets, so the bitmap data lands where the fields just
    // written say it does.
    DibRecord.writeBitmap(writer, object.getBitmap(), bitmapInfoOffset, bitsOffset);
  }
}
