/*
 * Base for elements carrying either a content length or a colour, with flagged telling which
 * constructor ran.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class ContentBase extends Element2
{
	private Color2 content;
	private int length;
	boolean flagged;

	public ContentBase(int module, int number, int contentLength)
	{
		super(module, number);
		this.length = contentLength;
		flagged = false;
	}

	public ContentBase(int module, int number, Color2 item)
	{
		super(module, number);
		if (item != null)
		{
			content = item.Clone();
		}
		// Set even when item is null, in which case content stays null and length stays 0.
		flagged = true;
	}

	public Color2 getContent()
	{
		return content;
	}

	public int getLength()
	{
		return length;
	}

	public boolean isFlagged()
	{
		return flagged;
	}
}
