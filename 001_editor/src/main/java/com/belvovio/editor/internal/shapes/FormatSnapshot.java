package com.belvovio.editor.internal.shapes;

/**
 * Holds a cell format's alignment, wrap flag, colour index, style and hidden flag. sameFormat
 * compares only the colour index, alignment and wrapText.
 */
class FormatSnapshot
{
	int kind;
	int version;
	FormatSnapshot()
	{
		kind = 0;
		version = 1;
		alignment = 0;
		wrapText = false;
		colorIndex = 15;
		style = null;
		hidden = false;
	}

	boolean sameFormat(FormatSnapshot rhs)
	{
		// kind, version, style and hidden are ignored here, so snapshots that differ only in those
		// count as the same format.
		if (colorIndex != rhs.colorIndex)
			return false;
		if (alignment != rhs.alignment)
			return false;
		if (wrapText != rhs.wrapText)
			return false;

		return true;
	}

	int alignment;
	boolean wrapText;
	int colorIndex;
	Style style;
	boolean hidden;
}
