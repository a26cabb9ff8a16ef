package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines attributes that can be applied to text.
 */
@TypeAnnotation
public final class FontStyle extends Enum
{
	/**
	 * Normal text.
	 */
	public static final int Regular = 0;

	/**
	 * Bold text.
	 */
	public static final int Bold = 1;

	/**
	 * Italic text.
	 */
	public static final int Italic = 2;

	/**
	 * Underlined text.
	 */
	public static final int Underline = 4;

	/**
	 * Text with a line through the middle.
	 */
	public static final int Strikeout = 8;
	static
	{
		Enum.register(new FontStyleValues());
	}

	private FontStyle()
	{
	}

	/**
	 * A FlaggedEnum, so styles combine as bits: Bold | Italic = 3. Regular is 0, so test for it
	 * with == because & can never detect it.
	 */
	private static final class FontStyleValues extends FlaggedEnum
	{
		FontStyleValues()
		{
			super(FontStyle.class, Integer.class);
			addConstant("Regular", FontStyle.Regular);
			addConstant("Bold", FontStyle.Bold);
			addConstant("Italic", FontStyle.Italic);
			addConstant("Underline", FontStyle.Underline);
			addConstant("Strikeout", FontStyle.Strikeout);
		}
	}
}
