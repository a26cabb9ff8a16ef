/*
 * Renders a PenRecord's text by calling drawText with the record's handle and brush. During that
 * call, a ParagraphElement created in doExecute is the current surface. The surface that was
 * current before doExecute is put back afterwards.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records.PenRecord;

/**
 * Draws the record's text into a fresh paragraph and then restores the previous surface.
 */
public class GroupRenderer extends BaseRenderer {

	public GroupRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	public void doExecute(EmfRecord2 record, DeviceContext dc) {
		PenRecord rec = (PenRecord) record;
		// Kept so it can be made current again after drawText. The current surface must be a
		// ContainerElement.
		ContainerElement prevSurface = (ContainerElement) dc.getSurface();
		ParagraphElement newSurface = new ParagraphElement();
		dc.setSurface(newSurface);
		drawText(rec.getHandle(), rec.getBrush(), dc);
		// Runs only when drawText returns normally. If drawText throws, newSurface stays current.
		dc.setSurface(prevSurface);
	}
}
