package com.belvovio.editor.internal.gif.blocks;

import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControl;
import com.belvovio.editor.internal.imaging.ImageEncoder;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RawDataSettings2;
import com.belvovio.editor.internal.imaging.RegionProcessor;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * A GIF image made of a header descriptor and an ordered list of blocks. The frame field is the
 * active frame, and all pixel reads and writes go to it.
 */
public final class GifImage2 extends ImageBase
{
	private final GifHeader2 descriptor;
	private final List<GifBlock2> blocks = new List<GifBlock2>();
	private GraphicControl frame;
	private boolean writeTrailer;

	public GifImage2(GifHeader2 descriptor, GifBlock2[] blocks, FilterSource filterSource, boolean writeTrailer, GraphicControl frame)
	{
		super(filterSource);
		this.descriptor = descriptor;
		// RegionProcessor blocks are owned by this image before they join the list. addBlock and
		// insertBlock later refuse blocks that are owned by a different image.
		for (int i = 0; i < blocks.length; i++)
		{
			RegionProcessor processor = TypeHelper.tryCast(blocks[i], RegionProcessor.class);
			if (processor != null)
				processor.setParent(this);
		}

		this.blocks.addRange(Array.toEnumerable(blocks));
		this.writeTrailer = writeTrailer;
		this.frame = frame;
		// Pixel access goes through FrameAccess, which always reads the current value of frame.
		setSource(new FrameAccess(this));
	}

	@Override
	public int getWidth()
	{
		return TypeHelper.castToInt(Integer.valueOf(descriptor.getWidth()), 8);
	}

	@Override
	public int getHeight()
	{
		return TypeHelper.castToInt(Integer.valueOf(descriptor.getHeight()), 8);
	}

	public GifBlock2[] getBlocks()
	{
		return blocks.toArray(new GifBlock2[0]);
	}

	@Override
	public int getBackgroundRgb()
	{
		int bgRgb = 0;
		// The background index is used only when a palette exists and the index is below its
		// width. Otherwise the result is 0.
		if (getColorModel() != null && TypeHelper.castToInt(Byte.valueOf(descriptor.getBackgroundIndex()), 6) < getColorModel().getWidth())
		{
			bgRgb = getColorModel().getPrediction(TypeHelper.castToInt(Byte.valueOf(descriptor.getBackgroundIndex()), 6));
		}

		return bgRgb;
	}

	@Override
	public final boolean isReusable()
	{
		// The image is reusable only if every ImageEncoder block says so. The loop stops at the
		// first one that does not. With no encoder blocks, the result is true.
		boolean isReusable = true;
		GifBlock2[] gifBlocks = getBlocks();
		for (int i = 0; i < gifBlocks.length; i++)
		{
			if (TypeHelper.isInstance(gifBlocks[i], ImageEncoder.class))
			{
				isReusable = TypeHelper.tryCast(gifBlocks[i], ImageEncoder.class).isReusable();
				if (!isReusable)
					break;

			}
		}

		return isReusable;
	}

	@Override
	public boolean isPaletted()
	{
		return frame.isPaletted();
	}

    @Override
    public void disposeInternal(boolean disposing) {
        frame.disposeInternal(disposing);
    }

    @Override
    public int getPaletteSize()
	{
		return frame.getPaletteSize();
	}

	@Override
	public boolean supportsPartialProcessing()
	{
		// A background of 0, including the case of no palette, turns partial processing off.
		return getBackgroundRgb() != 0;
	}

	@Override
	public final void reset()
	{
		GifBlock2[] gifBlocks = getBlocks();
		for (int i = 0; i < gifBlocks.length; i++)
		{
			if (TypeHelper.isInstance(gifBlocks[i], ImageEncoder.class))
				TypeHelper.tryCast(gifBlocks[i], ImageEncoder.class).reset();
		}
	}

	public void clearBlocks()
	{
        throwIfDisposed();
		this.blocks.clear();
		// Without a frame, writePixels and decode throw until a new active frame is set.
		this.frame = null;
	}

	public void insertBlock(int index, GifBlock2 block)
	{
        throwIfDisposed();
		if (block == null)
            throw new ArgumentNullException("block");
        RegionProcessor processor = TypeHelper.tryCast(block, RegionProcessor.class);
		if (processor != null)
		{
			// Blocks with no owner, or owned by this image, are accepted.
			if (processor.getParent() != null && processor.getParent() != this)
                throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
		}

		// The parent is set only after the insert, so an insert that throws leaves the block's
		// owner unchanged.
		blocks.insertItem(index, block);
		if (processor != null)
			processor.setParent(this);
	}

