/*
 * Supplies a renderer that accepts any record and leaves the drawer and its graphics state
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 A no-operation renderer.
 */
public class NoOpOperation extends RecordRenderer
{
	/**
	 * No type check runs, so even a null record or context passes without error.
	 */
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
	    // do nothing
	}
}
