/*
 * Abstract base for TIFF readers that fill either an int pixel array or a raw byte array for a
 * rectangle and hand the result to an IAdvancedBufferProcessor. It carries a memory manager and a
 * usage counter that callers set and subclasses read. Through dispose it gives subclasses a
 * cleanup hook that runs at most once.
 */
package com.belvovio.editor.internal.imaging.tiff.converters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.memory.LoadStateHolder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Represents base for buffered tiff reading routines.
 */
public abstract class TiffBufferReader extends TiffRasterConverter implements LoadStateHolder, IDisposable
{
	private MemoryManager listener;

	private UsageCounter pixelSink;

	protected TiffBufferReader(TiffOptions options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public final MemoryManager getMemoryManager()
	{
		return listener;
	}

	@Override
	public final void setMemoryManager(MemoryManager value)
	{
		this.listener = value;
	}

	public final UsageCounter getPixelSink()
	{
		return pixelSink;
	}

	public final void setPixelSink(UsageCounter value)
	{
		this.pixelSink = value;
	}

	public abstract void readIntPixels(int[] pixels, Rectangle rectangle, IAdvancedBufferProcessor target);

	public abstract void readRawBytes(byte[] rawBytes, Rectangle rectangle, IAdvancedBufferProcessor target, RawDataSettings rawDataSettings);

	private boolean disposed;

	@Override
	public final void dispose()
	{
		// disposeOnce calls releaseResources only on the first call; later calls do nothing.
		this.disposeOnce(true);
	}

	/**
	 * Empty by default; subclasses override it to free what they hold.
	 */
	protected void releaseResources()
	{
	}

	private void disposeOnce(boolean disposing)
	{
		if (!this.disposed)
		{
			try
			{
				if (disposing)
				{
					this.releaseResources();
				}
			}
			finally
			{
				// Set in finally, so even if releaseResources throws, the reader counts as
				// disposed and cleanup is not retried.
				this.disposed = true;
			}
		}
	}
}
