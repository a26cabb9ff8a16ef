/*
 * Parses a 14-byte resource into a FloatVectorRecord made of one short followed by three floats.
 * Shorter data fails with a ValidationException, and any extra trailing bytes are ignored.
 */
package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.FloatVectorRecord;

/**
 * Reads the PrintScale resource.
 */
public class PrintScaleReader implements ImageResourceLoader {
 public static final int PRINT_SCALE_DATA_LENGTH = 14;

 @Override
 public int getId() {
  return 0x0426;
 }

 @Override
 public ResourceBlock load(byte[] data) {
  FloatVectorRecord record = new FloatVectorRecord();
  if (data.length < PRINT_SCALE_DATA_LENGTH)
   throw new ValidationException("The PrintScale resource data is corrupted.", record);
  record.setShortValue(ByteConverter2.toInt16(data, 0));
  // The floats are packed with no padding: offsets 2, 6 and 10 each take 4 bytes, so the last
  // float ends at byte 13 and fits exactly within the 14-byte minimum.
  record.setFirstFloat(ByteConverter2.toSingle(data, 2));
  record.setSecondFloat(ByteConverter2.toSingle(data, 6));
  record.setThirdFloat(ByteConverter2.toSingle(data, 10));
  return record;
 }
}
