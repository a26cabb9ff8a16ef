/*
 * Builds an elliptical arc figure from the bounding rectangle and the start and end angles that
 * AngleSweepHandler passes to writeArc. The figure is written onto the device context's current
 * surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.AngleSweepHandler;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class PointFillRenderer extends AngleSweepHandler {
	public PointFillRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void writeArc(Rectangle rect, float startAngle, float endAngle, DeviceContext dc) {
		// Uses createEllipseFigure, where RectangleFillRenderer calls createEllipsePath with the
		// same kinds of arguments. The rectangle is converted with RectangleF.fromBounds.
		FrameElement frame = PathBuilder.createEllipseFigure(
				RectangleF.fromBounds(rect).copyRect(), startAngle, endAngle);
		ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
	}
}
