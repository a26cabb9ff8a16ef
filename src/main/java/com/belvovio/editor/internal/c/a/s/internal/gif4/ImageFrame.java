package com.belvovio.editor.internal.c.a.s.internal.gif4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ElementHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IntHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifImage2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.gif2.ImageBlock;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ImagePlacement2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ArrayAllocator;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.CachedImage;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.DisposableBase;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PixelCache;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.TileProcessor;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.lzw.GifLzwEncoder;
import com.belvovio.editor.internal.exceptions.FormatException2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// A GIF image frame with its image descriptor and pixel data.
/// </summary>
final public class ImageFrame extends CachedImage implements GifBlock2
{
	private byte bitDepth;
	/**
	 * Descriptor packed byte: bits 0-2 hold the color table depth, 0x20 is sort, 0x40 is
	 * interlace, 0x80 marks an own color table.
	 */
	private byte flags;
	private int height;
	private int left;
	private int top;
	private int width;
	/**
	Creates a new image frame. it defines the region of GIF back image.
	The image has no own color table.
	@param width The image width.
	@param height The image height.
	*/
	public ImageFrame(int width, int height)
	{
		this(0, 0, width, height);
	}
	
	/**
	Creates a new image frame. it defines the region of GIF back image.
	The image has no own color table.
	
	@param left The image left offset - x-coordinate.
	@param top The image top offset - y-coordinate.
	@param width the image width.
	@param height The image height.
	*/
	public ImageFrame(int left, int top, int width, int height)
	{
		// Defaults: no own color table, not sorted, not interlaced, pixel size 8.
		this(null, left, top, width, height, null, false, false, (byte)8);
	}
	
	public ImageFrame(int left, int top, int width, int height, IndexMapping colorTable, boolean sort, boolean interlace, byte pixelSize)
		{
			this(null, left, top, width, height, colorTable, sort, interlace, pixelSize);
		}
	public ImageFrame(ImageBlock loader, int left, int top, int width, int height, IndexMapping colorTable, boolean sort, boolean interlace, byte pixelSize)
	{
		super(colorTable);
		initialize(colorTable, left, top, TypeHelper.toInt(width, 8), TypeHelper.toInt(height, 8), sort, interlace, pixelSize);
		
		// With a loader, pixels come from that image block, and the block gets this frame as its
		// graphic control.
		if (loader != null)
		{
			setDataSource(loader);
			loader.setGraphicControl(this);
		}
	}
	
	/**
	 * Gets the frame width.
	 */
	@Override
	public int getWidth(){ return width; }
	
	/**
	 * Gets the frame height.
	 */
	@Override
	public int getHeight(){ return height; }
	
	/**
	 * Gets interlace
	 */
	public boolean isInterlaced() {
		checkNotDisposed();
		// Interlace is bit 0x40 of the descriptor flags.
		return (TypeHelper.toInt(flags, 6) & 0x40) != 0 ? true : false;
	}
	/**
	 Returns the image left offset.
	 @return The image left offset.
	 */
	public int getLeft()
	{
		checkNotDisposed();
		return left;
	}
	/**
	 Returns the image top offset.
	 @return The image top offset.
	 */
	public int getTop()
	{
		checkNotDisposed();
		return top;
	}
	
	/**
	 Returns the graphic control extension that directly precedes this frame in the
	 parent image, or null if there is none.
	 @return The graphic control extension.
	 @see GraphicControlExtension
	 */
	public GraphicControlExtension getGraphicControl()
	{
		GraphicControlExtension extension = null;
		{
			// Only the block directly before this frame in the parent's block list counts. With no
			// GifImage2 parent, or if the frame is first, the result is null.
			if (TypeHelper.isInstance2(getParent(), GifImage2.class))
			{
				GifBlock2[] blocks = TypeHelper.asType(getParent(), GifImage2.class).getBlocks();
				
				for (int i = 0; i < blocks.length; ++i) {
					// Matching is by reference, not equality.
					if (blocks[i] == this) {
						if (i > 0) {
							GifBlock2 gce = blocks[i - 1];
							if (TypeHelper.isInstance2(gce, GraphicControlExtension.class)) {
								return (GraphicControlExtension)gce;
							}
						}
						break;
					}
				}
			}
		}
		return extension;
	}
	
	/**
	 Determines whether drawing data has transparent color.
	 @return The value indicating that image has transparency.
	 */
	@Override
	public boolean isIndexed()
	{
		// Without a graphic control extension the frame counts as having no transparent color.
		GraphicControlExtension graphicControl = getGraphicControl();
		if (graphicControl == null)
		{
			return false;
		}
		return graphicControl.hasTransparency();
	}
	
