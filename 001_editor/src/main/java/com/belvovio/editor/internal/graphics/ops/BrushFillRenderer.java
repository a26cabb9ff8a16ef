/*
 * Ignores the bounds in the record and writes the device context's clip region as a frame onto the
 * current surface. When getClipRegion returns null, nothing is written. The frame is built with
 * PathBuilder.createPathFromData and the flag false, where BrushClipRenderer and
 * BrushStrokeRenderer pass true.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ShapeOperation;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;
import com.belvovio.editor.internal.c.a.s.internal.render6.PathBuilder;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord;

public class BrushFillRenderer extends ShapeOperation {

	public BrushFillRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void applyShape(BoundsRecord record, DeviceContext dc) {
		GraphicsPath clipRegion = dc.getClipRegion();
		if (clipRegion != null) {
			// Subpaths are closed on the object that getClipRegion returned, before it is turned
			// into a frame.
			clipRegion.closeSubpaths();
			FrameElement frame = PathBuilder.createPathFromData(clipRegion, false);
			ContentObjectWriter.writeObject((ContainerElement) dc.getSurface(), frame, dc);
		}
	}
}
