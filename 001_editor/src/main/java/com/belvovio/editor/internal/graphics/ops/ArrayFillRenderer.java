/*
 * Builds a polyline frame from the points that the base PolygonOperation hands to applyPolygon,
 * and writes it onto the device context's current surface. PathBuilder.createPolylines gets the
 * flag false here. ArrayStrokeRenderer makes the same call with true.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Vector;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PolygonOperation;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class ArrayFillRenderer extends PolygonOperation {

	public ArrayFillRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void applyPolygon(Vector[] points, DeviceContext dc) {
		// GraphicsConverter turns the Vector array into path points before PathBuilder builds the
		// frame.
		FrameElement frame = PathBuilder.createPolylines(
				GraphicsConverter.toPointsFromPaths(points), false);
		// The current surface must be a ContainerElement, or the cast throws ClassCastException.
		ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
	}
}
