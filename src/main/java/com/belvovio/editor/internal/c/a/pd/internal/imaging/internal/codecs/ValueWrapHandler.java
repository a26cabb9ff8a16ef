/*
 * Wraps the record in slot 0 as a ValueWrapRecord without reading any bytes, and configure writes
 * nothing back. parseRecord always returns true, so every record given to it is accepted whatever
 * its size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ValueWrapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class ValueWrapHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    // The reader and metadata are not used; the new object is built only from the original record.
    records[0] = new ValueWrapRecord(records[0]);
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
  }
}
