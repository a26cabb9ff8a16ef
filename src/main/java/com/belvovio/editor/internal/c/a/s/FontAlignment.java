package com.belvovio.editor.internal.c.a.s;

/**
 Specifies the alignment of text within a higher order text container such as a shape or text box, based on the {@code TextAlignment}
 of the text.

 
*/
public final class FontAlignment extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 Default text alignment.

	*/
	public static final int Default = -1;

	/**
	 The placement of the text relative to the text baseline is determined by the text itself. For horizontal text,
	 the numbers and Latin alphabetic characters are aligned on the baseline; for East Asian characters and numbers,
	 the ideograph is centered on the line; for vertical text, East Asian characters are centered and Latin
	 alphanumeric characters are rotated with the left side pointing toward the base line of the line.

	*/
	public static final int Automatic = 0;

	/**
	 Determines the alignment of the text to the top of the line. Also known as hanging text alignment.

	*/
	public static final int Top = 1;

	/**
	 Determines the alignment of the text to the center of the line.

	*/
	public static final int Center = 2;

	/**
	 Determines the alignment of the text to the bottom of the line.

	*/
	public static final int Bottom = 3;

	/**
	 Determines the alignment of the text to the base line. Also known as fixed text alignment.

	*/
	public static final int Baseline = 4;

	/**
	 Initializes a new instance of the FontAlignment class.

	*/
	private FontAlignment()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(FontAlignment.class, Integer.class)
		{
			{
				addConstant("Default", -1L);
				addConstant("Automatic", 0L);
				addConstant("Top", 1L);
				addConstant("Center", 2L);
				addConstant("Bottom", 3L);
				addConstant("Baseline", 4L);
			}
		});
	}
}
