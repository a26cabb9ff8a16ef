/*
 * Answers flood-fill requests from FloodFillOperation without drawing anything.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.FloodFillOperation;

public class GradientStopRenderer extends FloodFillOperation {
	public GradientStopRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	/**
	 * The points are dropped, so this operation adds nothing to the surface.
	 */
	@Override
	protected void fillArea(PointF[] points, DeviceContext dc) {
	}
}
