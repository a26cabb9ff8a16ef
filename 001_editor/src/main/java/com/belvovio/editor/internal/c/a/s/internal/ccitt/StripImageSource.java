/*
 * Decodes a TIFF image whose strips or tiles are each loaded as a JPEG page, writing the pixels of
 * a requested rectangle to a PixelSink. decodeStrip picks a tiled or a sequential task and hands
 * it to InterlaceTileSplitter with the bounds. For each strip or tile, both tasks build fresh
 * DecodeOptions, load Huffman and quantization tables from the data array when it is set, open a
 * sub-stream at the strip offset, load the page and render it through a small sink that moves
 * strip-local coordinates into image coordinates. The data reference is captured when decodeStrip
 * builds the task.
 */
package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.MarkerWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.QuantTable;
import com.belvovio.editor.internal.c.a.s.internal.decoding.DecodeOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffStripImage;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.JpegTables;
import com.belvovio.editor.internal.c.a.s.internal.pipeline.RegionSink;
import com.belvovio.editor.internal.c.a.s.internal.rendering.PixelSink;
import com.belvovio.editor.internal.pixels3.BitMasks;
import com.belvovio.editor.internal.pixels3.InterlaceTileSplitter;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.tiff.JpegLoader2;
import com.belvovio.editor.internal.c.a.s.internal.tiff.TiffPageInfo;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileProvider;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TiledImageRenderer;

public class StripImageSource extends TiffStripImage
{
	/**
	 * Optional; when present, its tag is handed to every JPEG decode as the color table.
	 */
	private final PageState colorFormat;
	/**
	 * Bytes holding shared Huffman and quantization tables; when null, no tables are set on the
	 * decode options.
	 */
	private byte[] data;
	
	public StripImageSource(TiffOptions2 options, int width, int height, PageState colorFormat)
	{
		super(options, width, height);
		this.colorFormat = colorFormat;
	}
	
	public final byte[] getData() { return data; }
	public final void setData(byte[] value) { this.data = value; }
	
	@Override
	public void decodeStrip(BinaryReader2 inputStream, Rectangle2 bounds, PixelSink sink)
	{
		// The inherited tiled flag chooses between decoding by tile grid and decoding strips top
		// to bottom; either task receives the current data array.
		RegionSink task = tiled ? new TiledStripTask(this, inputStream, sink, data) : new SequentialStripTask(this, inputStream, sink, data);
		InterlaceTileSplitter.processArea(bounds.toRectangle2(), task);
	}
	
	/**
	 * Acts both as the region callback and as the tile source for TiledImageRenderer, with tile
	 * geometry copied from the owner when constructed.
	 */
	private static class TiledStripTask implements RegionSink, TileProvider
	{
		private final PixelSink sink;
		private final BinaryReader2 source;
		private final byte[] data;
		
		private final long[] stripOffsets;
		private final int imageWidth;
		private final int tileWidth;
		private final int tileHeight;
		
		private final int bitsPerSample;
		
		private final StripImageSource owner;
		
		public TiledStripTask(StripImageSource owner, BinaryReader2 source, PixelSink sink, byte[] data)
		{
			this.source = source;
			this.sink = sink;
			this.data = data;
			
			this.stripOffsets = owner.stripOffsets;
			this.imageWidth = owner.getImageWidth();
			this.tileWidth = owner.tileWidth;
			this.tileHeight = owner.tileHeight;
			
			// Taken from the photometric interpretation option and turned into bit masks for every
			// tile decode.
			this.bitsPerSample = owner.getOptions().getPhotometricInterpretation();
			
			this.owner = owner;
		}
		
		/**
		 * Builds a new renderer per region and passes itself as the TileProvider, whose fetchTile
		 * decodes tile pixels and writes them straight to the sink.
		 */
		@Override
		public final void processRegion(Rectangle2 bounds)
		{
			// Write strip data directly to the original sink
			TiledImageRenderer renderer = new TiledImageRenderer(imageWidth, tileWidth, tileHeight, sink);
			// Read subregions of the strip
			renderer.renderRegion(bounds.toRectangle2(), this);
		}

