/*
 * Immutable pairing of an author string with a DateValue. Both are fixed at construction and
 * exposed only through getters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

final class CommentAuthor
{
	private String author;
	private DateValue data;

	CommentAuthor(String author, DateValue data)
	{
		this.author = author;
		this.data = data;
	}

	final String getAuthor()
	{
		return this.author;
	}

	final DateValue getData()
	{
		return this.data;
	}
}
