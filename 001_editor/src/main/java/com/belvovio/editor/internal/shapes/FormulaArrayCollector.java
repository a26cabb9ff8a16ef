/*
 * Visitor that copies each visited entry's next-sibling value into the caller's array at
 * consecutive slots. It stops at the first entry whose first child is not kind 5, logging that
 * cell's name when the logger is enabled.
 */
package com.belvovio.editor.internal.shapes;

class FormulaArrayCollector implements CellVisitor
{
	/**
	 * Starts at -1 so the pre-increment in visit writes the first entry to slot 0.
	 */
	private int cellIndex = -1;
	private int[] cellIndices;
	FormulaArrayCollector(int[] cellIndices)
	{
		this.cellIndices = cellIndices;
	}

	@Override
	public boolean visit(ValueEvaluator eval, int value)
	{
		++cellIndex;
		// only plain cell entries (kind 5) may appear in an array formula's range
		if (eval.firstChild(value) != 5)
		{
			if (com.belvovio.editor.internal.bytestreams.util.ExceptionLogger.isEnabled())
			{
				StringBuilder stream = new StringBuilder();
				stream
						.append("Invalid cell in array formula's range: ");

				CellsHelper.appendCellName(stream, eval.getCount(), eval.getLocation(value));
				com.belvovio.editor.internal.bytestreams.util.ExceptionLogger.log(com.belvovio.editor.internal.shapes.platform.system.Canvas.toText(stream));
			}
			return false;
		}
		cellIndices[cellIndex] = eval.nextSibling(value);
		return true;
	}
}
