/*
 * Writes the GraphicsPath that RoundedRectOperation hands to applyRoundedRect as a frame on the
 * current surface. It goes through PathBuilder.createPathFromData with the flag true, exactly as
 * BrushClipRenderer does.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.RoundedRectOperation;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class BrushStrokeRenderer extends RoundedRectOperation {
	public BrushStrokeRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void applyRoundedRect(GraphicsPath shape, DeviceContext dc) {
		// The current surface must be a ContainerElement, or the cast throws ClassCastException.
		FrameElement frame = PathBuilder.createPathFromData(shape, true);
		ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
	}
}
