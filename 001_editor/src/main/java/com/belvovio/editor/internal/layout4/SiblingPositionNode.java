/*
 * Computes the 1-based position of the first collected box among its siblings, counted from either
 * the start or the end. It returns 0 when there is no box, when there are no siblings, or when the
 * box is not among them.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

abstract class SiblingPositionNode extends LayoutBoxBase
{
	protected SiblingPositionNode(DataModelQuery source, ElementStyle node, ListNumberingData data)
	{
		super(source, node, data);
	}

	protected final int getPosition(boolean countBackwards)
	{
		ArrayList<ElementStyle> siblings;
		ArrayList<ElementStyle> boxes;
		if ((boxes = collectBoxes()).size() == 0)
		{
			return 0;
		}

		ElementStyle current = boxes.get(0);

		if ((siblings = getSiblings(current)).size() == 0)
		{
			return 0;
		}

		for (int i = 0; i < siblings.size(); i++)
		{
			if (siblings.get(i) == current)
			{
				// Counting backwards makes the last sibling 1. With 4 siblings and the match at
				// index 1, counting forwards gives 2 and counting backwards gives 3.
				return countBackwards ? siblings.size() - i : i + 1;
			}
		}

		return 0;
	}

	private ArrayList<ElementStyle> getSiblings(ElementStyle node)
	{
		// Builds a two-entry query whose second span is the mapped node type, and lets the
		// collector gather the matching nodes for that query.
		ListNumberingData options = new ListNumberingData();
		options.setWidths(new int[] {8, 2});
		options.setHeaderFlags(new boolean[] {false, true});
		options.setSpans(new int[] {0, mapPointType(node.getType())});
		options.setAlignments(new int[] {1, 1});
		options.setSizes(new int[] {1, 1});
		options.setOffsets(new int[] {0, 0});

		return this.collector.iterate(options, node);
	}

	private static int mapPointType(int type)
	{
		switch (type)
		{
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 3;
			case 3:
				return 7;
			case 4:
				return 8;
			case 5:
				return 9;
			// Only types 0 to 5 are mapped; any other type throws.
			default:
				throw new IllegalStateException("Unexpected point type.");
		}
	}
}
