/*
 * An abstract TIFF decoder that declares two decode overloads, one filling an int buffer and one a
 * byte buffer with RawDataSettings2, each given a region and an IAdvancedBufferProcessor. Its
 * memory scope is set from outside through the CacheableSource accessors, and dispose runs the
 * onDispose hook at most once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public abstract class RasterSource extends TiffDataDecoder implements CacheableSource, Disposable
{
	protected RasterSource(ImageInfo info, int imageWidth, int imageLength) {
		super(info, imageWidth, imageLength);
	}
	
	private boolean disposed;
	/**
	 * Null until setMemoryManager is called.
	 */
	private MemoryManager memoryManager;
	@Override
	public final MemoryManager getMemoryManager() {
		return memoryManager;
	}

	@Override
	public final void setMemoryManager(MemoryManager value) {
		memoryManager = value;
	}

	public abstract void decode(int[] decodedBuffer, Rectangle2 boundsRect, IAdvancedBufferProcessor rowSink);

	public abstract void decode(byte[] buffer, Rectangle2 boundsRect, IAdvancedBufferProcessor rowSink, RawDataSettings2 rawDataSettings);
	
	@Override
	public final void dispose() {
		disposeInternal(true);
		// Runs on every dispose call that returns normally, repeated ones included; if onDispose
		// throws, it is skipped.
		GarbageCollector.touch(this);
	}
	
	/**
	 * Performs additional custom disposing before the instance will be disposed.
	 */
	protected void onDispose()
	{
	}
	
	private void disposeInternal(boolean disposing)
	{
		// A second dispose finds the flag set and does not call onDispose again.
		if (!disposed)
		{
			try
			{
				if (disposing)
				{
					onDispose();
				}
			}
			finally
			{
				// Set in finally, so an exception from onDispose still marks the object disposed
				// and the hook is not retried.
				disposed = true;
			}
		}
	}
}
