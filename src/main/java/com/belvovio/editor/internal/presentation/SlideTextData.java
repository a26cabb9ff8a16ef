/*
 * Holds four strings taken from a slide (its own text, master, layout and notes) and returns them
 * unchanged through ISlideText. Values are stored as passed, nulls included.
 */
package com.belvovio.editor.internal.presentation;

class SlideTextData implements ISlideText
{
	private final String text;

	private final String masterText;

	private final String layoutText;

	private final String notesText;

	SlideTextData(String slideText, String masterText, String layoutText, String notesText)
	{
		this.text = slideText;
		this.masterText = masterText;
		this.layoutText = layoutText;
		this.notesText = notesText;
	}

	@Override
	public final String getText()
	{
		return text;
	}

	@Override
	public final String getMasterText()
	{
		return masterText;
	}

	@Override
	public final String getLayoutText()
	{
		return layoutText;
	}

	@Override
	public final String getNotesText()
	{
		return notesText;
	}
}
