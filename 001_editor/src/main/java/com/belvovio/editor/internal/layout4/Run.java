package com.belvovio.editor.internal.layout4;

/**
 * A run of text with the same formatting.
 */
public class Run extends Inline
{
	private String text;

	public Run(DocumentBase doc)
	{
		this(doc, "");
	}

	public Run(DocumentBase doc, String text)
	{
		this(doc, text, new RunProperties());
	}

	Run(DocumentBase doc, String text, RunProperties runPr)
	{
		super(doc, runPr);
		setText(text);
	}

	@Override
	public int getNodeType()
	{
		return NodeType.RUN;
	}

	/**
	 * Gets the text of the run.
	 */
	@Override
	public String getText()
	{
		return text;
	}

	/**
	 * Sets the text of the run; null is stored as an empty string.
	 */
	public void setText(String value)
	{
		text = value != null ? value : "";
	}

	final int getTextLength()
	{
		return text.length();
	}

	/**
	 * The run properties of this run.
	 */
	final RunProperties getRunProperties()
	{
		return getRunPr();
	}

	final RunProperties getRunAttrs()
	{
		return getRunPr();
	}

	final void setRunProperties(RunProperties value)
	{
		setRunPr(value);
	}

	/**
	 * Splits the run at the offset: this run keeps the text before it, and a copy of the run
	 * holding the rest is inserted right after it and returned.
	 */
	final Run splitAt(int offset)
	{
		if (offset < 0 || offset > text.length())
			throw new IndexOutOfBoundsException("offset");
		Run tail = (Run)deepClone(false);
		tail.setText(text.substring(offset));
		setText(text.substring(0, offset));
		if (getParentNode() != null)
			getParentNode().insertAfter(tail, this);
		return tail;
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return visitorActionToBool(visitor.visitRun(this));
	}

	@Override
	public String toString()
	{
		return text;
	}
}
