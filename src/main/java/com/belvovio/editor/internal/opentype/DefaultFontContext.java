/*
 * A FontParseException subtype built only through the base no-argument constructor.
 */
package com.belvovio.editor.internal.opentype;

class DefaultFontContext extends FontParseException
{
	public DefaultFontContext()
	{
		super();
	}
}
