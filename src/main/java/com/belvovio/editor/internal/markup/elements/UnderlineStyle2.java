/*
 * Converts underline style names to integer codes and back, using one shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class UnderlineStyle2
{
	private static final NameIndexTable styleNames;
	static
	{
		styleNames = new NameIndexTable(1, new String[] { "single", "words", "double", "thick", "dotted", "dottedHeavy", "dash", "dashedHeavy", "dashLong", "dashLongHeavy", "dotDash", "dashDotHeavy", "dotDotDash",
				"dashDotDotHeavy", "wave", "wavyHeavy", "wavyDouble", "none" });
	}

	public static int parseUnderlineStyle(final String value)
	{
		// A name that is not in the table gives 0 instead of a lookup result.
		return styleNames.contains(value) ? styleNames.indexOf(value) : 0;
	}

	public static String formatUnderlineStyle(final int style)
	{
		return styleNames.nameAt(style);
	}
}
