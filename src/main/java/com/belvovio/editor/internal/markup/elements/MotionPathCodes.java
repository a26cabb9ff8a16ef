/*
 * Converts the motion-path names none, cubic-spline and b-spline to codes and back. A name not in
 * the table parses to 0 rather than to the result of indexOf.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class MotionPathCodes
{
	private static final NameIndexTable CODES = new NameIndexTable(1,
			new String[]{"none", "cubic-spline", "b-spline"});

	public static int parseMotionPath(String value)
	{
		return CODES.contains(value) ? CODES.indexOf(value) : 0;
	}

	public static String formatMotionPath(int code)
	{
		return CODES.nameAt(code);
	}
}
