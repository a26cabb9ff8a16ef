/*
 * Parses a short and a one-byte flag into a BooleanRecord, needing at least 3 bytes.
 */
package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.BooleanRecord;

/**
 * Reads the QuickMask information resource.
 */
public class QuickMaskReader implements ImageResourceLoader {
 @Override
 public int getId() {
  return 0x03FE;
 }

 @Override
 public ResourceBlock load(byte[] data) {
  BooleanRecord record = new BooleanRecord();
  if (data.length < 3)
   throw new ValidationException("Quick mask information resource data is corrupted", record);
  record.setShortValue(ByteConverter2.toInt16(data, 0));
  // Masking makes the byte unsigned before the comparison, and only exactly 1 sets the flag, so 0,
  // 2 or 0xFF all give false.
  record.setFlag((data[2] & 0xFF) == 1);
  return record;
 }
}
