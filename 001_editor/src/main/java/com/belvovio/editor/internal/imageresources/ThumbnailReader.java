/*
 * Parses a thumbnail resource made of a 28-byte header of size and format fields, followed by
 * either raw planar RGB bytes or an embedded JPEG stream, chosen by the compression field. The
 * header is copied into the BitmapRecord from createThumbnail. For compression 0, the record's row
 * and image sizes must match the stored ones before decodePlanarRgb turns the planes into ARGB
 * ints. Any other compression value hands the bytes after the header to JpegLoader2, and the
 * reader keeps its ARGB pixels and JPEG options. Subclasses can change the record type and the
 * plane order through the two protected hooks.
 */
package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.metafile.records2.BitmapRecord;

/**
 * Reads the thumbnail resource.
 */
public class ThumbnailReader implements ImageResourceLoader {
 /**
  * Fixed header size; every payload offset below is counted from it.
  */
 public static final int THUMBNAIL_HEADER_LENGTH = 28;

 @Override
 public int getId() {
  return 0x040C;
 }

 @Override
 public ResourceBlock load(byte[] data) {
  BitmapRecord thumbnail = createThumbnail();
  if (data.length < THUMBNAIL_HEADER_LENGTH)
   throw new ValidationException("The thumbnail resource data is corrupted.", thumbnail);
  thumbnail.setCompression(ByteConverter2.toInt32(data, 0));
  thumbnail.setWidth(ByteConverter2.toInt32(data, 4));
  thumbnail.setHeight(ByteConverter2.toInt32(data, 8));
  int rowBytes = ByteConverter2.toInt32(data, 12);
  int imageSize = ByteConverter2.toInt32(data, 16);
  int compressedSize = ByteConverter2.toInt32(data, 20);
  thumbnail.setBitsPerPixel(ByteConverter2.toInt16(data, 24));
  thumbnail.setPlanes(ByteConverter2.toInt16(data, 26));
  // Only compressedSize is checked against the payload length here, while rowBytes and imageSize
  // are compared only in the uncompressed branch.
  if (compressedSize > data.length - THUMBNAIL_HEADER_LENGTH)
   throw new ValidationException("The size after compression overflows the resource data size.", thumbnail);
  if (thumbnail.getCompression() == 0) {
   if (rowBytes != thumbnail.getRowBytes())
    throw new ValidationException("The width bytes value is incorrect.", thumbnail);
   if (imageSize != thumbnail.getImageSize())
    throw new ValidationException("The total size value is incorrect.", thumbnail);

   //each channel is stored separately, we have R all, then G all and B all
   //so calculating number pixels in channel
   int pixelCount = thumbnail.getWidth() * thumbnail.getHeight();
   //then total number samples = 3 * numberPixels and then 1 byte per channel,
   //so total number of bytes is equal to total number samples
   if (3 * pixelCount != data.length - THUMBNAIL_HEADER_LENGTH)
    throw new ValidationException("The thumbnail color data is corrupted.", thumbnail);
   thumbnail.setPixels(decodePlanarRgb(data, pixelCount));
  } else {
   MemoryStream stream = new MemoryStream(data);
   // origin 0: from the beginning of the stream
   stream.seek(THUMBNAIL_HEADER_LENGTH, 0);
   try {
    StreamContainer container = StreamContainer.fromStream(stream, stream.getPosition(), true);
    try {
     JpegLoader2 loader = new JpegLoader2();
     LoadOptions options = new LoadOptions();
     options.setEmbeddedImage(true);
     JpegImage image = (JpegImage)loader.load(container, options);

     try {
      thumbnail.setPixels(image.loadArgb32Pixels(image.getBounds()));
      thumbnail.setJpegOptions(image.getJpegOptions());
      // The nested finally blocks close the image and then the container even when decoding or
      // pixel loading throws.
      image.releaseContainer(container);
     }
     finally {
      image.close();
     }
    } finally {
     container.close();
    }
   } catch (RuntimeException ex) {
    throw new ValidationException("The contained resource data is not in Jpeg format.", thumbnail, ex);
   }
  }
  return thumbnail;
 }

 /**
  * Reads three consecutive planes of pixelCount bytes after the header: the first goes into bits
  * 16-23, the second into bits 8-15 and the third into the low byte, with alpha forced to 0xFF.
  */
 protected int[] decodePlanarRgb(byte[] data, int pixelCount) {
  int[] pixels = new int[pixelCount];
  for (int i = 0; i < pixelCount; i++)
   pixels[i] =
     0xFF000000
       | ((data[THUMBNAIL_HEADER_LENGTH + i] & 0xFF) << 16)
       | ((data[THUMBNAIL_HEADER_LENGTH + i + pixelCount] & 0xFF) << 8)
       | (data[THUMBNAIL_HEADER_LENGTH + i + 2 * pixelCount] & 0xFF);
  return pixels;
 }

 /**
  * Hook for subclasses to supply another record type; load calls it first, so even the
  * header-length failure carries this record.
  */
 protected BitmapRecord createThumbnail() {
  return new BitmapRecord();
 }
}
