package com.belvovio.editor.internal.c.a.pd.internal.textlayout8;

import com.belvovio.editor.internal.c.a.pd.internal.fo.Ellipse2;
import com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Line breaker class
 */
public class LineBreaker {
	/**
	 * Gets the measurer for the character of the ellipse.
	 * @param ellipse Ellipse to measure.
	 * @param context Layout context.
	 * @return Text measurer.
	 */
	public static TextMeasurer2 measure(Ellipse2 ellipse, LayoutContext context) {
		return measure(ellipse.getCharacter(), ellipse, ellipse.getBoxStyle());
	}

	private static TextMeasurer2 measure(char id, ElementNode node, BoxStyle2 style) {
		// The measurer comes from the owner's resource handler for the given style and character.
		return node.getOwner().getServices().getResourceHandler().createImageWithChar(style, id);
	}

	public static TextMeasurer2 measure(char ch, TextNode textNode, LayoutContext context) {
		return measure(ch, textNode, textNode.getSourceReader());
	}

	/**
	 * Gets font runs; each run ends at the paired index.
	 * @param start Start index.
	 * @param end End index.
	 * @param textNode Text node.
	 * @param context Layout context.
	 * @return The runs with their end indexes.
	 */
	public static GenericList<Pair<TextMeasurer2, Integer>> getRuns(int start, int end, TextNode textNode, LayoutContext context) {
		GenericList<Pair<TextMeasurer2, Integer>> runs = new GenericList<Pair<TextMeasurer2, Integer>>();
		TextMeasurer2[] run = {null};
		// A measurer cached earlier for exactly this start and end is returned as the single run.
		if (textNode.tryGetSpanStyle(start, end, run))
		{
			runs.addItem(new Pair<TextMeasurer2, Integer>(run[0], end));
			return runs;
		}
		
		ImageResourceHandler irh = textNode.getOwner().getServices().getResourceHandler();
		BoxStyle2 style = textNode.getSourceReader();
		// charAt(start) is read even when start equals end. In that case the loop is skipped and
		// one run ending at end is produced.
		TextMeasurer2 originMeasurer = irh.createImageWithChar(style, textNode.charAt(start));
		TextMeasurer2 measurer = originMeasurer;
		for (int i = start + 1; i < end; i++)
		{
			measurer = irh.createImageWithChar(style, textNode.charAt(i));
			// Runs split on reference inequality. For example, measurers M1, M1, M2 over indexes 0
			// to 3 give the pairs (M1, 2) and (M2, 3).
			if (originMeasurer != measurer)
			{
				runs.addItem(new Pair<TextMeasurer2, Integer>(originMeasurer, i));
				originMeasurer = measurer;
			}
		}
		// A single run over the whole span is cached on the node
		if (runs.size() == 0)
		{
			// The span is cached only when one measurer covers all of it.
			textNode.putSpanStyle(start, end, measurer);
		}

		// The final pair always closes at end, because the pairs added inside the loop stop at
		// indexes below end.
		if ((runs.size() == 0) || (runs.get_Item(runs.size() - 1).getSecond() != end))
		{
			runs.addItem(new Pair<TextMeasurer2, Integer>(measurer, end));
		}
		return runs;
	}
}
