package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * The change information of a tracked change (ODF office:change-info): who made it and when.
 * TrackedChangesReader fills it and builds the revision of the change from it.
 */
final class StyleRule
{
	private String author;
	private DateValue date = DateValue.EMPTY;

	final String getAuthor()
	{
		return this.author;
	}

	final void setAuthor(String value)
	{
		this.author = value;
	}

	final DateValue getDate()
	{
		return this.date;
	}

	final void setDate(DateValue value)
	{
		this.date = value;
	}
}
