/*
 * Reads and writes a record whose payload is one 32-bit integer, held in a FixedRecord.
 * parseRecord puts the new object into the caller's array slot, and configure writes the value
 * back as the same four bytes, so parsing and then writing reproduces the payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FixedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FixedRecordHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    // The FixedRecord is built from the record in slot 0 before that slot is overwritten with it.
    FixedRecord object = new FixedRecord(records[0]);
    object.setValue(reader.readInt32());

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    writer.writeInt32(TypeHelper.cast(record, FixedRecord.class).getValue());
  }
}
