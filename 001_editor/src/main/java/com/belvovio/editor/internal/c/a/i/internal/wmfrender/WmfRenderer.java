package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/**
 * Base of the WMF record renderers. WmfHandlerRegistry creates one per record (through the
 * no-argument constructor) and the playback calls render with the record, whether the pass only
 * gathers bounds, and the playback's render context.
 */
public abstract class WmfRenderer {
	/**
	 * Renders one record.
	 *
	 * @param wmfObject  the record; a record of another type throws ArgumentException
	 * @param boundsOnly true in the pass that only widens the bounds
	 * @param context    the playback's render context
	 */
	public abstract void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 context);
}
