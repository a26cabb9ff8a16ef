/*
 * Turns a generic record with no payload into a specific object whose class is chosen by the
 * record's type code. Six type codes are recognised; for any other code parseRecord returns false
 * and leaves the array slot as it was. configure writes no bytes for any of the six classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EndPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FlattenPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.InfoHeader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.MediaBox;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PaletteEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.WidenPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class RecordFactoryHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    ObjectBase object;
    // records without payload: the record type selects the class
    switch (records[0].getObjectType()) {
      case 0x3b:
        object = new PaletteEntry();
        break;
      case 0x3c:
        object = new EndPathRecord();
        break;
      case 0x3d:
        object = new MediaBox();
        break;
      case 0x41:
        object = new FlattenPathRecord();
        break;
      case 0x42:
        object = new WidenPathRecord();
        break;
      case 0x44:
        object = new InfoHeader();
        break;
      // An unrecognised code returns before the array is touched, so the original record stays in
      // slot 0.
      default:
        return false;
    }

    // The new objects come from no-argument constructors, so the size is the only value carried
    // over from the original record. For example, type 0x3c with size 8 becomes an EndPathRecord
    // of size 8.
    object.setSize(records[0].getSize());
    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
  }
}
