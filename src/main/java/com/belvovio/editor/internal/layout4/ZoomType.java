package com.belvovio.editor.internal.layout4;

/** <summary>
	 Values that specify how to initially scale documents when loaded in the Microsoft Word reader.
	 </summary>
	*/
public final class ZoomType
{
	/**
	 Equivalent to {@link #NONE} value.
	*/
	public static final int CUSTOM = 0x0000;

	/**
	 When this value is specified, the document zoom is initially set to the default value in the reader.
	*/
	public static final int NONE = 0x0000;

	/**
	 The entire page is shown in the document window when the document first opens.
	*/
	public static final int FULL_PAGE = 0x0001;

	/**
	 The entire page width is shown in the document window when the document first opens.
	*/
	public static final int PAGE_WIDTH = 0x0002;

	/**
	 The entire text width is shown in the document window when the document first opens.
	*/
	public static final int TEXT_FIT = 0x0003;

	/**
	 * Counts the five names, not the four distinct values, and matches the size of the getValues
	 * array.
	 */
	public static final int length = 5;

	private ZoomType() { }

	public static String getName(int value)
	{
		switch( value)
		{
			// CUSTOM and NONE are both 0, so this label is 0. One case names both, because two
			// case labels with the same value would not compile.
			case ZoomType.CUSTOM | ZoomType.NONE:
				return "CUSTOM | NONE";

			case ZoomType.FULL_PAGE:
				return "FULL_PAGE";

			case ZoomType.PAGE_WIDTH:
				return "PAGE_WIDTH";

			case ZoomType.TEXT_FIT:
				return "TEXT_FIT";

			default:
				return "Unknown ZoomType value.";
		}
	}

	public static String toString(int value)
	{
		switch( value)
		{
			case ZoomType.CUSTOM | ZoomType.NONE:
				return "Custom | None";

			case ZoomType.FULL_PAGE:
				return "FullPage";

			case ZoomType.PAGE_WIDTH:
				return "PageWidth";

			case ZoomType.TEXT_FIT:
				return "TextFit";

			default:
				return "Unknown ZoomType value.";
		}
	}

	public static int fromName(String name)
	{
		// Matches constant names exactly and case-sensitively. Forms returned by toString, such as
		// "FullPage", are rejected. A null or unknown name throws.
		if ("CUSTOM".equals(name))
			return ZoomType.CUSTOM;

		if ("NONE".equals(name))
			return ZoomType.NONE;

		if ("FULL_PAGE".equals(name))
			return ZoomType.FULL_PAGE;

		if ("PAGE_WIDTH".equals(name))
			return ZoomType.PAGE_WIDTH;

		if ("TEXT_FIT".equals(name))
			return ZoomType.TEXT_FIT;

		throw new IllegalArgumentException("Unknown ZoomType name.");
	}

	public static int[] getValues()
	{
		// 0 appears twice, once for CUSTOM and once for NONE.
		return new int[]{ZoomType.CUSTOM, ZoomType.NONE, ZoomType.FULL_PAGE, ZoomType.PAGE_WIDTH, ZoomType.TEXT_FIT};
	}
}
