/*
 * Compares a pair of footnotes that the base processor supplies as Node objects; both casts throw
 * if either node is not a Footnote. Footnotes of the same type, auto flag and reference mark are
 * compared as matched, unless the options ignore footnotes. Any other pair goes to the unmatched
 * comparison.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FootnoteComparer extends NodePairProcessor
{
	FootnoteComparer(CompareContext context)
	{
		this.context = context;
	}

	@Override
    protected final void processPair(Node node0, Node node1) throws Exception
	{
		Footnote source = (Footnote)node0;
		Footnote target = (Footnote)node1;

		TextEscapeUtil.trace(StringFormatter.format("\n{{Footnote}} '{0}' -> '{1}'", source, target));

		if (isSameFootnoteKind(source, target))
		{
			if (context.options.getIgnoreFootnotes())
			{
				return;
			}
			MatchedNodeComparer.compareMatched(source, target, context);
		}
		else
		{
			NodeTypeChecker.compareUnmatched(source, target, context);
		}
	}

	/**
	 * Reference marks are compared through StringFormatter.areEqual, so the two marks are not
	 * compared by reference identity.
	 */
	private static boolean isSameFootnoteKind(Footnote source, Footnote target)
	{
		if (source.getFootnoteType() == target.getFootnoteType() && source.isAuto() == target.isAuto() && StringFormatter.areEqual(source.getReferenceMark(), target.getReferenceMark()))
		{
			return true;
		}
		return false;
	}

	private CompareContext context;
}
