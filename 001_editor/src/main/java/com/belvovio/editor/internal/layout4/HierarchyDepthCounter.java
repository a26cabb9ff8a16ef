/*
 * Computes how many depth levels the collected boxes span: the deepest depth reported by the
 * container, minus the shallowest, plus one.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/// <summary>
/// Counts the number of levels spanned by the collected elements.
/// </summary>
final class HierarchyDepthCounter extends LayoutBoxBase
{
	public HierarchyDepthCounter(DataModelQuery container, ElementStyle uiElement, ListNumberingData levelSpec)
	{
		super(container, uiElement, levelSpec);
	}

	@Override
	public final int evaluate()
	{
		ArrayList<ElementStyle> boxes = collectBoxes();

		// With no boxes the result is 1, not 0.
		if (boxes.size() == 0) return 1;

		int begin = Integer.MAX_VALUE;
		int end = 0;

		for (ElementStyle box : boxes)
		{
			int t = this.container.depthOf(box);
			begin = Math.min(begin, t);
			end = Math.max(end, t);
		}

		// Gaps are counted, so depths 2, 3 and 5 give 5 - 2 + 1 = 4.
		return (end - begin) + 1;
	}
}
