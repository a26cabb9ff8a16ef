/*
 * Variant of the thumbnail reader that builds a PlanarBitmapRecord and reads uncompressed data
 * with the first plane as blue and the third as red, reusing the base class header checks and JPEG
 * path.
 */
package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.metafile.records2.BitmapRecord;
import com.belvovio.editor.internal.metafile.records2.PlanarBitmapRecord;

/**
 * Reads the thumbnail resource whose color planes are stored in B, G, R order.
 */
public class BgrThumbnailReader extends ThumbnailReader {

 @Override
 public int getId() {
  return 0x0409;
 }

 @Override
 protected BitmapRecord createThumbnail() {
  return new PlanarBitmapRecord();
 }

 @Override
 protected int[] decodePlanarRgb(byte[] data, int pixelCount) {
  int[] pixels = new int[pixelCount];
  for (int i = 0; i < pixelCount; i++) {
   // Each plane follows the 28-byte header and is pixelCount bytes long; for 2 pixels, blue sits
   // at bytes 28-29, green at 30-31 and red at 32-33.
   int b = 255 & data[THUMBNAIL_HEADER_LENGTH + i];
   int g = 255 & data[THUMBNAIL_HEADER_LENGTH + i + pixelCount];
   int r = 255 & data[THUMBNAIL_HEADER_LENGTH + i + 2 * pixelCount];
   // Packs an opaque ARGB value, so b=0x10, g=0x20, r=0x30 gives 0xFF302010.
   pixels[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
  }
  return pixels;
 }
}
