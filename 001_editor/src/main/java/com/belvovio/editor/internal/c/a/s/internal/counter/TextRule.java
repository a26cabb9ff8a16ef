/*
 * Stores a rule as a single text string, read and written through getName and setName.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.NumberAccess;

/**
 * Represents a rule kept as plain CSS text.
 * 
 */
public class TextRule extends AbstractFormatNode implements NumberAccess
{
	public TextRule(StyleSheet sheet, Item parent)
	{
		super(sheet, parent, (short) 2);
	}

	@Override
	public String getName()
	{
		return text;
	}

	@Override
	public void setName( String value)
	{
		text = value;
	}

	/**
	 * Null until setName is called.
	 */
	private String text;
}
