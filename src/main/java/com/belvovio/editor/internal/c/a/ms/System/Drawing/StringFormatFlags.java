package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
	 * Specifies the general format characteristics of a string, such as direction of text, vertical or horizontal alignment, and support for American National Standards Institute (ANSI) character set support for fallback glyphs. 
	 * */
@FlagsAttribute
public final class StringFormatFlags extends com.belvovio.editor.internal.c.a.ms.System.Enum {
	/** Specifies that text is right to left. */
	public static final int DirectionRightToLeft = 0x00000001;

	/** Text is vertical. */
	public static final int DirectionVertical = 0x00000002;

	/** Control characters are displayed in the output. */
	public static final int DisplayFormatControl = 0x00000020;

	/** Specifies that characters overhanging the layout rectangle will not be clipped to that rectangle. */
	public static final int FitBlackBox = 0x00000004;

	/** LineLimit. */
	public static final int LineLimit = 0x00002000;

	/** Includes in the computation the width of trailing blanks that otherwise might be accommodated in the right margin. */
	public static final int MeasureTrailingSpaces = 0x00000800;

	/** NoClip. */
	public static final int NoClip = 0x00004000;

	/** NoFontFallback. */
	public static final int NoFontFallback = 0x00000400;

	/** Disables wrapping of text between lines. */
	public static final int NoWrap = 0x00001000;

	static {
		// Registers the names used for Enum lookups, such as the one in StringFormat.toString.
		// Every constant above must appear here with the same value. Each value is a single
		// distinct bit, so flags combine with | and are tested with &. For example, FitBlackBox |
		// NoClip is 0x4004.
		com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.FlaggedEnum(StringFormatFlags.class,Integer.class) {{
			addConstant("DirectionRightToLeft", 0x00000001L);
			addConstant("DirectionVertical", 0x00000002L);
			addConstant("DisplayFormatControl", 0x00000020L);
			addConstant("FitBlackBox", 0x00000004L);
			addConstant("LineLimit", 0x00002000L);
			addConstant("MeasureTrailingSpaces", 0x00000800L);
			addConstant("NoClip", 0x00004000L);
			addConstant("NoFontFallback", 0x00000400L);
			addConstant("NoWrap", 0x00001000L);
		}});
	}

}
