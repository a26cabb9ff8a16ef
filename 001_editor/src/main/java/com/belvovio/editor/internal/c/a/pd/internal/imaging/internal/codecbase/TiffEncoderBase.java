package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecbase;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Base of the TIFF strip encoders: keeps the frame's options and its size, and the memory
 * manager the codec factory hands on; subclasses encode the pixels of the frame.
 */
public abstract class TiffEncoderBase implements Disposable
{
	private final ImageInfo options;
	private final int width;
	private final int height;
	private MemoryManager memoryManager;
	private boolean disposed;

	protected TiffEncoderBase(ImageInfo options, int width, int height)
	{
		this.options = options;
		this.width = width;
		this.height = height;
	}

	public ImageInfo getOptions()
	{
		return options;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/** The TIFF Compression tag value of the frame. */
	public int getCompression()
	{
		return options.getCompression();
	}

	/** The frame's rows per strip (TIFF tag 278). */
	public int getRowsPerStrip()
	{
		return (int) options.getRowsPerStrip();
	}

	public MemoryManager getMemoryManager()
	{
		return memoryManager;
	}

	public void setMemoryManager(MemoryManager memoryManager)
	{
		this.memoryManager = memoryManager;
	}

	public abstract void encodePixels(int[] pixels, Rectangle2 rect, IAdvancedBufferProcessor sink);

	public abstract void encodeRawData(byte[] imageData, Rectangle2 rectangle, IAdvancedBufferProcessor sink,
			RawDataSettings2 settings);

	public final void dispose()
	{
		if (!disposed)
		{
			releaseResources();
			disposed = true;
		}
	}

	/** Frees what the encoder holds; overrides call the base last. */
	protected void releaseResources()
	{
	}
}
