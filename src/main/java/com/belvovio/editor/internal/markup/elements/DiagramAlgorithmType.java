/*
 * Converts between five algorithm names and their positions in a NameIndexTable, in both
 * directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class DiagramAlgorithmType
{
	private static final NameIndexTable ALGORITHM_NAMES = new NameIndexTable(new String[]{"cycle",
                "withinLinear",
                "acrossLinear",
                "withinLinearReversed",
                "acrossLinearReversed"});

	public static int parseAlgorithm(String type)
	{
		// There is no membership check here, so an unknown name gets whatever indexOf returns for
		// a miss.
		return ALGORITHM_NAMES.indexOf(type);
	}

	public static String formatAlgorithm(int type)
	{
		return ALGORITHM_NAMES.nameAt(type);
	}
}
