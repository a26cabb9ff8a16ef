/*
 * Turns the rectangle that StrokeEndHandler passes to writeStrokeEnd into a rectangular
 * FrameElement, and writes it onto the device context's current surface through
 * ContentObjectWriter.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.StrokeEndHandler;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class ImageRenderer extends StrokeEndHandler {
	public ImageRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void writeStrokeEnd(Rectangle rect, DeviceContext dc) {
		// The integer Rectangle becomes a RectangleF through fromBounds before the frame is
		// created. The current surface must be a ContainerElement.
		FrameElement frame = FrameElement.create(RectangleF.fromBounds(rect).copyRect());
		ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
	}
}
