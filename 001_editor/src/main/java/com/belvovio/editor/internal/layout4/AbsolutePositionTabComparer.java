/*
 * Compares a pair of absolute-position tab nodes, traces the pair, and reports a difference
 * through the shared compare context when alignment, leader style or relative alignment differ.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class AbsolutePositionTabComparer extends NodePairProcessor
{
	private CompareContext compareContext;
	
	AbsolutePositionTabComparer(CompareContext context)
	{
		this.compareContext = context;
	}
	
	@Override
	protected final void processPair(Node src, Node dst) throws Exception
	{
		// The casts throw ClassCastException if either node is not an AbsolutePositionTab.
		AbsolutePositionTab srcTab = (AbsolutePositionTab) src;
		AbsolutePositionTab dstTab = (AbsolutePositionTab) dst;
		TextEscapeUtil.trace(StringFormatter.format("\n{{AbsolutePositionTab}} '{0}' -> '{1}'", srcTab, dstTab));
		if (srcTab.getAlignment() != dstTab.getAlignment()
				    || srcTab.getLeaderStyle() != dstTab.getLeaderStyle()
				    || srcTab.getRelativeAlignment() != dstTab.getRelativeAlignment())
		{
			NodeTypeChecker.reportDifference(srcTab, dstTab, compareContext);
		}
	}
}
