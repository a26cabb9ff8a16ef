/*
 * Optimizer that spreads content over a fixed number of lines. Its penalty is the cube root of how
 * far a line's used height falls from an even share of the total, scaled by 1.2 on one side, plus
 * the remaining height per remaining line. Breaking at or past maxLines gets the maximum penalty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class PenaltyLineBreaker extends LineBreakOptimizer {
	private int maxLines;
	
	private int totalHeight;
	
	private int heightPerLine;
	
	public PenaltyLineBreaker(
            LayoutElement startBoundary, PageBounds columnLayout, LayoutListener frameSpec,
            int lineHeight, int boxHeight, EdgeMetrics leadingSpacing, EdgeMetrics trailingSpacing,
            boolean allowBreakInsideWord, int maxLines) {
				super(startBoundary, columnLayout, frameSpec, lineHeight, boxHeight, 
						leadingSpacing, trailingSpacing, allowBreakInsideWord, false, false);
				this.maxLines = maxLines;
				this.balanceLines = true;
	}
	
	@Override
	protected double computePenalty(
            LineBreakerBase.ActiveNode node,
            LayoutElement3 breakPoint,
            int naturalLength,
            double minShrink)
	{
		super.computePenalty(node, breakPoint, naturalLength, minShrink);

		int remainingLines = maxLines - node.lineNumber;

		int breakpointIndex = this.items.indexOf(breakPoint);

		// The total height and the expected height per line are computed once
		if (this.totalHeight == 0)
		{
			this.totalHeight = ListChecks.sumRange(this.items, node.startIndex, this.items.size() - 1);
			this.heightPerLine = this.totalHeight / maxLines;
		}

		int usedHeight = ListChecks.sumRange(this.items, node.startIndex, breakpointIndex - 1);
		int remainingHeight = ListChecks.sumRange(this.items, breakpointIndex - 1,
			this.items.size() - 1);

		int remainingExpectedHeight = 0;
		if (remainingLines > 0)
		{
			remainingExpectedHeight = remainingHeight / remainingLines;
		}

        // Positive while the line is shorter than its share. Above two lines, short lines get the
        // 1.2 factor; otherwise long lines do.
        int acceptedDistanceToExpectedHeight = this.heightPerLine - usedHeight;
		double value = acceptedDistanceToExpectedHeight / 1000f;

		double newPenalty = MathUtil.cubeRoot(value);

		if (this.maxLines > 2)
		{
			if (value > 0)
			{
				newPenalty = newPenalty * 1.2f;
			}
		}
		else if (value < 0)
		{
			newPenalty = newPenalty * 1.2f;
		}

		newPenalty = newPenalty + (remainingExpectedHeight / 1000f);

		// A node already at or past maxLines makes this break practically unusable.
		if (node.lineNumber >= this.maxLines)
		{
			newPenalty = Double.MAX_VALUE;
		}

		return newPenalty;
	}
}
