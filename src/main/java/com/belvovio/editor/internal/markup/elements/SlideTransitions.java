/*
 * Converts slide transition names to integer codes and back through one static lookup table that
 * both methods share. Parsing checks membership first and falls back to 0, and formatting passes
 * the code straight to the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

// <summary>
// Slide transitions.
// </summary>
public class SlideTransitions
{
	/**
	 * Both methods read this single table, so a name and its code stay paired only while entries
	 * keep their places; adding a name belongs in this list.
	 */
	private static final NameIndexTable transitionNames = new NameIndexTable(1, new String[]
	{ "none", "fade-from-left", "fade-from-top", "fade-from-right", "fade-from-bottom", "fade-from-upperleft",
			"fade-from-upperright", "fade-from-lowerleft", "fade-from-lowerright", "move-from-left",
			"move-from-top", "move-from-right", "move-from-bottom", "move-from-upperleft", "move-from-upperright",
			"move-from-lowerleft", "move-from-lowerright", "uncover-to-left", "uncover-to-top", "uncover-to-right",
			"uncover-to-bottom", "uncover-to-upperleft", "uncover-to-upperright", "uncover-to-lowerleft",
			"uncover-to-lowerright", "fade-to-center", "fade-from-center", "vertical-stripes", "horizontal-stripes",
			"clockwise", "counterclockwise", "open-vertical", "open-horizontal", "close-vertical", "close-horizontal",
			"wavyline-from-left", "wavyline-from-top", "wavyline-from-right", "wavyline-from-bottom", "spiralin-left",
			"spiralin-right", "spiralout-left", "spiralout-right", "roll-from-top", "roll-from-left", "roll-from-right",
			"roll-from-bottom", "stretch-from-left", "stretch-from-top", "stretch-from-right", "stretch-from-bottom",
			"vertical-lines", "horizontal-lines", "dissolve", "random", "vertical-checkerboard", "horizontal-checkerboard",
			"interlocking-horizontal-left", "interlocking-horizontal-right", "interlocking-vertical-top",
			"interlocking-vertical-bottom", "fly-away", "open", "close", "melt" });

	// <summary>
	// Parses transition name.
	// </summary>
	// <param name="value">Value to parse.</param>
	// <returns>Parsed value.</returns>
	public static int parseTransition(String value)
	{
		// The contains check keeps unknown input from reaching indexOf, so any name not listed
		// here, such as "swirl", parses to 0.
		return transitionNames.contains(value) ? transitionNames.indexOf(value) : 0;
	}

	// <summary>
	// Formats transition name.
	// </summary>
	// <param name="value">Value to format.</param>
	// <returns>Formatted value.</returns>
	public static String formatTransition(int value)
	{
		// No range check happens here, so the table's nameAt alone decides what an out-of-range
		// code returns.
		return transitionNames.nameAt(value);
	}
}
