/*
 * Builds a rounded-rectangle path from a six-value record, fills it with the device context's
 * image brush and then strokes it with its pen, each only when it is set. The sixth and fifth
 * values are used as the left and top edges, the fourth and third as the right and bottom edges,
 * and the second and first as the corner ellipse's width and height. The path goes top-left arc,
 * top edge, top-right arc, right edge, bottom-right arc, bottom edge, bottom-left arc, left edge.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SixShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class RoundRectHandler extends RasterOpHandler {
	@Override
	public void applyRop(RecordBase record, RenderContext2 context, DeviceContext dc) {
		SixShortRecord rect = (SixShortRecord) record;

		GraphicsPath2 path = new GraphicsPath2();

		int ellipseWidth = rect.getSecond();
		int ellipseHeight = rect.getFirst();
		// The ellipse is capped to the rectangle's width and height so that opposite corners never
		// overlap. For example, left 0 and right 40 with an ellipse width of 60 reduce the width
		// to 40.
		if (ellipseWidth > rect.getFourth() - rect.getSixth())
			ellipseWidth = rect.getFourth() - rect.getSixth();
		if (ellipseHeight > rect.getThird() - rect.getFifth())
			ellipseHeight = rect.getThird() - rect.getFifth();

		// The start angles 180, -90, 0 and 90, each with a 90-degree sweep, place one quarter arc
		// in each corner.
		path.addArc(rect.getSixth(), rect.getFifth(), ellipseWidth, ellipseHeight, 180.0F, 90.0F);
		// Each straight edge starts half an ellipse width or height in from a corner, where the
		// previous arc ended.
		path.addLine(rect.getSixth() + ellipseWidth / 2.0f, rect.getFifth(), rect.getFourth() - ellipseWidth / 2.0f,
				rect.getFifth());
		path.addArc(rect.getFourth() - ellipseWidth, rect.getFifth(), ellipseWidth, ellipseHeight, -90.0F, 90.0F);
		path.addLine(rect.getFourth(), rect.getFifth() + ellipseHeight / 2, rect.getFourth(),
				rect.getThird() - ellipseHeight / 2);
		path.addArc(rect.getFourth() - ellipseWidth, rect.getThird() - ellipseHeight, ellipseWidth, ellipseHeight, 0.0F,
				90.0F);
		path.addLine(rect.getFourth() - ellipseWidth / 2.0f, rect.getThird(), rect.getSixth() + ellipseWidth / 2.0f,
				rect.getThird());
		path.addArc(rect.getSixth(), rect.getThird() - ellipseHeight, ellipseWidth, ellipseHeight, 90.0F, 90.0F);
		path.addLine(rect.getSixth(), rect.getThird() - ellipseHeight / 2, rect.getSixth(),
				rect.getFifth() + ellipseHeight / 2);

		// This joins the final left edge back to the start of the first arc.
		path.closePath();

		if (dc.getImage() != null)
			context.drawStyledWithMode(dc.getImage(), path);
		if (dc.getPen() != null)
			context.drawStyled(dc.getPen(), path);
	}
}
