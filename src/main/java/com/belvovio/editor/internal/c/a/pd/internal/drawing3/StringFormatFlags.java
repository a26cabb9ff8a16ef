package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/*
 * Specifies the display and layout information of text lines.
 */
@EnumMarker
public final class StringFormatFlags extends EnumBase
{
	/*
	 * Text is displayed from right to left.
	 */
	public static final int DirectionRightToLeft = 1;

	/*
	 * Individual characters are rotated 90 degrees in a run.
	 */
	public static final int DirectionVertical = 2;

	/*
	 * The items that would normally be clipped off the string,
	 * are displayed.
	 */
	public static final int FitBlackBox = 4;

	/*
	 * Control character such as the left-to-right mark are shown
	 * in the output with a representative glyph.
	 */
	public static final int DisplayFormatControl = 1 << 5;

	/*
	 * Text is not fallback to alternate fonts for characters not
	 * supported in the requested font. Invalid characters are
	 * displayed with by the font's missing glyph, usually an open
	 * square.
	 */
	public static final int NoFontFallback = 1 << 10;

	/*
	 * Trailing spaces are included in the measurement of a string.
	 */
	public static final int MeasureTrailingSpaces = 1 << 11;

	/*
	 * Wrapping of text at the drawing rectangle boundary is turned off.
	 */
	public static final int NoWrap = 1 << 12;

	/*
	 * Only entire lines and text drawn whole vertically
	 * are displayed.
	 */
	public static final int LineLimit = 1 << 13;

	/*
	 * Characters overhanging the layout rectangle will not be clipped.
	 */
	public static final int NoClip = 1 << 14;

	/**
	 * Each constant is a single distinct bit (1, 2, 4, 32, 1024, 2048, 4096, 8192, 16384), so
	 * values combine with |. For example, FitBlackBox | NoClip = 16388.
	 */
	private static final class FlagsDescriptor extends EnumDescriptor
	{
		public FlagsDescriptor()
		{
			super(StringFormatFlags.class, Integer.class);
			// Pen3.toString() passes the flags to EnumBase.toString with this class, which relies
			// on this registration. A new flag must be listed here too.
			addConstant("DirectionRightToLeft", DirectionRightToLeft);
			addConstant("DirectionVertical", DirectionVertical);
			addConstant("FitBlackBox", FitBlackBox);
			addConstant("DisplayFormatControl", DisplayFormatControl);
			addConstant("NoFontFallback", NoFontFallback);
			addConstant("MeasureTrailingSpaces", MeasureTrailingSpaces);
			addConstant("NoWrap", NoWrap);
			addConstant("LineLimit", LineLimit);
			addConstant("NoClip", NoClip);
		}
	}

	// register
	static
	{
		// Registration runs once, when the class is initialized.
		EnumBase.register(new FlagsDescriptor());
	}
	/**
	 * The constructor exists only to prevent instances, so it is never called.
	 */
	@SuppressWarnings("UnusedDeclaration")
	private StringFormatFlags()
	{
	}
}
