/*
 * Wraps a field's result range and code range, reading the result text and formatted value through
 * FieldNameResolver on first use and caching them. run() clears both caches. When the result range
 * is a single run ending at a field end that has a separator, run() also replaces the range with
 * that field's zzWrS(1) range, so the next read starts from there. withResultRange copies the
 * cached text and value into the new instance, so the copy keeps them until its own run() clears
 * them.
 */
package com.belvovio.editor.internal.layout4;

class FormattedFieldResult implements TextSource2, Action
{
	final String getFormattedText(boolean applyFormatting)
	{
		// Escape formatting is applied only when the caller asks for it and the result is numeric;
		// otherwise false is passed.
		return EscapeFilter.unescapeString(getText(), resultRange, applyFormatting && numericFormat);
	}

	final FormattedString getFormattedValue(boolean applyFormatting)
	{
		FormattedString value = ensureValue();
		return EscapeFilter.unescapeText(value, resultRange, numericFormat);
	}

	final boolean hasSeparatorNode()
	{
		// Returns true as soon as any node in the result range has type 22; an empty range gives
		// false.
		for (Node node : resultRange)
			if ((node).getNodeType() == 22/*NodeType.FIELD_START*/)
				return true;

		return false;
	}

	@Override
	public final ResultValue openReader()
	{
		return new TitleValue(getFormattedText(true));
	}

	@Override
	public final DocumentRange getTextCollection()
	{
		return resultRange;
	}

	@Override
	public final void run()
	{
		// Clearing both caches makes the next ensureText or ensureValue call read again from the
		// possibly moved range.
		text = null;
		cachedValue = null;

		moveToNestedResult();
	}

	private void moveToNestedResult()
	{
		if (!resultRange.isSameRun())
			return;

		if (resultRange.getEnd().getNode().getNodeType() != 24/*NodeType.FIELD_END*/)
			return;

		FieldEnd fieldEnd = (FieldEnd)resultRange.getEnd().getNode();
		if (!fieldEnd.hasSeparator())
			return;

		resultRange = fieldEnd.getField().zzWrS(1);
	}

	final void ensureText()
	{
		if (text == null)
			text = FieldNameResolver.readFieldResult(this);
	}

	final String getText()
	{
		ensureText();
		return text;
	}

	private FormattedString ensureValue()
	{
		if (cachedValue == null)
			cachedValue = FieldNameResolver.readFieldResultValue(this);

		return cachedValue;
	}

	final boolean isNumericFormat()
	{
		return numericFormat;
	}

	final boolean isNested()
	{
		return BookmarkLookup.isNested(resultRange);
	}

	final DocumentRange getCurrentRange()
	{
		return resultRange;
	}

	final Field getField()
	{
		return field;
	}

	final DocumentRange getCodeRange()
	{
		return codeRange;
	}

	final FormattedFieldResult withResultRange(DocumentRange value)
	{
		return new FormattedFieldResult(field, text, cachedValue, value, codeRange, numericFormat);
	}

	FormattedFieldResult(Field field, String text, FormattedString value, DocumentRange resultRange,
		DocumentRange codeRange, boolean numericFormat)
	{
		this.field = field;
		this.text = text;
		this.cachedValue = value;
		this.resultRange = resultRange;
		this.codeRange = codeRange;
		this.numericFormat = numericFormat;
	}
	
	private Field field;
	private String text;
	private FormattedString cachedValue;
	private DocumentRange resultRange;
	private DocumentRange codeRange;
	private boolean numericFormat;
}