	public void addBlock(GifBlock2 block)
	{
        throwIfDisposed();
        if (block == null)
            throw new ArgumentNullException("block");
        RegionProcessor processor = TypeHelper.tryCast(block, RegionProcessor.class);
        if (processor != null)
		{
			if (processor.getParent() != null && processor.getParent() != this)
				throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
		}

		blocks.addItem(block);
		if (processor != null)
            processor.setParent(this);
	}

	@Override
	protected void writeTo(Stream stream)
	{
		throwIfDisposed();
		// The output order is header, optional global palette, blocks, then the optional trailer.
		OffsetStream out = new OffsetStream(stream);
		try
		{
			descriptor.write(out);
			// The palette is written only when one is set. onColorModelChanged keeps the header's
			// global table flag in step with this.
			if (getColorModel() != null)
				GifStreamUtil.writePalette(out, getColorModel());

            Iterator iterator = blocks.iterator();
            try {
                while (iterator.hasNext()) {
                    ((GifBlock2) iterator.next()).writeTo2(out.getBaseStream());
                }
            } finally {
                // The enumerator is disposed even if a block's write throws.
                if (TypeHelper.is(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
            if (writeTrailer)
			{
				// ';' is the GIF trailer byte that ends the data stream.
				out.writeByte((byte) ';');
			}

            // The length is cut to the current position, so bytes beyond the written data are
            // dropped.
            out.setLength(out.getPosition());
        }
		finally
		{
			if (out != null)
                out.dispose();
        }
	}

	@Override
	protected void writePixels(Rectangle2 rect, int[] argb)
	{
		if (frame == null)
			throw new TiffDataException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
		frame.storePixels(rect.copy(), argb);
	}

	@Override
	protected void onColorModelChanging(FilterSource oldSource, FilterSource newSource)
	{
		if (newSource != null)
		{
            // GIF colour tables hold a power of two entries from 2 to 256, so any other palette
            // size is refused before the change is made.
            if (newSource.getWidth() != 2 &&
                    newSource.getWidth() != 4 &&
                    newSource.getWidth() != 8 &&
                    newSource.getWidth() != 16 &&
                    newSource.getWidth() != 32 &&
                    newSource.getWidth() != 64 &&
                    newSource.getWidth() != 128 &&
                    newSource.getWidth() != 256)
                throw new TiffDataException(
                        "The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
		}

		super.onColorModelChanging(oldSource, newSource);
	}

	@Override
	protected void onColorModelChanged(FilterSource oldSource, FilterSource newSource)
	{
		// Removing the palette clears the global table flag but leaves the stored table size
		// unchanged.
		descriptor.setHasGlobalColorTable(newSource != null);
		if (newSource != null)
			descriptor.setColorTableSize(newSource.getWidth());
		super.onColorModelChanged(oldSource, newSource);
	}

	@Override
	protected void releaseManaged()
	{
        Iterator iterator = blocks.iterator();
        try {
            while (iterator.hasNext()) {
                // Every disposable block is disposed. Then the list and frame are cleared before
                // the base class releases its own resources.
                IDisposable disposable = TypeHelper.tryCast((GifBlock2)iterator.next(), IDisposable.class);
                if (disposable != null)
                    disposable.dispose();
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        blocks.clear();
		frame = null;
		super.releaseManaged();
	}

	public GifHeader2 getDescriptor()
	{
		return descriptor;
	}

	private static class FrameAccess implements ImageCodec2
	{
		private final GifImage2 image;

		public FrameAccess(GifImage2 image)
		{
			this.image = image;
		}

		@Override
		public boolean isReady()
		{
			return image.frame.isReady();
		}

		@Override
		public RawDataSettings2 getHeader()
		{
			return image.frame.getHeader();
		}

		@Override
		public void decode(Rectangle2 rect, RowDecoder decoder)
		{
			// decode throws a data exception when no active frame is set.
			if (image.frame == null)
				throw new TiffDataException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
			image.frame.decode(rect.copy(), decoder);
		}

		@Override
		public void encode(Rectangle2 rect, RawDataSettings2 settings, RowWriter writer)
		{
			image.frame.encode(rect.copy(), settings, writer);
		}
	}
}
