package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.compatibility.BeginCompatibilityOperator;

/**
 * The BX operator.
 */
public class BX extends Operator
{
	/**
	 * Initializes a new instance of the {@link BX} class.
	 */
	public BX()
	{
		// Passes position -1 and no command, as every operator built in code here does. toCommand
		// supplies the command when one is needed.
		this(-1, null);
	}

	/**
	 * Initializes a new instance of the {@link BX} class.
	 * @param position The position in the content stream.
	 * @param command The operator command.
	 */
	public BX(int position, OperatorBase2 command)
	{
		super(position, command);
	}

	/**
	 * Accepts the specified selector.
	 * @param selector The selector.
	 */
	@Override
	public void accept(IOperatorSelector selector)
	{
		selector.visit(this);
	};

	/**
	 * Returns a <see cref="T:System.String"/> that represents this instance.
	 * @return A <see cref="T:System.String"/> that represents this instance.
	 */
	@Override
	public String toString()
	{
		return "BX";
	}

	/**
	 * Gets the name of the command.
	 * @return The command name.
	 */
	@Override
	public String getCommandName()
	{
		return "BX";
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * @return The operator command.
	 */
	@Override
	public OperatorBase2 toCommand()
	{
		// BX carries no operands, so a new BeginCompatibilityOperator with nothing set is returned
		// on every call.
		return new BeginCompatibilityOperator();
	}
}
