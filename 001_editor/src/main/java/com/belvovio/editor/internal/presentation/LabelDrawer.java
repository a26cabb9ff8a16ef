/*
 * Lays out and draws a 3D chart, and supplies helpers that turn text into label shapes and draw
 * stroked and filled paths. renderLabels runs arrangeLayout and then layoutChart. layoutChart
 * resets and updates the walls, lays out the plot, chooses a series layout by chart type, places
 * axis titles and the data table, calls render, and only then draws the title and legend.
 * drawRotatedLabel builds its shape through createLabelShape, which styles the text with
 * formatShapeText. Every step shares state through the ChartLayout that is passed in, so the order
 * of calls in layoutChart matters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/*package*/ class LabelDrawer
{
	/*package*/ static void renderLabels(ChartLayout layout)
	{
		// Only RuntimeException is caught, and it never leaves this method: a failure partway
		// through leaves whatever was already drawn and writes a verbose message with the
		// exception class name and message.
		try
		{
			arrangeLayout(layout);
			layoutChart(layout);
		}
		catch (RuntimeException ex)
		{
			Debug2.writeVerbose(StringHelper.format(
				"Chart3D: {0}: {1}", new Object[] {ex.getClass().getName(), ex.getMessage()}));
		}
	}

	/*package*/ static void arrangeLayout(ChartLayout layout)
	{
		ChartLayoutHelper2.arrangeChart(layout);
	}

	/*package*/ static void layoutChart(ChartLayout layout)
	{
		// refreshWalls runs before the empty check, so the walls are refreshed even when nothing
		// else is drawn.
		layout.refreshWalls();

		// Returns early when there are no series or when the deepest category level count is zero;
		// then no walls, series, title or legend are laid out or drawn.
		if (layout.getAllSeries().size() == 0
			|| ChartLayout.getMaxCategoryLevelCount(layout.getAllSeries()) == 0)
			return;

		layout.plotArea.arrange();
		layout.initRenderer();

		//perform basic initializations
		layout.getSideWall().reset();
		// All three walls are reset before any of them is updated, so an update never sees another
		// wall in its old state.
		layout.getFloor().reset();
		layout.getBackWall().reset();

		layout.getSideWall().update();
		layout.getFloor().update();
		layout.getBackWall().update();

		// The plot layout runs after the walls are updated and before the type-specific layout,
		// which reads the series wall bounds to size the bars.
		ChartPlotLayout.layout(layout);

		// Series, extra layout, axis titles and data table are all placed before render is called.
		layoutByType(layout);
		ChartLayoutHelper3.layoutChart(layout);
		LabelDrawer.layoutAxisTitles(layout);

		LabelDrawer.drawDataTable(layout);

		layout.render();

		// The title and legend are issued after layout.render(), so they come after the rendered
		// plot.
		LabelDrawer.drawTitle(layout);
		LabelDrawer.drawLegend(layout);
	}

	/*package*/ static void drawTitle(ChartLayout layout)
	{
		if (layout.getChart().hasTitle())
			layout.getTitleLayout().draw(layout);
	}

	/*package*/ static void drawLegend(ChartLayout layout)
	{
		if (layout.getChart().hasLegend())
		{
			// isBarChart is used only by the layoutLegendItems branch.
			boolean isBarChart = ChartTypeCharacterizer.isChartTypeBar(
				layout.getChart().getType());
			// When this is reached from layoutChart, the series list is not empty because of that
			// method's early return.
			ChartSeriesAdapter firstSeries = (ChartSeriesAdapter) layout.getAllSeries().get_Item(0);

			// Types 30 and 27, or a special legend layout, draw entries one by one and pass the
			// first series twice; every other case goes through layoutLegendItems.
			if (layout.getChart().getType() == 30
				|| layout.getChart().getType() == 27
				|| layout.getLegendLayout().isSpecial())
			{
				ChartLegendLayout.drawLegendEntries(firstSeries, layout,
					(Legend) layout.getChart().getLegend(),
					(ChartSeriesAdapter) layout.getAllSeries().get_Item(0));
			}
			else
			{
				ChartLegendLayout.layoutLegendItems(isBarChart,
					firstSeries, layout, (Legend) layout.getChart().getLegend());
			}
		}
	}

	/*package*/ static void layoutByType(ChartLayout layout)
	{
		boolean isBarChart =
			ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());
		int maxCategoryCount =
			ChartLayout.getMaxCategoryLevelCount(layout.getAllSeries());
		// barHeight comes from the left and right edges of the series wall, barDepth from the
		// primary cross axis width, and barWidth from the wall's bottom minus its height together
		// with the height.
		float barHeight = ChartAxisScaler.computeAxisSize(
			TypeHelper.toFloat(Float.valueOf(layout.getSeriesWall().getLeft()), 13),
			TypeHelper.toFloat(Float.valueOf(layout.getSeriesWall().getRight()), 13),
			isBarChart,
			layout.getPrimaryCrossAxis());
		double barDepth = layout.getPrimaryCrossAxis().getWidth();
		float barWidth = ChartAxisScaler.computeAxisSize(
			TypeHelper.toFloat(Float.valueOf(layout.getSeriesWall().getBottom()
			- layout.getSeriesWall().getHeight()), 13),
			TypeHelper.toFloat(Float.valueOf(layout.getSeriesWall().getHeight()), 13),
			isBarChart,
			layout.getPrimaryCrossAxis());

		// Chart types that are not listed fall through with no default, so no series layout is
		// done for them.
		switch (layout.getChart().getType())
		{
			case 36:
			case 39:
			case 42:
			case 45:
				Bar3DLayoutHelper.layoutStackedBars(layout, maxCategoryCount);
				break;

			case 37:
			case 40:
			case 43:
			case 46:
				Bar3DLayoutHelper.layoutPercentStackedBars(layout, maxCategoryCount);
				break;

			case 38:
			case 41:
			case 44:
				Bar3DLayoutHelper.layoutClusteredBarsByDepth(layout, barHeight, barDepth, maxCategoryCount);
				break;

			case 3:
			case 7:
			case 11:
			case 15:
				Bar3DLayoutBuilder.layoutBars(
					barWidth, barDepth, maxCategoryCount, layout);
				break;

			case 4:
			case 8:
			case 12:
			case 16:
				StackedColumn3DRenderer.renderStackedColumns3D(barDepth, maxCategoryCount, layout);
				break;

			case 5:
			case 9:
			case 13:
			case 17:
				StackedColumn3DRenderer.renderStackedColumns3DPercent(barDepth, maxCategoryCount, layout);
				break;

			case 6:
			case 10:
			case 14:
			case 18:
				ColumnChart3DLayout.layoutColumns3D(
					barWidth, barDepth, maxCategoryCount, layout);
				break;

			case 25:
				ChartBarLayout2.layoutBars(barWidth, barDepth, maxCategoryCount, layout);
				break;

			case 33:
				// Type 33 uses the plain clustered layout only for layout variant 3; any other
				// variant uses the depth-based layout that types 38, 41 and 44 use.
				if (layout.getChart().getLayoutVariant() == 3)
					Bar3DLayoutHelper.layoutClusteredBars(layout, barHeight, barDepth, maxCategoryCount);
				else
					Bar3DLayoutHelper.layoutClusteredBarsByDepth(layout, barHeight, barDepth, maxCategoryCount);
				break;

			case 62:
				ListLayoutHelper.applyLayout(layout, barWidth);
				break;
		}
	}

	/*package*/ static void layoutAxisTitles(ChartLayout layout)
	{
		IRotation3D rotation3D = layout.getChart().getRotation3D();
		boolean rightAngleAxes = rotation3D.getRightAngleAxes();
		// The caller's right-angle setting is saved and then forced to true while the titles are
		// laid out; it is put back at the end of the method.
		rotation3D.setRightAngleAxes(true);

		// The low 16 bits of the depth percent scale the series wall depth; for example, a depth
		// of 200 with 100 percent gives an offset of 200.
		float depthOffset = layout.getSeriesWall().getDepth()
			* ((rotation3D.getDepthPercents() & 0xffff) / 100.0f);

		if (layout.getPrimaryCrossAxis().getTitle() != null)
		{
			if (layout.getPrimaryCrossAxis().getTitle().hasTitle() && layout.getPrimaryCrossAxis().getTitle().isVisible())
			{
				// depth = offset × (1 + gapDepth/100), with the gap depth read from the first
				// series' group; for example, an offset of 200 and a gap of 150 give 500. The
				// depth becomes 0 for title position 3, or when the saved right-angle setting was
				// false.
				float depth = depthOffset + depthOffset
					* ((layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth()
						& 0xffff) / 100.0f);
				if (layout.getPrimaryCrossAxis().getTitle().getPosition() == 3)
					depth = 0.0f;

				if (!rightAngleAxes)
					depth = 0.0f;

				layout.getPrimaryCrossAxis().getTitleLayout().layoutTitle(layout, depth);
			}
		}

		if (layout.getPrimaryAxis().getTitle() != null)
		{
			if (layout.getPrimaryAxis().getTitle().hasTitle() && layout.getPrimaryAxis().getTitle().isVisible())
			{
				// Uses the same formula as the cross-axis title, but here neither the title
				// position nor the right-angle setting zeroes it.
				float width = depthOffset + depthOffset
					* ((layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth()
						& 0xffff) / 100.0f);

				layout.getPrimaryAxis().getTitleLayout().layoutTitle(layout, width);
			}
		}

		if (layout.getSeriesAxis2().getTitle() != null)
		{
			if (layout.getSeriesAxis2().getTitle().hasTitle() && layout.getSeriesAxis2().getTitle().isVisible())
			{
				// Only the gap term is halved here, and the whole value is halved again when it is
				// passed on: an offset of 200 with a gap of 150 gives 200 + 150 = 350, and 175 is
				// passed.
				float width = depthOffset + depthOffset
					* ((layout.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth()
						& 0xffff) / 100.0f) / 2.0f;

				if (!rightAngleAxes)
					width = 0.0f;

				layout.getSeriesAxis2().getTitleLayout().layoutTitle(layout, width / 2.0f);
			}
		}

		rotation3D.setRightAngleAxes(rightAngleAxes);
	}

	/*package*/ static void drawDataTable(ChartLayout layout)
	{
		// Charts without a data table skip this step entirely.
		if (!layout.getChart().hasDataTable())
			return;

		boolean isBarType =
			ChartTypeCharacterizer.isChartTypeBar(layout.getChart().getType());
		ChartDataTableRenderer.renderDataTable(isBarType, layout);
	}

	//Draw a label of size "shape" with rotation "angle" according to the alignements
	//Used for chart elements, using the align properties defined in the chart API
	/*package*/ static void drawRotatedLabel(RectangleF2 shape, String text,
		int angle, EditorFont f, Color2 color, int alignment, int verticalAlignment,
		ChartLayout layout, float z)
	{
		// Make sure the label is at least 1 wide and 1 high
		if (shape.getWidth() < 1.0f)
			shape.setWidth(1.0f);

		// The clamp writes into the caller's rectangle, so the caller sees the minimum size of 1 ×
		// 1.
		if (shape.getHeight() < 1.0f)
			shape.setHeight(1.0f);

		AutoShape s = createLabelShape(text, f, color.copy(), alignment,
			verticalAlignment, layout);

		// The normalized angle picks the case, but each rotation is set from the raw angle,
		// negated; case 0 sets no rotation at all.
		switch (MathHelper.normalizeAngle(angle))
		{
			case 0:
				s.setX(shape.getX());
				s.setY(shape.getY());
				s.setWidth(shape.getWidth());
				s.setHeight(shape.getHeight());
				break;

			case 90:
			{
				s.setRotation(-angle);

				PointF2 center = new PointF2(shape.getX() + shape.getWidth() / 2.0f,
					shape.getY() + shape.getHeight() / 2.0f);
				// The box is swapped about its center. For x=10, y=20, w=40, h=10 the center is
				// (30,25), the new box is x=25, y=5, w=10, h=40, and the shape gets a 40 × 40
				// square at (25,5).
				shape = new RectangleF2(center.getX() - shape.getHeight() / 2.0f,
					center.getY() - shape.getWidth() / 2.0f, shape.getHeight(), shape.getWidth());

				s.setX(shape.getX());
				s.setY(shape.getY());
				s.setWidth(MathHelper.max(shape.getHeight(), shape.getWidth()));
				s.setHeight(MathHelper.max(shape.getHeight(), shape.getWidth()));
				break;
			}

			case 15:
			{
				double rad = MathHelper.normalizeAngle(angle) / 180.0 * Math.PI;
				float cosRad = (float) MathHelper.abs(MathHelper.cos(rad));
				float sinRad = (float) MathHelper.abs(MathHelper.sin(rad));

				float prevHeight = shape.getHeight();
				float prevWidth = shape.getWidth();
				float leftx = shape.getX();
				float lefty = shape.getY();

				//size of the box that holds the rotated label
				float width = prevWidth * sinRad + prevHeight * cosRad;
				// For 15°, sin ≈ 0.259 and cos ≈ 0.966. A 100 × 20 label gives width ≈ 25.9 + 19.3
				// = 45.2 and height ≈ 96.6 + 5.2 = 101.8, so the shape ends up 100 wide and about
				// 101.8 high.
				float height = prevWidth * cosRad + prevHeight * sinRad;

				s.setX(leftx);
				s.setY(lefty);
				s.setWidth(MathHelper.max(prevWidth, width));
				s.setHeight(MathHelper.max(height, height));
				s.setRotation(-angle);

				break;
			}

			default:
				s.setX(shape.getX());
				s.setY(shape.getY());
				s.setWidth(shape.getWidth());
				s.setHeight(shape.getHeight());
				s.setRotation(-angle);

				break;
		}

		// The renderer receives a copy of the chart-area bounds along with the shape and its depth
		// z.
		layout.getRenderer().drawShape(layout.getChartArea().getBounds().copyRect(),
			s, z);
	}

	//Create an autoshape with the properties corresponding to the label text
	public static AutoShape createLabelShape(String text, EditorFont font,
		Color2 color, int alignment, int verticalAlignment, ChartLayout layout)
	{
		AutoShape autoShape = new AutoShape(layout.getChart());
		autoShape.setShapeType(5);
		autoShape.addTextFrame(text);

		//Put all strings in one paragraph
		int paragraphsNumber = autoShape.getTextFrame().getParagraphs().getCount();
		// For paragraphs "A", "B" and "C", newText becomes "BC" and paragraph 0 is set to the join
		// of "A" and "BC". The trailing paragraphs are then removed from the end until only one is
		// left.
		if (paragraphsNumber > 1)
		{
			String newText = StringHelper.Empty;
			for (int i = 1; i < paragraphsNumber; ++i)
				newText = StringHelper
					.concat(newText, autoShape.getTextFrame()
						.getParagraphs()
						.get_Item(i)
						.getText());

			autoShape.getTextFrame()
				.getParagraphs()
				.get_Item(0)
				.setText(StringHelper.join(new String[] 
				{
					autoShape.getTextFrame().getParagraphs().get_Item(0).getText(),
					newText
				}));

			while (autoShape.getTextFrame().getParagraphs().getCount() > 1)
				autoShape.getTextFrame().getParagraphs().removeAt(
					autoShape.getTextFrame().getParagraphs().getCount() - 1);
		}

		//Set style of the text
		formatShapeText(autoShape, font, color.copy(), alignment, verticalAlignment);

		//Remove the default border and background color of the shape
		autoShape.getFillFormat().setFillType((byte) 0);
		autoShape.getLineFormat().getFillFormat().setFillType((byte) 0);

		return autoShape;
	}

	/**
	 * Fills in only the text properties that are unset (-1, null or NaN), so any values the text
	 * already carries are kept. The exception is the text fill, which is always forced to solid in
	 * the given color. The underline is written as 2 when the font is underlined. Afterwards the
	 * iterator is disposed if it is disposable, the text frame rotation is set to NaN, and the
	 * margins are rebuilt from their sum with a zero vector.
	 */
	private static void formatShapeText(AutoShape autoShape, EditorFont font,
		Color2 color, int alignment, int verticalAlignment)
	{
		FontData data = new FontData(font.getFamily().getName());
		Color2 textColor = color.copy();

		Iterator<IParagraph> paragraphs =
			autoShape.getTextFrame().getParagraphs().iterator();
		try
		{
			while (paragraphs.hasNext())
			{
				IParagraph paragraph = paragraphs.next();
				if (paragraph.getParagraphFormat().getBullet().getType() == -1)
					paragraph.getParagraphFormat().getBullet().setType((byte) 0);

				IPortionFormat paragraphPortion =
					paragraph.getParagraphFormat().getDefaultPortionFormat();
				paragraphPortion.getFillFormat().setFillType((byte) 1);
				((ColorFormat) paragraphPortion.getFillFormat().getSolidFillColor())
					.setColor(textColor.copy());

				//Set the font of the paragraph
				if (paragraphPortion.getLatinFont() == null)
					paragraphPortion.setLatinFont(data);

				if (paragraphPortion.getEastAsianFont() == null)
					paragraphPortion.setEastAsianFont(data);

				//Set the size of the font in the paragraph
				if (DoubleUtils.isNaN(paragraphPortion.getFontHeight()))
					paragraphPortion.setFontHeight(font.getEmSize());

				if (paragraphPortion.getFontBold() == -1)
					paragraphPortion.setFontBold(font.isBold() ? (byte) 1 : (byte) 0);

				if (paragraphPortion.getFontItalic() == -1)
					paragraphPortion.setFontItalic(font.isItalic() ? (byte) 1 : (byte) 0);

				if (paragraphPortion.getFontUnderline() == -1)
					paragraphPortion.setFontUnderline(font.isUnderline() ? (byte) 2 : (byte) 0);

				//Set the alignment of the paragraph
				IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
				if (paragraphFormat.getAlignment() == -1)
					paragraphFormat.setAlignment(alignment);

				if (paragraphFormat.getFontAlignment() == -1)
					paragraphFormat.setFontAlignment(verticalAlignment);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(paragraphs, IDisposable.class))
				((IDisposable) paragraphs).dispose();
		}

		//Set the additional properties of the TextFrame
		TextFrameFormat textFrameFormat =
			(TextFrameFormat) autoShape.getTextFrameInternal().getTextFrameFormat();
		textFrameFormat.setRotationAngle(Float.NaN);
		textFrameFormat.setMargins(textFrameFormat.getMargins().add(Vector4D.Zero.copy()).copy());
	}

	//Draw a stroked and filled path
	/*package*/ static void drawLabelWithEffects(Color2 strokeColor,
		Color2 fillColor, ChartLayout layout,
		GraphicsPath2 path, LineFormat strokeEffect, FillFormat fillEffect,
		float angle, float ellipticAngle)
	{
		//Create the pens and brushes for filling and stroking
		ChartPen pen = ChartPaintFactory.createLinePen(
			strokeColor.copy(), strokeEffect, layout,
			(float) strokeEffect.getEffective().getWidth());

		// The pen's width comes from the effective line width of the stroke effect, and its fill
		// brush is built from the line's fill format together with the path and the angle.
		pen.fillData = ChartPaintFactory.createLineFillBrush(strokeColor.copy(),
			(LineFillFormat) strokeEffect.getFillFormat(),
			layout, angle, path);

		ChartBrush brush = ChartPaintFactory.createFillBrush(fillColor.copy(),
			fillEffect, layout, angle, path);

		// The bounds start at the top-left of the series wall (its bottom minus its height) and
		// cover the whole area width and height.
		RectangleF2 bounds = new RectangleF2(layout.getSeriesWall().getLeft(),
			layout.getSeriesWall().getBottom()
				- layout.getSeriesWall().getHeight(),
			layout.getAreaWidth(),
			layout.getAreaHeight());

		//Send the renderer the appropriate commands
		GraphicsPath2 graphicsPath = (GraphicsPath2) path.deepClone();
		try
		{
			// A deep clone of the path is drawn and disposed afterwards, so the caller's path is
			// never handed to the renderer. The angle affects only the brushes; the rotation
			// passed here is 0.
			layout.getRenderer().drawWithBuffer(bounds.copyRect(),
				brush, pen, graphicsPath, 0.0f, ellipticAngle);
		}
		finally
		{
			if (graphicsPath != null)
				graphicsPath.dispose();
		}
	}
}