	/**
	 Sets whether drawing data has transparent color. Adds a graphic control
	 extension in front of the frame if there is none.
	 @param value The transparency flag.
	 @see #getGraphicControl()
	 */
	@Override
	public void disposeInternal(boolean value)
	{
		if (getGraphicControl() != null)
		{
			getGraphicControl().setTransparency(value);
		}
		else
		{
			// A new extension can only be inserted into a GifImage2 parent, so a frame without one
			// throws.
			if(!TypeHelper.isInstance2(getParent(), GifImage2.class))
				throw new FontLoadException("The block does not belong to any image and transparent color could not be set.");
			
			
			GifBlock2 blocks[] = TypeHelper.asType(getParent(), GifImage2.class).getBlocks();
			for (int i = 0; i < blocks.length; i++)
			{
				if (blocks[i] == this)
				{
					GifImage2 gifImage = TypeHelper.asType(getParent(), GifImage2.class);
					
					GraphicControlExtension gce = new GraphicControlExtension();
					gce.setTransparency(value);
					// Inserting at the frame's own index puts the extension directly before it,
					// which is where getGraphicControl looks.
					gifImage.insertBlock(i, gce);
				}
			}
		}
	}
	
	/**
	 Returns color palette for frame depending on its color table and global color table.
	 It priotrizes color table - if it is present it is returned, otherwise parent's color table
	 is returned.
	 @param frameColorTable Frame color table.
	 @param globalColorTable Global color table.
	 @return Color palette for frame.
	 */
	public static IndexMapping selectPalette(IndexMapping frameColorTable, IndexMapping globalColorTable)
	{
		final IndexMapping palette;
		// The frame's own table wins over the global table. If both are null, this throws.
		if (frameColorTable != null)
		{
			palette = frameColorTable;
		}
		else if (globalColorTable != null)
		{
			palette = globalColorTable;
		}
		else
		{
			palette = null;
		}
		if (palette == null)
		{
			throw new FormatException2(
					"Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
		}
		return palette;
	}
	/**
	 Packs flags into byte to be ready to use by ImageFrame internals.
	 @param palette Indicates whether palette is set
	 @param sort Indicates whether palette is sorted by importance
	 @param interlace Indicates whether the image is interlaced
	 @return Packed byte to be used directly by ImageFrame when drawing data
	 */
	public static byte packFlags(IndexMapping palette, boolean sort, boolean interlace)
	{
		// Each halving of the entry count adds 1 to colorDepth, and an odd count above 2 is
		// rejected. Example: 16 gives 16, 8, 4, 2, so depth 3, meaning 2^(3+1) entries. 6 gives 3,
		// which is odd and throws. 256 gives depth 7.
		byte flags = 0;
		if (palette != null)
		{
			if (palette.getCount() == 1)
			{
				throw new ArgumentOutOfRangeException(
						"colorPalette",
						"The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
			}
			byte colorDepth = 0;
			int count = palette.getCount();
			while (count > 2)
			{
				if ((count & 0x01) == 1)
				{
					throw new ArgumentOutOfRangeException(
							"colorPalette",
							"The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
				}
				count >>= 1;
				colorDepth++;
			}
			// 0x80 == 0b_1_000_0000
			flags = (byte)(TypeHelper.toInt(flags, 6) | TypeHelper.toInt(colorDepth, 6) | 0x80);
		}
		if (sort)
		{
			// 0x20: 00_1X_XXXX
			flags = (byte)(TypeHelper.toInt(flags, 6) | 0x20);
		}
		if (interlace)
		{
			// 0x40: 01_XX_XXXX
			flags = (byte)(TypeHelper.toInt(flags, 6) | 0x40);
		}
		return flags;
	}
	
	static void writeImageDescriptor(SubStream subStream, Rectangle2 rect, byte flags)
	{
		// 0x2c is the image separator. Left, top, width and height follow as two bytes each, then
		// the flags byte: 10 bytes in all.
		subStream.writeByte((byte)0x2c);
		subStream.writeBuffer(ByteConverter2.getBytes2(TypeHelper.toShort(rect.getLeft(), 9)));
		subStream.writeBuffer(ByteConverter2.getBytes2(TypeHelper.toShort(rect.getTop(), 9)));
		subStream.writeBuffer(ByteConverter2.getBytes2(TypeHelper.toShort(rect.getWidth(), 9)));
		subStream.writeBuffer(ByteConverter2.getBytes2(TypeHelper.toShort(rect.getHeight(), 9)));
		subStream.writeByte(flags);
	}
	
	/**
	 Writes image data to sub stream.
	 @param imageData Image data.
	 @param subStream Stream where data will be written to.
	 @param palette Palette used to encode pixels.
	 @param bitDepth Bit depth of all frames with limits from 2 to 8.
	 @param interlace Value indicating whether rows will be written interlaced.
	 */
	static void writeImageData(ImagePlacement2 imageData, SubStream subStream, IndexMapping palette, byte bitDepth,
							   boolean interlace)
	{
		if (palette == null)
		{
			throw new ArgumentNullException("palette");
		}
		// The bit depth byte is the LZW minimum code size and must precede the encoded data.
		subStream.writeByte(bitDepth); // write LZW bit depth
		encodeImageData(imageData, subStream, palette, bitDepth, interlace);
	}
	
	@Override
	protected void loadStream(SeekableStream newStream)
	{
		checkNotDisposed();
		
		// The substream is disposed even when writing fails.
		SubStream substream = new SubStream(newStream);
		try
		{
			// write image descriptor, palette and then image data
			writeImageDescriptor(substream, new Rectangle2(TypeHelper.toInt(this.left, 8),
					TypeHelper.toInt(this.top, 8),
					this.width, this.height), this.flags);
			
			IndexMapping palette = getSource();
			// Only a frame with its own table writes a palette. The pixels are still encoded with
			// the active palette, which may be the parent's.
			if (palette != null)
			{
				GifStreams.writePalette(substream, palette);
			}
			writeImageData(this, substream, getActivePalette(), this.bitDepth, isInterlaced());
		}
		finally
		{
			if (substream != null)
				substream.dispose();
		}
	}
	
	
	@Override
	protected void renderRegion(int width, int height)
	{
		// update the frame size
		this.width = width;
		this.height = height;
	}
	
	
	@Override
	protected void onSourceChanged(IndexMapping oldSource, IndexMapping newSource)
	{
		// update the packed flags for the new color table
		this.flags = packFlags(newSource, (TypeHelper.toInt(this.flags, 6) & 0x20) > 0, (TypeHelper.toInt(this.flags, 6) & 0x40) > 0);
		super.onSourceChanged(oldSource, newSource);
	}
	
	private static void encodeImageData(ImagePlacement2 image, SubStream byteData, IndexMapping palette, byte bitDepth, boolean interlace)
	{
		final ImagePlacement2 imageData = image;
		
		final LzwFrameWriter writer = new LzwFrameWriter(imageData, byteData, palette,
				TypeHelper.toInt(bitDepth, 6), imageData.getWidth(), imageData.getHeight());
		try
		{
			// Interlaced frames go through processArea; others through processWhole.
			if (interlace)
			{
				TileProcessor.processArea(imageData.getBounds().copy(), imageData.getWidth(), imageData.getHeight(), writer);
			}
			else
			{
				TileProcessor.processWhole(imageData.getBounds().copy(), writer);
			}
		}
		finally
		{
			if (writer != null)
				writer.dispose();
		}
	}
	
	private IndexMapping getActivePalette()
	{
		IndexMapping parentPalette = null;
		if (getParent() != null)
		{
			parentPalette = getParent().getSource();
		}
		return selectPalette(getSource(), parentPalette);
	}
	
	private void initialize(IndexMapping colorTable, int left, int top, int width, int height, boolean sort,
							boolean interlace, byte pixelSize)
	{
		this.flags = packFlags(colorTable, sort, interlace);
		this.left = left;
		this.top = top;
		// Pixel size is clamped to 2..8. Example: 9 becomes 8, and 0 or 1 becomes 2.
		if (TypeHelper.toInt(pixelSize, 6) > 8)
		{
			this.bitDepth = 8;
		}
		else if (TypeHelper.toInt(pixelSize, 6) < 2)
		{
			this.bitDepth = 2;
		}
		else
		{
			this.bitDepth = pixelSize;
		}
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Feeds frame pixels to the LZW encoder and writes its output to a substream. Pixels arrive as
	 * ARGB colors, which are mapped to palette indices, or as index bytes decoded from an
	 * ImageBlock.
	 */
	static private class LzwFrameWriter extends DisposableBase implements ElementHandler, ColorHandler, IntHandler,
			DataHandler
	{
		private byte[] buffer = null;
		private int bufferIndex;
		private int height;
		private IndexMapping palette;
		private int remainingPixels;
		private GifLzwEncoder encoder;
		private ImagePlacement2 rasterImage;
		private SubStream subStream;
		private PixelCache pixelCache;
		
		public LzwFrameWriter(ImagePlacement2 image, SubStream targetStream, IndexMapping palette, int bitDepth,
							  int width, int height)
		{
			this.rasterImage = image;
			this.palette = palette;
			this.pixelCache = new PixelCache(palette);
			this.subStream = new SubStream(targetStream.getBaseStream());
			this.subStream.rewind();
			this.encoder = new GifLzwEncoder(this, bitDepth);
			this.encoder.reset();
			this.height = height;
			// Counts pixels still expected. The encoder is flushed when this reaches zero.
			this.remainingPixels = width * height;
			// The buffer is needed only for ARGB input. Index bytes from an ImageBlock go straight
			// to the encoder through fillBytes, and the buffer stays null.
			if (!isPaletteSet())
			{
				// init a new 1D buffer
				this.buffer = ArrayAllocator.allocateBytes(this.remainingPixels);
			}
		}
		
		
		@Override
		public void fillColors(Rectangle2 area, int[] colors, Point2 startPoint, Point2 endPoint)
		{
			// calculate how many number of bytes we must get from the indexed colors
			int elementsToProcess = MathHelper.min(this.buffer.length - this.bufferIndex, colors.length);
			int startElementIndex = 0;
			do
			{
				// fill the whole row or as much as it will fit in the current buffer
				for (int i = 0; i < elementsToProcess; i++)
				{
					// set the actual byte to the palette index of the color
					int argbColor = colors[startElementIndex++];
					// PixelCache maps an ARGB value to a palette index. The byte cast keeps 8
					// bits, which covers up to 256 entries.
					this.buffer[this.bufferIndex++] = (byte)this.pixelCache.getValueAt(argbColor);
				}
				// if there is enough to encode, do it and flush the buffer
				if ((this.buffer.length - this.bufferIndex) == 0)
				{
					this.encoder.encode(this.buffer, this.bufferIndex);
					this.bufferIndex = 0;
				}
				// recalculate the available count for the next iteration
				elementsToProcess = MathHelper.min(this.buffer.length - this.bufferIndex,
						colors.length - startElementIndex);
			} while (elementsToProcess > 0);
			// Every color passed is consumed. Callers must deliver exactly this frame's pixels for
			// the count to reach zero.
			this.remainingPixels -= colors.length;
			if (this.remainingPixels == 0)
			{
				// this means that we have processed the whole source pixels and
				// need to flush it out from the encoder
				this.encoder.encode(this.buffer, this.bufferIndex);
				this.encoder.flushCode(this.height);
			}
		}
		
		@Override
		public void fillBytes(Rectangle2 area, byte[] pixels, Point2 startPoint, Point2 endPoint)
		{
			// The bytes are already palette indices, so they are encoded directly without
			// buffering.
			this.encoder.encode(pixels, pixels.length);
			this.remainingPixels -= pixels.length;
			if (this.remainingPixels == 0)
			{
				// this means that we have processed the whole source pixels and
				// need to flush it out from the encoder
				this.encoder.flushCode(this.height);
			}
		}
		
		
		@Override
		public void onBytes(byte[] bytes, int length)
		{
			// Sink for encoder output.
			this.subStream.writeRange(bytes, 0, length);
		}
		
		
		@Override
		public void setIndex(int index)
		{
		}
		
		@Override
		public void onElement(Rectangle2 area)
		{
			// The cast to ImageFrame holds here because isPaletteSet has already checked the type.
			if (isPaletteSet())
			{
				// decode directly from the loaded image block
				final ImageBlock dataSource = (ImageBlock)((ImageFrame)this.rasterImage).getDataSource();
				dataSource.decodeFrame(area.copy(), (DataHandler)this);
			}
			else
			{
				this.rasterImage.drawImage(area.copy(), this);
			}
		}
		
		
		@Override
		protected void releaseManagedResources()
		{
			this.subStream.dispose();
			super.releaseManagedResources();
		}
		
		
		private boolean isPaletteSet()
		{
			// True only when the image is an ImageFrame whose data source is an ImageBlock.
			return TypeHelper.isInstance2(this.rasterImage, ImageFrame.class) &&
					TypeHelper.isInstance2(TypeHelper.asType(this.rasterImage, ImageFrame.class).getDataSource(), ImageBlock.class);
		}
	}
}
