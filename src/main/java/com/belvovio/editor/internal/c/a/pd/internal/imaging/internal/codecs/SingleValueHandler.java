/*
 * Reads and writes a record whose whole payload is one extended header handled by
 * ExtendedHeaderCodec. parseRecord wraps the slot-0 record in a SingleValueRecord and stores the
 * decoded header on it, and configure hands that header back to the codec. The payload's byte
 * layout is therefore set entirely by the codec's read and write pair, and the two must stay
 * matched for a record to survive a round trip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SingleValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.ExtendedHeaderCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SingleValueHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    SingleValueRecord object = new SingleValueRecord(records[0]);
    // The header takes as many bytes as the codec reads; nothing here checks that against the
    // record size.
    object.setHeader(ExtendedHeaderCodec.readExtendedHeader(reader));

    records[0] = object;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    SingleValueRecord object = (SingleValueRecord) (TypeHelper.cast(record, SingleValueRecord.class));
    ExtendedHeaderCodec.writeExtendedHeader(writer, object.getHeader());
  }
}
