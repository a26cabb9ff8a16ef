/*
 * Draws a chart data table: a strip of category labels with optional multi-level category groups,
 * then one row per series with its legend key, name and formatted point values, separated by grid
 * lines. measureAxisArea sizes the series-name column and measureTotalHeight sizes the label
 * strip. measureTotalHeight also stores the strip height with setMark, which drawChart reads back
 * with getMark for tick lengths and label cells. drawChart and measureTotalHeight compute the
 * padding step from the width of 'a' and the tick label offset with the same formula, so drawing
 * and measuring agree.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.cells.core.shapes.runtime.system.graphics.drawing2d.GraphicsState;
import java.util.ArrayList;
import java.util.List;

final class ChartPainter2
{

	/**
	 * Does nothing when the owner has no data table or it is hidden. Otherwise it draws outlines,
	 * series row separators, category ticks and labels, multi-level groups and then each series
	 * row, in that order. It then disposes the brush and restores any saved graphics state. right
	 * is used as the strip width, and the series-name column extends chartArea width to the left
	 * of left. alpha3 and alpha4 go to collect, which supplies the rows.
	 */
	static void drawChart(DrawingCanvas canvas, GraphicsContext2 chartContext, int left, int top, int right, boolean alpha3, boolean alpha4) throws Exception
	{
		if (!chartContext.getOwner().hasDataTable() || chartContext.getOwner().getDataTable().isHidden())
		{
		}
		else
		{
			// Padding step in pixels: the width of 'a' times the tick label offset, divided by 300
			// with integer division. For example, width 7 and offset 100 give 700 / 300 = 2.
			int p_step = (TextLayout3.measureText(canvas, "a", chartContext.getRenderer()).getWidth() * chartContext.getOwner().getCategoryAxis().getTickLabels().getOffset()) / 300;
			final ChartModel owner = chartContext.getOwner();
			boolean alphaSet = false;
			GraphicsState alphaBorder = null;
			// Temporarily change the smoothing mode; the saved state is restored at the end
			if (owner.getChart().getRenderOptions().isAntiAliasing() && (owner.getGraphics().getSmoothingMode() != 4))
			{
				// alphaSet records that a state was saved, so the restore at the end runs only in
				// that case.
				alphaBorder = owner.getGraphics().save();
				alphaSet = true;
				owner.getGraphics().setSmoothingMode(4, false);
			}
			// Called before the axis, series and state below are read from the owner.
			owner.calculate();

			final ChartModel chart = chartContext.getOwner();
			final Axis xAxis = chartContext.getOwner().getCategoryAxis();
			final boolean isInvertedXAxis = xAxis.isReversed();
			final Size2 chartArea = chartContext.getState();
			// depth is the series-row height plus the context depth and is passed as rect's last
			// dimension.
			final int depth = chartArea.getHeight() + chartContext.getDepth();
			final SizeF2 bulletSize = ListLayout.computeBulletSize(canvas, chartContext.getOwner().getLegend());

			ArrayList<FillFormat3> dpList = chartContext.getDisposables().collect(true, alpha3, alpha4);
			//Data table area
			Bounds rect = new Bounds(left, top, right, depth);
			// The series-row block starts chartArea width to the left of left, where the names
			// column sits, and context depth below top; its height is chartArea height.
			Bounds legend = new Bounds(left - chartArea.getWidth(), top + chartContext.getDepth(), right + chartArea.getWidth(), chartArea.getHeight());
			if (chartContext.isTransparent())
			{
				BorderPainter.strokeRange(canvas, rect, chartContext.getPen());
				//Legend bound line for bulleted list;
				BorderPainter.strokeRange(canvas, legend, chartContext.getPen());
			}

			// Each series row gets an equal share of the state height; for example, height 60 with
			// 3 rows gives 20 per row.
			float legendCellHeight = chartArea.getHeight() / (float)dpList.size();
			//Horizontal lines between the series rows
			if (chartContext.isClipped())
			{
				// Starts at 1 so only the boundaries between rows are drawn, which gives n - 1
				// lines for n rows.
				for (int index = 1; index < dpList.size(); index++)
				{
					final float lx1 = legend.getLeft();
					final float lx2 = legend.getRight();
					final float ly = legend.getTop() + (index * legendCellHeight);
					BorderPainter.strokeLine(canvas, lx1, ly, lx2, ly, chartContext.getPen());
				}
			}

			int catCount = chart.getSeries().getCategoryCount();
			Border2 renderer = chartContext.getRenderer();
			Brush2 brush = new SolidBrush2(chartContext.getColor());
			// Category cell width; for example, right 400 over 5 categories gives 80.
			float w = (float)(right) / (float)catCount;
			Axis seriesSet = chart.getCategoryAxis();
			CellCollection2 cats = chart.getSeries().getCategories();
			ArrayList<TreeItem> sList = chart.getSeries().getCategoryItems();
			ArrayList[] categoryTree = chart.getSeries().getCategoryLevels();
			seriesSet.update();
			//Render category labels
			for (int i = 0; i < catCount; i++)
			{
				if (chartContext.isEnabled())
				{
					// Tick at each cell's left edge, hanging mark pixels down from the top of
					// rect.
					float xx = left + i * w;
					float tmpMark = rect.getTop();
					BorderPainter.strokeLine(canvas, xx, tmpMark, xx, tmpMark + chartContext.getMark(), chartContext.getPen());
				}

				int catIdx = i;
				// With a reversed axis, column i shows category catCount - i - 1; for example,
				// with 4 categories, category 3 goes in column 0.
				if (isInvertedXAxis)
				{
					catIdx = catCount - i - 1;
				}
				String text = "";
				// Flat category values are used only when there are no category levels. Otherwise,
				// or when the index is past the flat list, the label comes from the category
				// items, and an index past both leaves the label empty.
				if ((catIdx < cats.getCount()) && (chart.getSeries().getCategoryLevels() == null))
				{
					DataPoint category = cats.get(catIdx);
					text = LabelFormatter2.format(chart.getWorkbook(), category.getValue(), category.getNumberFormat(),
							category.isPercentage(), chart.getFormatSettings());
				}
				else if (catIdx < sList.size())
				{
					TreeItem category = sList.get(catIdx);
					text = LabelFormatter2.format(chart.getWorkbook(), category.getValue(), category.getNumberFormat(),
							category.isPercentage(), chart.getFormatSettings());
				}

				// The label cell starts p_step below top and is mark minus p_step tall, so the
				// text sits below the padding.
				RectF cellRect = new RectF(left + i * w, top + p_step, w, chartContext.getMark() - p_step);
				final RenderHints hints = new RenderHints(RenderHints.getGenericDefault());
				hints.setFormatFlags(0);
				hints.setAlignment(1);
				canvas.drawString(text, renderer, brush, cellRect, hints);
			}

			// Groups are drawn only when levels exist and category items are present; the first
			// level must hold an item because element 0 is read.
			if ((categoryTree != null) && (categoryTree.length > 0) && (chart.getSeries().getCategoryItems().size() > 0))
			{
				final Axis axis = chart.getCategoryAxis();
				float stepHeight = p_step;
				float depthValue = (categoryTree.length + 1) * stepHeight;
				TreeItem firstItem = (TreeItem)categoryTree[0].get(0);
				String text = LabelFormatter2.format(chart.getWorkbook(), firstItem.getValue(), firstItem.getNumberFormat(),
						firstItem.isPercentage(), chart.getFormatSettings());
				TextLayout3.measureRotatedBySize(chart.getGraphics(), text, 0, renderer, new Size2(right, chartContext.getDepth()), 1, 1, chart.getTextOptions());
				float stepStartY = top;
				boolean reverseY = false;
				float startY = legend.getTop();
				float markWidth = 0;
				float startX;
				// Groups are laid out from rect's left edge, or from its right edge moving
				// leftwards when reversed. Because reverseY is false, the bands stack upward from
				// the top of the series rows.
				if (isInvertedXAxis == false)
				{
					startX = rect.getLeft();
				}
				else
				{
					startX = rect.getRight();
				}

				drawSeriesGroups(canvas, categoryTree, startX, startY, stepHeight, reverseY, axis, w, chartContext, 1, stepStartY, rect, false);
			}

			//legend content;
			for (int k = 0; k < dpList.size(); k++)
			{
				FillFormat3 fillFormat = dpList.get(k);
				PieSeries serie = fillFormat.getEffects();
				float stepHeight = legendCellHeight;
				// Row k's top edge; every cell in the row spans from y to y + stepHeight.
				float y = (legend.getTop() + (k * stepHeight));

				//Legend key
				float bulletWidth = 0;
				if (chartContext.isVisible())
				{
					// The key sits columnGap in from the block's left edge. bulletWidth then
					// shifts the series name right by the key width plus the gap; with no key, the
					// name starts at the block edge.
					final RectF bullet = new RectF(legend.getLeft() + ListLayout.columnGap, y, bulletSize.getWidth(), stepHeight);
					ListLayout.drawListItemMarker(canvas, chartContext.getOwner().getLegend(), bullet, fillFormat);
					bulletWidth = bulletSize.getWidth() + ListLayout.columnGap;
				}

				//Series legend
				String finalStr = serie.getName();
				final SizeF2 stringSize = TextLayout3.measureTextBounds(canvas, finalStr, renderer);
				// Vertically centres the name: y plus half the row height minus half the text
				// height.
				canvas.drawString(finalStr, renderer, brush, new PointF2(left - chartArea.getWidth() + bulletWidth, y + stepHeight / 2f - stringSize.getHeight() / 2f));

				//Category data
				for (int i = 0; i < catCount; i++)
				{
					//vertical line which distinguish category items
					if (chartContext.isEnabled() && (i < (catCount - 1)))
					{
						// Separators go at the right edge of every cell but the last, so catCount
						// cells get catCount - 1 lines.
						float xx = left + (i + 1) * w;
						BorderPainter.strokeLine(canvas, xx, y, xx, y + stepHeight, chartContext.getPen());
					}

					// Columns beyond this series' point count stay blank.
					if (i <= serie.getPoints().getCount() - 1)
					{
						int actualIndex = i;
						if (isInvertedXAxis)
						{
							// Reversal counts from this series' own point count, not catCount; for
							// example, 3 points with 5 categories put point 2 in column 0.
							actualIndex = serie.getPoints().getCount() - i - 1;
						}
						DrawingObject dPoint = serie.getPoints().get(actualIndex);

						//Empty points and #N/A values get no label
						if (dPoint.isEmpty() || ((dPoint.getRawValue() != null) && (HexParser.toText(dPoint.getRawValue()).equals("#N/A"))))
						{
						}
						else
						{
							String txtFormat = dPoint.getNumberFormat();
							boolean usePercent = dPoint.isPercentage();
							double value = dPoint.getValue();
							finalStr = LabelFormatter2.format(chart.getWorkbook(), value, txtFormat, usePercent, chart.getFormatSettings());
							SizeF2 strSize = TextLayout3.measureTextBounds(canvas, finalStr, renderer);
							float x = left + (i * w) + 0;
							float cellWidth = w;
							//Shorten the label until it fits into the cell
							while (((w - p_step) < strSize.getWidth()) && (finalStr.length() > 0))
							{
								// Each pass drops the last character and then any trailing '.', so
								// '12.5' becomes '12' in one pass. The loop stops once the text
								// fits within w - p_step or is empty.
								finalStr = finalStr.substring(0 + 0, 0 + 0 + (finalStr.length() - 1));
								if (!StringHelper.isNullOrEmpty(finalStr) && (finalStr.charAt(finalStr.length() - 1) == '.'))
								{
									finalStr = finalStr.substring(0 + 0, 0 + 0 + (finalStr.length() - 1));
								}
								strSize = TextLayout3.measureTextBounds(canvas, finalStr, renderer);
							}

							// Centres the text horizontally by offsetting half the cell width
							// minus half the text width.
							x = x + (w / 2f - strSize.getWidth() / 2f);
							float rightX = cellWidth - (w / 2f - strSize.getWidth() / 2f);

							canvas.drawString(finalStr, renderer, brush, new PointF2(x, y + stepHeight / 2f - strSize.getHeight() / 2f), new RenderHints(RenderHints.getGenericDefault()));
						}
					}
				}
			}

			if (brush != null)
				brush.dispose();

			// alphaBorder is only non-null when a state was saved above.
			if (chartContext.getOwner().getChart().getRenderOptions().isAntiAliasing() && alphaSet)
			{
				chartContext.getOwner().getGraphics().restore(alphaBorder);
			}
		}
	}

	/**
	 * Draws one band of labels per category level and moves levelGap plus that level's label
	 * height between bands, upward or downward as set by downward. Items sit side by side from
	 * startX, each as wide as its leaf count times stepWidth, with its label centred over that
	 * span. When major grid lines are visible, it also draws item boundaries from lineTop and
	 * child boundaries through drawGridLines. i is passed through to drawTextAt.
	 */
	private static void drawSeriesGroups(DrawingCanvas canvas, ArrayList[] categoryTree, float startX, float startY, float levelGap, boolean downward, Axis axis, double stepWidth, GraphicsContext2 currentDrawingPipeline, int i, float lineTop, Bounds rect, boolean flag) throws Exception
	{
		final ChartModel chart = currentDrawingPipeline.getOwner();

		int r = 0;
		float currentStartY = startY;
		// Labels are measured in a box one category wide and half of rect's height tall.
		SizeF2 textSize = new SizeF2((float)stepWidth, rect.getHeight() / 2f);
		for (int index = 0; index < categoryTree.length; index++)
		{
			final List<TreeItem> currentCategories = categoryTree[index];

			// Every label in the level uses the widest and tallest label's size, so boxes within a
			// level are uniform.
			Size2 sz = measureSeries(canvas, currentCategories, r, currentDrawingPipeline, textSize);

			float currentX = startX;

			for (int j = 0; j < currentCategories.size(); j++)
			{
				TreeItem item = currentCategories.get(j);
				String text = LabelFormatter2.format(chart.getWorkbook(), item.getValue(), item.getNumberFormat(),
						item.isPercentage(), chart.getFormatSettings());
				float itemWidth = (float)(AxisTickRenderer.countLeafItems(item) * stepWidth);

				float strX;
				if (axis.isReversed() == false)
				{
					// For example, an item with 3 leaves at stepWidth 40 spans 120, so a box 30
					// wide starts at currentX + 60 - 15 = currentX + 45.
					strX = currentX + itemWidth / 2f - (sz.getWidth() / 2);
				}
				else
				{
					// Walking leftwards, currentX is the item's right edge, so the centre lies
					// itemWidth / 2 to its left.
					strX = currentX - itemWidth / 2f - (sz.getWidth() / 2);
				}

				// Going upward, the box ends at currentStartY; going downward, it starts there.
				float strY = downward ? currentStartY : currentStartY - sz.getHeight();
				AxisTickRenderer.drawTextAt(canvas, Bounds.round(new RectF(strX, strY, sz.getWidth(), sz.getHeight())), text, r, currentDrawingPipeline.getRenderer(), currentDrawingPipeline.getColor(), 1, i);

				// Boundary at the item's leading edge, from lineTop to the current band.
				if (axis.getAppearance().getMajorGridLines().isVisible())
					BorderPainter.strokeLine(canvas, currentX, lineTop, currentX, currentStartY, currentDrawingPipeline.getPen());

				if (axis.getAppearance().getMajorGridLines().isVisible())
				{
					float startGridY = currentStartY;
					// Child lines run from lineTop to one band beyond the current one.
					float endGridY = downward ? currentStartY + (levelGap + sz.getHeight()) : currentStartY - (levelGap + sz.getHeight());
					drawGridLines(canvas, item.getChildren(), currentX, lineTop, endGridY, downward, axis, stepWidth);
				}

				if (!axis.isReversed())
				{
					currentX += itemWidth;
				}
				else
				{
					currentX -= itemWidth;
				}
			}

			// Trailing boundary after the level's last item.
			if (axis.getAppearance().getMajorGridLines().isVisible())
				BorderPainter.strokeLine(canvas, currentX, lineTop, currentX, currentStartY, currentDrawingPipeline.getPen());

			// Advances to the next band by the gap plus this level's label height.
			if (downward)
			{
				currentStartY += levelGap + sz.getHeight();
			}
			else
			{
				currentStartY -= levelGap + sz.getHeight();
			}
		}
	}

	/**
	 * Returns the largest width and the largest height among the level's formatted labels, taken
	 * independently, so they may come from different labels. An empty list gives 0 by 0, and r is
	 * passed through to measureRotated.
	 */
	static Size2 measureSeries(DrawingCanvas canvas, List<TreeItem> currentCategories, int r, GraphicsContext2 currentDrawingPipeline, SizeF2 nominalSize) throws Exception
	{
		final int height = 1;
		int maxTextWidth = 0;
		int maxTextHeight = 0;
		final ChartModel chart = currentDrawingPipeline.getOwner();

		for (int j = 0; j < currentCategories.size(); j++)
		{
			final TreeItem item = currentCategories.get(j);
			final String itemString = LabelFormatter2.format(chart.getWorkbook(), item.getValue(), item.getNumberFormat(),
					item.isPercentage(), chart.getFormatSettings());
			Size2 newSize = TextLayout3.measureRotated(canvas, itemString, r, currentDrawingPipeline.getRenderer(), nominalSize, height, 1, chart.getTextOptions());
			if (newSize.getWidth() > maxTextWidth)
			{
				maxTextWidth = newSize.getWidth();
			}

			if (newSize.getHeight() > maxTextHeight)
			{
				maxTextHeight = newSize.getHeight();
			}
		}

		return new Size2(maxTextWidth, maxTextHeight);
	}

	/**
	 * Walks from startGridX by each child's leaf count times depthValue, rightward or leftward
	 * with the axis, and draws a line from startGridY to endGridY at each child's trailing edge.
	 * The last line falls on the parent's trailing edge.
	 */
	private static void drawGridLines(DrawingCanvas canvas, CellCollection2 set, float startGridX, float startGridY, float endGridY, boolean reverseY, Axis axis, double depthValue)
	{
		float currentStartY = startGridX;

		for (int i = 0; i < set.getCount(); i++)
		{
			float itemWidth = (float)(AxisTickRenderer.countLeafItems((TreeItem)set.get(i)) * depthValue);
			if (!axis.isReversed())
			{
				currentStartY += itemWidth;
			}
			else
			{
				currentStartY -= itemWidth;
			}

			BorderPainter.strokeLine(canvas, currentStartY, startGridY, currentStartY, endGridY, axis.getAppearance().getLineFormat().getPen());
		}
	}

	/**
	 * Sizes the series-name column and clamps its width to the owner's max width and to the chart
	 * width minus 20; the height is one row per visible series. For example, a name 50.4 by 12.6
	 * with key 10 and gap 4 gives width (int)60.4 + 4 + 1 = 65 and row height (int)13.1 + 2 = 15,
	 * so 3 visible series give 45.
	 */
	static Size2 measureAxisArea(DrawingCanvas canvas, GraphicsContext2 currentDrawingPipeline) throws Exception
	{
		SizeF2 mtr = computeMaxTextSize(canvas, currentDrawingPipeline);
		int imageWidth;
		if (currentDrawingPipeline.isVisible())
		{
			imageWidth = (int)(ListLayout.computeBulletSize(canvas, currentDrawingPipeline.getOwner().getLegend()).getWidth() + mtr.getWidth()) + ListLayout.columnGap + 1;
		}
		else
		{
			// With no keys, a zero text width still reserves columnGap.
			imageWidth = (int)mtr.getWidth() + 0 + 1;
			if (mtr.getWidth() == 0)
			{
				imageWidth = imageWidth + ListLayout.columnGap;
			}
		}

		int imageHeight;
		// When no name has height, the row height falls back to the rounded height of 'A' plus 1
		// and the column gap.
		if (mtr.getHeight() == 0)
		{
			SizeF2 aSize = canvas.measureString("A", currentDrawingPipeline.getRenderer());
			imageHeight = (int)(aSize.getHeight() + 0.5) + 0 + 1;
			imageHeight = imageHeight + ListLayout.columnGap;
		}
		else
		{
			imageHeight = (int)(mtr.getHeight() + 0.5) + 1 + 1;
		}

		// Both caps apply in turn, so the smaller limit wins.
		if (imageWidth > currentDrawingPipeline.getOwner().getMaxWidth())
			imageWidth = currentDrawingPipeline.getOwner().getMaxWidth();

		if (imageWidth > currentDrawingPipeline.getOwner().getChart().getWidth() - (2 * 10))
			imageWidth = currentDrawingPipeline.getOwner().getChart().getWidth() - (2 * 10);

		return new Size2(imageWidth, imageHeight * currentDrawingPipeline.getOwner().getVisibleSeries().getCount());
	}

	/**
	 * Scans every series, not only visible ones, keeping the largest name width and height
	 * separately. No series gives 0 by 0, which measureAxisArea handles as the empty case.
	 */
	private static SizeF2 computeMaxTextSize(DrawingCanvas canvas, GraphicsContext2 currentDrawingPipeline)
	{
		SeriesCollection2 serieList = currentDrawingPipeline.getOwner().getSeries();
		SizeF2 mtr = new SizeF2(0, 0);
		for (int i = 0; i < serieList.getCount(); i++)
		{
			PieSeries serie = serieList.get(i);
			String finalStr = serie.getName();
			SizeF2 stringSize = canvas.measureString(finalStr, currentDrawingPipeline.getRenderer());
			if (mtr.getWidth() < stringSize.getWidth())
			{
				mtr.setWidth(stringSize.getWidth());
			}

			if (mtr.getHeight() < stringSize.getHeight())
			{
				mtr.setHeight(stringSize.getHeight());
			}
		}

		return mtr;
	}

	/**
	 * Returns the label strip height: the step, plus the tallest category label, plus a step and
	 * the tallest label for each level. The first two terms are stored with setMark for drawChart.
	 * For example, step 2, labels 14 tall and levels 14 and 12 tall give mark 16 and a total of 16
	 * + 4 + 26 = 46.
	 */
	static int measureTotalHeight(DrawingCanvas canvas, GraphicsContext2 currentDrawingPipeline, Bounds rect) throws Exception
	{
		final ChartModel chart = currentDrawingPipeline.getOwner();
		int currentStep = (TextLayout3.measureText(canvas, "a", currentDrawingPipeline.getRenderer()).getWidth() * currentDrawingPipeline.getOwner().getCategoryAxis().getTickLabels().getOffset()) / 300;
		int transformedHeight = 0;
		transformedHeight = transformedHeight + currentStep;

		final Border2 renderer = currentDrawingPipeline.getRenderer();
		final ChartModel parameter1 = currentDrawingPipeline.getOwner();
		ArrayList<TreeItem> cat = parameter1.getSeries().getCategoryItems();
		ArrayList[] categories = parameter1.getSeries().getCategoryLevels();
		// Each label is measured in a box one category wide and half of rect's height tall.
		float w1 = (float)rect.getWidth() / (float)(cat.size());
		SizeF2 measureSize = new SizeF2(w1, rect.getHeight() / 2f);

		Size2 tmpMtr2 = new Size2(0, 0);
		Size2 sz = null;
		if (cat.size() > 0)
		{
			for (int i = 0; i < cat.size(); i++)
			{
				TreeItem item = cat.get(i);
				String text = LabelFormatter2.format(chart.getWorkbook(), item.getValue(), item.getNumberFormat(),
						item.isPercentage(), chart.getFormatSettings());
				sz = TextLayout3.measureRotated(canvas, text, 0, renderer, measureSize, 1, 1, chart.getTextOptions());

				if (sz.getWidth() > tmpMtr2.getWidth())
				{
					tmpMtr2.setWidth(sz.getWidth());
				}

				if (sz.getHeight() > tmpMtr2.getHeight())
				{
					tmpMtr2.setHeight(sz.getHeight());
				}
			}
		}
		else
		{
			// With no category items, a sample '123' is measured so the strip still gets a label
			// height.
			sz = TextLayout3.measureRotated(canvas, "123", 0, renderer, measureSize, 1, 1, chart.getTextOptions());
			tmpMtr2 = sz;
		}

		transformedHeight = transformedHeight + tmpMtr2.getHeight();
		currentDrawingPipeline.setMark(transformedHeight);

		// Uses the same condition drawChart checks before drawing groups, so the measured and
		// drawn bands match.
		if ((categories != null) && (categories.length > 0) && (cat.size() > 0))
		{
			transformedHeight = transformedHeight + (currentStep * categories.length);
			for (int index = 0; index < categories.length; index++)
			{
				ArrayList currentCategories = categories[index];

				int r = 0;

				Size2 newSize = measureSeries(canvas, currentCategories, r, currentDrawingPipeline, measureSize);
				transformedHeight += newSize.getHeight();
			}
		}
		return transformedHeight;
	}
}
