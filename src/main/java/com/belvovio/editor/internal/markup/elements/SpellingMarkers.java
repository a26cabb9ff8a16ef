package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SpellingMarkers
{
	/**
	 * parse maps unknown names to 0, so no marker name here may be given index 0.
	 */
	private static final NameIndexTable names = new NameIndexTable(1, new String[] { "spellStart", "spellEnd", "gramStart", "gramEnd" });

	/// <summary>
	/// Returns the index of the given name, or 0 if the name is unknown.
	/// </summary>
	/// <param name="value">Name to look up.</param>
	/// <returns>Index of the name.</returns>
	public static int parse(String value)
	{
		// The contains check keeps unknown names away from indexOf and returns 0 for them instead.
		return names.contains(value)
				? names.indexOf(value)
				: 0;
	}

	/// <summary>
	/// Returns the name stored at the given index.
	/// </summary>
	/// <param name="index">Index of the name.</param>
	/// <returns>The name.</returns>
	public static String format(int index)
	{
		return names.nameAt(index);
	}
}
