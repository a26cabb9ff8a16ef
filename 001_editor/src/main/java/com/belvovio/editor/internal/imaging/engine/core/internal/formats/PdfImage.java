/*
 * Converts a PDF image stream into a RasterBitmap and keeps a PNG encoding of it for output.
 * getImage reads the stream's raw bytes and hands JPEG, JPEG 2000 and JBIG2 filtered data straight
 * to the bitmap decoder. Other data first has its color space mapped by resolveColorSpace to a PNG
 * color type, stride, palette and ICC profile, or is converted by createBitmap or a Separation
 * tint transform, and is then wrapped in a PNG by PngWriter. A successful call caches the bitmap
 * in image and leaves PNG bytes in rawBytes, which writeTo copies out. resolveColorSpace and the
 * PNG writer read the width, height and bit depth fields, so getImage sets those first.
 */
package com.belvovio.editor.internal.imaging.engine.core.internal.formats;

import com.belvovio.editor.internal.imaging.engine.core.internal.colorspaces.CalibratedColorSpace;
import com.belvovio.editor.internal.imaging.engine.core.internal.colorspaces.ColorSpace;
import com.belvovio.editor.internal.imaging.engine.core.internal.colorspaces.DeviceGrayColorSpace;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.DictionaryColorSpace;
import com.belvovio.editor.internal.imaging.engine.core.internal.colorspaces.LookupColorSpace;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.SeparationColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.engine.core.internal.drawing.BitmapData;
import com.belvovio.editor.internal.imaging.engine.core.internal.drawing.ImageFormat;
import com.belvovio.editor.internal.imaging.engine.core.internal.functions.PdfFunction;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.imaging.engine.core.internal.graphics.RenderContext;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.engine.core.internal.pdfobjects.PdfArray;
import com.belvovio.editor.internal.imaging.engine.core.internal.pdfobjects.PdfElement;
import com.belvovio.editor.internal.imaging.engine.core.internal.pdfobjects.PdfName;
import com.belvovio.editor.internal.imaging.engine.core.internal.pdfobjects.PdfObject;
import com.belvovio.editor.internal.imaging.engine.core.internal.pdfobjects.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfString;
import com.belvovio.editor.internal.pdf.resources.DocumentStream;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.c.a.s.internal.streams2.StreamUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PdfImage extends ImageElement {
  /**
   * PNG color type set by resolveColorSpace: 0 gray, 2 RGB, 3 indexed. -1 means no direct mapping
   * was found, which sends getImage into its own conversion branches.
   */
  private int colorMode;
  private int width;
  private int height;;
  private int bitsPerComponent;
  /**
   * Lookup table bytes from an Indexed space with an RGB base, written as the PNG palette.
   */
  private byte[] palette;
  /**
   * Decoded ICC stream of an ICCBased space with 1 or 3 components, embedded in the PNG.
   */
  private byte[] iccProfile;
  /**
   * Holds the undecoded stream bytes first, then each intermediate result, and finally the PNG
   * bytes that writeTo emits.
   */
  private byte[] rawBytes;
  /**
   * Bytes per row given to the PNG writer, computed as ceil(width × bits × channels / 8).
   */
  private int stride;
  /**
   * Cached result; once set, getImage returns it without reading the stream again.
   */
  private RasterBitmap image;

  public PdfImage(DocumentStream documentStream, PdfResources resources) {
    super(documentStream, resources);
    colorMode = -1;
  }

  /**
   * Decodes on the first call and caches the bitmap. An empty stream or any RuntimeException
   * yields null. If a step throws after image was assigned, that bitmap stays cached and is
   * returned by later calls.
   */
  @Override
  public RasterBitmap getImage() {
    if (image != null) {
      return image;
    } else {
      try {
        DocumentStream documentStream = getDocumentStream();
        rawBytes = documentStream.getRawBytes();
        if (rawBytes.length != 0) {
          PdfStream content = documentStream.getContentStream();
          String filter = content.getLastSegment().getEntries().getString(PdfName.FILTER);
          // Data under these three filters is passed whole to RasterBitmap below instead of being
          // treated as raw samples.
          boolean useRawBytes = !StringHelper.isNullOrEmpty(filter) && (StringHelper.isEqual(filter, PdfName.DCT_DECODE.getName()) || StringHelper.isEqual(filter, PdfName.JPX_DECODE.getName()) || StringHelper.isEqual(filter, PdfName.JBIG2_DECODE.getName()));
          if (!useRawBytes) {
            PdfArray decode = getDecodeParams();
            colorMode = -1;
            width = getWidth();
            height = getHeight();
            bitsPerComponent = getBitsPerComponent();
            // Without a Decode entry, a two-value array [0, 2^bits − 1] is built: [0, 255] for 8
            // bits, [0, 1] for 1 bit. createBitmap compares its two ends to choose the bit
            // polarity.
            if (decode == null) {
              decode = new PdfArray();
              float item = (float)MathHelper.pow(2.0D, bitsPerComponent);
              decode.setFloats(new float[]{0.0F, item - 1.0F});
            }

            ColorSpace colorSpace = getColorSpace();
            if (colorSpace == null) {
              return null;
            }

            // Reset before resolveColorSpace, which fills only the fields its color space needs.
            palette = null;
            iccProfile = null;
            stride = 0;
            resolveColorSpace(colorSpace, true);
            MemoryStream stream = new MemoryStream();
            // Color spaces that resolveColorSpace could not map to a PNG type are converted here.
            if (colorMode < 0) {
              stride = 4 * width;
              if (TypeHelper.isInstance(colorSpace, DeviceGrayColorSpace.class)) {
                // Samples are expanded one bit per pixel, then drawn into a new bitmap using the
                // render settings below. This branch encodes and returns its own PNG and skips the
                // writer further down.
                RasterBitmap bitmap = createBitmap(content, decode, width, height, false, 139273);
                RasterBitmap imageInfo = new RasterBitmap(width, height, 2498570);
                RenderContext context = RenderContext.forImage(imageInfo);
                context.setCompositingQuality(2);
                context.setInterpolationMode(7);
                context.setSmoothingMode(2);
                Rectangle fullBounds = new Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rectangle quarterBounds = new Rectangle(0, 0, bitmap.getWidth() / 4, bitmap.getHeight() / 4);
                context.drawImage(bitmap, fullBounds, quarterBounds, 2);
                image = imageInfo;
                image.saveToStream(stream, ImageFormat.getPng());
                rawBytes = stream.toArray();
                stream.close();
                return image;
              } else if (TypeHelper.isInstance(colorSpace, LookupColorSpace.class)) {
                LookupColorSpace lookupColorSpace = TypeHelper.asType(colorSpace, LookupColorSpace.class);
                // Indices are expanded one bit per pixel with ignoreDecode set, so 0 bits become 0
                // and 1 bits 0xFF before the lookup table turns them into colors.
                image = createBitmap(content, decode, width, height, true, 196865);
                image = lookupColorSpace.convert(image);
                ImageElement softMask = getSoftMask();
                // When a soft mask exists, its decode array is applied to the converted image.
                if (softMask != null) {
                  float[] decodeArray = getDecodeArray(softMask);
                  image = applyDecodeArray(image, true, decodeArray);
                }

                image.saveToStream(stream, ImageFormat.getPng());
                rawBytes = stream.toArray();
                stream.close();
                return image;
              } else if (TypeHelper.isInstance(colorSpace, SeparationColorSpace.class)) {
                SeparationColorSpace separationSpace = TypeHelper.asType(colorSpace, SeparationColorSpace.class);
                int numComponents = separationSpace.getAlternateSpace().getComponentCount();
                PdfFunction tintTransform = separationSpace.getTintTransform();
                // A Decode array starting with 1 inverts the tint input.
                boolean inverted = decode != null && decode.getInt(0) == 1;
                // Largest sample value, for example 255 at 8 bits.
                int maxValue = TypeHelper.toInt(MathHelper.pow(2.0D, bitsPerComponent), 14) - 1;
                long pixelCount = (long)width * height;
                // The loop reads one byte per pixel. A stream shorter than width × height bytes, a
                // negative size, or an output too large for an int index returns null.
                if (width < 0 || height < 0 || numComponents < 0 || pixelCount > rawBytes.length || pixelCount * numComponents > Integer.MAX_VALUE) {
                  return null;
                }

                byte[] newData = new byte[width * height * numComponents];
                int rowStride = width * numComponents;
                float[] input = new float[1];

                for(int y = 0; y < height; ++y) {
                  int rowOffset = y * rowStride;

                  for(int x = 0; x < width; ++x) {
                    int pixelOffset = y * width + x;
                    // Worked example at 8 bits: sample 0x80 gives value 128 and tint input 128 /
                    // 255 ≈ 0.502, or 0.498 when inverted.
                    int value = ((rawBytes[pixelOffset] & 255) + 256) % 256;
                    if (inverted) {
                      input[0] = 1.0F - (float)value / maxValue;
                    } else {
                      input[0] = (float)value / maxValue;
                    }

                    // The tint transform returns one value per alternate-space component. Each
                    // value is scaled by maxValue into the interleaved output row.
                    float[] output = tintTransform.evaluate(input);
                    int destPixelOffset = x * numComponents;

                    for(int c = 0; c < numComponents; ++c) {
                      newData[rowOffset + destPixelOffset + c] = TypeHelper.toByte(output[c] * maxValue, 13);
                    }
                  }
                }

                // The expanded component samples replace the stream bytes and go to the PNG writer
                // below.
                rawBytes = newData;
              }
            }

            // Builds the PNG in the order the format requires: header first, then the optional ICC
            // and palette chunks, then image data split into rows by stride, then the end chunk.
            PngWriter pngWriter = new PngWriter(stream);
            if (decode != null && bitsPerComponent == 1) {
              int decodeMin = decode.getInt(0);
              int decodeMax = decode.getInt(1);
              // A [1 0] decode array inverts 1-bit samples
              if (decodeMin == 1 && decodeMax == 0) {
                for(int i = 0; i < rawBytes.length; ++i) {
                  rawBytes[i] = (byte)(rawBytes[i] & 255 ^ 255);
                }
              }
            }

            pngWriter.writeHeader(width, height, bitsPerComponent, colorMode);
            if (iccProfile != null) {
              pngWriter.writeIccProfile(iccProfile);
            }

            if (palette != null) {
              pngWriter.writePalette(palette);
            }

            pngWriter.writeImageData(rawBytes, stride);
            pngWriter.writeEnd();
            // rawBytes now holds a complete PNG file rather than raw samples.
            rawBytes = stream.toArray();
            stream.close();
          }

          // Every path that has not returned reaches this point. The bytes are decoded, passed
          // through applyDecodeArray with no explicit array, and re-encoded as PNG, so rawBytes
          // ends up as the PNG of the cached image.
          MemoryStream input = new MemoryStream(rawBytes);
          try {
            image = new RasterBitmap(input);
            image = applyDecodeArray(image, true, (float[])null);
            MemoryStream output = new MemoryStream();

            try {
              image.saveToStream(output, ImageFormat.getPng());
              rawBytes = output.toArray();
            } finally {
              if (output != null) {
                output.dispose();
              }

            }
          } finally {
            if (input != null) {
              input.dispose();
            }
          }

          return image;
        }
      } catch (RuntimeException e) {
          // Ignore any image rendering exception.
      }
      return null;
    }
  }

  /**
   * Expands 1-bit rows from the decoded stream into one byte per pixel in a new bitmap of the
   * given pixel format. Each row takes ceil(width / 8) bytes. Bits are read most significant
   * first, and the padding bits in the last byte are skipped.
   */
  private RasterBitmap createBitmap(PdfStream content, PdfArray decode, int width, int height, boolean ignoreDecode, int pixelFormat) {
    SeekableStream stream = content.getDecodedData();
    // Reading starts from the first row, even if the stream was read before.
    stream.seek(0L, 0);
    RasterBitmap image = new RasterBitmap(width, height, pixelFormat);
    BitmapData bits = image.lockRegion(new Rectangle(0, 0, image.getWidth(), image.getHeight()), 2, pixelFormat);
    byte[] buffer = new byte[MathHelper.abs(bits.getWidth() * bits.getHeight())];
    // For example, width 10 gives rowBytes 2; only the top two bits of the second byte are used.
    int rowBytes = width / 8;
    if (width % 8 > 0) {
      ++rowBytes;
    }

    int defaultValue0;
    int defaultValue1;
    // If the decode array's first value is not below its second, as in [1 0], 0 bits map to 0xFF
    // and 1 bits to 0. Otherwise 0 bits give 0 and 1 bits 0xFF. ignoreDecode forces the second
    // mapping and leaves decode unread.
    if (!ignoreDecode && decode.getInt(0) >= decode.getInt(1)) {
      defaultValue0 = -1;
      defaultValue1 = 0;
    } else {
      defaultValue0 = 0;
      defaultValue1 = -1;
    }

    byte[] prev = new byte[rowBytes];
    int offset = 0;

    // Each source bit becomes one byte per pixel
    for(int y = 0; y < height; ++y) {
      int x = 0;
      int count = stream.read(prev, 0, rowBytes);

      for(int k = 0; k < rowBytes && k < count; ++k) {
        int b = prev[k] & 255;
        int bit = 128;

        for(int i = 0; i < 8; ++i) {
          int v = b & bit;
          bit >>= 1;
          buffer[offset++] = v == 0 ? (byte)defaultValue0 : (byte)defaultValue1;
          // Stops at the row's last pixel so padding bits do not spill into the next row.
          if (++x == width) {
            break;
          }
        }
      }

      // A short read means the stream ended; the remaining pixels keep the buffer's initial zeros.
      if (count != rowBytes) {
        break;
      }
    }

    BufferCopy.copyBytesTo(buffer, 0, bits.getPixelData(), buffer.length);
    image.unlockRegion(bits);
    return image;
  }

  /**
   * Maps a color space to a PNG color type and row stride, recording ICC and palette data.
   * colorMode stays -1 when there is no mapping, for example for Separation, for calibrated or RGB
   * data at depths other than 8 or 16, or for ICC profiles whose N is not 1 or 3. The recursive
   * call for an Indexed base passes resolveColorTable false, so a nested Indexed base is not
   * expanded.
   */
  private void resolveColorSpace(PdfElement colorSpace, boolean resolveColorTable) {
    SeekableStream x;
    byte[] decodedArray;
    if (colorSpace == null && bitsPerComponent == 1) {
      // Example: width 10 at 1 bit gives (10 + 7) / 8 = 2 bytes per row.
      stride = (width * bitsPerComponent + 7) / 8;
      colorMode = 0;
    } else {
      PdfArray array;
      if (TypeHelper.isInstance(colorSpace, DeviceGrayColorSpace.class)) {
        stride = (width * bitsPerComponent + 7) / 8;
        colorMode = 0;
      } else if (TypeHelper.isInstance(colorSpace, CalibratedColorSpace.class)) {
        if (bitsPerComponent == 8 || bitsPerComponent == 16) {
          // Three channels: width 10 at 8 bits gives (240 + 7) / 8 = 30 bytes per row.
          stride = (width * bitsPerComponent * 3 + 7) / 8;
          colorMode = 2;
        }
      } else if (!TypeHelper.isInstance(colorSpace, SeparationColorSpace.class) && (TypeHelper.isInstance(colorSpace, DictionaryColorSpace.class) || TypeHelper.isInstance(colorSpace, PdfArray.class))) {
        if (TypeHelper.isInstance(colorSpace, DictionaryColorSpace.class)) {
          array = ((DictionaryColorSpace)colorSpace).getArray();
        } else {
          array = TypeHelper.asType(colorSpace, PdfArray.class);
        }

        // The first element of the array form names the family; the remaining elements depend on
        // it.
        PdfName keyName = TypeHelper.asType(array.getResolved(0), PdfName.class);
        if (keyName == PdfName.DEVICE_GRAY) {
          stride = (width * bitsPerComponent + 7) / 8;
          colorMode = 0;
        } else if (keyName == PdfName.DEVICE_RGB) {
          if (bitsPerComponent == 8 || bitsPerComponent == 16) {
            stride = (width * bitsPerComponent * 3 + 7) / 8;
            colorMode = 2;
          }
        } else {
          PdfStream content;
          int n;
          if (keyName == PdfName.ICC_BASED) {
            // The second element is the ICC stream. Its N entry gives the component count, and its
            // decoded bytes become the embedded profile.
            content = (PdfStream)array.getResolved(1);
            n = content.getIntValue(PdfName.N);
            if (n == 1) {
              stride = (width * bitsPerComponent + 7) / 8;
              colorMode = 0;
              x = content.getDecodedData();
              decodedArray = StreamUtils.readAllBytes(x);
              x.dispose();
              iccProfile = decodedArray;
            } else if (n == 3) {
              stride = (width * bitsPerComponent * 3 + 7) / 8;
              colorMode = 2;
              x = content.getDecodedData();
              decodedArray = StreamUtils.readAllBytes(x);
              x.dispose();
              iccProfile = decodedArray;
            }
          } else if (resolveColorTable && keyName == PdfName.INDEXED) {
            // Resolves the base space in element 1 first. Only an RGB base gets a palette; a gray
            // base keeps the gray mode and stride set by that call.
            this.resolveColorSpace(array.getResolved(1), false);
            if (colorMode == 2) {
              // The fourth element holds the lookup table, either as a string or as a stream whose
              // decoded bytes are used.
              PdfObject paletteSource = array.getResolved(3);
              PdfString ps;
              SeekableStream s;
              byte[] items;
              if (TypeHelper.isInstance(paletteSource, PdfString.class)) {
                ps = (PdfString)paletteSource;
                palette = ps.getBytes();
              } else if (TypeHelper.isInstance(paletteSource, PdfStream.class)) {
                content = TypeHelper.asType(paletteSource, PdfStream.class);
                s = content.getDecodedData();
                items = StreamUtils.readAllBytes(s);
                s.dispose();
                palette = items;
              }

              // Stride is recomputed for one index per pixel, replacing the three-channel stride
              // the base set.
              stride = (width * bitsPerComponent + 7) / 8;
              colorMode = 3;
            }
          }
        }
      }
    }

  }

  /**
   * Runs getImage so rawBytes holds the PNG encoding, and writes nothing when no image could be
   * produced.
   */
  @Override
  public void writeTo(SeekableStream stream) {
    getImage();
    if (image != null) {
      stream.write(rawBytes, 0, rawBytes.length);
    }
  }
}
