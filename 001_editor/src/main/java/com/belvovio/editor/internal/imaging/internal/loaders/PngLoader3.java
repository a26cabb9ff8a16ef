/*
 * Reads a PNG stream chunk by chunk into a raster image. Load first checks the eight-byte
 * signature, then loops over the chunks. Each chunk is handed to a loader found by the shared
 * factory; applyChunk folds header, palette, transparency, text, time, resolution, background and
 * XMP chunks into one settings object. Image-data chunks are collected in order, and the image is
 * built from the settings and those chunks when the termination chunk arrives, or at end of stream
 * if any data was seen.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interlace.TransparencyHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.BackgroundColorChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TimeChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HeaderChunk2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PhysicalDimensionsChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.TerminationChunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TransparencyChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.XmpChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PngChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PngChunkFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.PaletteChunk;
import com.belvovio.editor.internal.c.a.s.internal.png4.PngSignature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2.DomXmpParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;

public class PngLoader3 extends ChannelDecoderBase implements ImageLoader
{
  /**
   * Converts the pixels-per-meter values of the physical dimensions chunk to dots per inch; for
   * example, 2835 / 39.3701 ≈ 72.009, which rounds to 72.
   */
  private static final double inchesPerMeter = 39.3701;

  /** Thread synchronizer. */
  public static final Object _lock = new Object();

  /**
   * Reads eight bytes from the current position, so the stream advances past them, and compares
   * them with the PNG signature, stopping at the first differing byte.
   */
  public static boolean hasPngSignature(StreamContainer2 stream)
  {
    boolean result = true;
    {
      byte[] fileSignature = new byte[8];
      // The count returned by read is not checked; on a short stream, the bytes that were not
      // filled stay zero and are compared as they are.
      stream.read(fileSignature, 0, fileSignature.length);
      // check for signature
      byte[] pngSignature = PngSignature.getSignature();
      for (int i = 0; i < 8; i++)
      {
        if (fileSignature[i] != pngSignature[i])
        {
          result = false;
          break;
        }
      }
    }
    return result;
  }

  /**
   *  Default png image loader.
   * 
   *  @param stream Source stream.
   *  @param imageLoadOptions The image load options.
   *  @return A RasterImage object. 
   */
  @Override
  public RasterImage2 load(StreamContainer2 stream, ImageLoadOptions imageLoadOptions)
  {
    // The signature check reads from the current position, so the stream is rewound first; a
    // loader reused on a stream that is already partly read would otherwise reject it.
    stream.seekBegin();

    //Checking file signature: if it does not match, then throw
    if (!hasPngSignature(stream))
    {
      throw new ImageLoadException("Not a valid png image.");
    }

    // chunks storage
    BigEndianStream reader = new BigEndianStream(stream.getBaseStream(), false);
    try
    {
      PngChunk2 loader;
      boolean hasDataChunk = false;
      ObjectList<ImageDataChunk> dataBlocks = new ObjectList<ImageDataChunk>();
      RasterImageSettings settings = new RasterImageSettings();
      // process image data
      while (stream.getPosition() < stream.getLength())
      {
        synchronized (_lock)
        {
          //Looking for appropriate chunk loader for the current position.
          //Unsupported chunks are skipped by seeking by hand.
          loader = PngChunkFactory.findLoader(reader);
        }
        if (loader != null)
        {
          //Chunk supported: reading
          Chunk chunk = loader.readChunk(reader, imageLoadOptions);
          // Metadata chunks are consumed here; only chunks that applyChunk rejects go on to the
          // data and termination checks below.
          if (applyChunk(chunk, settings))
          {
            // Chunk is applied in the applyChunk method, processed and ignored;
            continue;
          }
          if (TypeHelper.isOfType(chunk, ImageDataChunk.class))
          {
            if (!hasDataChunk)
            {
              hasDataChunk = true;
            }
            // Collecting data chunks in order to read the image up
            dataBlocks.addItem((ImageDataChunk)chunk);
            continue;
          }
          // Once a termination chunk is found, the image is built at once, and any bytes after it
          // are left unread.
          if (TypeHelper.isOfType(chunk, TerminationChunk.class))
          {
            //Return the image since the reading process is complete at this point.
            PngImage2 rasterImage = PngImage2.createFrom(settings, new com.belvovio.editor.internal.imaging.internal.png2.PngImage2(settings, dataBlocks, imageLoadOptions, this.getMemoryManager()));
            rasterImage.setRawImage(settings);
            return rasterImage;
          }
        }
        else
        {
          // skip chunk data plus type and CRC, relative to the current position
          reader.seek(reader.readInt32() + 8L, 1);
        }
      }
      // The stream ended without a termination chunk; an image is still built if at least one data
      // chunk was collected.
      if (hasDataChunk)
      {
        //The termination chunk is okay to ignore
        PngImage2 rasterImage = PngImage2.createFrom(settings, new com.belvovio.editor.internal.imaging.internal.png2.PngImage2(settings, dataBlocks, imageLoadOptions, this.getMemoryManager()));
        rasterImage.setRawImage(settings);
        return rasterImage;
      }
    }
    finally
    {
      // Runs on every exit, including the early returns and exceptions thrown while reading
      // chunks.
      reader.close();
    }
    // Reached only when the stream held no image-data chunk at all.
    return null;
  }

  /// <summary>
  /// Applies the chunk.
  /// </summary>
  /// <param name="chunk">The chunk.</param>
  /// <param name="settings">The settings.</param>
  /// <returns><value>Returns false if chunk is null or unsupported.
  ///  Corrupt transparency chunks throw an exception.</value></returns>
  public static boolean applyChunk(Chunk chunk, RasterImageSettings settings)
  {
    if (chunk == null)
    {
      return false;
    }
    if (chunk instanceof HeaderChunk2)
    {
      //Header chunk provides us information about image color type, bit depth,
      //compression, that we will apply to settings object.
      HeaderChunk2 header = (HeaderChunk2)chunk;
      settings.setColorType(header.getColorType());
      settings.setBitDepth(header.getBitDepth());
      // The settings keep width and height as buffer offset and data length, and the interlace
      // method as the compression flag (the writer reads them there).
      settings.setBufferOffset(header.getWidth());
      settings.setDataLength(header.getHeight());
      settings.setCompressionFlag(header.getInterlaceMethod());
    }
    else if (chunk instanceof TextChunk2)
    {
      settings.setLabel(((TextChunk2)chunk).getText());
    }
    else if (chunk instanceof TransparencyChunk)
    {
      TransparencyChunk chunkTransparency = (TransparencyChunk)chunk;
      // Color type 3 is indexed color, so the transparency bytes are alpha values for the palette
      // entries in order.
      if (settings.getColorType() == 3)
      {
        boolean isOpaque = false;
        // The flag named isOpaque becomes true as soon as any byte is below 0xff; if every entry
        // is fully opaque, the palette is left untouched.
        for (byte b : chunkTransparency.getData())
        {
          if ((0xff & b) != 0xff)
          {
            isOpaque = true;
            break;
          }
        }
        if (isOpaque)
        {
          settings.setPalette(TransparencyHelper.applyTransparency(settings.getPalette(), chunkTransparency.getData()));
        }
      }
      else if (settings.getColorType() == 0 || settings.getColorType() == 2)
      {
        // Grayscale (0) and truecolor (2) images mark the settings read-only when they have a
        // transparency chunk.
        settings.setReadOnly(true);
        short c;
        switch (settings.getColorType())
        {
          case 0:
          {
            byte[] data = chunkTransparency.getData();
            if (data.length != 2)
            {
              throw new ArgumentFormatException(StringUtils.EMPTY, new InvalidDataException("Corrupt transparency chunk."));
            }
            // The two bytes form one big-endian 16-bit gray sample; for example, 0x01, 0x2C gives
            // 300, and that value is used for red, green and blue alike.
            c = (short) ((data[0] & 0xff) << 8 | (data[1] & 0xff));
            settings.setDefaultTransformMatrix(Color2.fromArgb(c, c, c));
            break;
          }
          case 2:
          {
            byte[] data = chunkTransparency.getData();
            if (data.length != 6)
            {
              throw new ArgumentFormatException(StringUtils.EMPTY, new InvalidDataException("Corrupt transparency chunk."));
            }
            // Six bytes hold three big-endian 16-bit samples for red, green and blue; any other
            // length is rejected above as corrupt.
            int r = (data[0] & 0xff) << 8 | data[1] & 0xff;
            int g = (data[2] & 0xff) << 8 | data[3] & 0xff;
            int bv = (data[4] & 0xff) << 8 | data[5] & 0xff;
            settings.setDefaultTransformMatrix(Color2.fromArgb(r, g, bv));
            break;
          }
          // The enclosing condition admits only color types 0 and 2, so this branch is not reached
          // from here.
          default:
            throw new ArgumentOutOfRangeException();
        }
      }
    }
    else if (chunk instanceof BackgroundColorChunk)
    {
      BackgroundColorChunk chunkBackground = (BackgroundColorChunk)chunk;
      // A background chunk sets the interlaced flag and stores its color through the
      // transform-matrix setter.
      settings.setInterlaced(true);
      settings.setTransformMatrix(Color2.fromArgb(chunkBackground.getColor()));
    }
    else if (chunk instanceof PhysicalDimensionsChunk)
    {
      PhysicalDimensionsChunk chunkPhysical = (PhysicalDimensionsChunk)chunk;
      settings.setHasResolutionSettings(true);

      // Both axes use the same conversion and round half to even; for example, 3780 pixels per
      // meter gives 96.01, which becomes 96.
      settings.setHorizontalResolution(ExtendedMath.roundToEven(chunkPhysical.getPixelsPerUnitX() / inchesPerMeter));

      settings.setVerticalResolution(ExtendedMath.roundToEven(chunkPhysical.getPixelsPerUnitY() / inchesPerMeter));

    }
    else if (chunk instanceof XmpChunk)
    {
      XmpChunk xmpChunk = (XmpChunk)(chunk);
      // A null or empty XMP payload is skipped, and a parse failure only logs a warning, so bad
      // metadata never stops the image from loading.
      if (!StringUtils.isNullOrEmpty(xmpChunk.getData()))
      {
        try
        {
          settings.setXmpData(new DomXmpParser(xmpChunk.getData()).parseMetadata());
        }
        catch (RuntimeException e)
        {
          Diagnostics.warn("Failed to read XMP data");
        }
      }
    }
    else if (chunk instanceof PaletteChunk)
    {
      // The palette comes before the transparency chunk, which then fills in its alpha values.
      settings.setPalette(((PaletteChunk)chunk).getPalette());
    }
    else if (chunk instanceof TimeChunk)
    {
      TimeChunk generalChunk = (TimeChunk)chunk;
      // Both text and time chunks write the label, so whichever of them comes later in the stream
      // decides its final value.
      settings.setLabel(generalChunk.getModificationTime().toString("G"));
    }
    else
    {
      // Returning false tells load to test the chunk as image data or termination instead.
      return false;
    }
    return true;
  }
}
