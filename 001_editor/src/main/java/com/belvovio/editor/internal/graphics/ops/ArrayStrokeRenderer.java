/*
 * Builds a polyline frame from the points that the base PathSegmentOperationBase hands to
 * applySegments, and writes it onto the device context's current surface.
 * PathBuilder.createPolylines gets the flag true here. ArrayFillRenderer makes the same call with
 * false.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Vector;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PathSegmentOperationBase;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class ArrayStrokeRenderer extends PathSegmentOperationBase {
	public ArrayStrokeRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void applySegments(Vector[] points, DeviceContext dc) {
		// The points pass through GraphicsConverter.toPointsFromPaths first, as in
		// ArrayFillRenderer.
		FrameElement frame = PathBuilder.createPolylines(GraphicsConverter.toPointsFromPaths(points), true);
		// The current surface must be a ContainerElement, or the cast throws ClassCastException.
		ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
	}
}
