package com.belvovio.editor.internal.layout4;

public final class JustificationMode
{
	private JustificationMode() {}

	/**
	 * When a paragraph is justified, the spacing between words is expanded.
	 */
	public static final int EXPAND = 0;

	/**
	 * When a paragraph is justified, the spacing between words is reduced.
	 */
	public static final int COMPRESS = 1;

	/**
	 * When a paragraph is justified, adjacent Japanese text can be tightly spaced.
	 */
	public static final int COMPRESS_KANA = 2;

	/**
	 * This is the number of constants. getValues returns a new array of all three on each call.
	 */
	public static final int length = 3;

	public static String getName(int enumValue)
	{
		switch (enumValue)
		{
			case EXPAND:
				return "EXPAND";
			case COMPRESS:
				return "COMPRESS";
			case COMPRESS_KANA:
				return "COMPRESS_KANA";
			default:
				return "Unknown JustificationMode value.";
		}
	}

	public static String toString(int enumValue)
	{
		switch (enumValue)
		{
			case EXPAND:
				return "Expand";
			case COMPRESS:
				return "Compress";
			case COMPRESS_KANA:
				// This form has no underscore, unlike getName's "COMPRESS_KANA".
				return "CompressKana";
			default:
				return "Unknown JustificationMode value.";
		}
	}

	/**
	 * Only getName's spellings match, so "CompressKana" from toString is rejected with
	 * IllegalArgumentException.
	 */
	public static int fromName(String name)
	{
		if ("EXPAND".equals(name))
			return 0;
		else if ("COMPRESS".equals(name))
			return 1;
		else if ("COMPRESS_KANA".equals(name))
			return 2;
		else
			throw new IllegalArgumentException("Unknown JustificationMode name.");
	}

	public static int[] getValues()
	{
		return new int[] {
			EXPAND,
			COMPRESS,
			COMPRESS_KANA,
		};
	}
}
