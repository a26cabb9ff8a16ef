/*
 * Handles a StringAnnotation. It shifts the path position right by the style's indent, makes the
 * record's style the context style for later handlers, then adds the text when there is any.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.text3.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringAnnotation;

/**
 * Draws string annotation.
 */
public class StringPainter extends StyledHandler {
	@Override
	protected void applyStyle(RenderContext2 context, TreeNode node) {
		StringAnnotation element = TypeHelper.cast(node, StringAnnotation.class);
		if (element == null) {
			return;
		}

		PointF2 position = context.getTextBlock().getPathState().getPosition();
		TextStyle style = element.getStyle();
		// The shift and the style change happen even when the text is null. For example, an indent
		// of 4 moves the position from (10, 0) to (14, 0).
		context.getTextBlock().getPathState().setPosition(new PointF2(position.getX() + style.getIndent(), position.getY()));
		context.setStyle(style);

		String text = element.getText();
		if (text == null) {
			return;
		}

		// The indent is applied again here, as an argument to addText, on top of the position
		// shift above.
		context.getTextBlock().addText(
				text,
				ShapeGeometry.createFontMetrics(style.getFont()),
				style.getColor(),
				style.getOpacity(),
				style.getIndent(),
				context.isVisible());
	}
}
