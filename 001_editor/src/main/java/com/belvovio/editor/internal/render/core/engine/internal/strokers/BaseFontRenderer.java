/*
 * Font-rendering stroker that passes its PathStroker to StrokerBase and answers each emitSegment
 * call by handing the same subpath, point and offsets to offsetSegment.
 */
package com.belvovio.editor.internal.render.core.engine.internal.strokers;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public abstract class BaseFontRenderer extends StrokerBase
{
	public BaseFontRenderer(PathStroker p)
	{
		super(p);
	}

	//base override
	@Override
	protected void emitSegment(SubpathState subpath, FloatPoint pt, MarginOffsets offset)
	{
		// No further offset is applied here: the offsets arrive unchanged.
		offsetSegment(subpath, pt, offset);
	}
}
