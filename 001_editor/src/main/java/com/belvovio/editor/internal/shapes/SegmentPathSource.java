/*
 * Visitor whose visit and accept calls all do nothing, so its only state is a point index.
 * getResult turns that index into an array value, or a blank value when it is null or empty.
 */
package com.belvovio.editor.internal.shapes;

class SegmentPathSource implements FormulaVisitor2
{
	private PointIndex source = new PointIndex();

	@Override
	public CellValue getResult()
	{
		if (source == null || source.size() == 0)
			return BlankValue.INSTANCE;

		return new ArrayValue(new IntChunk(source.iterator(true)), false, 0, source.size(), 0, 1, BlankValue.INSTANCE);
	}

	@Override
	public boolean accept(CellValue value, boolean truth)
	{
		return false;
	}

	public CellValue seek(int position)
	{
		// Only moves the index's position; the caller always gets null back.
		source.seek(position);
		return null;
	}

	@Override
	public CellValue visit(CellValue data, Area2 range, boolean check)
	{
		return null;
	}

	@Override
	public CellValue visit(CellValue content, Area2 prohibited, boolean check, int niveau)
	{
		return null;
	}
}
