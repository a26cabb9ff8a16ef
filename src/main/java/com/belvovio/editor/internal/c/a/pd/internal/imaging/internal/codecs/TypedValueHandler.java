/*
 * Reads and writes a TypedValueRecord whose only payload is one point handled by
 * PointIntSerializer. parseRecord puts the new object into slot 0 of the caller's array, and
 * configure casts the record back through TypeHelper before writing the point in the same form it
 * was read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TypedValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TypedValueHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    TypedValueRecord object = new TypedValueRecord(records[0]);
    // No check against the record size is made; the point takes as many bytes as the serializer
    // reads.
    object.setPoint(PointIntSerializer.readPoint(reader));

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    TypedValueRecord object = (TypedValueRecord) (TypeHelper.cast(record, TypedValueRecord.class));
    PointIntSerializer.writePoint(writer, object.getPoint());
  }
}
