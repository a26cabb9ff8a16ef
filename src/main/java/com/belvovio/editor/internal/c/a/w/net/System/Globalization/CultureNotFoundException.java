/*
 * An unchecked exception reporting an unsupported culture, given as a numeric ID, a name, or a
 * name with an alternate name, or wrapping another exception as its cause.
 */
package com.belvovio.editor.internal.c.a.w.net.System.Globalization;

public final class CultureNotFoundException extends RuntimeException
{
	public CultureNotFoundException(Exception ex)
	{
		super(ex);
	}

	public CultureNotFoundException(int culture)
	{
		super("Culture ID '" + culture + "' is not supported");
	}

	public CultureNotFoundException(String culture)
	{
		super("Culture '" + culture + "' is not supported");
	}

	public CultureNotFoundException(String culture, String altName)
	{
		super("Culture '" + culture + "' " + "and Alter name '" + altName + "' are not supported");
	}
}
