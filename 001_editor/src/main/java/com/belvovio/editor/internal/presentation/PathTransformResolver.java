/*
 * Turns parsed cell, row, column and range references into CellRange2 areas on a LayoutQuery, as a
 * visitor over those reference kinds. Each visit chooses its matrix through resolveMatrix, which
 * keeps baseMatrix unless the reference names a different one. It then fills a rectangle of row
 * and column indices. Whole rows and whole columns span from 1 to Integer.MAX_VALUE on the open
 * axis.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PathTransformResolver implements ElementVisitor2
{
	/**
	 * This is the default matrix, and its root is where lookups by name start.
	 */
	private LayoutQuery baseMatrix;

	public PathTransformResolver(LayoutQuery baseMatrix)
	{
		this.baseMatrix = baseMatrix;
	}

	@Override
	public final ShapePathList visit(CellAddress cell)
	{
		LayoutQuery areaSeries = resolveMatrix(cell);
		return new CellRange2(areaSeries, cell.getRowRef().getRowIndex(),
			cell.getColumnRef().getColumnIndex(), cell.getRowRef().getRowIndex(),
			cell.getColumnRef().getColumnIndex());
	}

	@Override
	public final ShapePathList visit(RowReference cell)
	{
		LayoutQuery areaSeries = resolveMatrix(cell);
		// A single row spans every column: row 3 becomes rows 3 to 3 and columns 1 to
		// Integer.MAX_VALUE.
		return new CellRange2(areaSeries, cell.getRowIndex(), 1,
			cell.getRowIndex(), Integer.MAX_VALUE);
	}

	@Override
	public final ShapePathList visit(ColumnReference cell)
	{
		LayoutQuery areaSeries = resolveMatrix(cell);
		return new CellRange2(areaSeries, 1, cell.getColumnIndex(),
			Integer.MAX_VALUE, cell.getColumnIndex());
	}

	@Override
	public final ShapePathList visit(RangeReference range)
	{
		// Only pairs of the same kind form a range. A cell paired with a row, or any other mix,
		// returns null.
		if (TypeHelper.isInstance2(range.getFirst(), CellAddress.class)
			&& TypeHelper.isInstance2(range.getSecond(), CellAddress.class))
		{
			return resolveCubicPair((CellAddress)range.getFirst(),
				(CellAddress)range.getSecond());
		}
		else if (TypeHelper.isInstance2(range.getFirst(), RowReference.class)
			&& TypeHelper.isInstance2(range.getSecond(), RowReference.class))
		{
			return resolveLinePair((RowReference)range.getFirst(),
				(RowReference)range.getSecond());
		}
		else if (TypeHelper.isInstance2(range.getFirst(), ColumnReference.class)
			&& TypeHelper.isInstance2(range.getSecond(), ColumnReference.class))
		{
			return resolveArcPair((ColumnReference)range.getFirst(),
				(ColumnReference)range.getSecond());
		}

		return null;
	}

	/**
	 * The corners are taken as given, without swapping, and only the first reference's name
	 * selects the matrix.
	 */
	private ShapePathList resolveCubicPair(CellAddress first, CellAddress last)
	{
		LayoutQuery areaSeries = resolveMatrix(first);
		return new CellRange2(areaSeries, first.getRowRef().getRowIndex(),
			first.getColumnRef().getColumnIndex(), last.getRowRef().getRowIndex(),
			last.getColumnRef().getColumnIndex());
	}

	private ShapePathList resolveLinePair(RowReference first, RowReference last)
	{
		LayoutQuery areaSeries = resolveMatrix(first);
		return new CellRange2(areaSeries, first.getRowIndex(), 1,
			last.getRowIndex(), Integer.MAX_VALUE);
	}

	private ShapePathList resolveArcPair(ColumnReference first, ColumnReference last)
	{
		// A column pair with differing names returns null, but a nameless first column accepts any
		// second name.
		if (first.getName() != null && !StringHelper.sameString(first.getName(), last.getName()))
		{
			return null;
		}

		LayoutQuery areaSeries = resolveMatrix(first);
		return new CellRange2(areaSeries, 1, first.getColumnIndex(),
			Integer.MAX_VALUE, last.getColumnIndex());
	}

	private LayoutQuery resolveMatrix(ChartTextProvider cell)
	{
		LayoutQuery result = baseMatrix;
		// A reference that names another matrix is looked up from the root of baseMatrix, and
		// whatever findByName returns is used unchanged.
		if (cell.getName() != null && !StringHelper.sameString(cell.getName(), baseMatrix.getName()))
		{
			result = baseMatrix.getRoot().findByName(cell.getName());
		}

		return result;
	}
}
