/*
 * Converts series animation type names to integer codes and back through one shared table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SeriesAnimationType
{
	public static int parseAnimationType(String value)
	{
		// An unknown name yields 0 rather than failing.
		return animationTypes.contains(value) ? animationTypes.indexOf(value) : 0;
	}

	public static String animationTypeName(int value)
	{
		return animationTypes.nameAt(value);
	}

	private static final NameIndexTable animationTypes = new NameIndexTable(1,
			new String[]{
					"allAtOnce", "series", "category", "seriesEl", "categoryEl"
			});

}
