/*
 * Decodes JPEG-compressed TIFF tiles into raw pixel data instead of ARGB32 values. processRegion
 * passes the tiling helper the call settings, or defaultSettings when those are null, along with
 * the page's load options, and names this object as the tile source. For each tile, loadTileData
 * prepares JPEG options from the photometric value and the shared tables and reads the strip at an
 * unsigned 32-bit offset. It parses that strip with the memory manager given to the constructor,
 * then sends the raw data through a wrapper that shifts the region by the tile origin. Results
 * reach the caller only through the IPartialRawDataLoader callbacks; the method itself returns
 * null.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpegstrips;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.tiles.ITiledRawLoader;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledRawLoader;
import com.belvovio.editor.internal.c.a.i.internal.options.JpegLoadOptions2;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.ImageLoadState;
import com.belvovio.editor.internal.c.a.i.internal.imageloaders.JpegLoader2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PhotometricMapper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.tiff.decode.TiffRawLoader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegScanDecoder;

public class TiffRawDataLoader implements IPaintable, ITiledRawLoader, LoadStateHolder {
	
	private final IPartialRawDataLoader loader;
	private final TiffStreamReader streamReader;
	private final long[] stripOffsets;
	private final byte[] jpegTables;
	private final int imageWidth;
	private final int tileWidth;
	private final int tileHeight;
	private final int photometric;
	private final RawDataSettings defaultSettings;
	/**
	 * Settings for this load; processRegion falls back to defaultSettings when this is null.
	 */
	private final RawDataSettings settings;
	private final TiffRawLoader page;
	private final MemoryManager owner;

	public TiffRawDataLoader(TiffRawLoader page, TiffStreamReader streamReader, byte[] jpegTables
            , RawDataSettings defaultSettings, RawDataSettings settings, IPartialRawDataLoader loader
            , MemoryManager owner) {
		this.page = page;
		this.streamReader = streamReader;
		this.jpegTables = jpegTables;
		this.defaultSettings = defaultSettings;
		this.settings = settings;
		this.loader = loader;
		this.owner = owner;
		this.stripOffsets = page.getStripOffsets();
		this.imageWidth = page.getImageWidth();
		this.tileWidth = page.getTileWidth();
		this.tileHeight = page.getTileHeight();
		this.photometric = page.getTagSet().getPhotometric();
	}

	@Override
	public final MemoryManager getMemoryManager() {
		// Returns the manager passed to the constructor, which loadTileData also passes to the
		// JPEG parser.
		return this.owner;
	}

	@Override
	public final void setMemoryManager(MemoryManager value) {
	}

	@Override
	public final void processRegion(Rectangle boundsRect) {
		TiledRawLoader regionProcessor = new TiledRawLoader(imageWidth,
                tileWidth, tileHeight, loader, settings != null ? settings : defaultSettings
                , page.getLoadOptions());
		regionProcessor.loadRegion(boundsRect, this);
	}

	@Override
	public final byte[] loadTileData(int index, int tileColumn, int tileRow, Rectangle regionRect)
	{
		// For example, tile column 3 with a tile width of 128 starts at x = 384.
		int tileLeft = tileColumn * tileWidth;
		int tileTop = tileRow * tileHeight;

		JpegLoadOptions2 options = new JpegLoadOptions2();
		options.setColorModel(PhotometricMapper.mapPhotometric(this.photometric));
		if (jpegTables != null) {
			// Each table kind is read from its own stream over jpegTables, so both reads start at
			// offset 0; both states are closed even when reading fails.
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
		// The mask keeps only the low 32 bits as an unsigned value, so a stored -1 becomes
		// 4294967295, while any offset from 0 to 4294967295 passes through unchanged.
		long offset = stripOffsets[index] & 0xFFFFFFFFL;
		StreamContainer packet = streamReader.toStreamContainer(offset);
		try {
			Object owner = null;
			ProgressEventHandler progress = null;
			if (page.getLoadOptions() != null) {
				// This local owner shadows the MemoryManager field of the same name; it only feeds
				// the options.
				owner = page.getLoadOptions().getOwner();
				progress = page.getLoadOptions().getProgressEventHandler();
			}

			options.setOwner(owner);
			options.setProgressEventHandler(progress);

			// this.owner is the MemoryManager field, not the local owner from the load options
			// above.
			ImageLoadState loadState = JpegLoader2.parseJpeg(packet, options, this.photometric == 0, this.owner);
			try {
				loadState.getImageData().setRawLoader(page);

				// The local loader shadows the field; this.loader is the caller's sink being
				// wrapped.
				OffsetRawDataLoader loader = new OffsetRawDataLoader(new Point(tileLeft, tileTop), regionRect, this.loader);
				loadState.getImageData().loadRawData(regionRect, settings, loader);
			} finally {
				// Thumbnails are closed in a finally block, so they are released even when
				// loadRawData throws.
				if (loadState.getExifData() != null && loadState.getExifData().getThumbnail() != null) {
					loadState.getExifData().getThumbnail().close();
				}
				if (loadState.getJfifData() != null && loadState.getJfifData().getThumbnail() != null) {
					loadState.getJfifData().getThumbnail().close();
				}
			}
		}
		finally {
			// The strip stream is closed after the load state is done with it, on success or
			// failure.
			if (packet != null) {
				packet.close();
			}
		}
		return null;
	}

	// Shifts the reported region by the tile origin before passing the data on.
	private static class OffsetRawDataLoader implements IPartialRawDataLoader
	{

		private final Point origin = new Point();
		private final IPartialRawDataLoader innerLoader;
		private final Rectangle regionRect = new Rectangle();

		public OffsetRawDataLoader(Point origin, Rectangle regionRect, IPartialRawDataLoader innerLoader) {
			origin.CloneTo(this.origin);
			this.innerLoader = innerLoader;
			regionRect.CloneTo(this.regionRect);
		}

		@Override
		public final void process(Rectangle area, byte[] data, Point startPoint, Point endPoint)
		{
			// The four-argument form forwards with null load options.
			this.process(area, data, startPoint, endPoint, null);
		}

		@Override
		public final void process(Rectangle area, byte[] data, Point startPoint, Point endPoint, LoadOptions settings)
		{
			// Moves the stored region by the tile origin; for example, origin (128, 64) turns
			// region x 0, y 0 into (128, 64).
			regionRect.setX(regionRect.getX() + this.origin.getX());
			regionRect.setY(regionRect.getY() + this.origin.getY());
			// The region and origin are cloned, so the inner loader cannot change this wrapper's
			// state. The end point is the origin plus the region size.
			this.innerLoader.process(regionRect.Clone(), data, this.origin.Clone(), new Point(this.origin.getX() + regionRect.getWidth(), this.origin.getY() + regionRect.getHeight()), settings);
		}
	}
}