		@Override
		public final int[] fetchTile(int col, int x, int y, Rectangle2 region)
		{
			// Tile grid position to pixel origin; for example x = 2, y = 1 with 256 by 256 tiles
			// gives sx = 512, sy = 256.
			int sx = x * tileWidth;
			int sy = y * tileHeight;
			//Create Jpeg Options and specify photometric interpretation
			DecodeOptions jpegOptions = new DecodeOptions();
			jpegOptions.setBitMasks(BitMasks.forBits(bitsPerSample));

			// Read jpeg quant/huffman tables if they are moved to separate area in TIFF
			if (data != null)
			{
				MarkerWriter stream = new MarkerWriter(new MemoryStream2(data), true);
				try
				{
					// A second stream over the same bytes lets the quantization tables be read
					// from the start, independent of where the Huffman read left the first stream.
					MarkerWriter stream2 = new MarkerWriter(new MemoryStream2(data), true);
					try
					{
						HuffmanTable[] huffmanTables = JpegTables.readHuffmanTables(stream);
						QuantTable[] quantTables = JpegTables.readQuantTables(stream2);
						jpegOptions.setHuffmanTables(huffmanTables);
						jpegOptions.setQuantTables(quantTables);
					}
					finally
					{
						if (stream2 != null)
						{
							stream2.dispose();
						}
					}
				}
				finally
				{
					if (stream != null)
					{
						stream.dispose();
					}
				}
			}

			// Load strip from TIFF and write result to the sink
			long offset = stripOffsets[col] & 0xffffffffL;
			// The offset keeps only the low 32 bits as an unsigned value, so an entry of
			// 0xFFFFFFFF80000000 becomes 2147483648 rather than a negative position.
			StreamContainer2 stream = source.getSubStream(offset);
			try
			{
				// set color table read from TIFF to be used while rendering JPEG
				Object tag = null;
				// No color format means a null tag, so no color table reaches the decoder.
				if (owner.colorFormat != null)
				{
					tag = owner.colorFormat.getTag();
				}
				jpegOptions.setTag(tag);
				TiffPageInfo pageInfo = JpegLoader2.loadPage(stream, jpegOptions);
				try
				{
					// The palette is told its owner before rendering, and the frame and bitmap are
					// released in the finally block even if rendering throws.
					pageInfo.getPalette().setOwner(owner);
					// The collector moves tile-local output by the tile origin (sx, sy) before it
					// reaches the shared sink.
					RegionCollector collector = new RegionCollector(new Vector2(sx, sy), region.toRectangle2(), sink);
					pageInfo.getPalette().render(region.toRectangle2(), collector);
				}
				finally
				{
					// Dispose minor image information
					if (pageInfo.getImageInfo() != null && pageInfo.getImageInfo().getFrame() != null)
					{
						pageInfo.getImageInfo().getFrame().dispose();
					}
					// Dispose strip pixel data information
					if (pageInfo.getCompression() != null && pageInfo.getCompression().getBitmap() != null)
					{
						pageInfo.getCompression().getBitmap().dispose();
					}
				}
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}

			// Pixels have already gone to the sink through the collector, so no array is returned.
			return null;
		}

		/**
		 * Forwards each write's pixel data with the stored region moved by the tile origin, the
		 * start point at the origin and the stop point at the origin plus the region size.
		 */
		private static class RegionCollector implements PixelSink
		{
			private final Vector2 origin = new Vector2();
			private final PixelSink sink;
			private Rectangle2 region = new Rectangle2();

			public RegionCollector(Vector2 origin, Rectangle2 region, PixelSink sink)
			{
				// Origin and region are copied into the collector's own instances rather than kept
				// as the caller's objects.
				origin.copyTo(this.origin);
				this.sink = sink;
				region.copyTo(this.region);
			}

			@Override
			public final void writePixels(Rectangle2 bounds, int[] data, Vector2 startPoint, Vector2 stopPoint)
			{
				// Example: origin (512, 256) and region (0, 0, 256, 256) give region (512, 256,
				// 256, 256), start (512, 256) and stop (768, 512).
				region.setX(region.getX() + origin.getX());
				region.setY(region.getY() + origin.getY());
				sink.writePixels(region.toRectangle2(), data, origin.copy(), new Vector2(origin.getX() + region.getWidth(), origin.getY() + region.getHeight()));
			}
		}
	}
	
	/**
	 * Decodes every strip in stored order, stacking them vertically, and renders only the part of
	 * each strip that meets the requested bounds.
	 */
	private static class SequentialStripTask implements RegionSink
	{
		private final PixelSink sink;
		private final BinaryReader2 source;
		private final byte[] data;
		
		private final int bitsPerSample;
		
		private final StripImageSource owner;
		
		public SequentialStripTask(StripImageSource owner, BinaryReader2 source, PixelSink sink, byte[] data)
		{
			this.source = source;
			this.sink = sink;
			this.data = data;
			
			this.bitsPerSample = owner.getOptions().getPhotometricInterpretation();
			
			this.owner = owner;
		}

