package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

/** A list of paragraphs. */
final class ParagraphList
{
	/**
	 * Keeps paragraphs in the order they were added.
	 */
	private ArrayList<Paragraph> paragraphs = new ArrayList<Paragraph>();

	/** Adds a new paragraph to the list. */
	final void add(Paragraph paragraph)
	{
		ListUtil.addItem(paragraphs, (Object) paragraph);
	}

	/** Removes all of the elements from the list. */
	final void clear()
	{
		paragraphs.clear();
	}

	/** Gets the total number of entries in the list. */
	final int getCount()
	{
		return paragraphs.size();
	}

	/** Accesses the paragraph at the specified list index. */
	public final Paragraph get(int index)
	{
		// An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
		return paragraphs.get(index);
	}
}
