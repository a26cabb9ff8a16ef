/*
 * Decodes a PNG byte stream into an image object. The container is rewound and its first eight
 * bytes are checked against a fixed signature, then chunks are read one after another. Header,
 * palette, transparency, background and pixel-size chunks copy their values into a single
 * PngFileSettings object, and chunks that no registered descriptor supports are skipped. When the
 * end chunk arrives, the settings and every chunk loaded so far go to a pixel loader, and a
 * PngImage built on them is returned. Transparency handling reads the color type stored from the
 * header, so that chunk must come after the header.
 */
package com.belvovio.editor.internal.porting.dotnet.ms.core.System.Drawing.imagecodecs.core.loaders;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngImage;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.ColorBackgroundChunk;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.DataChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.FileEndChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.HeaderChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PaletteChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PixelSizeChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.TransparencyChunk;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor.PngChunkLoaderDescriptor;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor.PngChunkRegistry;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder.PngImagePixelLoader;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IImageLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * An object to create images from the files conforming to the PNG specification.
 */
public class PngLoader implements IImageLoader
{
	/**
	 * Divisor for the chunk's per-unit pixel counts; for example 3937 / 39.3701 is about 99.9997,
	 * which the ceiling turns into a resolution of 100.
	 */
	private static final double PngResolutionConversionCoeff = 39.3701;

	/**
	 * A standard PNG file signature.
	 */
	private static final byte[] signature = {(byte)0x89, (byte)0x50, (byte)0x4E, (byte)0x47, (byte)0x0D, (byte)0x0A, (byte)0x1A, (byte)0x0A};

	/**
	 * Gives the reference bytes that readPngSignature compares against.
	 */
	public static byte[] getSignature()
	{
		return signature;
	}

	/**
	 * Reads the PNG signature from the current position of the
	 * container stream. Comparing read signature with the reference
	 * signature returns "true" if the PNG signatures are the same,
	 * and returns "false" otherwise.
	 * 
	 * @param container The stream container.
	 * 
	 * @return The boolean.
	 */
	public static boolean readPngSignature(StreamContainer container)
	{
		boolean isSignature = true;
		// Eight bytes are read, so the container position moves past the signature and chunk
		// parsing can start right after it.
		byte[] buffer = new byte[8];
		container.read(buffer, 0, buffer.length);
		
		// The loop does not stop at the first mismatch; any differing byte leaves the result
		// false.
		for (int i = 0; i < 8; i++)
		{
			if (Operators.castToInt32(buffer[i], 6) != Operators.castToInt32(getSignature()[i], 6))
			{
				isSignature = false;
			}
		}
		
		return isSignature;
	}
	
