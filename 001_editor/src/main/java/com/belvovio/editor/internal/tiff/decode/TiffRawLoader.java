package com.belvovio.editor.internal.tiff.decode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.jpegstrips.JpegStripArgbLoader;
import com.belvovio.editor.internal.c.a.i.internal.jpegstrips.JpegStripRawLoader;
import com.belvovio.editor.internal.c.a.i.internal.jpegstrips.TiffArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.jpegstrips.TiffRawDataLoader;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRawDataReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Decodes pixels from the JPEG bytes in data. Both read methods hand the loaders whatever data
 * holds at call time, so setData has to come before reading.
 */
public class TiffRawLoader extends TiffRawDataReader
{

	// <summary>JPEG data in the TIFF image</summary>
	private byte[] data;

	/**
	 * Initializes a new instance of the TiffRawLoader class.
	 *  @param options Options used to create the TIFF image
	 * @param imageWidth Width in pixels of the TIFF image
	 * @param imageHeight Height in pixels of the TIFF image
	 * @param loadOptions Load options
	 */
	public TiffRawLoader(TiffOptions options, int imageWidth, int imageHeight, LoadOptions loadOptions)
	{
		super(options, imageWidth, imageHeight, loadOptions);
	}

	/**
	 * Gets JPEG data in the TIFF image
	 *
	 */
	public final byte[] getData()
	{
		return data;
	}
	/**
	 * Sets JPEG data in the TIFF image
	 *
	 */
	public final void setData(byte[] value)
	{
		data = value;
	}


	/**
	 * Prepares drawing of an argb32 pixel region.
	 *  @param reader
	 * @param rectangle Region to draw
	 * @param partialPixelLoader
	 */
	@Override
	public void readArgb32Pixels(TiffStreamReader reader, Rectangle rectangle, IPartialArgb32PixelLoader partialPixelLoader)
	{
		// read pixel for tiled image
		IPaintable tiffArgbLoader = this.isTiled()
				? new TiffArgb32Loader(this, reader, partialPixelLoader, data)
				: new JpegStripArgbLoader(this, reader, partialPixelLoader, data);
		// Only loaders that are a LoadStateHolder receive the decoding hint; the others decode
		// without it.
		if(TypeHelper.isInstanceOf(tiffArgbLoader, LoadStateHolder.class))
		{
			((LoadStateHolder)tiffArgbLoader).setDecodingHint(getOptions().getDecodingHint());
		}
		RegionProcessor.processWithProgress(rectangle.Clone(), tiffArgbLoader, getLoadOptions());

	}

	/**
	 * Prepares drawing of an raw data region.
	 *  @param reader
	 * @param rectangle Region to draw
	 * @param rawDataSettings
	 * @param partialRawDataLoader
	 */
	@Override
	public void readRawData(TiffStreamReader reader, Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader)
	{
		// The tiled raw loader also gets this reader's own raw data settings next to the requested
		// ones. The strip loader gets only the requested settings.
		IPaintable rawDataLoader = this.isTiled()
				? new TiffRawDataLoader(this, reader, data, this.getRawDataSettings(), rawDataSettings, partialRawDataLoader, getOptions().getDecodingHint())
				// read pixels for stripped image
				: new JpegStripRawLoader(this, reader, data, rawDataSettings, partialRawDataLoader, getOptions().getDecodingHint());

		RegionProcessor.processWithProgress(rectangle.Clone(), rawDataLoader, getLoadOptions());
	}

}
