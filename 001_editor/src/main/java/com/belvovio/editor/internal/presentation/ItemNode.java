/*
 * Lays out one series of bar points with their data labels and leader lines. The constructor
 * builds a BarPointLocator for each point, a label wrapper for each point that has a value and a
 * visible label, and a ConnectorRouter where leader lines are enabled. onStateChanged sizes every
 * bar from the category width. onPositionChanged then places the bars in alignLabels and positions
 * their labels in applyPosition. effectWrappers can hold fewer entries than locators, because
 * skipped points add no wrapper. clearFlags supplies the category width used throughout.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class ItemNode extends BarChartLayout {
	ItemNode(ItemSequence node, ItemInfo2 info) {
		super(node, info);
		Iterator iterator = getInfo().getPoints().iterator();
		// The iterator is disposed in the finally block, even if building a child throws.
		try {
			while (iterator.hasNext()) {
				ChartDataPointView point = (ChartDataPointView) iterator.next();
				BarPointLocator locator = new BarPointLocator(point);
				locators.addItem(locator);
				addChild((ItemAction) locator);
				// Every point gets a locator, missing ones included, so locator indexes follow
				// point order.
				if (point.isMissingValue())
					continue;
				if (point.getDataLabel() == null || !point.getDataLabel().isVisible())
					continue;

				ShapeEffectWrapper wrapper = new ShapeEffectWrapper(locator);
				effectWrappers.addItem(wrapper);
				addChild(wrapper);
				// Leader lines are added when either the point's own label format or the series
				// default format turns them on.
				if (point.getDataLabel().getSource().getDataLabelFormat().getShowLeaderLines()
						|| info.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
					ConnectorRouter router = new ConnectorRouter(point);
					connectors.addItem(router);
					addChild(router);
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		createSeriesLines();
	}

	@Override
	protected void onStateChanged(TextEvent args) {
		setWidth(args.getWidth());
		setHeight(args.getHeight());
		ValueAxisBase valueAxis = TypeHelper.asType(getPlotLayout().chart, ValueAxisBase.class);

		for (int i = 0; i < locators.size(); i++) {
			BarPointLocator locator = (BarPointLocator) locators.get_Item(i);
			// skip invalid data
			if (locator.getPoint().isMissingValue()
					|| valueAxis != null
					&& valueAxis.getAxisData().getAxis().isLogarithmic()
					&& DoubleUtils.isNaN(locator.getValue())
			) {
				// Missing points, and NaN values on a logarithmic axis, are still measured with
				// the unchanged args and then hidden.
				locators.get_Item(i).measure(args);
				locators.get_Item(i).setVisible(false);
				continue;
			}

			// barWidth = clearFlags() / (n - getEffectiveDepth() * (n - 1) +
			// isEffectivelyVisible()), where n is the series count. For example, 60 with n = 3,
			// 0.5 and 1 gives 60 / 3 = 20.
			float barWidth = clearFlags()
					/ (getPlotLayout().series.size() - getEffectiveDepth() * (getPlotLayout().series.size() - 1) + isEffectivelyVisible());
			// With a SlideShapeRenderer, a bar that would leave less than 1.5 units of the
			// category, but differs from it by more than 0.1, is set to the category width minus
			// 1.5. Every bar is then kept at 0.5 or wider.
			if (TypeHelper.isInstance2(getInfo().getChart().getRenderer(), SlideShapeRenderer.class)
					&& clearFlags() - barWidth < 1.5
					&& MathHelper.abs(clearFlags() - barWidth) > 0.1) {
				barWidth = clearFlags() - (float) 1.5;
			}

			if (barWidth < 0.5)
				barWidth = (float) 0.5;

			locator.measure(new TextEvent(barWidth, locator.beginApply(args)));
		}

		beginApply(args);
	}

	@Override
	protected void onPositionChanged(TextEvent args) {
		// Order matters: alignLabels positions the bars before applyPosition reads their bounds to
		// place the labels.
		alignLabels();
		applyPosition(args);
		getDescendantsSorted();
		updateLayout();
		updateSeries();

		ItemAction[] children = getChildren();
		for (ItemAction child : children) {
			child.markDirty();
		}
	}

	/**
	 * Places each label vertically by its position code. Code 2 centres it on the bar. Codes 3 and
	 * 4 pick the top or bottom edge depending on isOutsidePlot. Code 6 puts it just past the bar
	 * with a 4-unit gap. The label is then centred horizontally, transformed into the container,
	 * clamped if needed, and given connector geometry.
	 */
	private void applyPosition(TextEvent args) {
		ShapeEffectWrapper wrapper;
		BarPointLocator locator;
		DataLabelLayout2 labelNode;

		for (int i = 0; i < effectWrappers.size(); i++) {
			wrapper = TypeHelper.asType(effectWrappers.get_Item(i), ShapeEffectWrapper.class);
			locator = (BarPointLocator) wrapper.clearFlags();
			labelNode = effectWrappers.get_Item(i);

			// arrange label position
			switch (locator.getPoint().getDataLabel().getPosition()) {
				case 2: {
					labelNode.setTop(locator.getTop() + locator.getHeight() / 2.0f - labelNode.getHeight() / 2.0f);
					break;
				}
				case 3: {
					if (!locator.isOutsidePlot())
						labelNode.setTop(locator.getTop());
					else
						labelNode.setTop((locator.getTop() + locator.getHeight()) - labelNode.getHeight());
					break;
				}
				case 4: {
					if (!locator.isOutsidePlot())
						labelNode.setTop((locator.getTop() + locator.getHeight()) - labelNode.getHeight());
					else
						labelNode.setTop(locator.getTop());
					break;
				}
				case 6: {
					if (!locator.isOutsidePlot())
						labelNode.setTop((locator.getTop() + locator.getHeight()) + 4);
					else
						labelNode.setTop((locator.getTop() - labelNode.getHeight()) - 4);
					break;
				}
				default:
					break;
			}

			// In a type-0 series, a label taller than its bar is pinned to a bar edge, unless it
			// uses position 6.
			if (getInfo().getSeries().getType() == 0 && labelNode.getHeight() > locator.getHeight()
					&& locator.getPoint().getDataLabel().getPosition() != 6) {
				if (locator.isOutsidePlot())
					labelNode.setTop((locator.getTop() + locator.getHeight()) - labelNode.getHeight());
				else
					labelNode.setTop(locator.getTop());
			}

			labelNode.setLeft((locator.getLeft() + locator.getWidth() / 2.0f) - labelNode.getWidth() / 2.0f);
			// args must be a LayoutBounds2, or the cast throws. The parent rectangle starts at the
			// negated origin.
			LayoutBounds2 bounds = (LayoutBounds2) args;
			RectangleF2 parentBounds = new RectangleF2(-bounds.getOriginX(), -bounds.getOriginY(), getContainer().getWidth(),
					getContainer().getHeight());
			if (!locator.isOutsidePlot()) {
				labelNode.setOffsetY2(-labelNode.getOffsetY3());
			}

			if (getPlotLayout().valueAxis.getAxisData().getAxis().isPlotOrderReversed()) {
				labelNode.setOffsetX2(-labelNode.getEffectiveDepth());
			}

			PointF2 labelGeometry = labelNode.transformPointWithOffset(
					new PointF2(labelNode.getLeft(), labelNode.getTop()), parentBounds.copyRect()).getPosition();
			labelNode.setLeft(labelGeometry.getX());
			labelNode.setTop(labelGeometry.getY());
			// In type-0 series, labels of points outside the axis range are kept inside the plot.
			// This does not apply to position 3, or when the chart shows labels over the maximum.
			if (getInfo().getSeries().getType() == 0
					&& locator.getPoint().getDataLabel().getPosition() != 3
					&& !getInfo().getSeries().getChart().getShowDataLabelsOverMaximum()
					&& isOutOfAxisRange(TypeHelper.asType(effectWrappers.get_Item(i), ShapeEffectWrapper.class).clearFlags())) {
				keepInsidePlot(labelNode);
			}

			float dX;
			float dY;
			// Types 1 and 2 aim the connector at the bar's right or left edge at mid-height, on
			// whichever side the label lies. Other types aim at the top centre, 10 units below the
			// top when the bar is at least 10 tall.
			if (getInfo().getSeries().getType() == 1
					|| getInfo().getSeries().getType() == 2) {
				if (labelNode.getCenter().getX() > locator.getCenter().getX()) {
					dX = (locator.getLeft() + locator.getWidth()) - labelNode.getLeft();
					dY = (locator.getTop() + locator.getHeight() / 2) - labelNode.getTop();
				} else {
					dX = locator.getLeft() - labelNode.getLeft();
					dY = (locator.getTop() + locator.getHeight() / 2) - labelNode.getTop();
				}
			} else {
				dX = (locator.getLeft() + locator.getWidth() / 2.0f) - labelNode.getLeft();
				dY = locator.getHeight() >= 10 ? (locator.getTop() - labelNode.getTop() + 10) : locator.getTop() - labelNode.getTop();
			}

			labelNode.applyGeometry(new PointF2(dX, dY));
		}
	}

	/**
	 * Sets each bar's top from its value coordinate, subtracting the bar height unless
	 * isOutsidePlot. Its left is index * category width + half the gap + series index * (bar width
	 * - overlap). For example, width 60, index 2, bar 20, gap 20, series 1 and no overlap give 120
	 * + 10 + 20 = 150.
	 */
	private void alignLabels() {
		float offset;
		BarPointLocator locator;
		float categoryWidth = clearFlags();
		for (int i = 0; i < locators.size(); i++) {
			locator = (BarPointLocator) locators.get_Item(i);

			if (!locator.isOutsidePlot()) {
				offset = getPlotLayout().chart.toCoordinate(locator.getValue()) - locators.get_Item(i).getHeight();
				locator.setTop(offset);
			} else {
				offset = getPlotLayout().chart.toCoordinate(locator.getValue());
				locator.setTop(offset);
			}

			float overlapWidth = locator.getWidth() * getEffectiveDepth();
			float gapWidth = locator.getWidth() * isEffectivelyVisible();
			offset = getPlotLayout().series.indexOf(this);
			float seriesOffset = offset * (locator.getWidth() - overlapWidth);
			float left = (categoryWidth * i) + gapWidth / 2.0f + seriesOffset;
			// On a DigitalSignatureIterator axis, left comes from the point's X value. Points with
			// a NaN X value are skipped and keep their earlier left.
			if (TypeHelper.isInstance2(getPlotLayout().valueAxis, DigitalSignatureIterator.class)) {
				if (!DoubleUtils.isNaN(locators.get_Item(i).getPoint().getXValue())) {
					offset = getPlotLayout().valueAxis.toCoordinate(locators.get_Item(i).getPoint().getXValue());
					offset = offset + gapWidth / 2.0f + seriesOffset;
					left = offset;
				} else {
					continue;
				}
			}

			// When the axis does not cross between categories, every bar moves left by half a
			// category width.
			if (!getPlotLayout().valueAxis.getAxisData().isCrossBetween()) {
				left -= categoryWidth / 2.0f;
			}

			// A reversed plot order mirrors the bar across the node width.
			if (getPlotLayout().valueAxis.getAxisData().getAxis().isPlotOrderReversed()) {
				left = getWidth() - left - locator.getWidth();
			}

			locator.setLeft(left);
		}
	}

	/**
	 * True only when the chart is a ValueAxisBase and the point's value lies outside its minimum
	 * and maximum.
	 */
	private boolean isOutOfAxisRange(SeriesPoint point) {
		if (TypeHelper.isInstance2(getPlotLayout().chart, ValueAxisBase.class)) {
			double maxValue = TypeHelper.asType(getPlotLayout().chart, ValueAxisBase.class).getMaximum();
			double minValue = TypeHelper.asType(getPlotLayout().chart, ValueAxisBase.class).getMinimum();

			if (point.getPoint().getValue() < minValue || point.getPoint().getValue() > maxValue) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the category width. It is the unit width for a DigitalSignatureIterator axis and the
	 * category width for a SeriesLayoutBase axis; otherwise the node width is split evenly over
	 * the locators.
	 */
	protected final float clearFlags() {
		if (TypeHelper.isInstance2(getPlotLayout().valueAxis, DigitalSignatureIterator.class))
			return TypeHelper.asType(getPlotLayout().valueAxis, CategoryAxisLayout.class).getUnitWidth();

		if (TypeHelper.isInstance2(getPlotLayout().valueAxis, SeriesLayoutBase.class))
			return TypeHelper.asType(getPlotLayout().valueAxis, SeriesLayoutBase.class).getCategoryWidth();

		return getWidth() / locators.size();
	}
}
