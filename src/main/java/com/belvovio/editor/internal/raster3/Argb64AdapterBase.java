/*
 * Accepts either 32-bit ARGB ints or 64-bit ARGB longs, converts them with the matching toRawBytes
 * overload and forwards the bytes to a wrapped raw-data loader. Both entry points share the same
 * guard: when the wrapped loader is a PixelLoaderWrapper, its state is captured before forwarding.
 * If a RuntimeException escapes, that state is restored and the exception is rethrown. Both
 * process methods are final, so subclasses change only the byte layouts.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class Argb64AdapterBase implements IPartialArgb64PixelLoader
{

	private final IPartialRawDataLoader rawLoader;
	private final PixelLoaderWrapper stateHandler;

	protected Argb64AdapterBase(IPartialRawDataLoader rawLoader)
	{
		this.rawLoader = rawLoader;
		// Null when rawLoader is not a PixelLoaderWrapper; both process methods then forward
		// without saving state.
		stateHandler = TypeHelper.tryCast(rawLoader, PixelLoaderWrapper.class);
	}


	@Override
	public final void process(Rectangle bounds, int[] pixels, Point logicalSize, Point tileLocation)
	{
		if (stateHandler != null)
		{
			// restore the wrapped loader's state if processing fails
			Object state = stateHandler.saveState();
			try
			{
				rawLoader.process(bounds, this.toRawBytes(pixels), logicalSize, tileLocation);
			}
			catch (RuntimeException ex)
			{
				// Only a RuntimeException triggers the restore; an Error passes through and leaves
				// the loader as the failed call left it.
				stateHandler.restoreState(state);
				throw ex;
			}
		}
		else
		{
			rawLoader.process(bounds, this.toRawBytes(pixels), logicalSize, tileLocation);
		}
	}


	@Override
	public final void process64(Rectangle bound, long[] data64, Point logicalSize, Point tileLocation)
	{
		if (stateHandler != null)
		{
			Object state = stateHandler.saveState();
			try
			{
				// Unlike process, this method hands Clone() of bound, logicalSize and tileLocation
				// to the raw loader instead of the caller's objects.
				rawLoader.process(bound.Clone(), this.toRawBytes(data64), logicalSize.Clone(), tileLocation.Clone());
			}
			catch (RuntimeException ex)
			{
				stateHandler.restoreState(state);
				throw ex;
			}
		}
		else
		{
			rawLoader.process(bound.Clone(), this.toRawBytes(data64), logicalSize.Clone(), tileLocation.Clone());
		}
	}


	protected abstract byte[] toRawBytes(int[] pixels);

	/**
	 * Receives 64-bit pixels with 16-bit channels, alpha in bits 48-63.
	 */
	protected abstract byte[] toRawBytes(long[] pixels);
}
