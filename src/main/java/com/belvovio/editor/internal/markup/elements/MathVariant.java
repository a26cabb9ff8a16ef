/*
 * Converts math font variant names such as fraktur or monospace to integer codes and back;
 * fromName returns 0 for any name the table lacks.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MathVariant
{
	private static final NameIndexTable typeNames = new NameIndexTable(1, new String[]{
		"roman",
		"script",
		"fraktur",
		"double-struck",
		"sans-serif",
		"monospace"});

	public static int fromName(String name)
	{
		return typeNames.contains(name) ? typeNames.indexOf(name) : 0;
	}

	public static String toName(int code)
	{
		return typeNames.nameAt(code);
	}
}
