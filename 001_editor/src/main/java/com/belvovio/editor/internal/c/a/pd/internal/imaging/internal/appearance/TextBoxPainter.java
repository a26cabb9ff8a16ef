/*
 * Lays out a TextBoxAnnotation in two steps. applyStyle adds to the current line at the path
 * position using the style's letter spacing and flags, then moves down by getScaleX. finishStyle
 * commits the line and moves down by the same amount again. Together the two steps advance Y by
 * twice the scale, so with a scale of 12 the position moves down 24.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.TextBoxAnnotation;

/**
 * Draws textbox annotation.
 */
public class TextBoxPainter extends StyledHandler{
	@Override
	protected void applyStyle(RenderContext2 context, TreeNode node) {
		TextBoxAnnotation record = TypeHelper.cast(node, TextBoxAnnotation.class);
		if (record == null) {
			return;
		}

		// The line is started at the position before it is moved, so the new Y applies only to
		// what comes after.
		context.getTextBlock().addToLine(
				context.getTextBlock().getPathState().getPosition(),
				record.getStyle().getLetterSpacing(),
				record.getStyle().getFlags());

		PointF2 position = context.getTextBlock().getPathState().getPosition();
		context.getTextBlock().getPathState().setPosition(new PointF2(
				position.getX(),
				position.getY() + record.getStyle().getScaleX()));
	}

	@Override
	protected void finishStyle(RenderContext2 context, TreeNode node) {
		TextBoxAnnotation record = TypeHelper.cast(node, TextBoxAnnotation.class);
		if (record == null) {
			return;
		}

		TextBlock textBlock = context.getTextBlock();
		// The line is committed before the position moves, so the line keeps its place.
		textBlock.commitLine();
		textBlock.getPathState().setPosition(new PointF2(
				textBlock.getPathState().getPosition().getX(),
				textBlock.getPathState().getPosition().getY() + record.getStyle().getScaleX()));
	}
}
