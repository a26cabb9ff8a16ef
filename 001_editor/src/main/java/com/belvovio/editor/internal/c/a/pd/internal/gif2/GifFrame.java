/*
 * Models one GIF image-descriptor block: a frame with a position, a size, packed flags and an
 * optional local palette, which can be written out as GIF bytes. Pixels come either from a wrapped
 * raster image or from a BlockContainer pixel source. writeTo emits the separator, the descriptor,
 * the local palette, a code-size byte and LZW-encoded indices through the private FrameDataWriter.
 * Transparency is not stored in the frame: it lives in a GraphicControlExtension that must be the
 * sibling directly before the frame in a GifImage2 parent, and the alpha and palette-index
 * accessors find or insert that block. Color lookups use the frame's own palette, else the
 * parent's, and fail when neither exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.DisposableBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.AreaProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.checksum.LzwStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gifblocks.BlockContainer;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifImage2;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public final class GifFrame extends CachedRasterImage implements Block
{
	/**
	 * Marker byte that starts an image descriptor in a GIF stream; writeImageDescriptor emits it
	 * before anything else.
	 */
	public static final int IMAGE_SEPARATOR = 0x2C;

	public static final int DEFAULT_CODE_SIZE = 10;

	/**
	 * Code-size byte written before the pixel data; initialize clamps it to 2..8 and
	 * setBitsPerPixel rejects values outside that range.
	 */
	private byte bitsPerPixel;

	private int width;

	private int height;

	private int top;

	private int left;

	/**
	 * Packed descriptor byte: 0x80 marks a local palette, 0x40 interlacing and 0x20 a sorted
	 * palette, and the low three bits N describe a palette of 2^(N+1) entries.
	 */
	private byte flags;
	
	public GifFrame(int width, int height)
	{
		this(0, 0, width, height);
	}

	public GifFrame(int top, int left, int width, int height)
	{
		this(null, top, left, width, height, null, false, false, (byte)8);
	}

	public GifFrame(int top, int left, int width, int height, PixelPalette colorPalette, boolean sorted,
		boolean interlaced, byte bitsPerPixel)
	{
		this(null, top, left, width, height, colorPalette, sorted, interlaced, bitsPerPixel);
	}

	public GifFrame(RasterImage2 image)
	{
		this(image, 0, 0, false, false, (byte)8);
	}

	public GifFrame(RasterImage2 image, int top, int left)
	{
		this(image, top, left, false, false, (byte)8);
	}

	public GifFrame(RasterImage2 image, int top, int left, boolean sorted, boolean interlaced,
		byte bitsPerPixel)
	{
		if (image == null)
		{
			throw new ArgumentNullException("image");
		}

		initFromImage(new ImageWrapper(image), top, left, sorted, interlaced, bitsPerPixel);
	}

	/**
	 * Width and height pass through TypeHelper.toUnsigned before they are stored. With a
	 * container, the frame takes it as its parent and registers as its listener, so palette
	 * lookups can fall back to the container's palette.
	 */
	public GifFrame(BlockContainer container, int top, int left, int width, int height, PixelPalette colorPalette,boolean sorted, boolean interlaced, byte bitsPerPixel)
	{
		super(colorPalette);

		initialize(colorPalette, top, left, TypeHelper.toUnsigned(Integer.valueOf(width), 8),
			TypeHelper.toUnsigned(Integer.valueOf(height), 8), sorted, interlaced, bitsPerPixel);
		if (container != null)
		{
			setParent(container);
			container.setListener(this);
		}
	}

	@Override
	public int getWidth()
	{
		return width;
	}

	@Override
	public int getHeight()
	{
		return height;
	}

	@Override
	public int getBitDepth()
	{
		throwIfDisposed();
		return TypeHelper.toUnsigned(bitsPerPixel, 6);
	}

	public boolean isInterlaced()
	{
		throwIfDisposed();
		// Reads the interlace bit 0x40 from the packed flags; setInterlaced sets or clears only
		// that bit and leaves the palette and sort bits unchanged.
		return (TypeHelper.toUnsigned(Byte.valueOf(flags), 6) & 0x40) != 0;
	}

	public void setInterlaced(boolean value)
	{
		throwIfDisposed();
		flags = value ? (byte)(TypeHelper.toUnsigned(flags, 6) | 0x40)
			: (byte)(TypeHelper.toUnsigned(flags, 6) & (0xFF & ~0x40));
	}

	public boolean isSorted()
	{
		throwIfDisposed();
		return (TypeHelper.toUnsigned(Byte.valueOf(flags), 6) & 0x20) != 0;
	}

	public void setSorted(boolean value)
	{
		throwIfDisposed();
		flags = value ? (byte)(TypeHelper.toUnsigned(flags, 6) | 0x20)
			: (byte)(TypeHelper.toUnsigned(flags, 6) & (0xFF & ~0x20));
	}

	public byte getBitsPerPixel()
	{
		throwIfDisposed();
		return bitsPerPixel;
	}

	public void setBitsPerPixel(byte value)
	{
		throwIfDisposed();
		// Accepts 2..8 only; unlike initialize, which clamps, an out-of-range value throws here
		// and leaves the field unchanged.
		if (TypeHelper.toUnsigned(value, 6) > 8)
		{
			throw new ArgumentOutOfRangeException("value",
				"Too big bits per pixel. The maximal allowed is 8 bits.");
		}

		if (TypeHelper.toUnsigned(value, 6) < 2)
		{
			throw new ArgumentOutOfRangeException("value",
				"Too small bits per pixel. The minimal allowed is 2 bits.");
		}

		this.bitsPerPixel = value;
	}

	public int getTop()
	{
		throwIfDisposed();
		return top;
	}

	public void setTop(int value)
	{
		throwIfDisposed();
		this.top = value;
	}

	public int getLeft()
	{
		throwIfDisposed();
		return left;
	}

	public void setLeft(int value)
	{
		throwIfDisposed();
		this.left = value;
	}

	public byte getFlags()
	{
		throwIfDisposed();
		return flags;
	}

	public void setFlags(byte value)
	{
		throwIfDisposed();
		// Setting flags equal to the current ones returns before any validation, so that call
		// never throws.
		if (TypeHelper.toUnsigned(Byte.valueOf(flags), 6) == TypeHelper.toUnsigned(Byte.valueOf(value), 6))
		{
			return;
		}

		// The new flags must agree with the current palette: the 0x80 bit must match whether a
		// palette is present, and the size bits must match its entry count. For example, low bits
		// 3 require 1 << 4 = 16 entries.
		if ((TypeHelper.toUnsigned(value, 6) & 0x80) > 0 && getColorModel2() == null)
		{
			throw new ArgumentOutOfRangeException(
				"value", "The flags are incorrect since palette is not present but flags indicate it is.");
		}

		if ((TypeHelper.toUnsigned(Byte.valueOf(value), 6) & 0x80) == 0 && getColorModel2() != null)
		{
			throw new ArgumentOutOfRangeException(
				"value", "The flags are incorrect since palette is present but flags indicate it is not.");
		}

		if (getColorModel2() != null &&
			(getColorModel2().getEntriesCount() != 1 << ((TypeHelper.toUnsigned(Byte.valueOf(value), 6) & 0x07) + 1)))
		{
			throw new ArgumentOutOfRangeException(
				"value",
				"The flags are incorrect since palette entries count do not correspond to flags entries count.");
		}

		this.flags = value;
	}
	
	public GraphicControlExtension getGraphicControlBlock()
	{
		GraphicControlExtension result = null;
		// Only a GifImage2 parent is searched. The frame is found by identity in the block list
		// from getFrames, and only the block directly before it counts, so a frame at index 0, or
		// one preceded by another block type, yields null.
		if (TypeHelper.isInstance(getParent(), GifImage2.class))
		{
			Block[] siblings = TypeHelper.<GifImage2>cast(getParent(), GifImage2.class).getFrames();
			for (int i = 0; i < siblings.length; i++)
			{
				if (siblings[i] == this)
				{
					if (i > 0)
					{
						Block block = siblings[i - 1];
						if (TypeHelper.isInstance(block, GraphicControlExtension.class))
						{
							result = (GraphicControlExtension)block;
						}
					}

					break;
				}
			}
		}

		return result;
	}

	@Override
	public boolean hasAlpha()
	{
		GraphicControlExtension gce = getGraphicControlBlock();
		if (gce == null)
		{
			return false;
		}

		// Without a control block the frame reports no alpha; otherwise the block's
		// transparent-color flag decides.
		return gce.getTransparentColorFlag();
	}

	@Override
	public void setHasAlpha(boolean value)
	{
		if (getGraphicControlBlock() != null)
		{
			getGraphicControlBlock().setTransparentColorFlag(value);
		}
		else
		{
			// No graphic control block yet: insert one in front of this frame
			if (TypeHelper.isInstance(getParent(), GifImage2.class))
			{
				Block[] siblings = TypeHelper.<GifImage2>cast(getParent(), GifImage2.class).getFrames();
				for (int i = 0; i < siblings.length; i++)
				{
					if (siblings[i] == this)
					{
						GifImage2 container = TypeHelper.<GifImage2>cast(getParent(), GifImage2.class);
						GraphicControlExtension gce = new GraphicControlExtension();
						gce.setTransparentColorFlag(value);
						// Inserting at the frame's own index shifts the frame one place later, so
						// the new block becomes its immediate predecessor, which is where
						// getGraphicControlBlock looks.
						container.insertBlock(i, gce);
					}
				}
			}
			else
			{
				// A frame without a GifImage2 parent has no block list to hold a control block, so
				// setting alpha fails.
				throw new ImageDataException(
					"The block does not belong to any image and transparent color could not be set.");
			}
		}
	}

	@Override
	public int getPaletteIndex()
	{
		GraphicControlExtension gce = getGraphicControlBlock();
		if (gce == null)
		{
			return 0;
		}

		// Returns the effective palette's getChannel value at the transparent index, or 0 when
		// there is no control block or the index lies past the palette's entries.
		// getEffectivePalette throws FormatException when neither the frame nor its parent has a
		// palette.
		PixelPalette webPalette = getEffectivePalette();
		if (webPalette != null && TypeHelper.toUnsigned(gce.getTransparentColorIndex(), 6) < webPalette.getEntriesCount())
		{
			return webPalette.getChannel(TypeHelper.toUnsigned(Byte.valueOf(gce.getTransparentColorIndex()), 6));
		}

		return 0;
	}

	@Override
	public void setPaletteIndex(int value)
	{
		GraphicControlExtension gce = getGraphicControlBlock();
		PixelPalette effectivePalette = getEffectivePalette();
		int validValue = value;
		if (gce == null)
		{
			// No graphic control block yet: insert one in front of this frame
			if (TypeHelper.isInstance(getParent(), GifImage2.class))
			{
				Block[] siblings = TypeHelper.<GifImage2>cast(getParent(), GifImage2.class).getFrames();
				for (int i = 0; i < siblings.length; i++)
				{
					if (siblings[i] == this)
					{
						GifImage2 container = TypeHelper.<GifImage2>cast(getParent(), GifImage2.class);
						GraphicControlExtension newGce = new GraphicControlExtension();
						// The value is mapped to a palette position with getIndexAt and narrowed
						// to a byte before it is stored as the transparent index. A newly inserted
						// block also has its transparent flag switched on.
						newGce.setTransparentColorIndex(
							TypeHelper.toByte(Integer.valueOf(effectivePalette.getIndexAt(validValue)), 9));
						newGce.setTransparentColorFlag(true);
						container.insertBlock(i, newGce);
						return;
					}
				}
			}
			else
			{
				throw new ImageDataException(
					"The block does not belong to any image and transparent color could not be set.");
			}
		}

		if (effectivePalette != null)
		{
			// An existing block only gets its index updated; its transparent flag keeps whatever
			// value it had.
			gce.setTransparentColorIndex(TypeHelper.toByte(Integer.valueOf(effectivePalette.getIndexAt(validValue)), 9));
		}
	}
	
	/**
	 * A local palette wins over the global one; with neither, a FormatException tells the caller
	 * to set up a palette first.
	 */
	public static PixelPalette choosePalette(PixelPalette localPalette, PixelPalette globalPalette)
	{
		PixelPalette effectivePalette = null;
		if (localPalette != null)
		{
			effectivePalette = localPalette;
		}
		else if (globalPalette != null)
		{
			effectivePalette = globalPalette;
		}

		if (effectivePalette == null)
		{
			throw new FormatException(
				"Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
		}

		return effectivePalette;
	}

	/**
	 * Derives the size bits by halving the entry count until it reaches 2 and counting the steps.
	 * 16 entries go 16→8→4→2, three steps, giving 0x80 | 3 = 0x83; 2 entries give 0x80. An odd
	 * count above 2 met while halving, such as 6→3, throws, and so does exactly 1 entry. Without a
	 * palette, 0x80 and the size bits stay clear. The sort and interlace bits are added
	 * independently of the palette.
	 */
	public static byte buildFlags(PixelPalette colorPalette, boolean sorted, boolean interlaced)
	{
		byte paletteFlags = 0x00;
		if (colorPalette != null)
		{
			if (colorPalette.getEntriesCount() == 1)
			{
				throw new ArgumentOutOfRangeException(
					"colorPalette",
					"The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
			}

			byte bitsCount = 0;
			int paletteSize = colorPalette.getEntriesCount();
			while (paletteSize > 2)
			{
				if ((paletteSize & 1) == 1)
				{
					throw new ArgumentOutOfRangeException(
						"colorPalette",
						"The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
				}

				paletteSize >>= 1;
				++bitsCount;
			}

			paletteFlags = (byte)(TypeHelper.toUnsigned(
				(byte)(TypeHelper.toUnsigned(paletteFlags, 6) | TypeHelper.toUnsigned(bitsCount, 6)), 6) | 0x80);
		}

		if (sorted)
		{
			paletteFlags = (byte)(TypeHelper.toUnsigned(paletteFlags, 6) | 0x20);
		}

		if (interlaced)
		{
			paletteFlags = (byte)(TypeHelper.toUnsigned(paletteFlags, 6) | 0x40);
		}

		return paletteFlags;
	}

	/**
	 * Writes the fixed descriptor: the separator, then the rectangle's left, top, width and
	 * height, each converted to a short and serialized by BitConverter2, then the packed flags
	 * byte.
	 */
	static void writeImageDescriptor(SubStream writer, Rectangle2 rect, byte flags)
	{
		writer.writeByte((byte)IMAGE_SEPARATOR);
		writer.write(BitConverter2.getBytes(TypeHelper.toShort(Integer.valueOf(rect.getLeftEdge()), 9)));
		writer.write(BitConverter2.getBytes(TypeHelper.toShort(Integer.valueOf(rect.getTopEdge()), 9)));
		writer.write(BitConverter2.getBytes(TypeHelper.toShort(Integer.valueOf(rect.getWidth()), 9)));
		writer.write(BitConverter2.getBytes(TypeHelper.toShort(Integer.valueOf(rect.getHeight()), 9)));
		writer.writeByte(flags);
	}

	static void writeImage(RasterImage2 image, SubStream writer, PixelPalette palette, byte bitsPerPixel,
		boolean interlaced)
	{
		if (palette == null)
		{
			throw new ArgumentNullException("palette");
		}

		// The code-size byte must come before the LZW data, because a GIF decoder reads it to set
		// its starting code width.
		writer.writeByte(bitsPerPixel);
		writeFrameData(image, writer, palette, bitsPerPixel, interlaced);
	}

	@Override
	protected void writeTo(Stream stream)
	{
		throwIfDisposed();
		SubStream writer = new SubStream(stream);

		try
		{
			// Descriptor first, then the local palette only when the frame owns one, then the
			// code-size byte and the encoded pixels, which is the order GIF readers expect.
			// Indices are resolved against the effective palette, so a frame without its own
			// palette encodes against its parent's.
			writeImageDescriptor(
				writer, new Rectangle2(TypeHelper.toUnsigned(Integer.valueOf(top), 8),
					TypeHelper.toUnsigned(Integer.valueOf(left), 8), width, height), flags);

			PixelPalette palette = getColorModel2();
			if (palette != null)
			{
				GifBlockIO.writePalette(writer, palette);
			}

			writeImage(this, writer, getEffectivePalette(), bitsPerPixel, isInterlaced());
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
	}

	@Override
	protected void setDimensions(int width, int height)
	{
		// Only the stored size changes here; the values are not validated and the flags are not
		// touched.
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onColorModelChanging(PixelPalette oldWebPalette, PixelPalette newWebPalette)
	{
		// Flags are rebuilt from the incoming palette while the current sort and interlace bits
		// are kept. Because this runs before the base class is notified, a palette whose entry
		// count is not a power of two throws first.
		flags = buildFlags(
			newWebPalette, (TypeHelper.toUnsigned(Byte.valueOf(flags), 6) & 0x20) > 0,
			(TypeHelper.toUnsigned(Byte.valueOf(flags), 6) & 0x40) > 0);
		super.onColorModelChanging(oldWebPalette, newWebPalette);
	}

	private static void writeFrameData(RasterImage2 image, SubStream writer, PixelPalette palette,
		byte bitsPerPixel, boolean interlaced)
	{
		// The encoder is sized from the image being written. It is disposed in finally, so its
		// SubStream is released even if reading the pixels fails.
		FrameDataWriter lzwWriter =
			new FrameDataWriter(image, writer, palette, TypeHelper.toUnsigned(bitsPerPixel, 6), image.getWidth(), image.getHeight());
		try
		{
			if (interlaced)
			{
				AreaProcessor.processPartialWithSize(image.getBounds().copy(), image.getWidth(),
					image.getHeight(), lzwWriter);
			}
			else
			{
				AreaProcessor.processPartial(image.getBounds().copy(), lzwWriter);
			}
		}
		finally
		{
			if (lzwWriter != null)
			{
				lzwWriter.dispose();
			}
		}
	}

	private PixelPalette getEffectivePalette()
	{
		PixelPalette globalPalette = null;
		if (getParent() != null)
		{
			globalPalette = getParent().getColorModel2();
		}

		return choosePalette(getColorModel2(), globalPalette);
	}

	private void initialize(PixelPalette colorPalette, int top, int left, int width, int height, boolean sorted,
		boolean interlaced, byte bitsPerPixel)
	{
		this.flags = buildFlags(colorPalette, sorted, interlaced);
		this.top = top;
		this.left = left;

		// Out-of-range code sizes are clamped here rather than rejected: 12 becomes 8, and 1
		// becomes 2.
		if (TypeHelper.toUnsigned(bitsPerPixel, 6) > 8)
		{
			this.bitsPerPixel = 0x08;
		}
		else if (TypeHelper.toUnsigned(bitsPerPixel, 6) < 2)
		{
			this.bitsPerPixel = 0x02;
		}
		else
		{
			this.bitsPerPixel = bitsPerPixel;
		}

		this.width = width;
		this.height = height;
	}

	private void initFromImage(ImageWrapper wrapper, int top, int left, boolean sorted, boolean interlaced,
		byte bitsPerPixel)
	{
		try
		{
			initialize(wrapper.getImage().getColorModel2(), top, left, wrapper.getImage().getWidth(), wrapper
				.getImage().getHeight(), sorted, interlaced, bitsPerPixel);
			setColorModel(wrapper.getImage().getColorModel2());
			setWrapper(wrapper);
		}
		catch (RuntimeException e)
		{
			// If setup fails, the wrapper is disposed before the exception is rethrown. On success
			// it is handed to setWrapper and is not disposed here.
			wrapper.dispose();
			throw e;
		}
	}

	/**
	 * Bridges pixel sources and the LZW encoder. It takes pixels either as ARGB values mapped
	 * through the palette (convert) or as ready index rows (decodeRow), and feeds them to
	 * LzwStreamWriter. The encoded bytes come back through process, which writes them to the
	 * output stream.
	 */
	private static class FrameDataWriter extends DisposableBase implements RowProcessor, ScanlineSink,
		IndexedRowConverter, ScanlineDecoder
	{
		private final SubStream writer;

		private final PixelPalette palette;

		private final CachedColorMap paletteLookup;

		private final LzwStreamWriter lzwEncoder;

		private final int initialCodeSize;

		/**
		 * Staging area for palette indices, sized width*height, so a whole frame fits. It is
		 * allocated only when pixels come from a source other than a BlockContainer, and stays
		 * null otherwise.
		 */
		private byte[] buffer = null;

		private final RasterImage2 image;

		private int bufferPos;

		/**
		 * Count of pixels still expected. When it reaches zero, the last bytes are encoded and
		 * flushCode is called to end the stream.
		 */
		private int remainingBytes;

		public FrameDataWriter(RasterImage2 image, SubStream baseWriter, PixelPalette palette,
			int bitsPerPixel, int width, int height)
		{
			this.image = image;
			this.palette = palette;
			this.paletteLookup = new CachedColorMap(palette);
			// A separate SubStream over the same base stream receives the encoded bytes. It is
			// rewound before encoding starts and disposed in releaseManaged.
			writer = new SubStream(baseWriter.getBaseStream());
			writer.rewind();

			lzwEncoder = new LzwStreamWriter(this, bitsPerPixel);
			lzwEncoder.startEncoding();

			initialCodeSize = height;
			remainingBytes = width * height;
			if (!isInBlockContainer())
			{
				buffer = ByteArrays.allocate((long)remainingBytes);
			}
		}

		/**
		 * Copies as many indices as fit into the buffer, encodes and resets when the buffer fills,
		 * and repeats until the row is used up. Trace for a 4x2 frame with an 8-byte buffer: a
		 * first 4-pixel call fills positions 0..3 and leaves 4 pixels pending. The second call
		 * fills 4..7, so the full buffer is encoded and bufferPos returns to 0. remainingBytes
		 * then reaches 0, and an empty encode is followed by flushCode.
		 */
		@Override
		public void convert(Rectangle2 rect, int[] pixels, Point2 src, Point2 dst)
		{
			int curLen = MathUtil.min(buffer.length - bufferPos, pixels.length);
			int pos = 0;
			do
			{
				for (int j = 0; j < curLen; j++)
				{
					int pixelARGB = pixels[pos++];
					// Each ARGB value becomes a palette index through the cached lookup, narrowed
					// to one byte.
					buffer[bufferPos++] = TypeHelper.toByte(Integer.valueOf(paletteLookup.lookup(pixelARGB)), 9);
				}

				if (buffer.length - bufferPos == 0)
				{
					lzwEncoder.encode(buffer, bufferPos);
					bufferPos = 0;
				}

				curLen = MathUtil.min(buffer.length - bufferPos, pixels.length - pos);
			}
			while (curLen > 0);

			remainingBytes -= pixels.length;
			if (remainingBytes == 0)
			{
				lzwEncoder.encode(buffer, bufferPos);
				lzwEncoder.flushCode(initialCodeSize);
			}
		}

		@Override
		public void decodeRow(Rectangle2 rect, byte[] rowPixels, Point2 scrPoint, Point2 dstPoint)
		{
			// Rows from a BlockContainer already hold palette indices, so they bypass the buffer
			// and the lookup and go straight to the encoder.
			lzwEncoder.encode(rowPixels, rowPixels.length);
			remainingBytes -= rowPixels.length;
			if (remainingBytes == 0)
			{
				lzwEncoder.flushCode(initialCodeSize);
			}
		}

		@Override
		public void decodeRow(Rectangle2 rect, byte[] rowAlpha, Point2 scrPoint, Point2 dstPoint,
			ColorSettings data)
		{
			throw new NotSupportedException3();
		}

		@Override
		public void process(byte[] data, int limit)
		{
			// The encoder was built with this object as its target; the encoded bytes it hands
			// back are written here, up to limit.
			writer.write(data, 0, limit);
		}

		@Override
		public void reset()
		{
		}

		@Override
		public void seek(int position)
		{
		}

		@Override
		public void write(Rectangle2 rect)
		{
			// On the BlockContainer path this object receives rows through decodeFrame; otherwise
			// readPixels is used, which relies on the buffer allocated in the constructor.
			if (isInBlockContainer())
			{
				GifFrame frame = (GifFrame)image;
				((BlockContainer)frame.getPixelSource()).decodeFrame(rect.copy(), this);
			}
			else
			{
				image.readPixels(rect.copy(), this);
			}
		}

		@Override
		protected void releaseManaged()
		{
			writer.dispose();

			super.releaseManaged();
		}

		private boolean isInBlockContainer()
		{
			// True only when the image is itself a GifFrame whose pixel source is a
			// BlockContainer. The constructor and write both use this test, and the buffer exists
			// only when it is false.
			return TypeHelper.isInstance(image, GifFrame.class) &&
				TypeHelper.isInstance(
					TypeHelper.<GifFrame>cast(image, GifFrame.class).getPixelSource(), BlockContainer.class);
		}
	}
}
