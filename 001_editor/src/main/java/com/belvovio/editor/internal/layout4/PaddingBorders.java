package com.belvovio.editor.internal.layout4;

final class PaddingBorders
{
	BorderSpec topPadding;
	BorderSpec rightPadding;
	BorderSpec bottomPadding;
	BorderSpec leftPadding;

	/**
	 * Each side maps to its own property index: top 3, right 2, bottom 0, left 1. The constructor
	 * order does not follow the index order.
	 */
	PaddingBorders(StyleProperties4 flowhash)
	{
		this.topPadding = new BorderSpec(flowhash, 3, "padding-top");
		this.rightPadding = new BorderSpec(flowhash, 2, "padding-right");
		this.bottomPadding = new BorderSpec(flowhash, 0, "padding-bottom");
		this.leftPadding = new BorderSpec(flowhash, 1, "padding-left");
	}

	/// <summary>
	/// Determines whether this instance has any border.
	/// </summary>
	/// <returns><c>true</c> if this instance has any border; otherwise, <c>false</c>.</returns>
	final boolean isVisible()
	{
		return this.topPadding.isVisible()
			|| this.rightPadding.isVisible()
			|| this.bottomPadding.isVisible()
			|| this.leftPadding.isVisible();
	}

	/// <summary>
	/// Determines whether this instance has any edge set.
	/// </summary>
	/// <returns><c>true</c> if this instance has any edge set; otherwise, <c>false</c>.</returns>
	final boolean hasAnyEdgeSet()
	{
		// This is also true when a side has a width but no visible border.
		return this.isVisible()
			|| this.topPadding.hasWidth()
			|| this.rightPadding.hasWidth()
			|| this.bottomPadding.hasWidth()
			|| this.leftPadding.hasWidth();
	}

	/**
	 * This copies only the style of each side; extractBorders copies only the widths. Both methods
	 * touch all four sides.
	 */
	final void applyBorders(BorderCollection borders) throws Exception
	{
		this.topPadding.applyStyleTo(borders.getTop());
		this.rightPadding.applyStyleTo(borders.getRight());
		this.bottomPadding.applyStyleTo(borders.getBottom());
		this.leftPadding.applyStyleTo(borders.getLeft());
	}

	final void extractBorders(BorderCollection borders) throws Exception
	{
		this.topPadding.applyWidthTo(borders.getTop());
		this.rightPadding.applyWidthTo(borders.getRight());
		this.bottomPadding.applyWidthTo(borders.getBottom());
		this.leftPadding.applyWidthTo(borders.getLeft());
	}
}
