/*
 * Converts between the eight condition operator names and their integer codes through a shared
 * NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ConditionOperatorMap
{
	private static final NameIndexTable NAMES = new NameIndexTable(1,
			new String[]
			{
				"between", "notBetween", "equal", "notEqual", "lessThan", "lessThanOrEqual", "greaterThan",
				"greaterThanOrEqual",
			});

	public static int parseOperator(String s)
	{
		// Any name that is not in the table maps to 0 instead of failing.
		return NAMES.contains(s) ? NAMES.indexOf(s) : 0;
	}

	public static String formatOperator(int conditionOperator)
	{
		return NAMES.nameAt(conditionOperator);
	}
}
