/*
 * Parses a fixed 10-byte resource into a CompositeValueRecord holding a short, a byte, an int and
 * a second short. Shorter data is rejected with a ValidationException that carries the still-empty
 * record.
 */
package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.CompositeValueRecord;

/**
 * Reads the PrintFlags resource.
 */
public class PrintFlagsReader implements ImageResourceLoader {
 public static final int PRINT_FLAGS_DATA_LENGTH = 10;

 @Override
 public int getId() {
  return 0x2710;
 }

 @Override
 public ResourceBlock load(byte[] data) {
  CompositeValueRecord record = new CompositeValueRecord();
  // Longer data is accepted, and any bytes past offset 9 are ignored.
  if (data.length < PRINT_FLAGS_DATA_LENGTH)
   throw new ValidationException("The PrintFlags resource data is corrupted.", record);
  record.setShortValue(ByteConverter2.toInt16(data, 0));
  // Byte 3 is never read, because the int starts at offset 4, so the fields cover bytes 0-1, 2,
  // 4-7 and 8-9.
  record.setByteValue(data[2]);
  record.setIntValue(ByteConverter2.toInt32(data, 4));
  record.setExtraShort(ByteConverter2.toInt16(data, 8));
  return record;
 }
}
