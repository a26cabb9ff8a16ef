/*
 * Reads and writes a TripleFieldRecord made of a rectangle and two points, using
 * RectangleSerializer and PointIntSerializer. Both directions use the same order: bounds, first
 * point, second point. configure must keep that order, or the next parse would read the points
 * into the wrong fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TripleFieldRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class TripleFieldHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    TripleFieldRecord object = new TripleFieldRecord(records[0]);
    object.setBounds(RectangleSerializer.readRectangle(reader));
    object.setFirstPoint(PointIntSerializer.readPoint(reader));
    object.setSecondPoint(PointIntSerializer.readPoint(reader));

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    // This is a plain cast rather than TypeHelper.cast, so a record of another class throws
    // ClassCastException here.
    TripleFieldRecord object = (TripleFieldRecord) record;
    RectangleSerializer.writeRectangle(writer, object.getBounds());
    PointIntSerializer.writePoint(writer, object.getFirstPoint());
    PointIntSerializer.writePoint(writer, object.getSecondPoint());
  }
}
