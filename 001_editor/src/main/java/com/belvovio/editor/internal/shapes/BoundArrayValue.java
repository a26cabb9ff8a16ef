package com.belvovio.editor.internal.shapes;

//  
//    Represents a calculated array value.
//  
class BoundArrayValue extends RangeCollectionBase
{
	/**
	 * The first fixedCount values keep what they were given at construction, and each add()
	 * re-evaluates only the rest.
	 */
	private final int fixedCount;

	//  
	//    Initializes an instance of array cell.
	//  
	//  <param name="range">An range from which this array derived.</param>
	//  <param name="settings">A settings controlling array behavior.</param>
	//  <param name="ranges">Ranges to calculate initial value of array.</param>
	//  <param name="row">Row number of cell producing this value.</param>
	//  <param name="col">Column number of cell producing this value.</param>
	//  <param name="fixedCount">Number of leading values not re-evaluated on a new area.</param>
	public BoundArrayValue(Area2 range, RangeOptions settings, CellValue[] ranges, int row, int col, int fixedCount)
	{
		super(range, settings, ranges, row, col);
		this.fixedCount = fixedCount;
	}

	//  
	//    Attach the value to a new area.
	//  
	//  <param name="range">A new range.</param>
	//  <returns>A new instance of layout element attached to specified area.</returns>
	@Override
	public LayoutElement attach(Area2 range)
	{
		CellValue[] dependents = new CellValue[this.formulas.length];
		// Copies formulas.length values, so values must hold at least that many.
		System.arraycopy(this.values, 0, dependents, 0, dependents.length);
		// A null range keeps the current area.
		return new BoundArrayValue(range == null ? this.area : range, this.options, dependents, this.rowIndex, columnIndex, this.fixedCount);
	}

	//  
	//    Updates the area new value belongs to.
	//  
	//  <param name="area">A new layout area receiving this value.</param>
	@Override
	public void add(Area2 area)
	{
		super.add(area);

		// If fixedCount is at least formulas.length, nothing is re-evaluated. Null formulas keep
		// their old value.
		if (formulas.length > fixedCount)
		{
			for (int i = fixedCount; i < formulas.length; ++i)
			{
				if (formulas[i] != null)
				{
					this.values[i] = formulas[i].evaluate(area);
				}
			}
		}
	}

	//  
	//    Sets the value at specified index.
	//  
	//  <param name="index">An index of value to change.</param>
	//  <param name="value">A new value be set into array at position.</param>
	@Override
	public boolean setValueAt(int index, CellValue value)
	{
		// Writes to currentRanges, not values, and always returns false.
		this.currentRanges[index] = value;
		return false;
	}
}
