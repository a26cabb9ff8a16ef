package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TabKinds
{
	/**
	 * parse maps unknown names to 0, so that value must stay distinct from every index in this
	 * table.
	 */
	private static final NameIndexTable names = new NameIndexTable(1, new String[] { "l", "r", "hang", "std", "init" });

	/// <summary>
	/// Returns the index of the given name, or 0 if the name is unknown.
	/// </summary>
	/// <param name="value">Name to look up.</param>
	/// <returns>Index of the name.</returns>
	public static int parse(String value)
	{
		// contains is checked first, so indexOf is only ever asked for a name the table holds.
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
