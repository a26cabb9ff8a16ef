package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.ArgbPixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.RawPixelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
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
public class TileRegionRenderer extends CadEntity
{
	public TileRegionRenderer(ImageInfo imageInfo, int width, int height, ImageLoadOptions loadOptions)
	{
		super(imageInfo, width, height, loadOptions);
	}

	@Override
	public void render(DataReader dataReader, Rectangle2 region, ImageProcessor consumer)
	{
		final int samplesPerPixel = getInfo().getSamplesPerPixel();

		// Planar layout is checked first, whatever the samples per pixel; only contiguous data is
		// split into one-sample and multi-sample readers.
		ArgbPixelDecoder decoder = this.isTiled()
				? new TiffPixelReader(this, dataReader, consumer, this.getMemoryManager())
				: samplesPerPixel == 1
						? new TiffStripReader(this, dataReader, consumer, region.Clone(),
								this.getMemoryManager())
						: new TiffMultiSampleStripReader(this, dataReader, consumer, region.Clone(),
								this.getMemoryManager());

		try
		{
			Argb32Loader.loadRegion(region.Clone(), decoder, this.getLoadOptions());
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
	public void render(DataReader dataReader, Rectangle2 region, RawDataSettings2 pixelFormat,
			RegionProcessor consumer)
	{
		// Same layout choice as renderTileRegion, but these decoders write raw bytes in
		// pixelFormat to a RegionProcessor instead of ARGB pixels.
		RawPixelDecoder decoder = this.isTiled()
				? new TiffPlanarDecoder(this, dataReader, pixelFormat, consumer)
				: this.getInfo().getSamplesPerPixel() == 1
						? new TiffStripDecoder(this, dataReader, pixelFormat, consumer, region.Clone())
						: new TiffMultiSampleStripDecoder(this, dataReader, pixelFormat, consumer,
								region.Clone());
		try
		{
			Argb32Loader.loadRegion(region.Clone(), decoder, this.getLoadOptions());
		}
		finally
		{
			if (decoder != null)
				decoder.dispose();
		}
	}
}
