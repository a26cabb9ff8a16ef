/*
 * Adds a SegmentRecord's line from start to end, then applies line ends at both points when either
 * brush is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.SegmentRecord;

/**
 * Draws a line segment together with its line endings.
 */
public class LineEndingPainter extends BaseShapeHandler {
	/**
	 * Adds the segment and, when any line ending is set, draws the endings.
	 */
	@Override
	protected void renderElement(RenderContext2 context, TreeNode node) {
		SegmentRecord record = TypeHelper.cast(node, SegmentRecord.class);
		if (record == null) {
			return;
		}

		context.getTextBlock().addLine(record.getStart(), record.getEnd());
		// If neither brush is set, only the bare line is added.
		if (record.getStyle().getStartBrush() == null && record.getStyle().getEndBrush() == null) {
			return;
		}

		// The start end is turned 180 degrees from the end end; if getAngle returns 30, the end
		// uses 150 and the start uses -30. Both ends are applied whenever at least one brush is
		// present, each with its own spacing from the style.
		float angle = 180 - ShapeGeometry.getAngle(record.getStart(), record.getEnd());
		ShapeGeometry.applyLineEnd(context, angle - 180, record.getStart(),
				record.getStyle().getStartBrush(), record.getStyle().getSpaceBefore());
		ShapeGeometry.applyLineEnd(context, angle, record.getEnd(),
				record.getStyle().getEndBrush(), record.getStyle().getSpaceAfter());
	}
}
