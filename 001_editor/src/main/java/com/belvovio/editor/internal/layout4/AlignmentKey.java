/*
 * Builds a value key from horizontal alignment, vertical alignment and a text-wrap flag, taken
 * from a paragraph or a table cell. Raw alignment codes are translated into the key's own
 * numbering. Equality and hashing use all three fields, so keys built from different sources
 * compare equal when their mapped values match.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

class AlignmentKey
{
	private int horizontal;
	private int vertical;
	private boolean wrapText;

	/**
	 * The horizontal value comes from the paragraph's alignment; vertical is fixed at 2, the same
	 * value mapVertical gives for code 0.
	 */
	static AlignmentKey fromParagraph(Paragraph paragraph)
	{
		int horizontal = mapHorizontal(paragraph.getParagraphAttrs().getAlignment());

		return new AlignmentKey(horizontal, 2, /*wrapText*/true);
	}

	static AlignmentKey fromCell(Cell cell)
	{
		// Only the cell's first paragraph decides horizontal alignment; later paragraphs in the
		// cell are not read.
		int horizontal = mapHorizontal(cell.getFirstParagraph().getParagraphAttrs()
			.getAlignment());
		int vertical = mapVertical(cell.getAttrs().getVerticalAlignment());

		return new AlignmentKey(horizontal, vertical, /*wrapText*/true);
	}

	private AlignmentKey(int horizontal, int vertical, boolean wrapText)
	{
		this.horizontal = horizontal;
		this.vertical = vertical;
		this.wrapText = true;
	}

	static AlignmentKey DEFAULT = new AlignmentKey(0, 0, true);

	/**
	 * The exact-class check means an instance of any subclass never equals an AlignmentKey.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (MapUtil.referenceEquals(null, obj))
		{
			return false;
		}
		else if (MapUtil.referenceEquals(this, obj))
		{
			return true;
		}
		else if (obj.getClass() != AlignmentKey.class)
		{
			return false;
		}
		else
		{
			AlignmentKey ak = (AlignmentKey)obj;
			return ak.horizontal == horizontal && ak.vertical == vertical
				&& ak.wrapText == wrapText;
		}
	}

	@Override
	public int hashCode()
	{
		// Multiply-then-xor with 397 mixes the fields in order, so swapping horizontal and
		// vertical values gives a different hash.
		int hash = horizontal;
		hash = (hash * 397) ^ vertical;
		hash = (hash * 397) ^ HashUtil.hashOf(wrapText);
		return hash;
	}

	/**
	 * Codes not listed map to 0. Codes 4 and 9 both give 6, and codes 1 and 10 both give 2.
	 */
	private static int mapHorizontal(int alignment)
	{
		switch (alignment)
		{
			case 0:
				return 1;

			case 1:
				return 2;

			case 2:
				return 4;

			case 3:
				return 5;

			case 4:
				return 6;

			case 9:
				return 6;

			case 10:
				return 2;

		}

		return 0;
	}

	/**
	 * Codes 0 and 2 swap to 2 and 0, code 1 stays 1, and any other code falls back to 0.
	 */
	private static int mapVertical(int alignment)
	{
		switch (alignment)
		{
			case 0:
				return 2;

			case 1:
				return 1;

			case 2:
				return 0;

		}

		return 0;
	}

	final int getHorizontal()
	{
		return horizontal;
	}

	final int getVertical()
	{
		return vertical;
	}

	final boolean getWrapText()
	{
		return wrapText;
	}
}
