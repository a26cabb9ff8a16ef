/*
 * Maps size names such as 800x600 to integer codes and back through one NameIndexTable; parse
 * returns 0 for any name not listed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ImageSizeConverter
{
	public static int parse(String value)
	{
		return NAMES.contains(value) ? NAMES.indexOf(value) : 0;
	}
	
	public static String format(int value)
	{
		return NAMES.nameAt(value);
	}
	
	private static final NameIndexTable NAMES = new NameIndexTable(1, new String[]{
		"544x376",
		"640x480",
		"720x512",
		"800x600",
		"1024x768",
		"1152x882",
		"1152x900",
		"1280x1024",
		"1600x1200",
		"1800x1400",
		"1920x1200"
	});
}
