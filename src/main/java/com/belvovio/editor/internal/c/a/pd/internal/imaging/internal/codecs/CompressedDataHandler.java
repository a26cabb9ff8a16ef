/*
 * Parses a record with three 32-bit fields, then a name whose length is the second field, then a
 * byte value whose length is the first field, into a NamedData. The class overrides only
 * parseRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.NamedData;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class CompressedDataHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    NamedData object = new NamedData(records[0]);

    object.setCount(reader.readInt32());
    object.setIndex(reader.readInt32());
    object.setFlags(reader.readInt32());
    // Both lengths must be non-negative, and their sum, added in long to avoid int overflow, must
    // not exceed the record size. For example, a size of 50 accepts a name of 10 and a value of
    // 40.
    if (object.getIndex() < 0 || object.getCount() < 0
        || (long) object.getIndex() + object.getCount() > records[0].getSize()) {
      throw new IllegalArgumentException("Invalid data length");
    }
    final byte[] nameBytes = reader.readByteArray(object.getIndex());
    // The name is decoded with the default TextEncoding; the flags field read above plays no part
    // in choosing the encoding.
    object.setName(TextEncoding.getDefault().getString(nameBytes));
    object.setValue(reader.readByteArray(object.getCount()));

    records[0] = object;
    return true;
  }
}
