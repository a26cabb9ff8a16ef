/*
 * Converts between the six listed transform names and integer codes through a NameIndexTable; an
 * unrecognised name parses as 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TransformKind
{
	public static int parseTransformKind(String value)
	{
		return (lookup.contains(value)) ? lookup.indexOf(value) : 0;
	}

	public static String formatTransformKind(int value)
	{
		return lookup.nameAt(value);
	}

	private static final NameIndexTable lookup = new NameIndexTable(1,
		new String[]{"identity", "product", "table", "affine", "mathml", "unknown"});
}
