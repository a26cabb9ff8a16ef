package com.belvovio.editor.internal.layout4;

final class ReversedOffsetStep extends TabNode
{
	private boolean reversed;

	ReversedOffsetStep()
	{
		// By default the result is negated but not marked as a red negative.
		this(false);
	}

	/** 
	 Initializes a new instance of the <see cref="ReversedOffsetStep"/> class.
	 
	 @param reversed Set to <c>true</c> to mark the result as a red negative.
	*/
	ReversedOffsetStep(boolean reversed)
	{
		this.reversed = reversed;
	}

	/** 
	 Negates the input number.
	 
	 @param input The input value.
	 @return The negated value.
	*/
	@Override
	protected final ResultValue transform(NumericFieldValue input)
	{
		// The input's decimal places carry over, so 2.50 becomes -2.50.
		NumericFieldValue result = NumericFieldValue.create(input, -input.doubleValue(),
			input.getDecimalPlaces());

		// This only sets the red flag. The value is negated either way.
		if (this.reversed)
		{
			result.setRedNegative(true);
		}

		return result;
	}

	@Override
	final int getSign()
	{
		return 1;
	}

	@Override
	final boolean isSingleStep()
	{
		return true;
	}

}
