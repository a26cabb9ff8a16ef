/*
 * Adds a StartPointAnnotation's position to the text block as a single point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StartPointAnnotation;

/**
 * Sets start point for the annotation.
 */
public class StartPointPainter extends BaseShapeHandler {
	/**
	 * Adds the record's position as a point.
	 */
	@Override
	protected void renderElement(RenderContext2 context, TreeNode node) {
		// Nodes of any other type are skipped without change.
		StartPointAnnotation startPoint = TypeHelper.cast(node, StartPointAnnotation.class);
		if (startPoint == null) {
			return;
		}

		context.getTextBlock().addPoint(startPoint.getPosition());
	}
}
