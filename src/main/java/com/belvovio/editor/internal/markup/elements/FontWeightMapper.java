package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Converts font weight names (svg:font-weight, fo:font-weight) to ints and back, numbered from 1;
 * 0 stands for no weight.
 */
public class FontWeightMapper
{
	/**
	 * Any name outside the table gives 0.
	 */
	public static int parse(String value)
	{
		return fontWeights.contains(value) ? fontWeights.indexOf(value) : 0;
	}

	public static String format(int value)
	{
		return fontWeights.nameAt(value);
	}

	private static final NameIndexTable fontWeights = new NameIndexTable(1,
			new String[]{"normal", "bold", "100", "200", "300", "400", "500", "600", "700", "800", "900"});
}
