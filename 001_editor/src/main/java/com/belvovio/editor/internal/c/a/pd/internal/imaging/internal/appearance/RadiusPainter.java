package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.RadiusAnnotation;

/**
 * Draws a point, or a circle when the record has a radius.
 */
public class RadiusPainter extends BaseShapeHandler {
	/**
	 * Adds a point for a zero radius, otherwise an ellipse around the center.
	 */
	@Override
	protected void renderElement(RenderContext2 context, TreeNode node) {
		RadiusAnnotation record = TypeHelper.cast(node, RadiusAnnotation.class);
		if (record == null) {
			return;
		}

		// A zero radius adds just the center point. Otherwise the size is the diameter. For
		// example, radius 5 gives a 10 by 10 ellipse.
		if (record.getRadius() == 0) {
			context.getTextBlock().addPoint(record.getCenter());
		} else {
			context.getTextBlock().addEllipse(
					record.getCenter(),
					new SizeF2(2 * record.getRadius(), 2 * record.getRadius()));
		}
	}
}
