/*
 * Writes the GraphicsPath that the base PathTypeHandler hands to writePath as a frame on the
 * device context's current surface. The path goes to PathBuilder.createPathFromData with the flag
 * true, the same call BrushStrokeRenderer makes. BrushFillRenderer passes false.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.PathTypeHandler;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;

public class BrushClipRenderer extends PathTypeHandler {
	public BrushClipRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void writePath(GraphicsPath shape, DeviceContext dc) {
		// The current surface must be a ContainerElement. writeObject also receives the device
		// context.
		FrameElement frame = PathBuilder.createPathFromData(shape, true);
		ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
	}

}
