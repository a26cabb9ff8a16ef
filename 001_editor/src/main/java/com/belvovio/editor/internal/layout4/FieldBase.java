package com.belvovio.editor.internal.layout4;

/**
 * Base of the destinations that are read as a field (index entries, table of contents entries):
 * the field start, its name and the opening quote are written when the destination opens, its text
 * is read by the body handler into the code, and the closing quote, the switches of the subclass
 * and the field end when it closes. A subclass may open or close the field earlier with beginField
 * and endField; each happens once.
 */
abstract class FieldBase extends MarkupElementHandler
{
	// Groups of this destination that are open; nested groups routed back here do not restart the field.
	private int depth;
	private boolean open;

	FieldBase(RtfImportContext context)
	{
		super(context);
	}

	@Override
	void visitElement(TextToken token) throws Exception
	{
		if (depth++ == 0)
			beginField();
		super.visitElement(token);
	}

	@Override
	void onEnterNode() throws Exception
	{
		super.onEnterNode();
		if (--depth == 0)
			endField();
	}

	/**
	 * Writes the field start, the field name and the opening quote of the text, unless the field is open.
	 */
	final void beginField()
	{
		if (open)
			return;
		open = true;
		getStyleContext().beginField();
		getStyleContext().append(getFieldName() + "\"");
	}

	/**
	 * Writes the closing quote, the switches and the field end, if the field is open.
	 */
	final void endField() throws Exception
	{
		if (!open)
			return;
		open = false;
		getStyleContext().append("\" ");
		writeSwitches();
		getStyleContext().endField();
	}

	/**
	 * The field name with its surrounding spaces, as it starts the code.
	 */
	protected abstract String getFieldName();

	/**
	 * Writes the switches after the quoted text; none by default.
	 */
	protected void writeSwitches() throws Exception
	{
	}
}
