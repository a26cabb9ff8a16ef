/*
 * Maps animation preset class names to integer codes and back through one NameIndexTable; fromName
 * returns 0 for any name the table does not contain, and toName looks the code up in the same
 * table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AnimationPresetClass
{
	private static final NameIndexTable typeNames = new NameIndexTable(1, new String[]{
		"custom",
		"entrance",
		"exit",
		"emphasis",
		"motion-path",
		"ole-action",
		"media-call"});

	public static int fromName(String name)
	{
		return typeNames.contains(name) ? typeNames.indexOf(name) : 0;
	}

	public static String toName(int code)
	{
		return typeNames.nameAt(code);
	}
}
