/*
 * Reserves room for a chart's data table and shifts the plot canvas to make it. updateDataTable
 * runs first: it measures the legend and the category text block, then stores the text-block
 * height, 90% of the combined height and a layout size on the chart's data-table builder.
 * layoutDataTable later reads the stored text-block height back, widens or narrows canvasRect[0]
 * by the required size, and passes the result to the 3D layout. The measuring helpers size
 * formatted category labels with the builder's scaled text style.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ChartLayoutHelper {
	/**
	 * Nothing is stored when the plot area is degenerate or the chart has no data table.
	 */
	static void updateDataTable(ChartLayout layout) {
		if (ChartScaleUtil.isDegenerateSize(layout.plotArea.area.getRect())
				|| !layout.getChart().hasDataTable()) {
			return;
		}

		ChartSeriesBuilder dataTableLayout = layout.getDataTableLayout();
		Size2 legendSize = ChartRenderer.measureLegend(layout).getSize();
		int textBlockHeight = measureTextBlock(layout.plotArea.area.getRect(), layout);
		int totalHeight = legendSize.getHeight() + textBlockHeight;
		// When legend plus text block is taller than half the chart, the layout size keeps the
		// legend width but takes 90% of its height; otherwise the legend size is copied as is.
		// Example: legend 40 plus text 30 is 70; on a chart 120 high, 140 > 120 picks the scaled
		// branch and the layout height becomes 36, while on a chart 200 high the legend is copied.
		if (totalHeight * 2 > layout.getChart().getHeight()) {
			dataTableLayout.setSeriesIndex(textBlockHeight);
			dataTableLayout.settings.setHeight(TypeHelper.toInt(totalHeight * 0.9f, 13));
			dataTableLayout.setLayoutSize(new Size2(legendSize.getWidth(),
					TypeHelper.toInt(legendSize.getHeight() * 0.9d, 14)));
		} else {
			dataTableLayout.setSeriesIndex(textBlockHeight);
			dataTableLayout.settings.setHeight(TypeHelper.toInt(totalHeight * 0.9f, 13));
			dataTableLayout.setLayoutSize(legendSize.copy());
		}
	}

	/**
	 * canvasRect is a one-element array, so the adjusted rectangle is seen by the caller; a
	 * degenerate canvas or a chart without a data table returns with it unchanged.
	 */
	static void layoutDataTable(ChartLayout chartLayout, Rectangle2[] canvasRect) {
		byte rotX = chartLayout.getChart().getRotation3D().getRotationX();
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chartLayout.getChart().getType());

		boolean isPlotLocAuto = TypeHelper
				.asType(chartLayout.getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
		if (ChartScaleUtil.isDegenerateSize(
				canvasRect[0].getRect())
				|| !chartLayout.getChart().hasDataTable()) {
			return;
		}

		ChartSeriesBuilder layout = chartLayout.getDataTableLayout();
		Size2 layoutSize = layout.getStyleContext().getSize();
		int height = layout.getSeriesIndex();
		// Required size is the stored text-block height plus the style context height, e.g. 30 +
		// 40 = 70.
		int requiredSize = height + layoutSize.getHeight();

		// Rotated non-bar charts: a manually placed plot with target type 0 grows in width by the
		// required size plus 2 and moves up by the layout width, gaining that much height; any
		// other case shrinks the same amounts. Example: width 500 with 70 required becomes 572 or
		// 428.
		if (rotX > 0 && !isBar) {
			if (!isPlotLocAuto && chartLayout.getChart().getPlotArea().getLayoutTargetType() == 0) {
				canvasRect[0].setWidth(canvasRect[0].getWidth() + (requiredSize + 2));
				canvasRect[0].setY(canvasRect[0].getY() - layoutSize.getWidth());
				canvasRect[0].setHeight(canvasRect[0].getHeight() + layoutSize.getWidth());
			} else {
				canvasRect[0].setWidth(canvasRect[0].getWidth() - (requiredSize + 2));
				canvasRect[0].setY(canvasRect[0].getY() + layoutSize.getWidth());
				canvasRect[0].setHeight(canvasRect[0].getHeight() - layoutSize.getWidth());
			}

			// In the rotated path the 3D layout runs only for an auto-calculated location or
			// target type 1.
			if (isPlotLocAuto || chartLayout.getChart().getPlotArea().getLayoutTargetType() == 1) {
				ChartLayout3D.layoutRotated3D(chartLayout, isBar, canvasRect[0].getRect());
			}
		} else {
			// The unrotated path changes width only, without the extra 2, and always runs the 3D
			// layout.
			if (!isPlotLocAuto && chartLayout.getChart().getPlotArea().getLayoutTargetType() == 0) {
				canvasRect[0].setWidth(canvasRect[0].getWidth() + requiredSize);
			} else {
				canvasRect[0].setWidth(canvasRect[0].getWidth() - requiredSize);
			}

			ChartLayout3D.layoutRotated3D(chartLayout, isBar, canvasRect[0].getRect());
		}
	}

	/**
	 * Returns the data table's text height: the widest scaled first-character measurement plus the
	 * tallest wrapped label, plus extra rows for category levels; the base part is also stored on
	 * the builder through setPointCount.
	 */
	private static int measureTextBlock(Rectangle2 bounds, ChartLayout layout) {
		ChartSeriesBuilder dataTableLayout = layout.getDataTableLayout();
		EditorFont scaledTextStyle = dataTableLayout.getScaledTextStyle();
		List<CategoryTreeNode> categories = layout.getCategories2();
		List<CategoryTreeNode>[] categoryLevels = layout.getCategoryLevels();
		float itemLength;
		// With a label layout each item gets an equal share of the bounds height (300 over 6
		// labels is 50); otherwise the category count is used.
		if (layout.getPrimaryAxis().getLabelLayout() != null) {
			itemLength = (float) bounds.getHeight() / layout.getPrimaryAxis().labels.size();
		} else {
			itemLength = (float) categories.size();
		}

		SizeF2 seriesPadding = SizeF2.SizeFFactory.getZero();
		int maxCategoryLabelLen = 0;

		// Only the first character of each formatted label is measured; its width is scaled by the
		// axis scale over 300 and the largest result kept. Example: width 30 at scale 100 gives
		// 10.
		Iterator iterator = categories.iterator();
		try {
			while (iterator.hasNext()) {
				CategoryTreeNode labelValue = (CategoryTreeNode) iterator.next();
				String value2Print = NumberFormatter2.format(labelValue.getValue(), labelValue.getText(),
						labelValue.isLast());
				// Null or empty labels are skipped so charAt(0) always has a character.
				if (!StringHelper.isNullOrEmpty(value2Print)) {
					SizeF2 itemExtent = measureText(CharHelper.toString(value2Print.charAt(0)),
							dataTableLayout).copy();
					int extentLen = TypeHelper.toInt(
							itemExtent.getWidth()
									* layout.getPrimaryAxis().getScale() / 300.0F,
							13);
					if (extentLen > maxCategoryLabelLen) {
						itemExtent.copyFrom(seriesPadding);
						maxCategoryLabelLen = extentLen;
					}
				}
			}
		} finally {
			// The iterator is disposed in finally when it implements IDisposable, even if a
			// measurement throws.
			if (TypeHelper.isType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// The wrap area is itemLength less twice the padding width across, and half the bounds
		// width high.
		float size = itemLength - 2.0F * seriesPadding.getWidth();
		SizeF2 itemArea = new SizeF2(size, (float) bounds.getWidth() / 2.0F);
		Size2 maxCategorySize = new Size2(0, 0);
		// Width and height maxima are taken independently, so they may come from different labels;
		// with no categories the sample text "123" still yields a row size.
		if (categories.size() > 0) {
			for (int i = 0; i < categories.size(); ++i) {
				CategoryTreeNode category = (CategoryTreeNode) categories.get_Item(i);
				Size2 textSize = ShapeTextLayout.measureWrappedText(
						NumberFormatter2.format(category.getValue(), category.getText(), category.isLast()), 0,
						scaledTextStyle, itemArea.copy(), 1, 1, true)
						.getSize();
				if (textSize.getWidth() > maxCategorySize.getWidth()) {
					maxCategorySize.setWidth(textSize.getWidth());
				}

				if (textSize.getHeight() > maxCategorySize.getHeight()) {
					maxCategorySize.setHeight(textSize.getHeight());
				}
			}
		} else {
			ShapeTextLayout.measureTextBoxBounds("123", 0, scaledTextStyle, itemArea.copy(), 1, 1).copyTo(maxCategorySize);
		}

		// The first-character length plus the tallest label form the base height that is both
		// stored and returned.
		int requiredHeight = maxCategoryLabelLen + maxCategorySize.getHeight();
		dataTableLayout.setPointCount(requiredHeight);
		int total = 0;
		// Each category level adds the first-character length plus that level's tallest label.
		// Example: 2 levels, length 10, tallest 15 and 12, add 20 + 27 = 47.
		if (categoryLevels != null && categoryLevels.length > 0 && categories.size() > 0) {
			total += maxCategoryLabelLen * categoryLevels.length;

			for (int level = 0; level < categoryLevels.length; ++level) {
				total += measureMaxExtents(categoryLevels[level], 0, dataTableLayout, itemArea.copy()).copy().getHeight();
			}
		}

		return requiredHeight + total;
	}

	/**
	 * Measures text boundaries for each item in list and returns the max extent
	 * int width and height.
	 *
	 * @param labels    The labels to measure.
	 * @param angle     The rotation angle of the labels.
	 * @param dataLayer The datalayer.
	 * @param available The available space to render the text in.
	 * @return The largest width and height found.
	 */
	static Size2 measureMaxExtents(List<CategoryTreeNode> labels, int angle, ChartSeriesBuilder dataLayer, SizeF2 available) {
		int maxWidth = 0;
		int maxHeight = 0;

		for (int i = 0; i < labels.size(); ++i) {
			CategoryTreeNode label = (CategoryTreeNode) labels.get_Item(i);
			Size2 textSize = ShapeTextLayout
					.measureTextBoxBounds(NumberFormatter2.format(label.getValue(), label.getText(), label.isLast()), angle,
							dataLayer.getScaledTextStyle(), available.copy(), 1, 1)
					.getSize();
			if (textSize.getWidth() > maxWidth) {
				maxWidth = textSize.getWidth();
			}

			if (textSize.getHeight() > maxHeight) {
				maxHeight = textSize.getHeight();
			}
		}

		return new Size2(maxWidth, maxHeight);
	}

	/**
	 * Measures text extents for the current style.
	 *
	 * @param text          Text to measure
	 * @param dataTableData The layer data to retrieve the text style from.
	 * @return Text size.
	 */
	static SizeF2 measureText(String text, ChartSeriesBuilder dataTableData) {
		// The one-pixel bitmap exists only to obtain a render context; the context is disposed
		// before the bitmap in nested finally blocks.
		RasterBitmap img = new RasterBitmap(1, 1);

		SizeF2 result;
		try {
			RenderContext2 g = RenderContext2.forBitmap(img);

			try {
				SizeF2 size = g.measureText(text, dataTableData.getScaledTextStyle()).copy();
				// Both dimensions are rounded up to whole units, so 10.2 by 14.0 becomes 11 by 14.
				result = new SizeF2((float) MathHelper.ceiling(size.getWidth()), (float) MathHelper.ceiling(size.getHeight()));
			} finally {
				if (g != null) {
					g.dispose();
				}

			}
		} finally {
			if (img != null) {
				img.dispose();
			}

		}

		return result;
	}
}