	@Override
	public Image load(StreamContainer container, LoadOptions options)
	{
		// Rewinding makes the signature check start at offset zero, whatever position the
		// container had before.
		container.seekBegin();
		
		if (!readPngSignature(container))
		{
			throw new ImageLoadException("Not a valid png image.");
		}
		
		PngStream stream = new PngStream(container.getStream());
		List<PngChunk> loadedChunks = new List<PngChunk>();
		List<DataChunk> dataChunks = new List<DataChunk>();
		PngFileSettings fileSettings = new PngFileSettings();
		
		// Each pass handles one chunk. The loop ends at the end of the data, or returns early when
		// an end chunk is found.
		while(container.getPosition() < container.getLength())
		{
			// A null descriptor means no registered loader supports the next chunk, and the else
			// branch skips it.
			PngChunkLoaderDescriptor descriptor = PngChunkRegistry.getFirstSupportedDescriptor(stream);
			
			if (descriptor != null)
			{
				PngChunk chunk = descriptor.load(stream);
				loadedChunks.addItem(chunk);
				
				if (Operators.is(chunk, HeaderChunk.class))
				{
					HeaderChunk headerChunk = (HeaderChunk)chunk;
					fileSettings.setColorType(headerChunk.getColorType());
					fileSettings.setBitDepth(headerChunk.getBitDepth());
					fileSettings.setHeight(headerChunk.getHeight());
					fileSettings.setWidth(headerChunk.getWidth());
					fileSettings.setInterlace(headerChunk.getInterlaceMethod());
				}
				if (Operators.is(chunk, PaletteChunk.class))
				{
					fileSettings.setPalette(((PaletteChunk)chunk).getPalette());
				}
				// Only greyscale (0) and truecolor (2) color types are handled. For any other type
				// the chunk stays in loadedChunks but sets no transparent color.
				if (Operators.is(chunk, TransparencyChunk.class) && (fileSettings.getColorType() == 0 || fileSettings.getColorType() == 2))
				{
					TransparencyChunk transparencyChunk = (TransparencyChunk)chunk;
					fileSettings.setWriteTransparentColor(true);
	
					switch (fileSettings.getColorType())
					{
						// Greyscale
						case 0: {
							
							byte[] buffer = transparencyChunk.getBytes();
							
							if (buffer.length != 2)
							{
								throw new FrameworkException(StringExtensions.Empty, new PngImageException("Corrupt transparency chunk."));
							}
							
							// Two big-endian bytes form one 16-bit sample; bytes 0x01 and 0x2C
							// give 300. The same value is used for red, green and blue.
							short value = Operators.castToInt16(Operators.castToInt32(buffer[0], 6) << 8 | Operators.castToInt32(buffer[1], 6), 9);
							int bgra = ColorHelper.toArgb(value, value, value);
							fileSettings.setTransparentColor(bgra);
							
							break;
						}
						
						// Truecolor
						case 2: {
							
							// Truecolor needs six bytes, a 16-bit big-endian sample for each of
							// red, green and blue in that order.
							byte[] buffer = transparencyChunk.getBytes();
							
							if (buffer.length != 6)
							{
								throw new FrameworkException(StringExtensions.Empty, new PngImageException("Corrupt transparency chunk."));
							}
							
							short red = Operators.castToInt16((Operators.castToInt32(buffer[0], 6) << 8) | Operators.castToInt32(buffer[1], 6), 9);
							short green = Operators.castToInt16((Operators.castToInt32(buffer[2], 6) << 8) | Operators.castToInt32(buffer[3], 6), 9);
							short blue = Operators.castToInt16((Operators.castToInt32(buffer[4], 6) << 8) | Operators.castToInt32(buffer[5], 6), 9);
							
							int bgra = ColorHelper.toArgb(red, green, blue);
							fileSettings.setTransparentColor(bgra);
							
							break;
						}
						
						default:
							throw new ArgumentOutOfRangeException();
					}
				}
				if (Operators.is(chunk, ColorBackgroundChunk.class))
				{
					ColorBackgroundChunk backgroundChunk = (ColorBackgroundChunk)chunk;
					// The first call turns on a background flag and the second stores the chunk's
					// color; both overloads are needed.
					fileSettings.setBackgroundColor(true);
					fileSettings.setBackgroundColor(backgroundChunk.getBackgroundColor());
				}
				if (Operators.is(chunk, PixelSizeChunk.class))
				{
					PixelSizeChunk temp = Operators.as(chunk, PixelSizeChunk.class);
					// Rounding up with the ceiling means any nonzero per-unit count gives a
					// resolution of at least 1.
					fileSettings.setWriteResolution(true);
					fileSettings.setHorizontalResolution(msMath.ceiling(temp.getPPUx() / PngLoader.PngResolutionConversionCoeff));
					fileSettings.setVerticalResolution(msMath.ceiling(temp.getPPUy() / PngLoader.PngResolutionConversionCoeff));
				}
				if (Operators.is(chunk, DataChunk.class))
				{
					// Data chunks are also kept in loadedChunks, which is what the pixel loader
					// receives later.
					dataChunks.addItem((DataChunk)chunk);
				}
				if (Operators.is(chunk, FileEndChunk.class))
				{
					// The pixel loader gets the chunks in the order they were read, together with
					// the settings built up to this point.
					PngImagePixelLoader pixelLoader = new PngImagePixelLoader(fileSettings, (PngChunk[])loadedChunks.toArray(new PngChunk[0]), options);
					PngImage image = new PngImage(fileSettings, pixelLoader);
					// The settings are passed to the constructor and also set again through this
					// call.
					image.setPngFileSettings(fileSettings);
					
					return image;
				}

			}
			else
			{
				// Skip an unsupported chunk: its data length plus type and CRC fields.
				long chunkStart = container.getPosition();
				// After the 4-byte length has been read, the stream seeks length plus 8 bytes from
				// its current position. A chunk with length 10 therefore ends 22 bytes after
				// chunkStart.
				stream.seek(stream.read4Bytes() + 8, 1);
				
				// The length, type and CRC fields alone take 12 bytes, so the chunk must end past them.
				if (container.getPosition() < chunkStart + 12)
				{
					throw new ImageLoadException("Not a valid png image.");
				}
			}
		}
		
		// Reached when the data runs out before any end chunk is seen, so callers have to handle a
		// null image.
		return null;
	}
}
