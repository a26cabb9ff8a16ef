package com.belvovio.editor.internal.layout4;

/**
 * An inline node that stands for one special character (a break, a field mark, a form field
 * mark ...), with the run properties it is formatted with.
 */
public class SpecialChar extends Inline
{
	private char character;

	SpecialChar(DocumentBase doc, char character, RunProperties runPr)
	{
		super(doc, runPr);
		this.character = character;
	}

	@Override
	public int getNodeType()
	{
		return NodeType.SPECIAL_CHAR;
	}

	/**
	 * Gets the special character of this node as a one-character string.
	 */
	@Override
	public String getText()
	{
		return String.valueOf(character);
	}

	final RunProperties getRunProperties()
	{
		return getRunPr();
	}

	final void setRunProperties(RunProperties value)
	{
		setRunPr(value);
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return visitorActionToBool(visitor.visitSpecialChar(this));
	}
}
