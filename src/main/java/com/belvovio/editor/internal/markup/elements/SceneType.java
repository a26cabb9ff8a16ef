package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SceneType
{
	private static final NameIndexTable SCENES = new NameIndexTable(1, new String[]{ "object", "parallel", "sphere" });
	
	public static int parseScene(String value)
	{
		// Strings not in the table parse to 0 instead of throwing.
		return SceneType.SCENES.contains(value) ? SceneType.SCENES.indexOf(value) : 0;
	}
	
	public static String formatScene(int value)
	{
		return SceneType.SCENES.nameAt(value);
	}
}
