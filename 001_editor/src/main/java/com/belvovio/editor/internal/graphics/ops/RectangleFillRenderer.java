/*
 * Builds an elliptical arc path from the rectangle and the start and end angles that
 * DelegatingPathHandler passes to writeArc, and writes it onto the current surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.DelegatingPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class RectangleFillRenderer extends DelegatingPathHandler {

	public RectangleFillRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void writeArc(Rectangle rect, float startAngle, float endAngle, DeviceContext dc) {
		// The rectangle is converted through rect.getRectangleF and
		// GraphicsConverter.toRectangleF. PointFillRenderer uses RectangleF.fromBounds and
		// createEllipseFigure instead.
		FrameElement frame = PathBuilder.createEllipsePath(
				GraphicsConverter.toRectangleF(rect.getRectangleF()).copyRect(), startAngle, endAngle);
		ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
	}
}
