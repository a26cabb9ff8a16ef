/*
 * Lays out a chart data label, optionally with a legend key beside it. The constructor attaches
 * the text box and, when the key is shown, a legend renderer. onStateChanged sizes both and sets
 * this item's width and height, and onPositionChanged centers them inside it. refresh writes the
 * final placement back to the label model. Manual offsets read from the label model in
 * onStateChanged are kept in two fields and added in transformPointWithOffset. createLayoutBox and
 * createDefaultLayout return polygons around the label, shifted by getCenter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class DataLabelLayout3 extends ItemAction
{

	// region Fields

	private final ChartDataPointView owner;
	private final DataLabelTextBase labelBox;
	/**
	 * Set only in the constructor and only when the legend key is shown; each use is guarded by
	 * hasLegendKey, so it stays null otherwise.
	 */
	private AbstractMarkerSeriesRenderer legendLayout;

	/**
	 * Manual offsets in parent units. They are computed in onStateChanged when the label is not
	 * auto-positioned and can also be set through the setters; zero on both skips the offset step
	 * in transformPointWithOffset.
	 */
	private float offsetX4;
	private float offsetY4;

	// endregion
	// region ctor
	public DataLabelLayout3(final ChartDataPointView owner, final DataLabelTextBase labelBox)
	{
		this.owner = owner;
		this.labelBox = labelBox;

		if (hasLegendKey())
		{
			// A group with exactly one series gets a per-data-point formatter; otherwise the key
			// is formatted from the whole series.
			if (owner.getSeries().getSeriesItem().getParentSeriesGroup().getSeries().size() == 1)
				legendLayout = new DataPointFormatter(owner);
			else
				legendLayout = new ChartSeriesFormatter(owner.getSeries());
			attachLegendLayout(legendLayout);
		}

		attachLabelBox(this.labelBox);
		// Auto-fit of the text box follows the label's visibility at construction time.
		setAutoSize(isVisible5());
	}

	// endregion
	// region Base Overrides

	@Override
	protected void onSizeChanged(TextEvent delta)
	{
	}

	@Override
	protected void onStateChanged(TextEvent v)
	{
		labelBox.applyState(v);

		if (hasLegendKey())
		{
			final int shapeType = legendLayout.clearFlags();
			// The key side is one third of the parent bounds height, rounded with zero decimals;
			// for example, height 30 gives 10.
			float legendSize = (float) MathHelper.roundTo(getLabelBox().getParentBounds().getHeight() / 3, 0);
			// Type 0 gets a square key; any other type keeps that height and takes its width from
			// LegendEntryLayout.getRowHeight.
			if (shapeType == 0)
				legendLayout.setSize(new TextEvent(legendSize, legendSize));
			else
				legendLayout.setSize(new TextEvent(LegendEntryLayout.getRowHeight(shapeType), legendSize));
		}

		// Width is the text width plus the key width, with 8 more for type 0; for example, text 50
		// and a type-0 key of 10 give 68. Height follows the text box alone.
		float scaledContentWidth = labelBox.getWidth();
		if (hasLegendKey())
		{
			scaledContentWidth += legendLayout.getScaledWidth();
			if (legendLayout.clearFlags() == 0)
				scaledContentWidth += 8;
		}
		setWidth(scaledContentWidth);
		setHeight(labelBox.getHeight());

		// With manual positioning, the label model's X and Y are fractions of the parent group
		// size; for example, X 0.1 in a group 400 wide gives an offset of 40.
		if (!owner.getDataLabel().isAutoPosition())
		{
			offsetX4 = clearFlags().getX() * getParentGroup().getWidth30();
			offsetY4 = clearFlags().getY() * getParentGroup().getHeight18();
		}
	}

	@Override
	protected void onPositionChanged(TextEvent v)
	{
		// legendOffset is the room the key takes: 8 extra for type 0, plus its width and a gap of
		// 2.
		float legendOffset = 0;
		if (hasLegendKey())
		{
			if (legendLayout.clearFlags() == 0)
				legendOffset += 8;
			legendOffset += legendLayout.getScaledWidth() + 2;
		}
		float scaledContentWidth = labelBox.getWidth();
		scaledContentWidth += legendOffset;
		labelBox.setOffsetY((getHeight18() / 2 - labelBox.getHeight() / 2));
		// Centers text and key as one block. For example, width 100, text 50 and a type-0 key of
		// 10 give a block of 70, which starts at 15 and moves to 23 after the type-0 shift; the
		// key then sits at 29, and the text starts after the key width plus computeSpacing.
		float offsetX = getWidth30() / 2 - scaledContentWidth / 2;

		if (hasLegendKey())
		{
			if (legendLayout.clearFlags() == 0)
				offsetX += 8;

			// The key is centered vertically against the parent bounds height, not this item's
			// height.
			legendLayout.setOffsetY((float) (labelBox.getParentBounds().getHeight() / 2.0 - legendLayout.getHeight() / 2.0));
			legendLayout.setOffsetX(offsetX + 6);
			legendLayout.markDirty();
			offsetX += legendLayout.getScaledWidth()
					+ LegendEntryLayout.computeSpacing(legendLayout.clearFlags(), labelBox.getParentBounds().getHeight());
		}
		labelBox.setOffsetX(offsetX);
		labelBox.markDirty();
	}

	// endregion
	// region Accessory Methods

	public final void applyGeometry(final PointF2 shapeSnapshot)
	{
		// Without a shape there is nothing to reshape.
		if (getLabelBox().getShape() == null)
			return;

		final DataLabel snapshot = getOwner().getDataLabel().getLabel();
		int shapeType = -1;
		// the label's own callout shape wins over the collection's default one
		if (snapshot.getDataLabelFormat().getShowLabelAsDataCallout()
				&& snapshot.getCalloutShape() != null && snapshot.getCalloutShape().getShapeType() != -1)
			shapeType = snapshot.getCalloutShape().getShapeType();
		else
		{
			// The series labels are cast to DataLabelCollection; the default shape type is used
			// only when the default format also shows callouts.
			final DataLabelCollection labels = (DataLabelCollection) snapshot.getOwnerSeries().getLabels();
			if (labels.getDefaultDataLabelFormat().getShowLabelAsDataCallout()
					&& labels.getDefaultDataLabel() != null
					&& labels.getDefaultDataLabel().getShapeType() != -1)
				shapeType = ((DataLabelCollection) snapshot.getOwnerSeries().getLabels()).getDefaultDataLabel()
						.getShapeType();
		}
		if (shapeType == -1)
			return;

		// Only shape type 117 is rebuilt, from the shape's current width and height and a copy of
		// the given point; any other type keeps its geometry.
		switch (shapeType)
		{
			case 117:
				getLabelBox().getShape().setGeometryPath(
						ShapeGeometry.buildGeometryPath(getLabelBox().getShape().getWidth(),
								getLabelBox().getShape().getHeight(), shapeSnapshot.copy()));
				break;
		}
	}

	@Override
	protected void refresh()
	{
		// Writes placement back only for visible labels; X and Y become relative to the plot area,
		// so absolute X 150 with plot area X 100 stores 50.
		if (isVisible5())
		{
			final DataLabel snapshot = getOwner().getDataLabel().getLabel();
			snapshot.setX(getAbsoluteX() - getOwner().getSeries().getChart().getPlotArea().getX());
			snapshot.setY(getAbsoluteY() - getOwner().getSeries().getChart().getPlotArea().getY());
			snapshot.setWidth(getWidth30());
			snapshot.setHeight(getHeight18());
		}
	}

	/**
	 * True only when there is no legend key and both the text fill type and the border fill type
	 * are -1 or 0; createLayoutBox then uses the text rectangles.
	 */
	public final boolean getDescendantsSorted()
	{
		if (hasLegendKey())
			return false;

		final byte byteLabelTextFill = getOwner().getDataLabel().getTextFormat().getFillFormat().getFillType();
		final byte byteLabelBackgroundFill = getOwner().getDataLabel().getBorderFormat().getFillType();

		return (byteLabelTextFill == -1 || byteLabelTextFill == 0)
				&& (byteLabelBackgroundFill == -1 || byteLabelBackgroundFill == 0);
	}

	public int isEffectivelyVisible()
	{
		return getOwner().getDataLabel().getDataLabelValue();
	}

	private boolean hasLegendKey()
	{
		return getOwner().getDataLabel().getLabel().getDataLabelFormat().getShowLegendKey();
	}

	/**
	 * Returns the horizontal manual offset.
	 */
	public final float getEffectiveDepth()
	{
		return offsetX4;
	}

	public final void setOffsetX2(final float value)
	{
		offsetX4 = value;
	}

	public float getOffsetY3()
	{
		return offsetY4;
	}

	public void setOffsetY2(final float value)
	{
		offsetY4 = value;
	}

	/**
	 * Builds a tight polygon from the text rectangles when getDescendantsSorted holds, otherwise
	 * the twelve-point outline of the whole item; both are shifted by getCenter.
	 */
	public final Polygon createLayoutBox()
	{
		if (getDescendantsSorted())
		{
			Polygon labelBoundingBox = new Polygon(labelBox.getRectangles());
			labelBoundingBox.translate(getCenter().copy());
			return labelBoundingBox;
		}

		return createDefaultLayout();
	}

	/**
	 * Twelve points in local coordinates before translation: five across the top at quarter steps,
	 * the right midpoint, five on the bottom, and the left midpoint.
	 */
	public final Polygon createDefaultLayout()
	{
		final PointF2[] defaultBounds = (PointF2[]) ArrayHelper
				.unbox(ArrayHelper.createInstance(TypeHelper.typeOf(PointF2.class), 12));
		// Top
		defaultBounds[0] = new PointF2(0, 0);
		defaultBounds[1] = new PointF2(getWidth30() * 0.25f, 0);
		defaultBounds[2] = new PointF2(getWidth30() * 0.5f, 0);
		defaultBounds[3] = new PointF2(getWidth30() * 0.75f, 0);
		defaultBounds[4] = new PointF2(getWidth30(), 0);
		// Right
		defaultBounds[5] = new PointF2(getWidth30(), getHeight18() / 2);
		// Bottom
		defaultBounds[6] = new PointF2(getWidth30(), getHeight18());
		defaultBounds[7] = new PointF2(getWidth30() * 0.25f, getHeight18());
		defaultBounds[8] = new PointF2(getWidth30() * 0.5f, getHeight18());
		defaultBounds[9] = new PointF2(getWidth30() * 0.75f, getHeight18());
		defaultBounds[10] = new PointF2(0, getHeight18());
		// Left
		defaultBounds[11] = new PointF2(0, getHeight18() / 2);

		Polygon labelBoundingBox = new Polygon(defaultBounds);
		labelBoundingBox.translate(getCenter().copy());
		return labelBoundingBox;
	}

	/**
	 * This and getTopBorderPoints return the same horizontal segment at the center's Y, spanning
	 * the item's absolute width.
	 */
	public final PointF2[] getTopEdgePoints()
	{
		return new PointF2[] {new PointF2(getAbsoluteX(), getCenter().getY()),
				new PointF2(getAbsoluteX() + getWidth30(), getCenter().getY())};
	}

	public final PointF2[] getTopBorderPoints()
	{
		return new PointF2[] {new PointF2(getAbsoluteX(), getCenter().getY()),
				new PointF2(getAbsoluteX() + getWidth30(), getCenter().getY())};
	}

	/**
	 * Vertical segment through the horizontal middle, from the absolute top to the absolute
	 * bottom.
	 */
	public final PointF2[] getCenterLinePoints()
	{
		return new PointF2[] {new PointF2(getAbsoluteX() + getWidth30() / 2, getAbsoluteY()),
				new PointF2(getAbsoluteX() + getWidth30() / 2, getAbsoluteY() + getHeight18())};
	}

	/**
	 * Turns a center point into the top-left corner by subtracting half the width and height, then
	 * applies transformPointWithOffset.
	 */
	public final PointF2 transformPoint(final PointF2 plotAreaCenter, final RectangleF2 plotAreaBounds)
	{
		final PointF2 geomCenter = GeometryUtils2.translate(plotAreaCenter.copy(), -getWidth30() / 2, -getHeight18() / 2)
				.copy().copy();
		return this.transformPointWithOffset(geomCenter, plotAreaBounds.copyRect());
	}

	/**
	 * The point first goes through rectEdgePoint with this item's size and the plot bounds.
	 * Nonzero manual offsets are then added, and the result goes through rectEdgePoint again.
	 */
	public final PointF2 transformPointWithOffset(final PointF2 labelCenter, final RectangleF2 plotAreaBounds)
	{
		final PointF2 boundaryPoint = GeometryUtils2
				.rectEdgePoint(labelCenter.copy(), getWidth30(), getHeight18(), plotAreaBounds.copyRect()).copy();
		if (offsetX4 == 0 && offsetY4 == 0)
			return boundaryPoint;

		boundaryPoint.setX(boundaryPoint.getX() + offsetX4);
		boundaryPoint.setY(boundaryPoint.getY() + offsetY4);

		return GeometryUtils2
				.rectEdgePoint(boundaryPoint.copy(), getWidth30(), getHeight18(), plotAreaBounds.copyRect());
	}

	public final void setAutoSize(boolean value)
	{
		labelBox.setAutoFit(value);
	}

	@Override
	public boolean isVisible5()
	{
		return owner.getDataLabel().isVisible();
	}

	@Override
	public int getDepthHint()
	{
		return 4;
	}

	final ChartDataPointView getOwner()
	{
		return owner;
	}

	final DataLabelTextBase getLabelBox()
	{
		return labelBox;
	}

	final RectangleF2[] getLabelBoxes()
	{
		return labelBox.getRectangles();
	}

	/**
	 * When both stored width and height are numbers, they are fractions of the parent size: 0.5 by
	 * 0.2 in 400 by 300 gives 200 by 60. Otherwise the full parent size is used, with the width
	 * cut to 0.199 of it for vertical labels.
	 */
	public final TextEvent computeSize()
	{
		final float parentWidth = getParentGroup().getWidth30();
		final float parentHeight = getParentGroup().getHeight18();

		float w = clearFlags().getWidth();
		float h = clearFlags().getHeight();

		if (!SingleUtils.isNaN(w) && !SingleUtils.isNaN(h))
			return new TextEvent(w * parentWidth, h * parentHeight);

		w = parentWidth;
		if (owner.getDataLabel().isVertical())
			w *= 0.199f;

		return new TextEvent(w, parentHeight);
	}

	/**
	 * Shortcut to the label model; this is separate from legendLayout.clearFlags, whose result is
	 * used as the key's shape type.
	 */
	private DataLabel clearFlags()
	{
		return owner.getDataLabel().getLabel();
	}

	// endregion

}
