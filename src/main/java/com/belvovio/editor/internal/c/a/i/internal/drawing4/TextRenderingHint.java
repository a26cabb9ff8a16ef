package com.belvovio.editor.internal.c.a.i.internal.drawing4;

/**
 * Values are plain int constants. The nested SimpleEnum registers the same names and numbers so
 * the Enum base can map between them.
 */
final class TextRenderingHint extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	/**
	 * Specifies that the system default rendering hint is used.
	 */
	public static final int SystemDefault = 0;
	/**
	 * Specifies that the character is drawn using its glyph bitmap with hinting.
	 */
	public static final int SingleBitPerPixelGridFit = 1;
	/**
	 * Specifies that the character is drawn using its glyph bitmap without hinting.
	 */
	public static final int SingleBitPerPixel = 2;
	/**
	 * Specifies that the character is drawn using its antialiased glyph bitmap with hinting.
	 */
	public static final int AntiAliasGridFit = 3;
	/**
	 * Specifies that the character is drawn using its antialiased glyph bitmap without hinting.
	 */
	public static final int AntiAlias = 4;
	/**
	 * Specifies that the character is drawn using ClearType with hinting.
	 */
	public static final int ClearTypeGridFit = 5;

	static
	{
		// This runs once, when the class initializes. Each addConstant below must match a public
		// field exactly in name and value.
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new TextRenderingHintValues());
	}

	private TextRenderingHint()
	{
	}

	private static final class TextRenderingHintValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		TextRenderingHintValues()
		{
			super(TextRenderingHint.class, Integer.class);
			addConstant("SystemDefault", 0L);
			addConstant("SingleBitPerPixelGridFit", 1L);
			addConstant("SingleBitPerPixel", 2L);
			addConstant("AntiAliasGridFit", 3L);
			addConstant("AntiAlias", 4L);
			addConstant("ClearTypeGridFit", 5L);
		}
	}
}
