package com.belvovio.editor.internal.c.a.d;

/**
 * Represents the possible values that specify how fonts are localized.
 */
public final class LocalizeFontValue 
{

	/**
	 * Font localization should only be used for Arial Symbol.
	 */
	public static final int LOCALIZE_FONT_ONLY_ARIAL_SYMBOL = 0;
	/**
	 * Font localization should always be used.
	 */
	public static final int ALWAYS_LOCALIZE_FONT = 1;
	/**
	 * Font localization should never be used.
	 */
	public static final int NEVER_LOCALIZE_FONT = 2;

	/**
	 * Not defined localize font.
	 */
	public static final int UNDEFINED = -2147483648;

	/**
	 * Constants only. UNDEFINED equals Integer.MIN_VALUE, the same marker LocalizeFont uses for an
	 * unset value.
	 */
	private LocalizeFontValue()
	{
	}

}
