package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.PositionAnnotation;

/**
 * Controls current position of the text cursor.
 */
public class PositionPainter extends BaseShapeHandler {
	/**
	 * Extends the text block horizontally to the record's position.
	 */
	@Override
	protected void renderElement(RenderContext2 context, TreeNode node) {
		// Records of any other type are skipped. Only the horizontal extent of the text block
		// changes.
		PositionAnnotation element = TypeHelper.cast(node, PositionAnnotation.class);
		if (element == null) {
			return;
		}

		context.getTextBlock().extendHorizontal(element.getPosition());
	}
}
