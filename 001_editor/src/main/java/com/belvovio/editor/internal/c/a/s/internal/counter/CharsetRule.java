/*
 * Models a charset rule that holds one encoding string and prints it back as CSS text. The
 * encoding is changed only through setEncoding, and getCssText reads it on each call, so the
 * output follows the latest value.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.NamedAccess;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Charset rule.
 * 
 */
public class CharsetRule extends AbstractFormatNode implements NamedAccess
{
	private String encoding;

	public CharsetRule(StyleSheet sheet, Item parent)
	{
		super(sheet, parent, (short) 2);
		// Starts as the empty string rather than null, so getCssText gives @charset with empty
		// quotes before any encoding is set.
		encoding = StringHelper.Empty;
	}

	@Override
	public String getCssText()
	{
		// With encoding UTF-8 the result is @charset "UTF-8"; and the value is inserted as it is,
		// with no escaping of quotes.
		return StringHelper.format("@charset \"{0}\";", new Object[]{encoding});
	}

	@Override
	public void setCssText( String value)
	{
		throw new NotImplementedException();
	}

	@Override
	public final String getEncoding()
	{
		return encoding;
	}

	@Override
	public final void setEncoding( String encoding)
	{
		this.encoding = encoding;
	}
}
