package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class NoteType
{
	private static final NameIndexTable values = new NameIndexTable(1, new String[]{"footnote", "endnote"});

	public static int parseNoteType(String value)
	{
		// Any name other than footnote or endnote returns 0 instead of failing.
		return values.contains(value) ? values.indexOf(value) : 0;
	}

	public static String formatNoteType(int value)
	{
		return values.nameAt(value);
	}
}
