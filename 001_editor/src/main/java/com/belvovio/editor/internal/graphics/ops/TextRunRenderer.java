/*
 * Copies fields of a TextRecord into an ImagePlacement2 and hands it to drawText together with the
 * record's X value. This runs inside the paragraph that BaseRenderer sets up around the record.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.points.Point;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records.TextRecord;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;

public class TextRunRenderer extends BaseRenderer {

	public TextRunRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	public void doExecute(EmfRecord2 record, DeviceContext dc) {
		TextRecord rec = (TextRecord) record;
		ImagePlacement2 characterRun = new ImagePlacement2();
		// The reference point takes the font size as its first coordinate and the font weight as
		// its second.
		characterRun.setReference(new Point(rec.getFontSize(), rec.getFontWeight()));
		characterRun.setRectangle(rec.getBounds());
		// The options come from the record's length value.
		characterRun.setOptions(rec.getLength());
		characterRun.setBytes(rec.getData());
		// The code page is set to 0 for every record.
		characterRun.setCodePage(0);
		drawText(rec.getX(), characterRun, dc);
	}
}
