/*
 * Holds character constants, most as one-character Strings and two as chars. BULLET_STRING and
 * DEGREE_STRING give String forms of the same code points as BULLET_OPERATOR and DEGREE_SIGN.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

public final class SpecialChars
{
	/**
	 * This and the next two constants are Private Use Area code points, which Unicode leaves
	 * without an assigned meaning.
	 */
	public static final String SPECIAL_F022 = "\uf022";

	public static final String SPECIAL_F038 = "\uf038";

	public static final String SPECIAL_F02A = "\uf02a";

	public static final String CURRENCY_SIGN = "\u00A4";

	public static final String PILCROW_SIGN = "\u00b6";

	public static final String NON_BREAKING_HYPHEN = "\u2011";

	public static final String UNIT_SEPARATOR = "\u001f";

	public static final String EM_DASH = "\u2014";

	public static final String EN_DASH = "\u2013";

	public static final String EM_SPACE = "\u2003";

	public static final String EN_SPACE = "\u2002";

	public static final String FOUR_PER_EM_SPACE = "\u2005";

	public static final String NO_BREAK_SPACE = "\u00A0";

	public static final String ZERO_WIDTH_JOINER = "\u200D";

	public static final String ZERO_WIDTH_NON_JOINER = "\u200C";

	public static final char DEGREE_SIGN = '\u00B0';

	public static final char BULLET_OPERATOR = '\u2219';

	public static final String BULLET_STRING = CharHelper.charToString('\u2219');

	public static final String DEGREE_STRING = CharHelper.charToString('\u00B0');

	private SpecialChars()
	{
	}
}