		@Override
		public final void processRegion(Rectangle2 bounds)
		{
			// Running top row of the current strip, the sum of all earlier strip heights.
			int height = 0;
			for (int k = 0; k < owner.stripOffsets.length; k++)
			{
				// Read strip data and write result to the sink
				long offset = owner.stripOffsets[k] & 0xffffffffL;
				DecodeOptions jpegOptions = new DecodeOptions();
				jpegOptions.setBitMasks(BitMasks.forBits(bitsPerSample));
				if (data != null)
				{
					MarkerWriter stream = new MarkerWriter(new MemoryStream2(data), true);
					try
					{
						MarkerWriter stream2 = new MarkerWriter(new MemoryStream2(data), true);
						try
						{
							HuffmanTable[] huffmanTables = JpegTables.readHuffmanTables(stream);
							QuantTable[] quantTables = JpegTables.readQuantTables(stream2);
							jpegOptions.setHuffmanTables(huffmanTables);
							jpegOptions.setQuantTables(quantTables);
						}
						finally
						{
							if (stream2 != null)
							{
								stream2.dispose();
							}
						}
					}
					finally
					{
						if (stream != null)
						{
							stream.dispose();
						}
					}
				}

				StreamContainer2 stream = source.getSubStream(offset);
				try
				{
					// Decoding holds the stream's synchronization object, so other code locking
					// the same object waits until this strip is done.
					synchronized (stream.synchronizedStream())
					{
						// set color table read from TIFF to be used while rendering JPEG
						Object tag = null;
						if (owner.colorFormat != null)
						{
							tag = owner.colorFormat.getTag();
						}
						jpegOptions.setTag(tag);
						TiffPageInfo pageInfo = JpegLoader2.loadPage(stream, jpegOptions);
						try
						{
							// A palette reporting color type 2 cannot be combined with planar
							// configuration 2; decoding stops with NotSupportedException.
							if (pageInfo.getPalette().getColorType() == 2 && owner.getOptions().getPlanarConfiguration() == 2)
							{
								throw new NotSupportedException("Separate planar configuration is not supported for strips compressed with lossless JPEG.");
							}

							// The strip spans the page width at rows height through height plus
							// its own height, and its sink is offset by (0, height).
							Rectangle2 destRect = new Rectangle2(0, height, pageInfo.getWidth(), pageInfo.getHeight());
							OffsetSink collector = new OffsetSink(new Vector2(0, height), sink);

							if (destRect.intersectsWith(bounds.toRectangle2()))
							{
								// Example: strips 16 rows tall, third strip at height 32, bounds
								// rows 40 to 59: destRect covers rows 32 to 47, crop covers rows
								// 40 to 47, and stripCrop starts at row 8 with height 8.
								Rectangle2 crop = Rectangle2.intersect(destRect.toRectangle2(), bounds.toRectangle2()).toRectangle2();
								// crop area relative to the current strip
								Rectangle2 stripCrop = new Rectangle2(crop.getX(), crop.getLocation().getY() - height, crop.getWidth(), crop.getHeight());

								pageInfo.getPalette().render(stripCrop.toRectangle2(), collector);
							}
						}
						finally
						{
							// Dispose minor image information
							if (pageInfo.getImageInfo() != null && pageInfo.getImageInfo().getFrame() != null)
							{
								pageInfo.getImageInfo().getFrame().dispose();
							}
							// Dispose strip pixel data information
							if (pageInfo.getCompression() != null && pageInfo.getCompression().getBitmap() != null)
							{
								pageInfo.getCompression().getBitmap().dispose();
							}
						}

						// Added even when the strip lay outside the bounds, since a skipped strip
						// still occupies rows.
						height += pageInfo.getHeight();
					}
				}
				finally
				{
					if (stream != null)
					{
						stream.dispose();
					}
				}
			}
		}

		/**
		 * Shifts the bounds and the start and stop points by the strip's offset before forwarding,
		 * turning strip-local coordinates into image coordinates.
		 */
		private static class OffsetSink implements PixelSink
		{
			private final Vector2 offset = new Vector2();
			private final PixelSink sink;

			public OffsetSink(Vector2 offset, PixelSink sink)
			{
				offset.copyTo(this.offset);
				this.sink = sink;
			}

			@Override
			public final void writePixels(Rectangle2 bounds, int[] data, Vector2 startPoint, Vector2 stopPoint)
			{
				bounds.offset(offset.copy());
				startPoint.offset(offset.copy());
				stopPoint.offset(offset.copy());

				sink.writePixels(bounds.toRectangle2(), data, startPoint.copy(), stopPoint.copy());
			}
		}
	}
}
