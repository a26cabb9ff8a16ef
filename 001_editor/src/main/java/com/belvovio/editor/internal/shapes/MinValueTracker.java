package com.belvovio.editor.internal.shapes;

/// <summary>
/// Keeps track of a list of values and records the minimum value.
/// </summary>
class MinValueTracker extends BaseAccumulator
{
	private boolean hasValue;
	private double minimum;

	/// <summary>
	/// Initializes a new instance of the <see cref="T:MinValueTracker"/> class.
	/// </summary>
	public MinValueTracker(boolean lookForErrors, boolean warnOnNonValues)
	{
		super(lookForErrors, false, warnOnNonValues);
		this.minimum = 0.0;
		// Until a value arrives, getValue returns EMPTY rather than 0, so no input stays distinct
		// from a minimum of zero.
		reset(-1, -1);
	}

	public void reset(int firstRowIndex, int firstColumnIndex)
	{
		this.hasValue = false;
	}

	@Override
	public CellValue getValue()
	{
		if(this.hasValue)
		{
			return new NumberValue2(this.minimum);
		}
		return NumberValue2.EMPTY;
	}

	@Override
	protected boolean isNonPositive() { return this.hasValue && this.minimum <= 0.0; }

	@Override
	protected CellValue recordZero()
	{
		if(this.hasValue)
		{
			if(this.minimum > 0.0)
			{
				this.minimum = 0.0;
			}
		}
		else
		{
			this.hasValue = true;
			this.minimum = 0.0;
		}
		return BoolArrayItem.ACCEPTED;
	}
 
	@Override	
	protected CellValue recordZeroAt(int subtotalIndex)
	{
		return this.recordZero();
	}

	@Override
	protected CellValue recordValue(double value, boolean isDerived)
	{
		// If this is the first value or it is smaller than the 
		// current minimum.
		if(this.hasValue)
		{
			if(value < this.minimum)
			{
				this.minimum = value;
			}
		}
		else 
		{
			this.hasValue = true;
			this.minimum = value;
		}
		return BoolArrayItem.ACCEPTED;
	}

	@Override	
	protected CellValue recordValueAt(double value, int subtotalIndex)
	{
		// The subtotal index is ignored, and the value is recorded as not derived.
		return this.recordValue(value, false);
	}
}
