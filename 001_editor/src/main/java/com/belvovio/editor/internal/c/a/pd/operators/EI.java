package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.inlineimage.EndInlineImageOperator;

/**
 * Represents EI operator
 */
public class EI extends Operator
{
	/**
	 * Initializes a new instance of the {@link EI} class.
	 */
	public EI()
	{
		super(-1, null);
	}

	/**
	 * Initializes a new instance of the {@link EI} class.
	 * @param position The position in the content stream.
	 * @param command The operator command.
	 */
	public EI(int position, OperatorBase2 command)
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
	 * EI always reports that it carries inline data.
	 */
	@Override
	protected boolean hasInlineData()
	{
		return true;
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * @return The operator command.
	 */
	@Override
	protected OperatorBase2 toCommand()
	{
		return new EndInlineImageOperator();
	}

	/**
	 * Returns a <see cref="T:System.String"/> that represents this instance.
	 * @return A <see cref="T:System.String"/> that represents this instance.
	 */
	@Override
	public String toString()
	{
		ManagedStringBuilder result = new ManagedStringBuilder();
		// An EI built in code has no command and prints as an empty string.
		if (getCommand() != null)
		{
			OperatorBase2 command = getCommand();
			int count = command.getCount();
			for (int i = 0; i < count; i++)
			{
				// Every operand must hold a byte array. Each one is printed as its own "ID" block
				// before the command name.
				byte[] inlineData = (byte[])command.getOperand(i).getValue();
				result.append("ID\r\n");
				for (byte b : inlineData)
				{
					// Each byte value is written followed by a single space.
					result.append(b);
					result.append(' ');
				}
				result.append("\r\n");
			}
			result.append(command.getName());
		}
		return result.toString();
	}
}
