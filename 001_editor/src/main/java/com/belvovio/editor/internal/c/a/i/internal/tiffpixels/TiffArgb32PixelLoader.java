/*
 * Decodes strips of a TIFF image into 32-bit ARGB pixels. readRegion hands the region to a
 * TiledArgb32Loader and passes this loader as the tile consumer, whose readPixels decodes one
 * strip. readPixels picks the chunky or planar path from planarConfiguration. Both paths decode
 * the strip bytes through the decoder, with a StripReader2 as the source. Where needed they
 * rebuild YCbCr chroma, then let a PixelReader built with the sample lookup table turn the bytes
 * into int pixels. The ICC converter created in the constructor is disposed in
 * releaseManagedResources.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffpixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.shaded.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.PartialPixelLoaderBase;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.ycbcr.ChromaUpsampler;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.ycbcr.TileDecoder;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.tiffstrips.StripReader2;
import com.belvovio.editor.internal.c.a.i.internal.ht.PixelReader;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.tiling.ArgbTileConsumer;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledArgb32Loader;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.buffering.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRasterConverter;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.tiff.decode.TiffDecoderBase;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.utilities.PixelLoaderResult;

public class TiffArgb32PixelLoader extends PartialPixelLoaderBase implements ArgbTileConsumer
{
   private final TiffDecoderBase imageInfo2;
   private final IPartialArgb32PixelLoader pixelLoader;
   /**
    * A single reader over all strip offsets; the planar path picks strip plane * stripsPerPlane +
    * stripIndex, and the chunky path picks stripIndex directly.
    */
   private final StripReader2 stripReader;
   /**
    * Lookup table built once from the raster options and passed to every PixelReader this loader
    * creates.
    */
   private final int[][] sampleMap;
   private final LoadOptions loadOptions;
   private final boolean isYCbCr;
   /**
    * Set only when isYCbCr holds; the chunky path uses it to size the decode and to rebuild the
    * colour samples.
    */
   private final TileDecoder predictor;
   /**
    * Null only when load options exist and turn ICC conversion off; with no load options a
    * converter is still created.
    */
   private final ColorTransform iccConverter;
   /**
    * Replaced on every readPixels call with a reader for that call's rectangle.
    */
   private PixelReader stripDecoder;

   public TiffArgb32PixelLoader(TiffDecoderBase imageInfo4, TiffStreamReader reader2, IPartialArgb32PixelLoader pixelLoader2,
                                                                                                                                                                                 Rectangle rect,
                                MemoryManager memoryManager) {
      super(imageInfo4.getOptions(), memoryManager);
      this.pixelLoader = pixelLoader2;
      this.imageInfo2 = imageInfo4;
      int rowsPerStrip = imageInfo4.getRowsPerStrip();
      this.stripReader = new StripReader2(reader2, imageInfo4.getOptions(), imageInfo4.getHeight(), imageInfo4.getStripOffsets(), imageInfo4.getStripByteCounts(),
              rowsPerStrip);
      this.sampleMap = TiffRasterConverter.buildLookupTable(this.getRasterOptions());
      this.loadOptions = imageInfo4.getLoadOptions();
      // The same test is used by the raw-data loaders to choose their chroma handling; compression
      // values 7 and 6 are excluded.
      this.isYCbCr = this.getRasterOptions().photometric == 6 && this.imageInfo2.getCompression() != 7 && this.imageInfo2.getCompression() != 6;
      if (this.isYCbCr) {
         this.predictor = ChromaUpsampler.create(this.imageInfo2.getOptions(), this.imageInfo2.getTileWidth(), this.imageInfo2.getTileHeight(),
                 this.getColorSpace());
      } else {
         this.predictor = null;
      }

      if (this.loadOptions != null && !this.loadOptions.getUseIccProfileConversion()) {
         this.iccConverter = null;
      } else {
         this.iccConverter = this.createLoader(this.getRasterOptions(), rect.Clone(), this.loadOptions);
      }

   }

   @Override
   public void readRegion(Rectangle region) {
      TiledArgb32Loader tiledLoader = new TiledArgb32Loader(this.imageInfo2.getWidth(), this.imageInfo2.getTileWidth(), this.imageInfo2.getTileHeight(),
              this.pixelLoader);
      tiledLoader.loadRegion(region.Clone(), this);
   }

   @Override
   public long getPixelSize() {
      return 4L;
   }

   @Override
   public final int[] readPixels(int stripIndex, int tileColumn, int tileRow, Rectangle rectangle) {
      return this.getRasterOptions().planarConfiguration == 1 ? this.readChunkyPixels(stripIndex, rectangle) : this.readPlanarPixels(stripIndex, rectangle);
   }

   @Override
   protected void releaseManagedResources() {
      if (this.iccConverter != null) {
         this.iccConverter.dispose();
      }

      super.releaseManagedResources();
   }

   /**
    * Memory is reserved before any allocation: 4 bytes per pixel plus any extra the pixel loader
    * reports, so a 64 x 32 rectangle reserves 8192 bytes plus that extra.
    */
   private int[] readChunkyPixels(int stripIndex, Rectangle rectangle) {
      int pixelCount = rectangle.getWidth() * rectangle.getHeight();
      long requiredBytes = (long)pixelCount * 4L;
      ExtraBufferProvider extraProvider = TypeHelper.castTo(this.pixelLoader, ExtraBufferProvider.class);
      if (extraProvider != null) {
         requiredBytes += extraProvider.getExtraBytes(requiredBytes);
      }

      this.imageInfo2.reserveMemory(requiredBytes);
      int[] pixels = new int[pixelCount];
      // The scratch buffer holds a whole tile's samples regardless of the rectangle's size.
      long bufferSize = (long)this.imageInfo2.getTileHeight() * (long)this.imageInfo2.getTileWidth() * (long)this.imageInfo2.getSamplesPerPixel3();
      byte[] buffer = (byte[])AllocatorFactory.sharedAllocator(0).allocateArray(Byte.TYPE, bufferSize);
      this.stripReader.selectStrip(stripIndex);
      this.imageInfo2.setSource(this.stripReader);
      // For YCbCr only getDecodedSize bytes are decoded, because the predictor expands them into
      // the full sample data.
      int decodeLength = this.isYCbCr ? (int)this.predictor.getDecodedSize() : buffer.length;
      PixelLoaderResult result = this.imageInfo2.decodeBytes(buffer, decodeLength);
      // A false flag means decoding failed, and the result's name becomes the exception message.
      if (!result.getFlag()) {
         throw new TiffImageException(result.getName());
      } else {
         ByteSource source = this.isYCbCr ? this.predictor.decode(buffer) : new ByteArrayBuffer(buffer);
         this.stripDecoder = this.imageInfo2.createPixelReader(this.getRasterOptions(), this.sampleMap, rectangle.Clone(), false);
         this.stripDecoder.skip(0);
         int[] position = new int[]{0};
         // The reader consumes the whole source and writes up to pixelCount pixels, starting at
         // position 0.
         this.stripDecoder.readSamples(source, source.length(), pixels, pixelCount, position);
         // The colour transform runs only when a converter exists and reports itself valid, before
         // any alpha handling.
         if (this.iccConverter != null && this.iccConverter.isValid()) {
            this.iccConverter.transform(pixels, rectangle);
         }

         // Premultiplied alpha is reversed over the whole pixel array after colour conversion.
         if (this.imageInfo2.isAlphaPremultiplied()) {
            this.imageInfo2.unpremultiplyAlpha(pixels, 0, pixels.length);
         }

         return pixels;
      }
   }

   /**
    * Decodes one strip from each plane and interleaves them. Unlike the chunky path, it applies
    * neither the colour transform nor alpha unpremultiplying.
    */
   private int[] readPlanarPixels(int stripIndex, Rectangle rectangle) {
      int pixelCount = rectangle.getWidth() * rectangle.getHeight();
      long requiredBytes = (long)pixelCount * 4L;
      ExtraBufferProvider extraProvider = TypeHelper.castTo(this.pixelLoader, ExtraBufferProvider.class);
      if (extraProvider != null) {
         requiredBytes += extraProvider.getExtraBytes(requiredBytes);
      }

      this.imageInfo2.reserveMemory(requiredBytes);
      int[] pixels = new int[pixelCount];
      int tileArea = this.imageInfo2.getTileHeight() * this.imageInfo2.getTileWidth();
      int planeCount = this.getRasterOptions().samplesPerPixel & '\uffff';
      // Guards the division by planeCount below.
      if (planeCount == 0) {
         throw new TiffImageException("Invalid samples per pixel value " + planeCount);
      }
      byte[][] planes = new byte[planeCount][];
      ChromaUpsampler upsampler = null;
      if (this.isYCbCr) {
         upsampler = new ChromaUpsampler(this.imageInfo2.getOptions(), this.imageInfo2.getTileWidth(), this.imageInfo2.getTileHeight());
      }

      // Example: 8 offsets and 4 planes give 2 strips per plane, so strip 1 of plane 3 is strip 3
      // * 2 + 1 = 7.
      int stripsPerPlane = this.imageInfo2.getStripOffsets().length / planeCount;

      for(int plane = 0; plane < planeCount; ++plane) {
         this.stripReader.selectStrip(plane * stripsPerPlane + stripIndex);
         this.imageInfo2.setSource(this.stripReader);
         int planeSize = tileArea;
         // For YCbCr, planes 1 and 2 decode only the chroma byte count and are upsampled to the
         // full tile area afterwards.
         if (plane == 1 || plane == 2) {
            planeSize = this.isYCbCr ? upsampler.getChromaRowBytes() : tileArea;
         }

         byte[] planeBytes = (byte[])AllocatorFactory.sharedAllocator(0).allocateArray(Byte.TYPE, planeSize);
         PixelLoaderResult result = this.imageInfo2.decodeBytes(planeBytes, planeSize);
         if (!result.getFlag()) {
            throw new TiffImageException(result.getName());
         }

         if (plane != 1 && plane != 2) {
            planes[plane] = planeBytes;
         } else {
            planes[plane] = this.isYCbCr ? upsampler.upsample(planeBytes) : planeBytes;
         }
      }

      // Interleaving covers the full tile area, so every plane array must hold tileArea bytes; the
      // upsampling of planes 1 and 2 is what makes that true for YCbCr.
      byte[] interleaved = (byte[])AllocatorFactory.sharedAllocator(0).allocateArray(Byte.TYPE, (long)tileArea * (long)planeCount);

      for(long pixel = 0L; pixel < (long)tileArea; ++pixel) {
         for(long sample = 0L; sample < (long)planeCount; ++sample) {
            interleaved[(int)(pixel * (long)planeCount + sample)] = planes[(int)sample][(int)pixel];
         }
      }

      this.stripDecoder = this.imageInfo2.createPixelReader(this.getRasterOptions(), this.sampleMap, rectangle, false);
      this.stripDecoder.skip(0);
      int[] position = new int[]{0};
      // The PixelReader picks the rectangle's pixels out of the interleaved tile bytes.
      this.stripDecoder.readBytesInto(interleaved, interleaved.length, pixels, pixelCount, position);
      return pixels;
   }
}
