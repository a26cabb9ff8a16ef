/*
 * Maps the behaviour names none, scroll, alternate and slide to integer codes and back, and parses
 * any unrecognised name as 0 instead of failing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BehaviorType
{
	private static final NameIndexTable values = new NameIndexTable(1, new String[]{"none", "scroll", "alternate", "slide"});

	public static int parseBehaviorType(String value)
	{
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String formatBehaviorType(int behaviorValue)
	{
		return values.nameAt(behaviorValue);
	}
}
