/*
 * Pairs a live style with its cloned style and keeps the given map with them, storing all three as
 * passed.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class StyleMapping
{
	Style sourceStyle;
	Style targetStyle;

	HashMap styleMap;

	StyleMapping(Style liveStyle, HashMap mapToNew, Style clonedStyle)
	{
		sourceStyle = liveStyle;
		styleMap = mapToNew;
		targetStyle = clonedStyle;
	}
}
