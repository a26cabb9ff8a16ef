/*
 * Renders a region of the image described by this CadEntity. It picks a decoder that suits how the
 * pixel data is stored, runs it through Argb32Loader.loadRegion, and disposes it afterwards. The
 * first overload feeds an ImageProcessor. The second decodes into the given raw pixelFormat for a
 * RegionProcessor. Both choose the decoder the same way: tiled images get a tile decoder, and
 * strip images split on planar configuration 1 versus any other value. The strip decoder and the
 * loader each receive their own Clone() of region.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffMultiSampleStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffMultiSampleStripReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffPixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffPlanarDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffStripDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff3.TiffStripReader;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class TileRegionRenderer extends CadEntity
{
	public TileRegionRenderer(ImageInfo imageInfo, int width, int height, ImageLoadOptions loadOptions)
	{
		super(imageInfo, width, height, loadOptions);
	}

	@Override
	public void render(DataReader dataReader, Rectangle2 region, ImageProcessor consumer)
	{
		final int planarConfiguration = getInfo().getPlanarConfig();

		// Tiles are checked first; strips are split into contiguous samples (planar configuration 1)
		// and samples stored as separate planes.
		RasterizerBase decoder = this.isTiled()
				? new TiffPixelReader(this, dataReader, consumer, this.getMemoryManager())
				: planarConfiguration == 1
						? new TiffStripReader(this, dataReader, consumer, region.Clone(),
								this.getMemoryManager())
						: new TiffMultiSampleStripReader(this, dataReader, consumer, region.Clone(),
								this.getMemoryManager());

		try
		{
			// The finally block disposes the decoder even if loading throws, so its resources are
			// released on every path.
			Argb32Loader.loadRegion(region.Clone(), decoder, this.getLoadOptions());
		}
		finally
		{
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
		// Same selection rule as the other overload; only the tile decoder here is built without
		// the region.
		RasterizerBase decoder = this.isTiled()
				? new TiffPlanarDecoder(this, dataReader, pixelFormat, consumer)
				: this.getInfo().getPlanarConfig() == 1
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
