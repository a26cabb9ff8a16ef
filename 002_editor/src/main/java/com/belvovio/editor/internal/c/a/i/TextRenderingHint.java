/*
 * Defines integer codes 0 to 5 for text rendering hints and registers them by name with the shared
 * Enum base through a SimpleEnum registry on class initialization. GraphicsRenderer passes these
 * codes to VectorRasterizationOptions.setTextRenderingHint.
 */
package com.belvovio.editor.internal.c.a.i;

public final class TextRenderingHint extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	public static final int SystemDefault = 0;

	public static final int SingleBitPerPixelGridFit = 1;

	public static final int SingleBitPerPixel = 2;

	public static final int AntiAliasGridFit = 3;

	public static final int AntiAlias = 4;

	/**
	 * GraphicsRenderer.initialize sets this value (5) as its default hint.
	 */
	public static final int ClearTypeGridFit = 5;

	private TextRenderingHint()
	{
	}

	static
	{
		// Registration happens once, when the class is first initialized.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new SimpleRegistry());
	}

	private static final class SimpleRegistry extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		SimpleRegistry()
		{
			super(TextRenderingHint.class, Integer.class);
			addConstant("SystemDefault", Integer.toUnsignedLong(TextRenderingHint.SystemDefault));
			addConstant("SingleBitPerPixelGridFit", Integer.toUnsignedLong(TextRenderingHint.SingleBitPerPixelGridFit));
			addConstant("SingleBitPerPixel", Integer.toUnsignedLong(TextRenderingHint.SingleBitPerPixel));
			addConstant("AntiAliasGridFit", Integer.toUnsignedLong(TextRenderingHint.AntiAliasGridFit));
			addConstant("AntiAlias", Integer.toUnsignedLong(TextRenderingHint.AntiAlias));
			addConstant("ClearTypeGridFit", Integer.toUnsignedLong(TextRenderingHint.ClearTypeGridFit));
		}
	}
}
