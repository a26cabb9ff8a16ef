/*
 * Parses a 16-byte resource into a RectangleRecord built from two groups of the same shape. Each
 * group is an unsigned 32-bit value wrapped in a Fraction followed by two 16-bit values. Shorter
 * data raises a ValidationException.
 */
package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.Fraction;
import com.belvovio.editor.internal.metafile.records2.RectangleRecord;

/**
 * Reads the ResolutionInfo resource.
 */
public class ResolutionInfoReader implements ImageResourceLoader {
 public static final int RESOLUTION_INFO_DATA_LENGTH = 16;

 @Override
 public int getId() {
  return 0x03ED;
 }

 @Override
 public ResourceBlock load(byte[] data) {
  RectangleRecord record = new RectangleRecord();
  // Extra bytes past offset 15 are ignored.
  if (data.length < RESOLUTION_INFO_DATA_LENGTH)
   throw new ValidationException("The ResolutionInfo resource data is corrupted.", record);
  // The layout is origin at bytes 0-3, left at 4-5 and right at 6-7, then the same shape again at
  // 8-15 for extent, top and bottom.
  record.setOrigin(new Fraction(ByteConverter2.toUInt32(data, 0)));
  record.setLeft(ByteConverter2.toInt16(data, 4));
  record.setRight(ByteConverter2.toInt16(data, 6));
  record.setExtent(new Fraction(ByteConverter2.toUInt32(data, 8)));
  record.setTop(ByteConverter2.toInt16(data, 12));
  record.setBottom(ByteConverter2.toInt16(data, 14));
  return record;
 }
}
