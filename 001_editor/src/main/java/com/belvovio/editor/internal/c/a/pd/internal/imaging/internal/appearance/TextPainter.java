/*
 * Widens the context by the measured width of a KeyCountRecord's key. When the count is exactly 3
 * it also adds a single space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.KeyCountRecord;

/**
 * Widens the context by the measured text and adds a space when the count is 3.
 */
public class TextPainter extends StyledHandler {
	@Override
	protected void applyStyle(RenderContext2 context, TreeNode node) {
		KeyCountRecord record = TypeHelper.cast(node, KeyCountRecord.class);
		if (record == null) {
			return;
		}

		if (record.getKey() == null) {
			return;
		}

		// Metrics come from the record's own font, not the context style.
		FontMetrics2 metrics = ShapeGeometry.createFontMetrics(record.getStyle().getFont());
		// Only the width grows; with width 50 and a key measured at 20, the width becomes 70 and
		// the height stays the same.
		context.setSize(new SizeF2(
				context.getSize().getWidth() + metrics.measureSize(record.getKey()).getWidth(),
				context.getSize().getHeight()));

		// The space is added with the visible flag false, whatever the context's flag is.
		if (record.getCount() == 3) {
			context.getTextBlock().addText(
					" ", metrics, record.getStyle().getColor(),
					record.getStyle().getOpacity(),
					record.getStyle().getIndent(), false);
		}
	}
}
