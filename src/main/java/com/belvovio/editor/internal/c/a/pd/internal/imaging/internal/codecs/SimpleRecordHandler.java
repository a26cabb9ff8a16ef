/*
 * Reads and writes a SimpleRecord whose payload is one 32-bit integer. parseRecord builds the
 * object from the record in slot 0, reads the integer, and puts the object back in that slot.
 * configure casts the record back and writes the integer, so the written payload is always exactly
 * four bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SimpleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SimpleRecordHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    SimpleRecord object = new SimpleRecord(records[0]);
    object.setValue(reader.readInt32());

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    // The record is converted through TypeHelper.cast before its value is read.
    SimpleRecord object = (SimpleRecord) (TypeHelper.cast(record, SimpleRecord.class));
    writer.writeInt32(object.getValue());
  }
}
