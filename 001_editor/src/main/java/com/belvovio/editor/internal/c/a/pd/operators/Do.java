package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.commands.XObjectDrawOperator;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The Do operator
 */
public class Do extends Operator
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
	 * Initializes a new instance of the {@link Do} class.
	 * @param position The position in the content stream.
	 * @param command The operator command.
	 */
	public Do(int position, OperatorBase2 command)
	{
		super(position, command);
		// Reads operand 0 without a count check, so the command must carry at least one operand.
		name = command.getOperand(0).toString();
	}

	/**
	 * Initializes a new instance of the {@link Do} class.
	 * @param name The XObject name.
	 */
	public Do(String name)
	{
		super(-1, null);
		this.name = name;
	}

	/**
	 * Initializes a new instance of the {@link Do} class.
	 */
	public Do()
	{
		super(-1, null);
	}

	/**
	 * Accepts the specified selector.
	 * @param selector The selector.
	 */
	@Override
	public void accept(IOperatorSelector selector)
	{
		selector.visit(this);
	}

	/**
	 * Converts this instance to string.
	 * @return The string representing this instance.
	 */
	@Override
	public String toString()
	{
		// An operator with a command uses the base formatting, and only one built in code uses the
		// "/name Do" form.
		if (getCommand() != null)
		{
			return super.toString();
		}
		return StringUtil.format("/{0} Do", new Object[]{name});
	}

	/**
	 * Gets the name of the command.
	 * @return The command name.
	 */
	@Override
	public String getCommandName()
	{
		return "Do";
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * @return The operator command.
	 */
	@Override
	public OperatorBase2 toCommand()
	{
		return new XObjectDrawOperator(name);
	}

	/**
	 * Populates internal representation from the specified operator command.
	 * @param command The operator command.
	 */
	@Override
	public void fromCommand(OperatorBase2 command)
	{
		if (command.getCount() > 0)
		{
			// The operand must be a PdfObject holding a name. toString adds the leading slash when
			// formatting it.
			name = ((PdfObject) command.getOperand(0).getValue()).asName().getName();
		}
		// The base class runs after the name is read.
		super.fromCommand(command);
	}
}
