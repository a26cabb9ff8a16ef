/*
 * Compares two OfficeMath nodes of a pair and passes them on as a difference only when their texts
 * differ. A trace line is written for every pair.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class OfficeMathDiffHandler extends NodePairProcessor
{
	OfficeMathDiffHandler(CompareContext context)
	{
		super();
		this.context = context;
	}

	private CompareContext context;

	@Override
	protected final void processPair(Node node1, Node node2) throws Exception
	{
		OfficeMath omath1 = (OfficeMath)node1;
		OfficeMath omath2 = (OfficeMath)node2;

		TextEscapeUtil.trace(StringFormatter.format("\n{{OfficeMath}} '{0}' -> '{1}'", omath1, omath2));

		// Only OfficeMath nodes with different texts are processed further.
		if (!StringFormatter.equals(omath1.getText(), omath2.getText()))
		{
			// The comparison context is handed over so the difference is recorded there.
			NodeTypeChecker.applyDifference(omath1, omath2, this.context);
		}
	}
}
