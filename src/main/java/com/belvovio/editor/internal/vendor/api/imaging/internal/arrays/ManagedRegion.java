package com.belvovio.editor.internal.vendor.api.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BoundedRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * The memory share a scope reserves for one memory processor (MemoryManager.reserveMemory): it holds
 * no data, only the byte budget the scope hands it as its cursor.
 */
public class ManagedRegion extends BoundedRegion
{
	public ManagedRegion(Guid2 collection, MemoryManager owner)
	{
		super(collection, owner);
	}

	/**
	 * No limit of its own: the region takes whatever budget the scope splits off for it.
	 */
	@Override
	public long getLimit()
	{
		return -1L;
	}

	/**
	 * Not a rectangular area.
	 */
	@Override
	public Rectangle getBounds()
	{
		return Rectangle.getEmpty();
	}

	/**
	 * Nothing to resize: the processor reads the new budget through getCursor.
	 */
	@Override
	protected void onCursorChanged(long oldValue, long newValue)
	{
	}
}
