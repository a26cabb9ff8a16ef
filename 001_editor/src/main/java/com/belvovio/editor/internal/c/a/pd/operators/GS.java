package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ExtGState;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The gs operator
 */
public class GS extends Operator
{
	private String name;

	/**
	 * Gets the name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name.
	 * @param value The value.
	 */
	public void setName(String value)
	{
		name = value;
	}

		/**
	 * Initializes a new instance of the {@link GS} class.
	 * @param position The position in the content stream.
	 * @param command The operator command.
	 */
	public GS(int position, OperatorBase2 command)
	{
		super(position, command);
		// Reads operand 0 without a count check, so the command must carry at least one operand.
		name = command.getOperand(0).toString();
	}

	/**
	 * Initializes a new instance of the {@link GS} class.
	 * @param name The graphic state name.
	 */
	public GS(String name)
	{
		super(-1, null);
		this.name = name;
	}

	/**
	 * Converts this instance to string.
	 * @return The string representing this instance.
	 */
	@Override
	public String toString()
	{
		// Unlike Do, this always formats from the stored name, with a leading space, even when a
		// command exists.
		return StringUtil.format(" /{0} gs", new Object[]{name});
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
	 * Converts the internal representation of the operator to a command.
	 * @return The operator command.
	 */
	@Override
	protected OperatorBase2 toCommand()
	{
		// The command is rebuilt from the name alone, so a name changed through setName is what
		// gets written.
		return new ExtGState(name);
	}

	/**
	 * Populates internal representation from the specified operator command.
	 * @param command The operator command.
	 */
	@Override
	protected void fromCommand(OperatorBase2 command)
	{
		if (command.getCount() > 0)
		{
			// The operand must be a PdfObject holding a name. toString adds the leading slash.
			name = ((PdfObject) command.getOperand(0).getValue()).asName().getName();
		}
		// The base class runs after the name is read.
		super.fromCommand(command);
	}
}
