/*
 * Parses a record made of three 32-bit fields and a run of 4-byte color entries into an
 * IndexTable, turning each entry into an opaque ARGB int. Writing is not done here: configure
 * emits no bytes and only sets the write context's status to 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.IndexTable;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class ColorTableHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    IndexTable object = new IndexTable(records[0]);

    object.setCount(reader.readInt32());
    object.setOffset(reader.readInt32());
    object.setLength(reader.readInt32());
    // The third field is the entry count. It is rejected if negative or if its entries, at 4 bytes
    // each, would exceed the record size, so a size of 100 allows at most 25. Multiplying in long
    // keeps a huge count from overflowing.
    if (object.getLength() < 0 || 4L * object.getLength() > records[0].getSize()) {
      throw new IllegalArgumentException("Invalid entry count: " + object.getLength());
    }
    final int[] colors = new int[object.getLength()];
    for (int i = 0; i < colors.length; i++) {
      // the first byte of each entry is skipped, the other three form an opaque color
      reader.readByte();
      final byte lowByte = reader.readByte();
      final byte middleByte = reader.readByte();
      final byte highByte = reader.readByte();

      // Alpha is forced to 0xff, and each byte is masked with 0xff so its sign does not spread
      // into the upper bits. For example, low 0x10, middle 0x20 and high 0x30 give 0xFF302010.
      final int argb = ((0xff) << 24) | ((highByte & 0xff) << 16) | ((middleByte & 0xff) << 8) | (lowByte & 0xff);
      colors[i] = argb;
    }
    object.setEntries(colors);

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    // No payload is written for this record; the only effect is the status value left in the
    // shared context.
    context.status = 2;
  }
}
