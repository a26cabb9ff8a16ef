/*
 * Converts tiles of 32-bit ARGB pixels into a byte layout that a subclass defines, then forwards
 * them to a wrapped raw-data loader. Subclasses supply only toRawBytes. process calls it once per
 * tile and passes bounds, logical size and tile location through unchanged. When the wrapped
 * loader is a PixelLoaderWrapper, its state is saved before each tile and restored if forwarding
 * throws.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class Argb32AdapterBase implements IPartialArgb32PixelLoader
{
	private final IPartialRawDataLoader rawLoader;
	private final PixelLoaderWrapper stateHandler;

	protected Argb32AdapterBase(IPartialRawDataLoader rawLoader)
	{
		this.rawLoader = rawLoader;
		// tryCast gives null when rawLoader is not a PixelLoaderWrapper, and that null selects the
		// plain forwarding path in process.
		this.stateHandler = TypeHelper.tryCast(rawLoader, PixelLoaderWrapper.class);
	}

	@Override
	public void process(Rectangle bound, int[] argb32Data, Point logicalSize, Point tileLocation)
	{
		if (this.stateHandler != null)
		{
			// restore the wrapped loader's state if processing fails
			Object state = this.stateHandler.saveState();
			// The flag is cleared only after the call returns, so the finally block restores state
			// on any throwable, errors included, and the exception still propagates.
			boolean needRestore = true;
			try
			{
				this.rawLoader.process(bound, this.toRawBytes(argb32Data), logicalSize, tileLocation);
				needRestore = false;
			}
			finally
			{
				if (needRestore)
				{
					this.stateHandler.restoreState(state);
				}
			}
		}
		else
		{
			this.rawLoader.process(bound, this.toRawBytes(argb32Data), logicalSize, tileLocation);
		}
	}

	protected abstract byte[] toRawBytes(int[] pixels);
}
