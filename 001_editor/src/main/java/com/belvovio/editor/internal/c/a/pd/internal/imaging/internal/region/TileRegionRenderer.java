package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.ArgbPixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.RawPixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffMultiSampleStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffMultiSampleStripReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffPixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffPlanarDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffStripReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Renders a region of this image, picking a reader by sample layout and handing it to
 * Argb32Loader, which drives the decoding.
 */
public class TileRegionRenderer extends Image2
{
	public TileRegionRenderer(ImageInfo imageInfo, int width, int height, ImageLoadOptions loadOptions)
	{
		super(imageInfo, width, height, loadOptions);
	}

	@Override
	public void renderTileRegion(DataReader dataReader, Rectangle2 region, ImageProcessor consumer)
	{
		final int samplesPerPixel = getTiffOptions().getSamplesPerPixel();

		// Planar layout is checked first, whatever the samples per pixel; only contiguous data is
		// split into one-sample and multi-sample readers.
		ArgbPixelDecoder decoder = this.isPlanar()
				? new TiffPixelReader(this, dataReader, consumer, this.getTiffInfo().getCompression())
				: samplesPerPixel == 1
						? new TiffStripReader(this, dataReader, consumer, region.Clone(),
								this.getTiffInfo().getCompression())
						: new TiffMultiSampleStripReader(this, dataReader, consumer, region.Clone(),
								this.getTiffInfo().getCompression());

		try
		{
			Argb32Loader.loadRegion(region.Clone(), decoder, this.getLoadSettings());
		}
		finally
		{
			// The decoder is disposed in finally so it is released even when loading throws.
			if (decoder != null)
			{
				decoder.dispose();
			}
		}
	}

	@Override
	public void renderRegion(DataReader dataReader, Rectangle2 region, RawDataSettings2 pixelFormat,
			RegionProcessor consumer)
	{
		// Same layout choice as renderTileRegion, but these decoders write raw bytes in
		// pixelFormat to a RegionProcessor instead of ARGB pixels.
		RawPixelDecoder decoder = this.isPlanar()
				? new TiffPlanarDecoder(this, dataReader, pixelFormat, consumer)
				: this.getTiffOptions().getSamplesPerPixel() == 1
						? new TiffStripDecoder(this, dataReader, pixelFormat, consumer, region.Clone())
						: new TiffMultiSampleStripDecoder(this, dataReader, pixelFormat, consumer,
								region.Clone());
		try
		{
			Argb32Loader.loadRegion(region.Clone(), decoder, this.getLoadSettings());
		}
		finally
		{
			if (decoder != null)
				decoder.dispose();
		}
	}
}
