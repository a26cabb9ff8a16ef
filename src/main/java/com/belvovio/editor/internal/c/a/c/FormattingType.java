/*
 * Formatting mode codes; NONE is 1 and CUSTOM is 2.
 */
package com.belvovio.editor.internal.c.a.c;

public final class FormattingType
{
	private FormattingType() {}

	public static final int AUTOMATIC = 0;

	public static final int CUSTOM = 2;

	public static final int NONE = 1;
}
