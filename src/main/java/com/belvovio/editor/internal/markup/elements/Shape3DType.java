/*
 * Converts 3-D shape names such as box or pyramidToMax to codes and back; unlike the sibling
 * tables, fromName passes any name straight to indexOf, with no contains check and no 0 fallback.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class Shape3DType
{
	private static final NameIndexTable typeNames = new NameIndexTable(new String[]{
		"box",
		"cone",
		"coneToMax",
		"cylinder",
		"pyramid",
		"pyramidToMax"});

	public static int fromName(String name)
	{
		return typeNames.indexOf(name);
	}

	public static String toName(int code)
	{
		return typeNames.nameAt(code);
	}
}
