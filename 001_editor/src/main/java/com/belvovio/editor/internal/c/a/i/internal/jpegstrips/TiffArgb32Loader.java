/*
 * Decodes JPEG-compressed TIFF tiles into ARGB32 pixels for a requested region. processRegion
 * hands the region, together with this object as the tile source, to a TiledArgb32Loader.
 * loadTilePixels then handles one tile: it builds JPEG load options from the page's photometric
 * value and the shared JPEG tables, opens the compressed bytes at that tile's strip offset and
 * parses them with JpegLoader2. The decoded pixels go to the shared pixel loader through a wrapper
 * that moves them to the tile's position. Pixels travel only through that callback, and
 * loadTilePixels returns null on every path.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpegstrips;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.exif.JpegExifData;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JFIFData;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.tiles.ITiledArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.options.JpegLoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ImageLoadState;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.i.internal.memory.MemoryAwareObject;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PhotometricMapper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.tiff.decode.TiffRawLoader;

public class TiffArgb32Loader extends MemoryAwareObject implements IPaintable, ITiledArgb32Loader {
	
	/**
	 * Receives the decoded pixel blocks; the same instance goes to the tiling helper and is
	 * wrapped again for each tile.
	 */
	private final IPartialArgb32PixelLoader pixelLoader;
	private final TiffStreamReader streamReader;
	private final long[] stripOffsets;
	/**
	 * Tables shared by all tiles; when null, the load options get no preset Huffman or
	 * quantization tables.
	 */
	private final byte[] jpegTables;
	private final int imageWidth;
	private final int tileWidth;
	private final int tileHeight;
	private final int photometric;

	private final TiffRawLoader page;

	public TiffArgb32Loader(TiffRawLoader page, TiffStreamReader streamReader, IPartialArgb32PixelLoader pixelLoader, byte[] jpegTables) {
		this.streamReader = streamReader;
		this.pixelLoader = pixelLoader;
		this.jpegTables = jpegTables;
		this.stripOffsets = page.getStripOffsets();
		this.imageWidth = page.getImageWidth();
		this.tileWidth = page.getTileWidth();
		this.tileHeight = page.getTileHeight();
		this.photometric = page.getTagSet().getPhotometric();
		this.page = page;
	}

	@Override
	public final void processRegion(Rectangle boundsRect) {
		// A new tiling helper is made for each call, so nothing carries over from one region to
		// the next.
		TiledArgb32Loader regionProcessor = new TiledArgb32Loader(imageWidth,
				tileWidth, tileHeight, pixelLoader);
		regionProcessor.loadRegion(boundsRect, this);
	}

	@Override
	public final int[] loadTilePixels(int index, int tileColumn, int tileRow, Rectangle regionRect) {
		// Tile origin in image pixels; for example, column 2, row 1 with 256x256 tiles gives (512,
		// 256).
		int tileLeft = tileColumn * tileWidth;
		int tileTop = tileRow * tileHeight;

		JpegLoadOptions2 options = new JpegLoadOptions2();
		options.setColorModel(PhotometricMapper.mapPhotometric(this.photometric));
		if (jpegTables != null) {
			// Two separate decoder states over the same bytes, so the Huffman read and the
			// quantization read each start at the beginning of the tables; the nested finally
			// blocks close both even if a read throws.
			DecoderState decoderState = new DecoderState(new MemoryStream(jpegTables), true);
			try {
				DecoderState decoderState2 = new DecoderState(new MemoryStream(jpegTables), true);
				try {
					options.setHuffmanTables(JpegScanDecoder.readHuffmanTables(decoderState));
					options.setQuantTables(JpegScanDecoder.readQuantTables(decoderState2));
				} finally {
					decoderState2.close();
				}
			} finally {
				decoderState.close();
			}
		}
		// index must fall inside stripOffsets, otherwise this throws
		// ArrayIndexOutOfBoundsException.
		long offset = stripOffsets[index];
		StreamContainer packet = streamReader.toStreamContainer(offset);
		try {
			Object owner = null;
			ProgressEventHandler progress = null;
			// Owner and progress handler stay null when the page has no load options.
			if (page.getLoadOptions() != null) {
				owner = page.getLoadOptions().getOwner();
				progress = page.getLoadOptions().getProgressEventHandler();
			}
			options.setOwner(owner);
			options.setProgressEventHandler(progress);
			// The flag is true only when the photometric value is 0; getOwner() is inherited from
			// MemoryAwareObject.
			ImageLoadState loadState = JpegLoader2.parseJpeg(packet, options, this.photometric == 0, getOwner());
			try {
				loadState.getImageData().setRawLoader(page);

				// The wrapper copies the tile origin and region at this point, so each tile
				// reports at its own position.
				OffsetArgb32Loader loader = new OffsetArgb32Loader(new Point(tileLeft, tileTop), regionRect, pixelLoader);
				loadState.getImageData().loadPartialArgb32Pixels(regionRect, loader);
			} finally {
				// Thumbnails found in the Exif or JFIF data are closed whether or not the pixel
				// load succeeded.
				JpegExifData jpegExifData = loadState.getExifData();
				if (jpegExifData != null && jpegExifData.getThumbnail() != null) {
					jpegExifData.getThumbnail().close();
				}
				JFIFData jFIFData = loadState.getJfifData();
				if (jFIFData != null && jFIFData.getThumbnail() != null) {
					jFIFData.getThumbnail().close();
				}
			}
		} finally {
			// The packet is closed last, after the load state that read from it has been handled.
			if (packet != null) {
				packet.close();
			}
		}
		return null;
	}

	// Shifts the reported region by the tile origin before passing the pixels on.
	private static class OffsetArgb32Loader implements IPartialArgb32PixelLoader {

		/**
		 * The origin and region are copied into objects owned by the wrapper, so later changes to
		 * the caller's Point and Rectangle do not reach it.
		 */
		private final Point origin = new Point();
		private final IPartialArgb32PixelLoader innerLoader;
		private final Rectangle regionRect = new Rectangle();

		public OffsetArgb32Loader(Point origin, Rectangle regionRect, IPartialArgb32PixelLoader innerLoader) {
			origin.CloneTo(this.origin);
			this.innerLoader = innerLoader;
			regionRect.CloneTo(this.regionRect);
		}

		@Override
		public final void process(Rectangle area, int[] pixels, Point origin, Point end) {
			// The stored region is moved by the origin, and the end point is the origin plus the
			// region size: origin (512, 256) with a 64x32 region gives (576, 288). The incoming
			// area and points are not used.
			regionRect.setX(regionRect.getX() + this.origin.getX());
			regionRect.setY(regionRect.getY() + this.origin.getY());
			innerLoader.process(regionRect, pixels, this.origin, new Point(this.origin.getX() + regionRect.getWidth(), this.origin.getY() + regionRect.getHeight()));
		}
	}
}
