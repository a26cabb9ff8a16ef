/*
 * Represents one laid-out line produced by TextLineBuilder, pairing an AWT TextLayout with the
 * height of the lines above it. When the builder's isCalibriSpaced check holds, the line also
 * carries a second layout of the same range without the paragraph's final space. Positions and
 * sizes are not stored; each getter computes them on demand from the owning builder's wrap box,
 * StringFormat2 options and padding formulas. getAdvance feeds the padding and alignment getters,
 * which feed getBaselineX and getBaselineOffset. Those two place the layout in draw, getOutline3
 * and getOutlineWithFont.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

public final class TextLine {
	/**
	 * Builder that created this line; it supplies options, wrap sizes, the size formulas and the
	 * paragraph text.
	 */
	TextLineBuilder owner;

	TextLayout layout;

	/**
	 * Layout of the same range measured without the paragraph's final space; it is null unless
	 * owner.isCalibriSpaced() held when the line was created, so it is read only under that same
	 * check.
	 */
	TextLayout trimmedLayout;

	/**
	 * Accumulated height of the preceding lines.
	 */
	float offset;

	TextLine(TextLayout l, TextLayout c, TextLineBuilder builder, float offset) {
		layout = l;
		trimmedLayout = c;
		owner = builder;
		this.offset = offset;
	}
	/**
	 * Returns the builder's paragraph field, which is the whole paragraph being laid out at call
	 * time, not only this line's characters.
	 */
	public String getText() {
		return owner.paragraph;
	}

	public TextLayout getLayout() {

		return layout;
	}

	public float getOffset() {
		return offset;
	}

	/**
	 * The advance widened by the builder's non-typographic width formula. For example, advance 100
	 * at font size 10 gives 100*1.028+0.463*10 = 107.43; typographic options return 100 unchanged.
	 */
	public float getRightEdge() {

		return owner.adjustForLine(getAdvance());
	}

	/**
	 * Width the adjustment adds beyond the advance: 7.43 in the example above, and 0 under
	 * typographic options.
	 */
	float getTrailingGap() {
		return owner.adjustForLine(getAdvance()) - getAdvance();
	}
	
	/**
	 * Left inset computed by computeBaselineShift from the builder's font size; it is 0 under
	 * typographic options.
	 */
	float getStartX() {
		return owner.measureWidthAt(getAdvance());
	}

	/**
	 * Left inset plus half the non-typographic spacing; describe reports it as wpad.
	 */
	float getTotalPadding() {

		return getStartX() + getPadding();
	}

	/**
	 * Half the growth of the advance under computeSpacing. For example, advance 100 with em size
	 * 10 gives (102.8+4.63-100)/2 = 3.715.
	 */
	float getPadding() {
		return owner.adjustHeight(getAdvance());
	}

	/**
	 * Extra height added by scaleHeight, which is lineHeight*0.08864, or 0 when the options are
	 * typographic.
	 */
	float getVerticalGap() {
		return owner.scaleHeight(getLineHeight()) - getLineHeight();
	}

	public int getCharCount() {

		return layout.getCharacterCount();
	}

	/**
	 * Reads the trimmed layout only when isCalibriSpaced holds, the only case in which
	 * trimmedLayout is non-null.
	 */
	public float getAscent() {
		return owner.isCalibriSpaced() ? trimmedLayout.getAscent() : layout.getAscent();
	}

	public float getDescent() {
		return layout.getDescent();
	}

	public float getLeading() {
		return layout.getLeading();
	}

	/**
	 * Horizontal text places the baseline at accumulated height plus ascent, below all preceding
	 * lines. Vertical text aligns along the wrap height instead: alignment 1 centers, alignment 2
	 * pushes to the far end minus padding, and any other value starts at the left inset.
	 */
	public float getBaselineOffset() {
		if (owner.getOptions().isDirectionVertical()) {
			float h = owner.getWrapHeight();

			// An unbounded wrap height counts as 0 so the arithmetic stays finite; centered text
			// then gets an offset of minus half the advance.
			if (Single.isPositiveInfinity(h)) {
				h = 0;
			}

			switch (owner.getOptions().getAlignment()) {
			case 1:
				return (h - getAdvance()) / 2;
			case 2:
				return h - layout.getVisibleAdvance() - getPadding();
			default:
				return getStartX();
			}
		}

		return getOffset() + getAscent();
	}

	/**
	 * Returns the cross-axis position. Vertical text gets a column position that stacks from the
	 * right edge when right-to-left and from the left otherwise; horizontal text gets the aligned
	 * start vx.
	 */
	public float getBaselineX() {
		float w = owner.getWrapWidth();

		float vx = 0;

		// Unbounded wrap width counts as 0, as in getBaselineOffset.
		if (Single.isPositiveInfinity(w)) {
			w = 0;
		}

		float x0 = 0;

		if (owner.getOptions().isDirectionVertical()) {

			x0 = owner.getOptions().isDirectionRightToLeft() ? w - getOffset() - getAscent()
					: getOffset() + getLeading() + getDescent();

		} else {

			switch (owner.getOptions().getAlignment()) {
			case 1:
				vx = (w - getAdvance()) / 2;
				break;
			// Right-to-left text with alignment 2 starts at the padding. Left-to-right text
			// right-aligns its visible advance; for example, width 200, visible advance 120 and
			// inset 1.8 give 78.2.
			case 2:
				vx = owner.getOptions().isDirectionRightToLeft() ? getPadding()
						: w - layout.getVisibleAdvance() - getStartX();
				break;
			default:
				// By default, right-to-left text right-aligns. Left-to-right text starts at the
				// inset, or at 0 when the builder was constructed as vertical.
				vx = owner.getOptions().isDirectionRightToLeft() ? w - layout.getVisibleAdvance() - getStartX()
						: owner.isVertical() ? 0 : getStartX();
				break;
			}
		}

		return owner.getOptions().isDirectionVertical() ? x0 : vx;
	}

	float getLineHeight() {

		return getAscent() + getDescent() + getLeading();
	}

	/**
	 * Same rules as getAdvance, applied to trimmedLayout; only reached when isCalibriSpaced holds.
	 */
	private float getAdvanceForAlign() {

		if (owner.getOptions().isMeasureTrailingSpaces()) {

			// Right-to-left with alignment 0 or 1, or left-to-right with alignment 2, excludes
			// trailing whitespace; the other two combinations include it.
			if (owner.getOptions().isDirectionRightToLeft() ^ owner.getOptions().getAlignment() == 2) {
				return trimmedLayout.getVisibleAdvance();
			} else {
				return trimmedLayout.getAdvance();
			}

		} else {
			// advance without trailing whitespace.
			return trimmedLayout.getVisibleAdvance();
		}

	}

	/**
	 * Width used by every alignment and padding calculation in this class.
	 */
	public float getAdvance() {

		if (owner.isCalibriSpaced()) {
			return getAdvanceForAlign();
		} else {

			if (owner.getOptions().isMeasureTrailingSpaces()) {

				if (owner.getOptions().isDirectionRightToLeft() ^ owner.getOptions().getAlignment() == 2) {
					// whitespace truncated
					return layout.getVisibleAdvance();
				} else {

					return layout.getAdvance();
				}

			} else {
				// advance without trailing whitespace.
				return layout.getVisibleAdvance();
			}
		}

	}

	/**
	 * For vertical text the axes swap: the layout is drawn at (y ± baseline offset, -(x +
	 * baselineX)), with the offset negated under typographic options. No rotation is applied here,
	 * whereas the outline methods start from the builder's transform.
	 */
	public void draw(Graphics2D graphics, float x, float y) {

		if (owner.getOptions().isDirectionVertical()) {

			layout.draw(graphics, y + (owner.getOptions().isTypographic() ? -getBaselineOffset()
							: getBaselineOffset()),
					-(x + getBaselineX()));

		} else {

			layout.draw(graphics, x + getBaselineX(), y + getBaselineOffset());

		}
	}

	/**
	 * Re-lays out the whole paragraph text in a new Font2 built from measureFont's name, size,
	 * style and unit. The result is placed as in getOutline3 and sheared by -0.17 along x, so its
	 * outline slants independently of this line's own layout.
	 */
	public Shape getOutlineWithFont(float x, float y, Font2 measureFont) {

		// Cloned so that translate and shear do not alter rotateQuarter, which the builder returns
		// as a shared static instance for vertical text.
		AffineTransform transform = (AffineTransform) owner.getTransform().clone();

		if (owner.getOptions().isDirectionVertical()) {

			transform.translate(y + getBaselineOffset(), -(x + getBaselineX()));

		} else {

			transform.translate(x + getBaselineX(), y + getBaselineOffset());
		}

		transform.shear(-.17, 0);

		// Identity transform with antialiasing and fractional metrics, separate from the builder's
		// render context.
		FontRenderContext frc = new FontRenderContext(null, true, true);

		Font2 tempFont = new Font2(measureFont.getName(), measureFont.getEmSize(), measureFont.getStyle(),
				measureFont.getUnit());

		TextLayout calcLayout = new TextLayout(getText(), tempFont.getFont(), frc);

		Shape r = calcLayout.getOutline(transform);

		return r;
	}
	
	/**
	 * Outline of this line's own layout, translated the same way draw positions horizontal text
	 * and non-typographic vertical text.
	 */
	public Shape getOutline3(float x, float y) {

		AffineTransform transform = (AffineTransform) owner.getTransform().clone();

		if (owner.getOptions().isDirectionVertical()) {

			transform.translate(y + getBaselineOffset(), -(x + getBaselineX()));

		} else {

			transform.translate(x + getBaselineX(), y + getBaselineOffset());
		}

		return layout.getOutline(transform);

	}
	
	/**
	 * Debug string in which each metric is rounded to two decimals through round(v*100)/100; for
	 * example, 12.3456 becomes 12.35.
	 */
	public String describe() {
		double x = Math.round(getBaselineX() * 100);

		double y = Math.round(getBaselineOffset() * 100);

		return "LineLayout={ native=(" + x / 100 + "," + y / 100 + "), w/h=" +

				Math.round(getAdvance() * 100) / 100d + "/"
				+

				Math.round(getLineHeight() * 100) / 100d + ", leading="
				+

				Math.round(getLeading() * 100) / 100d + ", ascent/descent="
				+

				Math.round(getAscent() * 100) / 100d + "/"
				+

				Math.round(getDescent() * 100) / 100d + ", wpad/hpad="
				+

				Math.round(getTotalPadding() * 100) / 100d + "/"
				+

				Math.round(getVerticalGap() * 100) / 100d + ", measureWidth="
				+

				Math.round(getRightEdge() * 100) / 100d + ", accumHeight="
				+

				Math.round(getOffset() * 100) / 100d + "}";

	}
}
