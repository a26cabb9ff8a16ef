package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.thirdparty.lib.pd.internal.imaging.internal.context.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 A no-operation renderer.
 */
public class NoOpOperation extends RecordRenderer
{
	/**
	 * Ignores the record, the flag and the context, so it accepts any record type and changes
	 * nothing.
	 */
	@Override
    public void apply(ImageRecord record, boolean optimizePolygon, RenderContext renderContext)
	{
	    // do nothing
	}
}
