/*
 * Works out where a chart axis title is drawn by turning the title position code into a Y and an X
 * origin, then passing them to setTitleOrigin. Codes 5, 6 and 7 each have their own branch, and
 * any other code takes the default branch. The edge helpers read either the given bounds, when the
 * axis is aligned, or the axis bounds shifted by the title's height or width. Whether that shift
 * applies depends on the inside flag of the display unit.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class ChartTitleLayout extends AxisLayoutBase
{
	/**
	 * Example of the unaligned case: with an axis bottom of 100 and a title height of 20, an
	 * outside title gives 80, and an inside title gives 100.
	 */
	private float computeBottomEdge(RectF bounds) throws Exception {
		return this.isAxisAligned() ? bounds.getBottom() : this.getAxisBounds().getBottom() - (this.isInsideAxis() ? 0.0F : this.getTitleHeight());
	}

	private float computeTopEdge(RectF bounds) throws Exception {
		return this.isAxisAligned() ? bounds.getTop() - this.getTitleHeight() : this.getAxisBounds().getY() - (this.isInsideAxis() ? this.getTitleHeight() : 0.0F);
	}

	private float computeLeftEdge(RectF bounds) throws Exception {
		return this.isAxisAligned() ? bounds.getLeft() : this.getAxisBounds().getLeft() - (this.isInsideAxis() ? 0.0F : this.getTitleWidth());
	}

	private float computeRightEdge(RectF bounds) throws Exception {
		return this.isAxisAligned() ? bounds.getRight() - this.getTitleWidth() : this.getAxisBounds().getRight() - (this.isInsideAxis() ? this.getTitleWidth() : 0.0F);
	}

	/**
	 * The default and code-5 branches pass the title bounds here, not the layout bounds, so Y is
	 * one title height above the bottom of the title bounds.
	 */
	private float computeCenter(RectF bounds) throws Exception {
		return bounds.getBottom() - this.getTitleHeight();
	}

	private boolean isInsideAxis() {
		// The cast requires the display unit to be an AxisDisplayUnit; any other type throws
		// ClassCastException.
		return ((AxisDisplayUnit)this.displayUnit).isInside();
	}

	@Override
	final boolean getOverlay() {
		return false;
	}

	ChartTitleLayout(ChartAxisModel model, DrawingContext context, RectF bounds) {
		super(model, context, bounds);
	}

	@Override
	final void positionTitle(RectF bounds, RectF titleBounds) throws Exception {
		float titleY;
		float titleX;
		switch(this.getTitlePosition())
		{
			case 5:
				titleY = this.computeCenter(titleBounds);
				titleX = this.computeLeftEdge(bounds);
				break;
			case 6:
				titleY = this.computeTopEdge(bounds);
				titleX = titleBounds.getRight();
				break;
			case 7:
				titleY = this.computeBottomEdge(bounds);
				titleX = titleBounds.getRight();
				break;
			default:
				titleY = this.computeCenter(titleBounds);
				titleX = this.computeRightEdge(bounds);
		}
		// Y is passed before X, which is the reverse of the order the locals are declared in.
		this.setTitleOrigin(titleY, titleX);
	}
}
