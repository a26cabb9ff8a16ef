/*
 * Decodes a TIFF region into ARGB32 pixels or raw data. It picks a tile-based or strip-based
 * loader from isTiled and hands it to RegionProcessor.processWithProgress along with the load
 * options. For tiled images the loader is built over the whole image rectangle, while processing
 * still walks the caller's region.
 */
package com.belvovio.editor.internal.tiff.decode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.loaders2.RawDataPixelLoader;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRawDataReader;

public class TiffPixelLoader extends TiffRawDataReader
{
	public TiffPixelLoader(TiffOptions options, int imageWidth, int imageHeight, LoadOptions loadOptions)
	{
		super(options, imageWidth, imageHeight, loadOptions);
	}


	// <param name="region">Region to draw</param>
	@Override
	public void readArgb32Pixels(TiffStreamReader reader, final Rectangle region, IPartialArgb32PixelLoader partialPixelLoader)
	{
		// When tiled, the loader gets a rectangle spanning the full image from (0,0). For example,
		// a 300x200 request on a 1000x800 tiled image gives the tile loader 1000x800. The strip
		// loader gets the requested region unchanged.
		Rectangle newRegion = this.isTiled() ? new Rectangle(0, 0, this.getImageWidth(), this.getImageHeight()) : region;
		IFrameWriter iFrameLoader = this.isTiled()
				? new com.belvovio.editor.internal.tiff.region.TiffTileRegionLoader(this, reader, partialPixelLoader, newRegion)
				: new com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffregions.TiffRegionLoader(this, reader, partialPixelLoader, region);
		// The decoding hint from the TIFF options is set on the loader before any rows are
		// processed.
		iFrameLoader.setDecodingHint(this.getOptions().getDecodingHint());
		// Progress and processing follow the caller's region, not newRegion.
		RegionProcessor.processWithProgress(region, iFrameLoader, this.getLoadOptions());

	}

	@Override
	public void readRawData(TiffStreamReader reader, Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader)
	{
		// As for pixels, a tiled image gets a full-image rectangle for its decoder, and a stripped
		// image keeps the requested one.
		Rectangle m_rectangle = this.isTiled() ? new Rectangle(0, 0, this.getImageWidth(), this.getImageHeight()) : rectangle;
		RawDataPixelLoader rawDataLoader = this.isTiled()
				? new com.belvovio.editor.internal.c.a.i.internal.ccittstrips.RegionStripDecoder(this, reader, rawDataSettings, partialRawDataLoader, m_rectangle)
				: new com.belvovio.editor.internal.c.a.i.internal.ccittstrips.StripDecoder(this, reader, rawDataSettings, partialRawDataLoader, m_rectangle);
		try
		{
			// The caller's rectangle drives processing even when the decoder was built for the
			// whole image.
			RegionProcessor.processWithProgress( rectangle, rawDataLoader, this.getLoadOptions());
		}
		finally
		{
			// close runs in finally, so the decoder is released even if processing throws.
			rawDataLoader.close();
		}
	}
}
