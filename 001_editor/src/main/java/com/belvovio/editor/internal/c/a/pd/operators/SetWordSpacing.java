package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.text.WordSpacingOperator;

/**
 * Set word spacing operator.
 */
public class SetWordSpacing extends TextStateOperator
{
	/**
	 * Spacing value
	 */
	private double wordSpacing;


	/**
	 * Initializes a new instance of the class.
	 *
	 * @param operatorIndex Operator index
	 * @param command       Input operation
	 */
	public SetWordSpacing(int operatorIndex, OperatorBase2 command)
	{
		super(operatorIndex, command);
	}

	/**
	 * Initializes a new instance of the class.
	 *
	 * @param wordSpacing spacing value
	 */
	public SetWordSpacing(double wordSpacing)
	{
		// A value-built operator gets no index (-1) and no source command; the spacing comes from
		// the argument instead.
		super(-1, null);

		this.wordSpacing = wordSpacing;
	}

	// region Properties

	/**
	 * Gets spacing value
	 *
	 * @return Spacing value
	 */
	public double getWordSpacing()
	{
		return this.wordSpacing;
	}

	/**
	 * Sets spacing value
	 *
	 * @param value Spacing value
	 */
	public void setWordSpacing(double value)
	{
		this.wordSpacing = value;
	}

	// endregion


	// region Public Methods
	@Override
	public void accept(IOperatorSelector visitor)
	{
		visitor.visit(this);
	}
	// endregion


	// region Protected Methods
	@Override
	protected void fromCommand(OperatorBase2 command)
	{
		// An empty command leaves the spacing at its default of 0.0. Only the first operand is
		// read; any others are ignored.
		if (command.size() > 0)
		{
			setWordSpacing(command.get(0).getNumber());
		}
	}

	@Override
	protected OperatorBase2 toCommand()
	{
		// The command is rebuilt from the current value, so a change made through the setter after
		// parsing reaches the output.
		return new WordSpacingOperator(getWordSpacing());
	}
	// endregion
}
