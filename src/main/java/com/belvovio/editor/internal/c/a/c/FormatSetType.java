/*
 * Codes 0 to 3 saying which fill kind, if any, is set.
 */
package com.belvovio.editor.internal.c.a.c;

public final class FormatSetType
{
	private FormatSetType() {}

	public static final int NONE = 0;

	public static final int IS_GRADIENT_SET = 1;

	public static final int IS_TEXTURE_SET = 2;

	public static final int IS_PATTERN_SET = 3;
}
