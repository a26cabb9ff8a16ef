/*
 * Decodes each tile of a JPEG-compressed TIFF page with a JpegScanDecoder that reads straight from
 * the TIFF stream. loadRegion creates a TiledArgb32Loader once, with no pixel sink, and passes
 * itself as the source whose loadTilePixels handles each tile. For each tile, a marker reader gets
 * that tile's strip offset and byte count plus the page's table entries. The decoder's pixel
 * format is chosen from the photometric value, and the raster loader's origin is set to the tile's
 * top-left corner. Output is left to subclasses through renderDecoded, so the tile method always
 * returns null.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiffrawdata;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffjpeg.JpegMarkerReader;
import com.belvovio.editor.internal.c.a.i.internal.tiles.ITiledArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PhotometricMapper;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.tiff.decode.TiffTagLoader;

public abstract class TiffRegionDecoder extends TiffRegionLoader implements ITiledArgb32Loader {
	
	private TiledArgb32Loader regionProcessor;

	protected TiffRegionDecoder(TiffStreamReader streamReader, long offset, TiffTagLoader page) {
		super(streamReader, offset, page);
	}

	@Override
	public void loadRegion(Rectangle boundsRect)
	{
		if (regionProcessor == null) {
			// Built lazily from the page's width and tile size; its pixel sink is null because
			// subclasses draw through renderDecoded.
			regionProcessor = new TiledArgb32Loader(page.getImageWidth(), page.getTileWidth(), page.getTileHeight(), null);
		}
		regionProcessor.loadRegion(boundsRect.Clone(), this);
	}

	@Override
	public long getBytesPerPixel()
	{
		return 4;
	}

	@Override
	public final int[] loadTilePixels(int index, int tileColumn, int tileRow, Rectangle regionRect)
	{
		// Tile origin, for example column 1, row 2 with 256x256 tiles gives (256, 512).
		int tileLeft = tileColumn * page.getTileWidth();
		int tileTop = tileRow * page.getTileHeight();
		int stripOffset = (int)page.getStripOffsets()[index];
		int byteCount = (int)page.getStripByteCounts()[index];
		int pixelFormat = PhotometricMapper.mapPhotometric(page.getTagSet().getPhotometric());

		// The decoder state wraps the full TIFF stream at position 0; the finally block disposes
		// it even if decoding throws.
		DecoderState state = new DecoderState(streamReader.toStreamContainer( 0).getStream());
		try {
			JpegDataReader dataReader = new JpegDataReader(state);
			DecodingContext2 decodingContext = new DecodingContext2(dataReader);
			// The marker reader gets this tile's offset and length and the page's Q, DC and AC
			// table arrays, in that order.
			decodingContext.setMarkerReader(new JpegMarkerReader(state, page.getTagSet(), page.getTileWidth(), page.getTileHeight(), stripOffset, byteCount, new long[][] { page.getQTables(), page.getDcTables(), page.getAcTables() }));

			RawDataSettings settings = new RawDataSettings();
			settings.setPixelDataFormat(toPixelDataFormat(pixelFormat));

			JpegScanDecoder decoder = new JpegScanDecoder();
			decoder.setDecodingContext(decodingContext);
			decoder.setSettings(settings);

			// The last argument is true only when the photometric value is 0.
			JpegRasterLoader rasterOperator = new JpegRasterLoader(decoder, page.getLoadOptions(), page.getTagSet().getPhotometric() == 0);
			rasterOperator.setMemoryRoot(MemoryManager.root);
			rasterOperator.setTagLoader(page);
			// Places the decoded tile at its position within the image.
			rasterOperator.setOrigin(new Point(tileLeft, tileTop));

			renderDecoded(rasterOperator, regionRect.Clone());
		}
		finally {
			state.dispose();
		}
		return null;
	}

	private static PixelDataFormat toPixelDataFormat(int pixelFormat)
	{
		// Codes 0 to 3 map to grayscale, YCbCr, CMYK and YCCK; any other code falls back to 24-bit
		// RGB.
		switch (pixelFormat) {
			case 0:
				return PixelDataFormat.Grayscale;
			case 1:
				return PixelDataFormat.getYCbCr();
			case 2:
				return PixelDataFormat.getCmyk();
			case 3:
				return PixelDataFormat.getYcck();
			default:
				return PixelDataFormat.getRgb24BppPng();
		}
	}
	/**
	 * Subclasses decide how the decoded tile is written; they receive a clone of the tile's
	 * region.
	 */
	protected abstract void renderDecoded(JpegRasterLoader operator, Rectangle rectangle);
	

}
