/*
 * Reads and writes a count-prefixed list of size entries, held in an ItemListRecord and followed
 * by 8 trailing bytes. Parsing reads the count, reads one entry per count through SizeCodec, then
 * skips the 8 bytes. Writing does the same in reverse and fills those 8 bytes with zeros, so
 * whatever they held is not kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ItemListRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.SizeCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ItemListHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    ItemListRecord object = new ItemListRecord(records[0]);

    final int count = reader.readInt32();
    // The count must be non-negative and at most the record size, which bounds the array
    // allocation before any entry is read; a record of size 20 accepts a count up to 20.
    if (count < 0 || count > records[0].getSize()) {
      throw new IllegalArgumentException("Invalid item count: " + count);
    }
    SizeRecord[] sizes = new SizeRecord[count];
    for (int i = 0; i < sizes.length; ++i) {
      sizes[i] = SizeCodec.read(reader);
    }

    object.setSizes(sizes);
    // skip 8 bytes relative to the current position
    reader.getStream().seek(8L, 1);

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    ItemListRecord object = (ItemListRecord) (TypeHelper.cast(record, ItemListRecord.class));

    writer.writeInt32(object.getSizes().length);
    for (SizeRecord item : object.getSizes()) {
      SizeCodec.write(writer, item);
    }

    // Eight zero bytes fill the tail the parser skipped, so the written length matches the parsed
    // one.
    writer.write(new byte[8]);
  }
}
