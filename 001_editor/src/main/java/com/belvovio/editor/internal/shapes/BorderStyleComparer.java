/*
 * Decides whether a left and a right style are compatible by comparing horizontal alignment, then
 * pattern, fill and font, then borders, each read from the side's own style or from the default
 * style when that side lacks the setting. The constructor substitutes the default for a missing
 * side. The useDefault flag changes only the border lookups in hasCompatibleBorders and
 * getEffectiveBorder. getBorder treats a border whose line style is 0 as absent, so callers handle
 * "no border" and "line style 0" the same way.
 */
package com.belvovio.editor.internal.shapes;

class BorderStyleComparer {
	private Style leftStyle = null;
	private Style rightStyle = null;
	private Style defaultStyle = null;
	/**
	 * When true, the border lookups use the left or right style's own collection even if it
	 * reports no borders, instead of falling back to defaultStyle. Callers set it after
	 * construction.
	 */
	boolean useDefault = false;

	/**
	 * Each side's alignment comes from its own style when set, otherwise from the default. The
	 * result is false when the left value is 1286 and the right differs, or when the left value is
	 * 259 or 1802; otherwise it is true.
	 */
	boolean hasCompatibleAlignment() {
		int align1 = leftStyle.hasHorizontalAlignment() ? leftStyle.getHorizontalAlignment()
				: defaultStyle.getHorizontalAlignment();
		int align2 = rightStyle.hasHorizontalAlignment() ? rightStyle.getHorizontalAlignment()
				: defaultStyle.getHorizontalAlignment();

		if (align1 == 1286 && (align2 != 1286)) {
			return false;
		} else {
			if (align1 == 259
					|| align1 == 1802) {
				return false;
			}

			return true;
		}
	}

	/**
	 * When neither side is modified in flag group 29360128, the styles count as compatible with no
	 * comparison. Otherwise an unmodified side is replaced by defaultStyle; for example, a
	 * modified left is compared against the default's pattern, fill and font.
	 */
	boolean hasCompatiblePattern() {
		boolean isLeftModify = leftStyle.isModified(29360128);
		boolean isRightModify = rightStyle.isModified(29360128);

		if (!isLeftModify && !isRightModify) {
			return true;
		}

		Style left = isLeftModify ? leftStyle : defaultStyle;
		Style right = isRightModify ? rightStyle : defaultStyle;

		if (left.getPattern() == right.getPattern() && left.fill.isSameAs(right.fill)
				&& left.font.isSameAs(right.font)) {
			return true;
		}

		return false;
	}

	/**
	 * If both borders are absent the result is true, and if only one is absent it is false. When
	 * both exist, they must agree in line style and color.
	 */
	boolean hasSameBorder(BorderCollection leftBorders, BorderCollection rightBorders, int borderType) {
		Border leftBorder = getBorder(leftBorders, borderType);
		Border rightBorder = getBorder(rightBorders, borderType);

		if (leftBorder == null) {
			return rightBorder == null;
		}
		if (rightBorder == null) {
			return false;
		}
		return leftBorder.getLineStyle() == rightBorder.getLineStyle() && leftBorder.color.isSameAs(rightBorder.color);
	}

	/**
	 * Returns null for a null collection or for a border with line style 0, so an unset border
	 * type compares equal to a missing collection.
	 */
	Border getBorder(BorderCollection borders, int borderType) {
		if (borders == null) {
			return null;
		}

		Border border = borders.getByBorderType(borderType);
		return border.getLineStyle() == 0 ? null : border;
	}

	/**
	 * With useDefault false, a side with no borders inherits the default's collection, or null if
	 * the default has none too.
	 */
	boolean hasCompatibleBorders() {
		BorderCollection leftBorders = (!leftStyle.hasBorders()) && !useDefault ? (defaultStyle.hasBorders()
				? defaultStyle.getBorders() : null) : leftStyle.getBorders();
		BorderCollection rightBorders = (!rightStyle.hasBorders()) && !useDefault ? (defaultStyle.hasBorders()
				? defaultStyle.getBorders() : null) : rightStyle.getBorders();

		// When the borders are null they are the same
		if (leftBorders == null && rightBorders == null) {
			return true;
		}

		// The left style may not have border 2 and the right style may not have border 1
		if (getBorder(leftBorders, 2) != null || getBorder(rightBorders, 1) != null) {
			return false;
		}

		// Any other border must be equal
		if (!hasSameBorder(leftBorders, rightBorders, 4)) {
			return false;
		}
		if (!hasSameBorder(leftBorders, rightBorders, 8)) {
			return false;
		}

		return true;
	}

	/**
	 * A null style1 or style2 becomes defStyle, so leftStyle and rightStyle are non-null whenever
	 * defStyle is.
	 */
	BorderStyleComparer(Style defStyle, Style style1, Style style2) {
		leftStyle = style1 == null ? defStyle : style1;
		rightStyle = style2 == null ? defStyle : style2;
		defaultStyle = defStyle;
	}

	/**
	 * Without useDefault, the right style is used if it has borders and the default style
	 * otherwise; useDefault forces the right style regardless.
	 */
	Border getEffectiveBorder() {
		Style style = rightStyle.hasBorders() ? rightStyle : defaultStyle;

		if (useDefault) {
			style = rightStyle;
		}

		return getBorder(style.getBorders(), 2);
	}
}
