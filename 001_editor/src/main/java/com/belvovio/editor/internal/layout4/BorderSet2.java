/*
 * Holds the four border sides of a box, either loaded from style properties or set to all
 * defaults, and copies them into a border collection. Sides are addressed by a numeric code: 0 is
 * bottom, 1 is left, 2 is right and 3 is top. Both read and getBorder use this mapping.
 */
package com.belvovio.editor.internal.layout4;

final class BorderSet2
{
	private BorderSide2 left;
	private BorderSide2 right;
	private BorderSide2 top;
	private BorderSide2 bottom;

	BorderSet2(BorderSide2 top, BorderSide2 right, BorderSide2 bottom, BorderSide2 left)
	{
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	/**
	 * Loads each side under its numeric code, so a set built here matches what getBorder returns
	 * for that code. The inTableCell flag is passed to every side load.
	 */
	static BorderSet2 read(StyleProperties4 properties, boolean inTableCell)
	{
		BorderSide2 top = BorderSide2.loadSide(properties, 3, inTableCell);
		BorderSide2 right = BorderSide2.loadSide(properties, 2, inTableCell);
		BorderSide2 bottom = BorderSide2.loadSide(properties, 0, inTableCell);
		BorderSide2 left = BorderSide2.loadSide(properties, 1, inTableCell);

		return new BorderSet2(top, right, bottom, left);
	}

	static BorderSet2 createEmpty()
	{
		return new BorderSet2(BorderSide2.getDefault(), BorderSide2.getDefault(), BorderSide2.getDefault(), BorderSide2.getDefault());
	}

	/**
	 * Writes each side of this set into the matching side of borders, so borders is the target of
	 * the copy.
	 */
	final void assignFrom(BorderCollection borders) throws Exception
	{
		top.copyTo(borders.getTop());
		right.copyTo(borders.getRight());
		bottom.copyTo(borders.getBottom());
		left.copyTo(borders.getLeft());
	}

	final BorderSide2 getBorder(int side)
	{
		switch (side)
		{
			case 0: return bottom;
			case 1: return left;
			case 2: return right;
			case 3: return top;
			// Any code outside 0 to 3 throws.
			default:
				throw new IllegalStateException("Unknown border type.");
		}
	}

	final BorderSide2 getLeft()
	{
		return this.left;
	}

	final BorderSide2 getRight()
	{
		return this.right;
	}

	final BorderSide2 getTop()
	{
		return this.top;
	}

	final BorderSide2 getBottom()
	{
		return this.bottom;
	}
}
