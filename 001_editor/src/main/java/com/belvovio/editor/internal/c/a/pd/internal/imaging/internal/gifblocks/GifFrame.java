package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum.LzwEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frameerrors.FrameException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.DisposableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PaletteCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RasterImageHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class GifFrame extends CachedRasterImage implements StreamWriter2 {
	public static final int ImageSeparator = 0x2C;
	/**
	 * Default delay time (between frames).
	 */
	public static final int DefaultDelayTime = 10;
	private byte bitsPerPixel;
	private int width;
	private int height;
	private int left;
	private int top;
	private byte flags;

	public GifFrame(int width, int height) {
		this(0, 0, width, height);
	}

	public GifFrame(int left, int top, int width, int height) {
		this(null, left, top, width, height, null, false, false, (byte) 8);
	}

	/**
	 * Initializes a new instance of the {@link GifFrame} class.
	 *
	 * @param left
	 *            Left offset of the frame.
	 * @param top
	 *            Top offset of the frame.
	 * @param width
	 *            Width of the frame.
	 * @param height
	 *            Height of the frame.
	 * @param colorPalette
	 *            Color palette of the frame.
	 * @param interlaced
	 *            Interlaced state of the frame.
	 * @param sorted
	 *            Sorted state of the frame.
	 * @param bitsPerPixel
	 *            Bits per pixel for a frame.
	 */
	public GifFrame(int left, int top, int width, int height, PaletteSource colorPalette, boolean interlaced,
			boolean sorted, byte bitsPerPixel) {
		this(null, left, top, width, height, colorPalette, interlaced, sorted, bitsPerPixel);
	}

	public GifFrame(ImageBase image) {
		this(image, 0, 0, false, false, (byte) 8);
	}

	public GifFrame(ImageBase image, int left, int top) {
		this(image, left, top, false, false, (byte) 8);
	}

	public GifFrame(ImageBase image, int left, int top, boolean interlaced, boolean sorted, byte bitsPerPixel) {
		if (image == null) {
			throw new ArgumentNullException("image");
		}

		initFromImage(new RasterImageHolder(image), left, top, interlaced, sorted, bitsPerPixel);
	}

	/**
	 * Central constructor.
	 * <p>
	 * Initializes a new instance of the {@link GifFrame} class.
	 *
	 * @param gif
	 *            The GIF.
	 * @param left
	 *            Left offset of the frame.
	 * @param top
	 *            Top offset of the frame.
	 * @param width
	 *            Width of the frame.
	 * @param height
	 *            Height of the frame.
	 * @param colorPalette
	 *            Color palette of the frame.
	 * @param interlaced
	 *            Interlaced state of the frame.
	 * @param sorted
	 *            Sorted state of the frame.
	 * @param bitsPerPixel
	 *            Bits per pixel for a frame.
	 */
	public GifFrame(GifImageFrame gif, int left, int top, int width, int height, PaletteSource colorPalette,
			boolean interlaced, boolean sorted, byte bitsPerPixel) {
		super(colorPalette);
		// Width and height keep only their low 16 bits, the size of the GIF descriptor fields;
		// 70000 becomes 4464.
		initialize(colorPalette, left, top, width & 65535, height & 65535, interlaced, sorted, bitsPerPixel);

		// Registration with the GIF frame happens only after all fields are initialized, so the
		// callback sees a complete frame.
		if (gif != null) {
			setCacheImage(gif);
			gif.setGraphicControl(this);
		}
	}

	/**
	 * Returns the width, in pixels, of this image.
	 *
	 * @return The width, in pixels, of this image.
	 */
	@Override
	public int getWidth() {
		return this.width;
	}

	/**
	 * Returns the height, in pixels, of this image.
	 *
	 * @return The height, in pixels, of this image.
	 */
	@Override
	public int getHeight() {
		return this.height;
	}

	/**
	 * Bits per pixel for a frame.
	 *
	 * @return The bits per pixel.
	 */
	@Override
	public int getBitsPerPixel() {
		checkNotDisposed();
		return this.bitsPerPixel & 0xff;
	}

	public boolean isInterlaced() {
		checkNotDisposed();
		// Bit 0x40 of flags holds the interlaced state read and written by these accessors.
		return (this.flags & 0x40) != 0;
	}

	/**
	 * Sets the interlaced.
	 *
	 * @param value
	 *            The value.
	 */
	public void setInterlaced(boolean value) {
		checkNotDisposed();
		this.flags = value ? (byte) (flags & 0xff | 0x40) : (byte) (flags & 0xbf);
	}

	public boolean isSorted() {
		checkNotDisposed();
		// Bit 0x20 of flags holds the sorted state read and written by these accessors.
		return (this.flags & 0x20) != 0;
	}

	/**
	 * Sets the sorted.
	 *
	 * @param value
	 *            The value.
	 */
	public void setSorted(boolean value) {
		checkNotDisposed();
		this.flags = value ? (byte) (flags & 0xff | 0x20) : (byte) (flags & 0xdf);
	}

	public byte getBitsPerPixel5() {
		checkNotDisposed();
		return this.bitsPerPixel;
	}

	/**
	 * Sets the bits per pixel.
	 *
	 * @param value
	 *            The bits per pixel.
	 */
	public void setBitsPerPixel(byte value) {
		checkNotDisposed();
		// Compared as unsigned, so a negative byte such as (byte) 0x90 counts as 144 and is
		// rejected.
		if ((value & 0xff) > 8) {
			throw new ArgumentOutOfRangeException("value", "Too big bits per pixel. The maximal allowed is 8 bits.");
		}

		if ((value & 0xff) < 2) {
			throw new ArgumentOutOfRangeException("value", "Too small bits per pixel. The minimal allowed is 2 bits.");
		}

		this.bitsPerPixel = value;
	}

	/**
	 * Left offset of the frame.
	 *
	 * @return The left offset of the frame.
	 */
	public int getLeft() {
		checkNotDisposed();
		return this.left;
	}

	/**
	 * Left offset of the frame.
	 *
	 * @param value
	 *            The left offset of the frame.
	 */
	public void setLeft(int value) {
		checkNotDisposed();
		this.left = value;
	}

	/**
	 * Top offset of the frame.
	 *
	 * @return The top offset of the frame.
	 */
	public int getTop() {
		checkNotDisposed();
		return this.top;
	}

	/**
	 * Top offset of the frame.
	 *
	 * @param value
	 *            The top offset of the frame.
	 */
	public void setTop(int value) {
		checkNotDisposed();
		this.top = value;
	}

	/**
	 * Gets the flags.
	 *
	 * @return The flags.
	 */
	public byte getFlags() {
		checkNotDisposed();
		return this.flags;
	}

	/**
	 * Sets the flags.
	 *
	 * @param value
	 *            The value.
	 */
	public void setFlags(byte value) {
		checkNotDisposed();
		// Validation runs only when the value changes, so setting the current flags again never
		// throws.
		if (flags != value) {
			// Bit 0x80 must agree with whether this frame owns a palette. A document-level palette
			// does not count.
			if ((value & 0x80) > 0 && getColorModel() == null) {
				throw new ArgumentOutOfRangeException("value",
						"The flags are incorrect since palette is not present but flags indicate it is.");
			}

			if ((value & 0x80) == 0 && getColorModel() != null) {
				throw new ArgumentOutOfRangeException("value",
						"The flags are incorrect since palette is present but flags indicate it is not.");
			}

			// The low three bits encode the palette size as 2 << n: n = 0 means 2 entries and n =
			// 7 means 256. The frame's own palette must match this exactly.
			if (getColorModel() != null && getColorModel().getPaletteSize() != 2 << (value & 0x7)) {
				throw new ArgumentOutOfRangeException("value",
						"The flags are incorrect since palette entries count do not correspond to flags entries count.");
			}

			this.flags = value;
		}
	}

	/**
	 * The control block is found by position. It is the block directly before this frame in the
	 * parent's block list. The result is null when the parent is not a GifImage2, when the frame
	 * is first, or when another block type precedes it.
	 */
	public GraphicsControlBlock getGraphicControl() {
		GraphicsControlBlock result = null;
		if (TypeHelper.isInstance(getParent(), GifImage2.class)) {
			GifImage2 multiFrameOwner = TypeHelper.cast(getParent(), GifImage2.class);
			StreamWriter2[] blocks = multiFrameOwner.getBlocks();
			for (int i = 0; i < blocks.length; ++i) {
				if (blocks[i] == this) {
					// this is the frame we are searching. Check the previous block,
					// which should be the graphics control extension
					if (i > 0 && TypeHelper.isInstance(blocks[i - 1], GraphicsControlBlock.class)) {
						result = (GraphicsControlBlock) blocks[i - 1];
					}

					break;
				}
			}
		}

		return result;
	}

	/**
	 * Gets a value indicating whether this instance has transparent color.
	 *
	 * @return true if this instance has transparent color; otherwise, false.
	 */
	@Override
	public boolean hasTransparentColor() {
		GraphicsControlBlock graphicsControl = getGraphicControl();
		if (graphicsControl == null) {
			return false;
		}

		return graphicsControl.hasTransparentColor();
	}

	/**
	 * Sets whether the frame uses a transparent color.
	 *
	 * @param value
	 *            The transparent color flag.
	 */
	@Override
	public void setTransparent(boolean value) {
		if (getGraphicControl() != null) {
			getGraphicControl().setTransparentColorFlag(value);
		} else if (TypeHelper.isInstance(getParent(), GifImage2.class)) {
			GifImage2 multiFrameOwner = TypeHelper.cast(getParent(), GifImage2.class);
			StreamWriter2[] blocks = multiFrameOwner.getBlocks();
			for (int i = 0; i < blocks.length; ++i) {
				if (blocks[i] == this) {
					GifImage2 multiFrameRef = TypeHelper.cast(getParent(), GifImage2.class);
					GraphicsControlBlock newCtrl = new GraphicsControlBlock();
					newCtrl.setTransparentColorFlag(value);
					multiFrameRef.setBlock(i, newCtrl);
				}
			}
		} else {
			// Transparency needs a GifImage2 parent, because the control block lives in its block
			// list.
			throw new ImageException2("The block does not belong to any image and transparent color could not be set.");
		}

	}

	/**
	 * Gets the transparent color.
	 *
	 * @return The transparent color, or 0 if there is none.
	 */
	@Override
	public int getTransparentColor() {
		GraphicsControlBlock graphicsControl = getGraphicControl();
		if (graphicsControl == null) {
			return 0; // if there is no actual transparent color - then this property
						// is meaningless
		}
		// actual transparent color is taken from active palette, and defined
		// with TransparentIndex property
		PaletteSource palette = getEffectivePalette();
		// The stored index is read as unsigned. An index past the end of the palette yields 0, the
		// same as no transparency.
		if (palette != null && (graphicsControl.getTransparentIndex() & 0xff) < palette.getPaletteSize()) {
			return palette.getEntryValue(graphicsControl.getTransparentIndex() & 0xff);
		}
		return 0;

	}

	/**
	 * Sets the transparent color by its index in the effective palette.
	 *
	 * @param value
	 *            The transparent color.
	 */
	@Override
	public void setTransparentColor(int value) {
		GraphicsControlBlock graphicsControl = getGraphicControl();
		// getEffectivePalette throws FrameException when neither the frame nor the parent has a
		// palette. That check runs before any block lookup.
		PaletteSource palette = getEffectivePalette();

		if (graphicsControl == null) {
			if (TypeHelper.isInstance(getParent(), GifImage2.class)) {
				GifImage2 multiFrameOwner = TypeHelper.cast(getParent(), GifImage2.class);
				StreamWriter2[] blocks = multiFrameOwner.getBlocks();
				for (int i = 0; i < blocks.length; ++i) {
					if (blocks[i] == this) {
						GifImage2 multiFrameRef = TypeHelper.cast(getParent(), GifImage2.class);
						GraphicsControlBlock newCtrl = new GraphicsControlBlock();
						newCtrl.setTransparentIndex((byte) palette.getEntryIndex(value));
						newCtrl.setTransparentColorFlag(true);
						multiFrameRef.setBlock(i, newCtrl);
						return;
					}
				}
			} else {
				throw new ImageException2("The block does not belong to any image and transparent color could not be set.");
			}
		}

		if (palette != null) {
			graphicsControl.setTransparentIndex((byte) palette.getEntryIndex(value));
		}
	}

	/**
	 * A frame palette takes precedence over the document palette. Having neither is an error, so
	 * callers never receive null.
	 */
	public static PaletteSource selectPalette(PaletteSource framePalette, PaletteSource documentPalette) {
		PaletteSource result = null;

		if ((framePalette) != null) {
			result = (framePalette);
		} else if ((documentPalette) != null) {
			result = (documentPalette);
		}

		if (result == null) {
			throw new FrameException(
					"Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
		}

		return result;
	}

	public static byte buildFlags(PaletteSource palette, boolean interlaced, boolean sorted) {
		byte flags = 0;
		if ((palette) != null) {
			// A one-entry palette is rejected here because the halving loop below never runs for
			// it and would accept it.
			if ((palette).getPaletteSize() == 1) {
				throw new ArgumentOutOfRangeException("colorPalette",
						"The color palette must contain entries count equal to the power of 2. "
								+ "Minimal entries count are 2 and maximal 256.");
			}

			int paletteSize = (palette).getPaletteSize();
			byte depth = 0;
			// Halving finds the depth code whose 2 << depth equals the entry count: 256 halves
			// seven times to 2, giving depth 7, and 2 << 7 = 256. An odd count above 2 (for
			// example 6, which halves to 3) is rejected.
			while (paletteSize > 2) {
				if (paletteSize % 2 == 1) {
					throw new ArgumentOutOfRangeException("colorPalette",
							"The color palette must contain entries count equal to the power of 2. "
									+ "Minimal entries count are 2 and maximal 256.");
				}

				paletteSize >>= 1;
				depth++;
			}

			flags = (byte) (TypeHelper.maskByte((byte) (TypeHelper.maskByte(flags, 6) | TypeHelper.maskByte(depth, 6)), 6)
					| 0x80);
		}

		if (interlaced) {
			flags = (byte) (TypeHelper.maskByte(flags, 6) | 0x20);
		}

		if (sorted) {
			flags = (byte) (TypeHelper.maskByte(flags, 6) | 0x40);
		}

		return flags;
	}

	/**
	 * Field order follows the GIF image descriptor: separator, left, top, width, height, packed
	 * flags byte.
	 */
	static void writeImageDescriptor(Section2 output, Rectangle2 descriptor, byte flags) {
		output.writeByte((byte) ImageSeparator);
		output.writeBytes(BitConverter2.getBytes(TypeHelper.maskInt(descriptor.getLeft(), 9)));
		output.writeBytes(BitConverter2.getBytes(TypeHelper.maskInt(descriptor.getTop(), 9)));
		output.writeBytes(BitConverter2.getBytes(TypeHelper.maskInt(descriptor.getWidth(), 9)));
		output.writeBytes(BitConverter2.getBytes(TypeHelper.maskInt(descriptor.getHeight(), 9)));
		output.writeByte(flags);
	}

	static void writeFrame(ImageBase image, Section2 output, PaletteSource palette, byte bitsPerPixel, boolean interlaced) {
		if ((palette) == null) {
			throw new ArgumentNullException("palette");
		}

		// The bits-per-pixel byte is written just before the image data and serves as the LZW
		// minimum code size the data is encoded with.
		output.writeByte(bitsPerPixel);
		writeImageData(image, output, palette, bitsPerPixel, interlaced);
	}

	@Override
	protected void writeBody(Stream2 stream) {
		checkNotDisposed();

		Section2 output = new Section2(stream);
		try {
			writeImageDescriptor(output,
					new Rectangle2(TypeHelper.maskByte(left, 8), TypeHelper.maskByte(top, 8), width, height), flags);

			// A local palette must sit between the descriptor and the image data. It is written
			// only when the frame owns one. Otherwise the parent palette is used for encoding but
			// is not repeated.
			PaletteSource ownedPalette = getColorModel();
			if (ownedPalette != null) {
				ImageStreamHelper.writePalette(output, ownedPalette);
			}

			writeFrame(this, output, getEffectivePalette(), bitsPerPixel, isInterlaced());
		} finally {
			output.dispose();
		}
	}

	@Override
	protected void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onColorModelChanging(PaletteSource oldValue, PaletteSource newValue) {
		// Recomputes the palette bits for the new palette and carries the 0x20 and 0x40 bits over
		// unchanged. It runs before the base class applies the change, so invalid palette sizes
		// throw first.
		this.flags = buildFlags(newValue, (TypeHelper.maskByte(flags, 6) & 0x20) > 0,
				(TypeHelper.maskByte(flags, 6) & 0x40) > 0);
		super.onColorModelChanging(oldValue, newValue);
	}

	/**
	 * Writes the image data.
	 *
	 * @param image
	 *            The image.
	 * @param output
	 *            The output stream.
	 * @param palette
	 *            The palette.
	 * @param bitsPerPixel
	 *            The bits per pixel.
	 * @param interlaced
	 *            The interlaced.
	 */
	private static void writeImageData(ImageBase image, Section2 output, PaletteSource palette, byte bitsPerPixel, boolean interlaced) {
		FrameDataWriter imageDataWriter = new FrameDataWriter(image, output, palette, TypeHelper.maskByte(bitsPerPixel, 6), image
				.getWidth(), image.getHeight());
		try {
			// Interlaced output uses region processing with the full frame dimensions, while
			// progressive output walks the whole area in one pass.
			if (interlaced) {
				RegionProcessor.processRegion(image.getCache().getBounds(), image.getWidth(), image.getHeight(),
						imageDataWriter);
			} else {
				RegionProcessor.processWholeArea(image.getCache().getBounds(), imageDataWriter);
			}
		} finally {
			imageDataWriter.dispose();
		}
	}

	private PaletteSource getEffectivePalette() {
		PaletteSource documentPalette = null;
		if (getParent() != null) {
			documentPalette = getParent().getColorModel();
		}

		return selectPalette(getColorModel(), documentPalette);
	}

	private void initialize(PaletteSource colorPalette, int left, int top, int width, int height, boolean interlaced,
			boolean sorted, byte bitsPerPixel) {
		this.flags = buildFlags(colorPalette, interlaced, sorted);
		this.left = left;
		this.top = top;

		// The constructors clamp bits per pixel into 2..8, unlike setBitsPerPixel, which throws;
		// 12 becomes 8 and 1 becomes 2.
		if (TypeHelper.maskByte(bitsPerPixel, 6) > 8) {
			this.bitsPerPixel = 8;
		} else if (TypeHelper.maskByte(bitsPerPixel, 6) < 2) {
			this.bitsPerPixel = 2;
		} else {
			this.bitsPerPixel = bitsPerPixel;
		}

		this.width = width;
		this.height = height;
	}

	private void initFromImage(RasterImageHolder cached, int left, int top, boolean interlaced, boolean sorted,
			byte bitsPerPixel) {
		// Until setCacheImage succeeds the holder is not owned by the frame, so any failure
		// disposes it here before rethrowing.
		try {
			initialize(cached.getRasterImage().getColorModel(), left, top, cached.getRasterImage().getWidth(),
					cached.getRasterImage().getHeight(), interlaced, sorted, bitsPerPixel);
			setColorModel(cached.getRasterImage().getColorModel());
			setCacheImage(cached);
		} catch (RuntimeException ex) {
			cached.dispose();
			throw ex;
		}
	}

	private static class FrameDataWriter extends DisposableBase implements RowEncoder, PixelWriter, FrameWriter,
			ByteRasterSink {
		private final Section2 output;
		private final PaletteSource palette;
		private final PaletteCache codeTable;
		private final LzwEncoder blockWriter;
		private final int frameHeight;
		private byte[] buffer = null;
		private final ImageBase image;
		private int bufferPos;
		private int remainingPixels;

		public FrameDataWriter(ImageBase image, Section2 output, PaletteSource palette, int bitsPerPixel, int width,
				int height) {
			this.image = image;
			this.palette = palette;
			this.codeTable = new PaletteCache(palette);
			// The encoder writes through its own wrapper over the base stream. It is disposed in
			// releaseResources, not by the caller.
			this.output = new Section2(output.getBaseStream());
			this.output.rewind();
			this.blockWriter = new LzwEncoder(this, bitsPerPixel);
			this.blockWriter.reset();
			this.frameHeight = height;
			this.remainingPixels = width * height;
			// The index buffer holds the whole frame, width * height bytes; a 10x4 frame gets 40
			// bytes. It is allocated only when pixels are mapped through the palette. In the
			// frame-palette path, indices arrive ready-made through write.
			if (!hasFramePalette()) {
				this.buffer = MemoryHelper.allocateBytes(this.remainingPixels);
			}
		}

		@Override
		public void write(Rectangle2 region, int[] pixels, Point2 location, Point2 patternSize) {
			// Requires buffer, which exists only when hasFramePalette() was false at construction.
			int count = ExtendedMath.min(this.buffer.length - bufferPos, pixels.length);
			int pixelIndex = 0;
			do {
				for (int i = 0; i < count; i++) {
					int pixel = pixels[pixelIndex++];
					// Each color is mapped to its palette index through the cache, then narrowed
					// to a byte. That works because palettes hold at most 256 entries.
					this.buffer[this.bufferPos++] = (byte) codeTable.getEntryIndex(pixel);
				}

				// A full buffer is handed to the encoder and reused from the start.
				if ((this.buffer.length - this.bufferPos) == 0) {
					this.blockWriter.writeBlock(this.buffer, this.bufferPos);
					this.bufferPos = 0;
				}

				count = ExtendedMath.min(this.buffer.length - this.bufferPos, pixels.length - pixelIndex);
			} while (count > 0);

			// When the last pixel of the frame arrives, the partly filled buffer is flushed and
			// the encoder is finished. A frame of 40 pixels ends after calls totaling exactly 40.
			this.remainingPixels -= pixels.length;
			if (this.remainingPixels == 0) {
				this.blockWriter.writeBlock(this.buffer, this.bufferPos);
				this.blockWriter.writeCode(this.frameHeight);
			}
		}

		@Override
		public void write(Rectangle2 region, byte[] pixels, Point2 location, Point2 patternSize) {
			// Bytes here are already palette indices, so they bypass the color lookup and the
			// buffer.
			this.blockWriter.writeBlock(pixels, pixels.length);
			this.remainingPixels -= pixels.length;
			if (this.remainingPixels == 0) {
				this.blockWriter.writeCode(this.frameHeight);
			}
		}

		@Override
		public void write(Rectangle2 region, byte[] paletteIndexes, Point2 location, Point2 patternSize, com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions options)
		{
			throw new NotImplementedException();
		}

		@Override
		public void writeRow(byte[] data, int length) {
			this.output.writeBlock(data, 0, length);
		}

		@Override
		public void flush() {
		}

		@Override
		public void skipRows(int count) {
		}

		@Override
		public void writeArea(Rectangle2 region) {
			// With a frame palette, the stored indices are decoded straight from the owning GIF
			// frame instead of being remapped from colors.
			if (hasFramePalette()) {
				((GifImageFrame) this.image.getOwner()).decodePixels(region.getBounds(), (ByteRasterSink) this);
			} else {
				this.image.writeRegion(region.getBounds(), this);
			}
		}

		@Override
		protected void releaseResources() {
			this.output.dispose();
			super.releaseResources();
		}

		/**
		 * True only when the image is a GifFrame whose owner is a GifImageFrame.
		 */
		private boolean hasFramePalette() {
			return TypeHelper.isInstance(this.image, GifFrame.class)
					&& TypeHelper.isInstance((TypeHelper.cast(this.image, GifFrame.class)).getOwner(),
					GifImageFrame.class);
		}
	}
}
