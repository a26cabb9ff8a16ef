/*
 * Base for chart layout elements, which reach their axes through an owning AxesLayout and the
 * chart through a ChartLayoutManager. Subclasses supply layout and applyLayout. fitInBounds lets
 * them clamp their first position and size so that the element and its overhangs stay inside the
 * chart's width and height.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;

abstract class ChartElementBase {
	protected boolean hasLayout = false;
	private ChartLayoutManager parent;
	private AxesLayout owner;

	public ChartElementBase(AxesLayout ownerAxesLayout, ChartLayoutManager ownerChartLayout) {
		this.owner = ownerAxesLayout;
		this.parent = ownerChartLayout;
	}

	abstract void layout(TextEvent args);

	abstract void applyLayout(PointF2 position[], SizeF2 sizes[]);

	protected final LayoutContext getPrimaryAxis() {
		return owner.getPrimaryAxis();
	}

	protected final LayoutContext getSecondaryAxis() {
		return owner.getSecondaryAxis();
	}

	protected final LayoutContext getTertiaryAxis() {
		return owner.getTertiaryAxis();
	}

	protected final LayoutContext getQuaternaryAxis() {
		return owner.getQuaternaryAxis();
	}

	protected final Chart getChart() {
		return parent.getChartContext().getChart();
	}

	protected final ChartLayoutManager getChartData() {
		return parent;
	}

	protected final AxesLayout getOwner() {
		return owner;
	}

	/**
	 * Only index 0 of position and sizes is read or changed, checked in the order left, right,
	 * top, bottom; the result is true if any check fired. Example: chart width 500, x 480, width
	 * 40, right overhang 5; the free space is -20, so x moves back by 25 to 455, and fitHorizontal
	 * then finds 455+40+5-500=0 and keeps the width.
	 */
	final boolean fitInBounds(PointF2 position[], SizeF2 sizes[], float leftOverhang, float rightOverhang, float topOverhang, float bottomOverhang) {
		boolean xFlag = false, yFlag = false;

		if (leftOverhang > position[0].getX()) {
			position[0].setX(leftOverhang);
			fitHorizontal(sizes, position, leftOverhang, rightOverhang);
			xFlag = true;
		}

		// The free space is rounded to two decimals before the comparison, so a space that rounds
		// to the overhang counts as enough.
		if (rightOverhang > MathHelper.round((double) (getChart().getWidth() - (position[0].getX() + sizes[0].getWidth())), 2)) {
			position[0].setX(position[0].getX() - (position[0].getX() + sizes[0].getWidth() + rightOverhang - getChart().getWidth()));
			fitHorizontal(sizes, position, leftOverhang, rightOverhang);
			xFlag = true;
		}

		if (topOverhang > position[0].getY()) {
			position[0].setY(topOverhang);
			fitVertical(sizes, position, topOverhang, bottomOverhang);
			yFlag = true;
		}

		if (bottomOverhang > MathHelper.round((double) (getChart().getHeight() - (position[0].getY() + sizes[0].getHeight())), 2)) {
			position[0].setY(position[0].getY() - (position[0].getY() + sizes[0].getHeight() + bottomOverhang - getChart().getHeight()));
			fitVertical(sizes, position, topOverhang, bottomOverhang);
			yFlag = true;
		}

		return yFlag || xFlag;
	}

	/**
	 * Re-applies the left limit, then shrinks the width by whatever still passes the right edge,
	 * so an element too wide for the room between the overhangs stays at the left overhang with a
	 * reduced width.
	 */
	private void fitHorizontal(SizeF2 sizes[], PointF2 position[], float leftOverhang, float rightOverhang) {
		float chartWidth = getChart().getWidth();
		if (leftOverhang > position[0].getX()) {
			position[0].setX(leftOverhang);
		}
		if (position[0].getX() + sizes[0].getWidth() + rightOverhang - chartWidth > 0) {
			sizes[0].setWidth(sizes[0].getWidth() - (position[0].getX() + sizes[0].getWidth() + rightOverhang - chartWidth));
		}
	}

	/**
	 * Does for top, bottom and chart height what fitHorizontal does for left, right and width.
	 */
	private void fitVertical(SizeF2 sizes[], PointF2 position[], float topOverhang, float bottomOverhang) {
		float chartHeight = getChart().getHeight();
		if (topOverhang > position[0].getY()) {
			position[0].setY(topOverhang);
		}
		if (position[0].getY() + sizes[0].getHeight() + bottomOverhang - chartHeight > 0) {
			sizes[0].setHeight(sizes[0].getHeight() - (position[0].getY() + sizes[0].getHeight() + bottomOverhang - chartHeight));
		}
	}
}
