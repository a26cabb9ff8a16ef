package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.markedcontent.MarkedPointOp;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

/**
 * The MP operator
 */
public class MP extends Operator
{
	/**
	 * Holds the bare tag name, which toCommand turns back into a PDF object.
	 */
	private String tag;

	/**
	 * Initializes a new instance of the {@link MP} class.
	 * 
	 * @param tag
	 *            The tag.
	 */
	public MP(String tag)
	{
		super(-1, null);
		this.tag = tag;

	}

	/**
	 * Initializes a new instance of the {@link MP} class.
	 * 
	 * @param position
	 *            The position.
	 * @param command
	 *            The command.
	 */
	public MP(int position, OperatorBase2 command)
	{
		super(position, command);
	}

	/**
	 * Gets the tag.
	 */
	public String getTag()
	{
		return tag;
	}

	/**
	 * Sets the tag.
	 * 
	 * @param value
	 *            The tag value.
	 */
	public void setTag(String value)
	{
		tag = value;
	}

	/**
	 * Accepts the specified selector.
	 * 
	 * @param selector
	 *            The selector.
	 */
	@Override
	public void accept(IOperatorSelector selector)
	{
		selector.visit(this);
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * 
	 * @return The operator command.
	 */
	@Override
	protected OperatorBase2 toCommand()
	{
		// A new tag object is created from the string on every call.
		return new MarkedPointOp(PdfObjectFactory.create(tag));
	}

	/**
	 * Populates internal representation from the specified operator command.
	 * 
	 * @param command
	 *            The operator command.
	 */
	@Override
	protected void fromCommand(OperatorBase2 command)
	{
		if (command.getCount() > 0)
		{
			// The operand must be a PdfObject holding a name. Only the first operand is read.
			tag = ((PdfObject) command.getOperand(0).getValue()).asName().getName();
		}
		super.fromCommand(command);
	}
}
