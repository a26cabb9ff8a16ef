/*
 * Represents a rows-by-cols block in which every cell is the same CellValue, so element lookups
 * ignore position and reshaping operations only build new instances with other dimensions.
 */
package com.belvovio.editor.internal.shapes;

class FixedSizeRange extends RangeValue
{
	FixedSizeRange(CellValue element, int rows, int cols)
	{
		this.element = element;
		this.rows = rows;
		this.cols = cols;
	}
	@Override
	public int getRows()
	{
		return rows;
	}
	@Override
	public int getCols()
	{
		return cols;
	}
	@Override
	public CellValue getElement()
	{
		return this.element;
	}
	@Override
	public Object getPayload()
	{
		return element;
	}
	@Override
	public CellValue elementAtRange(int row, int col)
	{
		return this.element;
	}
	@Override
	public CellValue elementAt(int row)
	{
		return this.element;
	}
	@Override
	public RangeValue subRange(int row0, int nrows, int col0, int ncols)
	{
		// The offsets are ignored because every cell holds the same element; only the new size
		// matters.
		return new FixedSizeRange(element, nrows, ncols);
	}
	@Override
	Object evaluate(int i, int j, Area2 area)
	{
		return this.element.getValue(area);
	}
	@Override
	void appendTo(int len, int flag, StringBuilder sb, FormulaStringBuilder formatter)
	{
		element.appendFormula(sb, formatter);
	}
	@Override
	protected Object accept(DrawingSink p)
	{
		p.setPen(rows);
		p.drawArc(0, rows, cols);
		return p.build();
	}
	@Override
	public int getNestedCount(Area2 context, int flag)
	{
		return 0;
	}
	@Override
	public CellValue resolveElement(Area2 context)
	{
		return element.resolveElement(context);
	}
	@Override
	public CellIterator createRenderer(Area2 context, int flag)
	{
		// && binds before ||, so a single node is used either in array mode with flag 96 or for
		// any 1x1 block, whatever the mode.
		if (context.arrayMode && flag == 96 || this.rows == 1 && this.cols == 1)
			return new EmptyShapeNode(element, 0);
		return new UniformArray(element, 0, rows, cols);
	}
	@Override
	public boolean isSquareUnit(Area2 context)
	{
		return this.rows == 1 && this.cols == 1;
	}
	@Override
	public boolean isRowUnit(Area2 context)
	{
		return this.rows == 1;
	}
	@Override
	public boolean isColUnit(Area2 context)
	{
		return this.cols == 1;
	}
	@Override
	public long getSignature(Area2 context, int flag)
	{
		if (context.arrayMode && flag == 96)
			return 0x0100000001L;
		// Outside that case the signature comes from the row and column counts.
		return packDimensions(rows, cols);
	}
	@Override
	public CellValue fillDimensions(int[] dims, Area2 context, boolean flag)
	{
		// The caller's array needs at least two slots.
		dims[0] = rows;
		dims[1] = cols;
		return this.element;
	}
	@Override
	public CellValue toColumnVector(int[] dims, Area2 context)
	{
		// Reports the row count and hands back a one-row block of the same width, or this block
		// itself when it already has one row.
		dims[0] = rows;
		if (rows == 1)
			return this;
		else
			return new FixedSizeRange(this.element, 1, this.cols);
	}
	@Override
	public CellValue toRowVector(int[] dims, Area2 context)
	{
		// A single column returns this block and reports 1; otherwise it reports the column count
		// and returns a one-column block of the same height, e.g. a 3x4 block reports 4 and gives
		// 3x1.
		if (cols == 1)
		{
			dims[0] = 1;
			return this;
		}
		else
		{
			dims[0] = this.cols;
			return new FixedSizeRange(this.element, this.rows, 1);
		}
	}
	@Override
	public boolean matches(CellValue other)
	{
		// Equal only to another FixedSizeRange of kind 0 with the same size and a matching
		// element.
		if (other.getKind() != 0 || !(other instanceof FixedSizeRange))
			return false;
		FixedSizeRange arr = (FixedSizeRange) other;
		return rows == arr.rows && cols == arr.cols && this.element.matches(arr.element);
	}
	@Override
	public CellValue intersect(CellValue other)
	{
		if (this.element.matches(other))
			return this.element;
		return null;
	}
	private final CellValue element;
	private final int rows;
	private final int cols;
}
