/*
 * Reads and writes a PatternResource: an object index followed by a resource header that comes in
 * two forms. On reading, the record size picks the codec; on writing, the header's runtime class
 * picks it. The two choices must agree for a record to come out the way it went in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.NamedLayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.BitmapInfoCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.ExtendedBrushCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class SizedBlockHandler extends SizedObjectFactory {
  @Override
  public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
    PatternResource pattern = new PatternResource(records[0]);
    pattern.setObjectIndex(reader.readInt32());
    ResourceHeader info;
    // the record size decides which codec reads the resource
    if (pattern.getSize() - 12 <= 320) {
      info = BitmapInfoCodec.readBitmapInfo(reader);
    } else {
      info = ExtendedBrushCodec.read(reader);
    }
    pattern.setResourceHeader(info);
    records[0] = pattern;
    return true;
  }

  @Override
  public void configure(ObjectBase record, BinaryWriter writer, WriteContext context) {
    // This is a plain cast rather than TypeHelper.cast, so a record of any other class throws
    // ClassCastException here.
    PatternResource pattern = (PatternResource) record;

    writer.writeInt32(pattern.getObjectIndex());
    ResourceHeader info = pattern.getResourceHeader();
    // A NamedLayerRecord header goes through ExtendedBrushCodec; every other header, including one
    // read by BitmapInfoCodec, goes through BitmapInfoCodec.
    if (info instanceof NamedLayerRecord) {
      ExtendedBrushCodec.write(writer, (NamedLayerRecord) (info));
    } else {
      BitmapInfoCodec.writeBitmapInfo(writer, info);
    }
  }
}
