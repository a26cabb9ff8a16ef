/*
 * Computes positions for chart axis scales and paints them: major and minor tick marks on linear,
 * logarithmic and date axes, category and value labels, labels around a radial axis, and rotated
 * text. The package-level entry points read the axis geometry from the chart renderer or axis
 * object. They step through ticks or label slots, turn each axis value into a pixel coordinate,
 * and hand each label to drawRotatedText, drawAxisLabel or a text-flow layout. measureSeriesLabels
 * stores the largest label size in the axis's labelWidth and labelHeight fields, and the drawing
 * code later reads those fields, so it must run before them. Many tick routines share one rule:
 * mark code 0 draws on both sides, 1 and 3 draw on one side that flips with the axis position or
 * margin, and any other code draws nothing.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.common.ObjectCasts;
import com.belvovio.editor.internal.pdf.content.FontInfo2;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.shapes.util.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.shapes.base.util.FloatUtil;

/** 
 Helper class for creating scales of charts.
*/
final class ScaleHelper
{
	private static float labelPadding = 2.2f;
	/**
	 * Fraction of the major unit that two neighbouring values must be apart before drawValueLabels
	 * gives both a label; with a major unit of 10 the threshold is 9.8, so a value only 5 away
	 * from its neighbour is skipped.
	 */
	private static double spacingFactor = 0.98;

	
	/**
	 * Records an approximate on-screen rectangle for one tick label in the axis's label-region
	 * list; no text is painted here, and nothing is recorded when the region list's mode is 0.
	 */
	private static void drawAxisLabel(AxisScale axisScale, String tick, RectF rect) throws Exception {
		
		if (axisScale.getLabelRegions().getMode() != 0)
		{
			Canvas g = axisScale.getChart().getCanvas();
			TextStyle2 textStyle = axisScale.getTextStyle();

			// The full layout size is measured with the style's rotation and vertical mode,
			// bounded by the secondary plot area, so it can be compared with the plain string size
			// below.
			Size2 size = TextLayout2.measureText(g, tick, textStyle.getRotation(),
				textStyle.getFont(), axisScale.getChart().getSecondaryArea().bounds.getSize(), 1, 1, textStyle.getVerticalMode(), axisScale.getChart().getRenderContext());


			RectF labRectF = RectF.getEmpty();
			// With no rotation the recorded rectangle is aligned to the right and bottom of rect,
			// then moved left by half the gap between the laid-out width and the measured string
			// width.
			if (textStyle.getRotation() == 0)
			{
				SizeF2 mSize = MathUtil.measureString(g, axisScale.getChart().getRenderContext(), tick,
					textStyle.getFont(), rect.getSize());
				float newHeight = mSize.getWidth();
				float wDelta = (size.getWidth() - newHeight) / 2;
				// Worked example: rect x 100 and width 50, string width 30 and laid-out width 34
				// give wDelta 2, so the region starts at 100 + 20 - 2 = 118.
				labRectF = new RectF((float)(rect.getX() + (rect.getWidth() - mSize.getWidth()) - wDelta),
					(float)(rect.getY() + (rect.getHeight() - mSize.getHeight())), mSize.getWidth(), mSize.getHeight());
			}
			else if (Math.abs(textStyle.getRotation()) % 90 == 0)
			{
				// For quarter-turn rotations the string is measured in a box with width and height
				// swapped, because the text runs along the rectangle's long side.
				SizeF2 mSize = MathUtil.measureString(g, axisScale.getChart().layoutDone,
					tick, textStyle.getFont(), new SizeF2(rect.getHeight(), rect.getWidth()));
				float newWidth = mSize.getWidth();
				float hDelta = (size.getHeight() - newWidth) / 2;
				// The region keeps the original origin but takes the swapped measured size, so a
				// string 60 wide and 12 high is recorded as 12 wide and 60 high.
				labRectF = new RectF(rect.getX(), rect.getY(), mSize.getHeight(), mSize.getWidth());
			}
			else
			{
				// Any other angle records the whole slot, because the rotated text's exact
				// footprint is not computed here.
				labRectF = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			}

			// The region list collects every recorded label rectangle so later layout code can see
			// where labels were placed.
			axisScale.getLabelRegions().add(labRectF);
		}
	}

	/**
	 * Draws one major tick mark at height coord2, starting from coord1; flag i draws a segment
	 * towards larger x and flag j a segment towards smaller x.
	 */
	private static void drawSideTicks(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float coord1, float coord2)
	{
		// i: tick towards larger x, j: tick towards smaller x
		int i, j;
		i = 0;
		j = 0;

		// The isOpposite flag of the axis returned by selectTargetAxis swaps the side chosen for
		// mark codes 1 and 3.
		AxisScale axisMainOrZero = selectTargetAxis(axisScale);

		// Code 0 sets both flags. Code 1 points right, or left on the secondary side. Code 3
		// mirrors code 1. An opposite target axis swaps the result once more, and any other code
		// leaves both flags clear.
		switch (axisScale.getMajorTickMark())
		{
			case 0 :
				i = 1;
				j = 1;
				break;
			case 1 :
				i = 1;
				if (isBoxOfSecondarySize) 
				{
					i = 0;
					j = 1;
				}
				if (axisMainOrZero.isOpposite)
				{
					if (!isBoxOfSecondarySize)
					{
						i = 0;
						j = 1;
					}
					else
					{
						i = 1;
						j = 0;
					}
				}
				break;
			case 3 :
				j = 1;
				if (isBoxOfSecondarySize) 
				{ 
					j = 0; 
					i = 1; 
				}
				if (axisMainOrZero.isOpposite)
					{
						if (isBoxOfSecondarySize) 
						{ 
							j = 1; 
							i = 0; 
						}
						else
						{
							i = 1;
							j = 0;
						}
					}
				break;
		}

		if (i != 0)
		{
			// The segment length is the major tick length, drawn on the axis's own graphics rather
			// than on g.
			axisScale.getGraphics().drawLine(coord1, coord2, coord1 + axisScale.getMajorTickLength(), coord2);
		}
		if (j != 0)
		{
			// When both flags are set the two segments meet at coord1, giving a mark that crosses
			// the axis.
			axisScale.getGraphics().drawLine(coord1 - axisScale.getMajorTickLength(), coord2, coord1, coord2);
		}
	}

	/**
	 * Draws evenly spaced minor tick marks along a vertical run from distBeg to distEnd at x
	 * position ticStart, using the same side rules as drawSideTicks.
	 */
	private static void drawEvenTicks(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float ticStart, float distBeg, float distEnd)
	{
		// Minor mark code 2 means no minor ticks are drawn, so the method returns before any
		// geometry is computed.
		if (axisScale.getMinorTickMark() == 2)
		{
			return;
		}

		AxisScale axisMainOrZero = selectTargetAxis(axisScale);

		int i, j;
		i = 0;
		j = 0;
		// The side selection repeats the major-tick rules, applied to the minor mark code.
		switch (axisScale.getMinorTickMark())
		{
			case 0 :
				i = 1;
				j = 1;
				break;
			case 1 :
				i = 1;
				if (isBoxOfSecondarySize) 
				{
					i = 0;
					j = 1;
				}
				if (axisMainOrZero.isOpposite)
				{
					if (!isBoxOfSecondarySize)
					{
						i = 0;
						j = 1;
					}
					else
					{
						i = 1;
						j = 0;
					}
				}
				break;
			case 3 :
				j = 1;
				if (isBoxOfSecondarySize) 
				{ 
					j = 0; 
					i = 1; 
				}
				if (axisMainOrZero.isOpposite)
					{
						if (isBoxOfSecondarySize) 
						{ 
							j = 1; 
							i = 0; 
						}
						else
						{
							i = 1;
							j = 0;
						}
					}
				break;
		}

		// The pixel step is the minor unit's share of the value range times the pixel run: minor
		// unit 5 on a 0 to 100 axis over 400 pixels gives 20 pixels.
		float k = (float)(axisScale.getMinorUnit() / (axisScale.getMaximum() - axisScale.getMinimum()) * (distEnd - distBeg));
		float sc_;

		// An axis that is not reversed starts at distEnd and steps back towards distBeg, so marks
		// line up with values rising away from the end coordinate.
		if (!axisScale.isReversed())
		{
			sc_ = distEnd;
			k = -k;
		}

		else
		{
			sc_ = distBeg;
		}

		// draw minor tick marks
		float cv = sc_;
		// The loop body runs before the range test, so a mark is drawn at the start coordinate; it
		// stops as soon as the next position leaves the closed range between distBeg and distEnd.
		do
		{
			if (i != 0)
			{
				axisScale.getGraphics().drawLine(ticStart, cv, ticStart + axisScale.getMinorTickLength(), cv);
			}
			if (j != 0)
			{
				axisScale.getGraphics().drawLine(ticStart - axisScale.getMinorTickLength(), cv, ticStart, cv);
			}
			cv += k;
		}		while (distBeg <= cv && cv <= distEnd);
	}

	/**
	 * Draws minor tick marks for a logarithmic axis between the major values sc and ec, placing
	 * each mark at its log position within the axis's log range.
	 */
	private static void drawLogTicks(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float ticStart, float distBeg, float distEnd, double ec, double sc)
	{
		// As with even ticks, minor mark code 2 suppresses the marks entirely.
		if (axisScale.getMinorTickMark() == 2)
		{
			return;
		}

		AxisScale axisMainOrZero = selectTargetAxis(axisScale);

		int i, j;
		i = 0;
		j = 0;
		switch (axisScale.getMinorTickMark())
		{
			case 0 :
				i = 1;
				j = 1;
				break;
			case 1 :
				i = 1;
				if (isBoxOfSecondarySize) 
				{
					i = 0;
					j = 1;
				}
				if (axisMainOrZero.isOpposite)
				{
					if (!isBoxOfSecondarySize)
					{
						i = 0;
						j = 1;
					}
					else
					{
						i = 1;
						j = 0;
					}
				}
				break;
			case 3 :
				j = 1;
				if (isBoxOfSecondarySize) 
				{ 
					j = 0; 
					i = 1; 
				}
				if (axisMainOrZero.isOpposite)
					{
						if (isBoxOfSecondarySize) 
						{ 
							j = 1; 
							i = 0; 
						}
						else
						{
							i = 1;
							j = 0;
						}
					}
				break;
		}

		// minor tick marks on a logarithmic scale
		double tsc = axisScale.transformValue(sc);
		// Both ends are passed through transformValue, and the step ict is the transformed end
		// divided by the minor division count, so marks sit at whole multiples of that step.
		double tec = axisScale.transformValue(ec);
		// Worked example: transformed start 10, end 100 and 10 divisions give ict 10; the loop
		// tests 10, 20 … 90, draws at 20 to 90, and skips 10 because it is not above 14.
		double ict = tec / axisScale.getMinorDivisionCount();
		double cv = ict;

		if (!axisScale.isReversed())
		{
			// The half-step margin below the end and the 0.4-step margin above the start keep
			// minor marks from landing on or beside the major marks at either end.
			while (cv < tec - ict * 0.5)
			{
				if (cv > tsc + ict * 0.4)
				{
					// The position is the value's share of the log range, measured back from
					// distEnd when the axis is not reversed; halfway through the log range lands
					// in the middle of the run.
					float v = (float)(distEnd - (axisScale.logValue(cv) - axisScale.getLogMinimum()) * (distEnd - distBeg) / (axisScale.getLogMaximum() - axisScale.getLogMinimum()));
					if (i != 0)
					{
						axisScale.getGraphics().drawLine(ticStart, v, ticStart + axisScale.getMinorTickLength(), v);
					}
					if (j != 0)
					{
						axisScale.getGraphics().drawLine(ticStart - axisScale.getMinorTickLength(), v, ticStart, v);
					}
				}
				//move to next;
				cv += ict;
			}
		}
		else
		{
			while (cv < tec - ict * 0.5)
			{
				if (cv > tsc + ict * 0.4)
				{
					// On a reversed axis the same share is measured forward from distBeg,
					// mirroring the marks.
					float v = (float)(distBeg + (axisScale.logValue(cv) - axisScale.getLogMinimum()) * (distEnd - distBeg) / (axisScale.getLogMaximum() - axisScale.getLogMinimum()));
					if (i != 0)
					{
						axisScale.getGraphics().drawLine(ticStart, v, ticStart + axisScale.getMinorTickLength(), v);
					}
					if (j != 0)
					{
						axisScale.getGraphics().drawLine(ticStart - axisScale.getMinorTickLength(), v, ticStart, v);
					}
				}
				//move to next;
				cv += ict;
			}
		}
	}	

	/**
	 * Lays out one category label per bin across rect's width: chooses the label row, derives the
	 * bin width, then per bin picks the text, colour and drawing path by vertical mode and
	 * rotation, and records label regions.
	 */
	static void drawCategoryLabels(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float ticStart, Bounds rect, int secondaryBoxOffset, boolean vertical) throws Exception
	{
		// An empty rectangle leaves nothing to place labels in.
		if (MathUtil.isEmpty(rect))
		{
			return;
		}

		float coord2 = 0f;
		float coord3 = 0;

		//padding and labels
		float top = 0;
		int alignV = 9;

		// The text style's offset adds space between the axis and the label row only when labels
		// are shown at all.
		if (axisScale.labelPosition != 0)
		{
			// space between the tick and its label
			top += axisScale.getTextStyle().getOffset();
		}

		// Position 1 puts the row below the rectangle, with both the box top and the angled-text
		// anchor at the padded bottom edge.
		if (axisScale.labelPosition == 1)
		{
			coord2 = rect.getBottom() + top;
			coord3 = (rect.getBottom() + top);
		}
		else if (axisScale.labelPosition == 2)
		{
			// Position 2 puts the row above the rectangle: the box starts one label height above
			// the padded top, and vertical alignment switches from 9 to 0.
			coord2 = rect.getTop() - top - axisScale.labelHeight;
			coord3 = rect.getTop() - top;
			alignV = 0;
		}
		else if (axisScale.labelPosition == 3)
		{
			// Position 3 follows the tick line at ticStart, above it on the secondary side and
			// below it otherwise.
			if (isBoxOfSecondarySize)
			{
				coord2 = ticStart - top - axisScale.labelHeight;
				coord3 = ticStart - top;
				alignV = 0;
			}
			else
			{
				coord2 = ticStart + top;
				coord3 = ticStart + top;
			}
		}

		ChartRenderer chartObj = axisScale.getChart();
		chartObj.getSeriesCollection();

		TextStyle2 textStyle = axisScale.getTextStyle();

		ArrayList labelsList;
		ArrayList[] valNodeList;
		// Category mode 0 takes labels and values from the category lists; any other mode takes
		// them from the series lists.
		if (axisScale.getCategoryMode() == 0)
			{
				labelsList = chartObj.getSeriesCollection().getCategoryLabels();
				valNodeList = chartObj.getSeriesCollection().getCategoryValues();
			}
		else
			{
				labelsList = chartObj.getSeriesCollection().getSeriesLabels();
				valNodeList = chartObj.getSeriesCollection().getSeriesValues();
			}

		boolean labelCategories = textStyle.showsCategoryName() && labelsList.size() > 0;
		boolean labelSeries = valNodeList != null && valNodeList.length > 0 && labelsList.size() > 0;
	
		String tick;
		// Bin count and label strings come from the chart's page setup.
		BinLayout bins = chartObj.pageSetup;
		float units = 0f;
		int binCount = bins.binCount;
		
		// labels sit in the middle of each bin instead of on the tick marks
		boolean scOneToOne = false;

		// Cross-between axes, and hidden charts, treat each bin as a full slot, so labels sit in
		// bin centres rather than on tick marks.
		if (axisScale.isCrossBetween()
				|| chartObj.isHidden()) 
		{
			scOneToOne = true;
		}
		
		if (!scOneToOne)
		{
			// Otherwise labels sit on the tick marks between bins: n bins span n - 1 intervals, at
			// least 1, plus half an interval when addHalfUnit is set.
			units = binCount - 1;
			if (units == 0) 
			{ 
				units = 1; 
			}
			if (axisScale.addHalfUnit) 
			{ 
				units += 0.5f; 
			}
		}
		else
			units = binCount;

		// Worked example: width 300 with 4 bins gives binDist 100 on tick marks (3 intervals) or
		// 75 when cross-between (4 slots).
		double binDist = (double) rect.getWidth() / units;
		SizeF2 axisSize = new SizeF2(axisScale.labelWidth, axisScale.labelHeight);

		int rowOffset = 0;
	
		ArrayList reorderedBins = null;

		for (int i = 0; i < binCount; i++)
		{ 
			float coord_ = 0;
			// coordCurrent is the far edge of bin i; for i = 0 and binDist 75 it is 75.
			double coordCurrent = ((double)((i + 1) * binDist));

			if (!axisScale.isCrossBetween())
			{
				// move from the bin end back to the tick between two bins
				if (!axisScale.getChart().isHidden()) 
				{
					coordCurrent -= (binDist / 2);
				}
			}

			float coord1Zero, coord1One;

			// With binDist 100 on tick marks, bin 0 gives coordCurrent 50, coord1One at rect x -
			// 50 and coord_ at rect x, so the first label centres on the left edge.
			if (!axisScale.isReversed())
			{
				coord1Zero = (float)(rect.getX() + ((i + 1) * binDist));
				coord1One = (float)(rect.getX() + coordCurrent - binDist);
				coord_ = (float)(rect.getX() + coordCurrent - binDist / 2.0);
			}
			else
			{
				// Reversed axes measure the same distances back from the right edge of rect,
				// mirroring the label order.
				coord1Zero = (float)(rect.getX() + rect.getWidth() - ((i + 1) * binDist));
				coord1One = (float)(rect.getX() + rect.getWidth() - coordCurrent);
				coord_ = (float)(rect.getX() + rect.getWidth() - coordCurrent + binDist / 2.0);
			}

			//get series reorder array if any;
			int labCount = i;
			if (reorderedBins != null)
			{
				labCount = ((DataPoint2)reorderedBins.get(i)).getIndex();
			}
			// past the secondary box offset the first label is used
			if (i > secondaryBoxOffset) 
			{
				labCount = 0;
			}

			// Label position 0 turns off all category labels, and a bin is drawn only when it has
			// a matching entry in the axis's label format list.
			if (axisScale.labelPosition != 0)
			{
				if (i < axisScale.labelFormats.size())
				{
					tick = "";
					Color color;
					color = textStyle.getColor();

					String name = "";
					boolean useBullets = false;
					// The display name and bullet flag come from the label list at labCount, and
					// only while i is within that list's size; otherwise they stay empty and
					// false.
					if (i < labelsList.size())
					{
						name = ((FormulaValueNode)labelsList.get(labCount)).getText();
						useBullets = ((FormulaValueNode)labelsList.get(labCount)).hasBullet();
					}

					String lab;
					// The drawn text comes from the page setup's label array at i; the name from
					// the label list is used only to pick the colour.
					lab = bins.labels[i];
					tick = lab;
					// LabelFormatter chooses the colour from the label format at labCount and the
					// display name, starting from the style colour.
					color = LabelFormatter.getLabelColor(axisScale.labelFormats.get(labCount), name, color, axisScale);

					float axisH = axisScale.labelHeight;

					// The label is measured within the axis label size so the box height can
					// shrink to fit the text.
					Size2 mSizef = TextLayout2.measureText(g, tick, textStyle.getRotation(), textStyle.getFont(),
						axisSize, 1, 1, textStyle.getVerticalMode(), chartObj.getRenderContext());

					// When the measured height is below labelHeight the box uses the smaller
					// height, so short text does not reserve a full row.
					if (mSizef.getHeight() < axisScale.labelHeight)
					{
						axisH = mSizef.getHeight();
					}

					// The box is centred on the middle of the current bin: coord1One + binDist / 2
					// minus half the label width.
					RectF textRect = new RectF((float)(coord1One + binDist / 2.0 - axisScale.labelWidth / 2.0F), coord2,
						axisScale.labelWidth, axisH);

					// origRect keeps the box before the quarter-turn branch replaces textRect;
					// that original box is what gets recorded as the label region there.
					RectF origRect = textRect;
					MathUtil.prepareText(tick);

					// The split lines decide between single-string and multi-line angled drawing
					// below.
					ArrayList lines = MathUtil.splitLines(tick, textStyle.getWordWrap(), textStyle.getTextProperties(), false);

					// Vertical text modes measure the text within the box and draw it wrapped,
					// centred horizontally on coord_ and starting at coord2.
					if (textStyle.getVerticalMode() != 0)
					{
						Size2 size = TextLayout2.measureText(g, tick, textStyle.getRotation(),
							textStyle.getFont(), textRect.getSize(), 1, 1, textStyle.getVerticalMode(), chartObj.getRenderContext());
						TextLayout2.drawWrappedText(g, tick, textStyle.getFont(),
							color, coord_ - size.getWidth() / 2, coord2,
							size.getWidth(),
							size.getHeight(), textStyle.getVerticalMode(), axisScale.getTextFormat().getAlignment());

					}
					else if (textStyle.getRotation() != 0 && textStyle.getRotation() != 90
							&& textStyle.getRotation() != - 90)
					{
						// Angles other than 0 and ±90 are drawn anchored at (coord_, coord3)
						// within labelWidth by the box height, as one string when splitLines
						// returns no lines or line by line otherwise.
						if (lines.size() == 0)
						{
							drawAngledText(chartObj.getCanvas(), tick, new PointF2(coord_, coord3),
								new SizeF2(axisScale.labelWidth, axisH), textStyle.getRotation(), textStyle.getFont(), color,
								axisScale.getTextAnchor());
						}
						else
						{
							drawAngledTextLines(chartObj.getCanvas(), tick, new PointF2(coord_, coord3),
								new SizeF2(axisScale.labelWidth, axisH), textStyle.getRotation(), textStyle.getFont(), color,
								axisScale.getTextAnchor(), textStyle);
						}
					}
					else
					{
						boolean lockAspectRatio = true;
						boolean singleLine = true;

						// Unrotated labels: the box may take a stored size, is recorded as a label
						// region, may widen to the whole bin, and is then drawn with the row's
						// vertical alignment.
						if (textStyle.getRotation() != 90 && textStyle.getRotation() != - 90)
						{
							int vAlign = alignV;
							int hAlign = 0;
							
							RectF adjAxisRect = new RectF(textRect.getX(), textRect.getY(), textRect.getWidth(), textRect.getHeight());

							// use the precomputed label size, if any
							if (axisScale.labelSizes != null)
							{
								Size2 wSize = axisScale.labelSizes[labCount];
								// A stored size is used only when both its width and height are
								// positive; a zero or null entry keeps the computed box.
								if (wSize != null && wSize.getWidth() > 0 && wSize.getHeight() > 0)
									{
										adjAxisRect.setWidth(wSize.getWidth());
										adjAxisRect.setHeight(wSize.getHeight());
									}
							}

							// The region is recorded before the box is widened below, so it
							// reflects the text-sized box.
							drawAxisLabel(axisScale, tick, adjAxisRect);

							// hD is the box height in font heights; below 1.5 means the box holds
							// about one line.
							float hD = adjAxisRect.getHeight() / textStyle.getFont().getHeight();
							// Worked example: a single-line box 40 wide in a 100-pixel bin moves
							// left by 30 and becomes 100 wide, so centred text spans the whole
							// bin.
							if (textStyle.getRotation() == 0 && hD < 1.5f && lockAspectRatio == true && binDist > adjAxisRect.getWidth())
							{
								adjAxisRect.setX(adjAxisRect.getX() - ((float)binDist - adjAxisRect.getWidth()) / 2);
								adjAxisRect.setWidth((float)binDist);
							}

							// When the style carries TextOptions, a font is rebuilt from its Latin
							// font name with the same size and style before drawing.
							TextOptions to = ObjectCasts.castTo(textStyle.getTextProperties(), TextOptions.class);
							if (to != null)
							{
								FontInfo2 latFont = new FontInfo2(to.getLatinName(), textStyle.getFont().getSize(), textStyle.getFont().getStyle());
								drawRotatedText(g, adjAxisRect, tick, textStyle.getRotation(), latFont.toFont(true), color, lockAspectRatio ? 1 : 0, vAlign);
							}
							else
							{
								drawRotatedText(g, adjAxisRect, tick, textStyle.getRotation(), textStyle.getFont(), color, lockAspectRatio ? 1 : 0, vAlign);
							}
						}
						else
						{
							// For ±90 degrees, mSize is the rotated layout size and cSize the
							// plain string size measured in a swapped box; the two are compared to
							// decide how to centre the label.
							Size2 mSize = TextLayout2.measureText(g, tick, textStyle.getRotation(),
								textStyle.getFont(), textRect.getSize(), 1, 1, textStyle.getVerticalMode(), chartObj.getRenderContext());

							SizeF2 cSize = MathUtil.measureString(g, chartObj.getRenderContext(), tick,
								textStyle.getFont(), new SizeF2(textRect.getHeight(), textRect.getWidth()));

							// For image types 2 and 71, a zero-sized plain measurement is replaced
							// by the rotated height and the font height, so later centring does
							// not work with zeros.
							if ((chartObj.getSaveOptions().getImageType() == 2
									|| chartObj.getSaveOptions().getImageType() == 71)
									&& (cSize.getWidth() == 0 || cSize.getHeight() == 0))
							{
								cSize = new SizeF2(mSize.getHeight(), textStyle.getFont().getHeight());
							}

							// The box is resized to the rotated text and centred on the bin, like
							// textRect above.
							textRect = new RectF((float)(coord1One + binDist / 2.0 - mSize.getWidth() / 2.0F), coord2,
								mSize.getWidth(), mSize.getHeight());
							boolean isAvLabel = true;

							// Worked example: a rotated label 40 wide whose plain height is 15
							// gives 40 ≥ 30, so it counts as wide and is not re-centred below.
							if (mSize.getWidth() >= cSize.getHeight() * 2) // label is at least twice as wide as it is high
							{
								isAvLabel = true;
							}
							else
							{
								isAvLabel = false;
							}

							// With labels above the axis, the box's bottom is put on coord3, then
							// the box moves down by half the gap between rotated height and plain
							// width.
							if (axisScale.labelPosition == 2)
								{
									textRect.setY(coord3 - mSize.getHeight());
									//centers
									textRect.setY(textRect.getY() + (mSize.getHeight() - cSize.getWidth()) / 2);
								}
							else
								{
									// Below the axis, a narrow label moves up by the same half
									// gap, and the result is then clamped against the chart's
									// bottom edge.
									if (isAvLabel == false)
									{
										//centers
										textRect.setY(textRect.getY() - (mSize.getHeight() - cSize.getWidth()) / 2);
									}
									// keep the label inside the chart bounds
									if (textRect.getBottom() > chartObj.getChartBounds().getTop() + chartObj.getChartBounds().getHeight() - 1)
									{
										// Worked example: chart top 0 and height 500 with a box 60
										// high whose bottom is 510 moves the box to y 439, one
										// pixel above the edge.
										textRect.setY(chartObj.getChartBounds().getTop() + chartObj.getChartBounds().getHeight() - 1 - textRect.getHeight());
									}
								}

							// A narrow label whose box is thinner than its rotated height gets the
							// plain height plus one pixel as its width.
							if (textRect.getWidth() < mSize.getHeight() && isAvLabel == false)
							{
								textRect.setWidth(cSize.getHeight() + 1);
							}
							// The recorded region is origRect, the box before rotation
							// adjustments.
							drawAxisLabel(axisScale, tick, origRect);
							drawRotatedText(g, textRect, tick, textStyle.getRotation(),
								textStyle.getFont(), color, lockAspectRatio ? 1 : 0, singleLine ? 1 : 0);
						}
					}
				}
			}
		}
	}
    /**
     * Relative tolerance used by drawAxisContent when checking whether the gap between
     * neighbouring values equals the major unit.
     */
    private static double epsilon = 1e-10 /* 0.0000000001 */;
    private static float smallStep = 0.01F;
    private static float minScaleRatio = 1.9F;
    private static float maxScaleRatio = 2.2F;

    /**
     * Draws the ticks of the specified axis.
     * 
     * @param graphics The graphics.
     * @param a The axis.
     * @param isLeft if set to <code>true</code> this is left positioned axis, otherwise it is right positioned.
     * @param x The center position of the corresponding axis on x-axe
     * @param y The vertical position on the graphics.
     * @param bounds Chart Bounds
     */
    private static void drawAxisTicks(DrawingCanvas graphics, AxisModel a, boolean isLeft, float x, float y, Bounds bounds) {
        // The target axis from selectTargetAxis decides, through crossesAtMax, whether the side
        // chosen for mark codes 1 and 3 is flipped.
        AxisModel ym = selectTargetAxis(a);
        boolean drawPrimaryTick = false, drawSecondaryTick = false;
        // Code 0 draws both segments. Code 1 draws the primary segment (towards larger x) unless
        // the axis is on the left. Code 3 mirrors code 1. crossesAtMax swaps the choice once more,
        // and other codes draw nothing.
        switch (a.getMajorTickMark()) {
            case 0:
                drawPrimaryTick = drawSecondaryTick = true;
                break;
            case 1:
                drawPrimaryTick = true;
                if (isLeft) {
                    drawPrimaryTick = false;
                    drawSecondaryTick = true;
                }
                if (ym.crossesAtMax) {
                    if (isLeft) {
                        drawPrimaryTick = true;
                        drawSecondaryTick = false;
                    } else {
                        drawPrimaryTick = false;
                        drawSecondaryTick = true;
                    }
                }
                break;
            case 3:
                drawSecondaryTick = true;
                if (isLeft) {
                    drawSecondaryTick = false;
                    drawPrimaryTick = true;
                }
                if (ym.crossesAtMax) {
                    if (isLeft) {
                        drawPrimaryTick = false;
                        drawSecondaryTick = true;
                    } else {
                        drawPrimaryTick = true;
                        drawSecondaryTick = false;
                    }
                } 
                break;
            default:
                break;
        }
        // Both segments use the axis tick renderer and tick length, meeting at (x, y).
        if (drawPrimaryTick) {
            a.getTickRenderer().drawLine(x, y, x + a.getTickLength(), y);
        }
        if (drawSecondaryTick) {
            a.getTickRenderer().drawLine(x - a.getTickLength(), y, x, y);
        }
    }
    
    /**
     * Draws the category labels of the specified axis.
     */
    private static void drawCategoryLabels(DrawingCanvas graphics, AxisModel a, boolean isLeft, float x, Bounds bounds) throws Exception {
        // Places date or category labels down a vertical axis: the row spacing comes from the
        // number of base units between the axis minimum and maximum, and each value's own unit
        // offset sets its row.
        ArrayList categories = a.values;        
        ChartRenderer r = a.getRenderer();
        float labelX = 0;
        // labelWidth here holds the style's label offset, the gap between the axis and the text.
        float labelWidth = a.getTextStyle().getLabelOffset();
             
        // Alignment code 8 is used for labels on the left of the axis and 7 for labels on the
        // right.
        int text_align = 8;
        if (a.labelPosition == 1) {
            labelX = bounds.getX() - a.textWidth - labelWidth;
        } else if (a.labelPosition == 2) {
            labelX = bounds.getRight() + labelWidth;
            text_align = 7;
        } else if (a.labelPosition == 3) {
            if (isLeft) {
                labelX = x + labelWidth;
                text_align = 7;
            } else {
                labelX = x - labelWidth - a.textWidth;
            }
        }
        
        TextStyle2 style = a.getTextStyle();
        ArrayList series;
        ArrayList[] displayedCollectionOfValues;
        // Axis group 0 reads the primary category nodes and displayed values; any other group
        // reads the secondary ones.
        if (a.getAxisGroup() == 0) {            
            series = r.getSeriesCollection().getPrimaryCategoryNodes();
            displayedCollectionOfValues = r.getSeriesCollection().getPrimaryDisplayedValues();
        } else {            
            series = r.getSeriesCollection().getSecondaryCategoryNodes();
            displayedCollectionOfValues = r.getSeriesCollection().getSecondaryDisplayedValues();
        }   
        
        // Source-linked formatting is used when the style is linked to the source and category
        // nodes exist, or when displayed values and nodes both exist.
        boolean allowedShowActualCategories = false;
        if ((style.isLinkedToSource()) && (series.size() > 0)) {
            allowedShowActualCategories = true;
        }
        
        if ((displayedCollectionOfValues != null) && (displayedCollectionOfValues.length > 0) && (series.size() > 0)) {
            allowedShowActualCategories = true;
        }
        
        String text = "";
        
        // The axis maximum and minimum are truncated to int and passed to dateDifference with the
        // base unit and the chart's date system.
        int options = (int)a.getMaximum();
        int start = (int)a.getMinimum();
        int dateUnit = a.getBaseUnit();
        
        //calculate dateinterval between two fixed PointDate values.
        int categoryIndex;
        
        // Between-categories or hidden charts add one slot so labels fit inside slots; otherwise
        // the count of units is the number of intervals, raised to 1 when it is zero.
        if (r.getPlotOptions().isBetweenCategories() || r.isHidden()) {
            categoryIndex = dateDifference(dateUnit, options, start, r.getDateSystem()) + 1;
        } else {
            categoryIndex = dateDifference(dateUnit, options, start, r.getDateSystem());
            if (categoryIndex == 0)
                categoryIndex = 1;
        }       
         
        // Worked example: height 300 with dateDifference returning 10 gives a 30-pixel step, or
        // about 27.3 pixels when the extra slot is added.
        double step = (double)bounds.getHeight() / categoryIndex;
        float labelY = 0;
		
		// Draw the fixed interval between the two tick marks and draw labels on the tick marks.
        for (int i = 0; i < categories.size(); ++i) {
            // Offset of the category from the axis minimum, in date units.
            labelY = (float)(step * dateDifference(dateUnit, AdjustValueConverter.toInt32(a.values.get(i)), start, r.getDateSystem()));
            // In slot mode the label moves half a step so it centres in its slot instead of on the
            // boundary.
            if (a.isCrossBetween() || r.isHidden()) {
                labelY+= (float)(step / 2);
            }
                       
            // Reversed axes count down from the top of bounds; otherwise the offset is measured up
            // from the bottom.
            if (a.isReversed()) {
                labelY += bounds.getY();
            } else {
                labelY = bounds.getY() + bounds.getHeight() - labelY;
            }
            // Half the text height is taken off so the label box centres on the computed row.
            labelY -= a.textHeight / 2.0F;
			
			// Only every label-interval-th category gets a label.
            if (a.labelPosition != 0 && i % a.getLabelInterval() == 0) {
                text = "";
                Color color = style.getColor();
                
                // Without source linking the value is formatted by the axis and coloured by the
                // style's number format.
                if (!allowedShowActualCategories) {
                    text = formatValue(a, a.values.get(i));                       
                    color = LabelFormatter.getLabelColor(a.values.get(i), style.getNumberFormat(), color, a);
                } else {
                    // Linked labels take the display name and date flag from the first category
                    // node (index 0) for every value.
                    int index = 0;                          
                    String displayedName = "";
                    boolean isDateTime = false;
                    
                    displayedName = ((FormulaValueNode)series.get(index)).getDisplayName();
                    isDateTime = ((FormulaValueNode)series.get(index)).isDateTime();
                    text = LabelFormatter.formatLabel(r.getCulture(), a.values.get(i), displayedName , isDateTime , r.getDateSystem());
                    color = LabelFormatter.getLabelColor(a.values.get(i), displayedName, color, a);
                }                              
                
                // The label box is textWidth by textHeight at the computed row, and the same box
                // is passed to drawAxisLabel and to the rotated-text call.
                RectF rc = new RectF(labelX, labelY, a.textWidth, a.textHeight);
                drawAxisLabel(a, text, rc);
                
                drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), color, text_align, 1, r.getRenderOptions());
            }
        }
    }
    
    /**
     * Draws the labels on vertical axes.
     * On Value axis, it shows the input values.
     * @param graphics graphics object
     * @param a the axis model
     * @param isLeft true, if a is left positioned, otherwise it is right positioned
     * @param x current drawing position on x-axis
     * @param bounds Chart Bounds
     * @param primary the series whose first category item supplies the linked number format
     * @throws Exception
     */
    static void drawValueLabels(DrawingCanvas graphics, AxisModel a, boolean isLeft, float x, Bounds bounds, ChartSeries2 primary) throws Exception {
        // Places value labels in a row along a horizontal extent: labelX holds the row's vertical
        // coordinate, and each label's horizontal position is its value's share of the bounds
        // width.
        if (MathUtils.isEmpty(bounds))
            return;       
        
        // An axis title moves the reference x outward by its extent plus the title spacing,
        // forward for position 1 and back for position 2.
        if (a.title != null) {
            if (a.labelPosition == 1) {                
                x += (float)(a.title.area.getExtent() + a.getTitleSpacing());
            } else  if (a.labelPosition == 2) {                
                x -= (float)(a.title.area.getExtent() + a.getTitleSpacing());
            }
        }
        ChartRenderer r = a.getRenderer();
        ChartPainter m = a.getPainter();
        float labelX = 0;
        float labelWidth = a.getTextStyle().getLabelOffset();
        
        if (a.title != null) {
            // The same title extent also widens the gap between the axis and the label row.
            labelWidth += (float)(a.title.area.getExtent() + a.getTitleSpacing());
        }
        
        // Position 1 puts the row below bounds and the layout's label bounds just under it;
        // position 2 puts the row above bounds and the label bounds above it.
        if (a.labelPosition == 1) {
            labelX = bounds.getBottom() + labelWidth;
            m.getLayoutInfo().labelBounds.setY((int)(labelX + a.textHeight));
        } else  if (a.labelPosition == 2) {
            // Above the axis the row is lifted by the gap plus the text height, so the text ends
            // at the gap.
            labelX = bounds.getY() - labelWidth - a.textHeight;
            m.getLayoutInfo().labelBounds.setY((int)labelX - m.getLayoutInfo().labelBounds.getHeight());
        } else  if (a.labelPosition == 3) {
            // Position 3 follows the shifted x, above it for a left axis and below it otherwise.
            if (isLeft) {
                labelX = x - labelWidth - a.textHeight;
                m.getLayoutInfo().labelBounds.setY((int)labelX - m.getLayoutInfo().labelBounds.getHeight());
            } else {
                labelX = x + labelWidth;
                m.getLayoutInfo().labelBounds.setY((int)(labelX + a.textHeight));
            }
        }

        // The label bounds are aligned to the right edge of the drawing bounds.
        m.getLayoutInfo().labelBounds.setX(bounds.getRight() - m.getLayoutInfo().labelBounds.getWidth());
        
        TextStyle2 style = a.getTextStyle();
        // The first category item of the primary series supplies the number format and the
        // source-linked flag; without an item these default to an empty format and true.
        CategoryItem item = primary.getCategoryItems().get(0);
        String sourceFormat = (item != null) ? item.getNumberFormat() : "";
        boolean format = (item != null) ? item.isSourceLinked() : true;
         
        boolean allowedShowActualCategories = false;
        if (style.isLinkedToSource() && item != null) {
            allowedShowActualCategories = true;
        }
        
        ArrayList values = a.values;
        // min holds the (log-scaled) axis maximum and max the minimum, so (val - max) / (min -
        // max) below is the value's share of the range measured from the minimum.
        double min = (a.isLogarithmic()) ? a.toLogScale(a.getMaximum()) : a.getMaximum();
        double max = (a.isLogarithmic()) ? a.toLogScale(a.getMinimum()) : a.getMinimum();
        // On log axes the major unit is also log-scaled, so spacing tests compare like with like.
        double delta = (a.isLogarithmic()) ? a.toLogScale(a.getMajorUnit()) : a.getMajorUnit();
        
        String text = "";
        DoubleList selectedValues = new DoubleList(values.size(), 0);
        ArrayList labels = new ArrayList();
        ArrayList colors = new ArrayList();

        // Pick the values for which there will be labels.
        for (int i = 0; i < values.size(); i++) {
            double val = AdjustValueConverter.toDouble(values.get(i));
            double scaledVal = a.isLogarithmic() ? a.fromLogScale(val) : val;
            // Values from index 2 on are compared with the previous value, and indexes 0 and 1
            // with the next one. Example with major unit 10 and values 0, 10, 20, 25: 25 is 5 from
            // 20, below 9.8, so only 25 is skipped.
            if ((i - 1) > 0
                    ? Math.abs(MathUtils.difference(val, AdjustValueConverter.toDouble(values.get(i - 1)))) < (delta * spacingFactor)
                    : ((i + 1) < values.size()) && (Math.abs(MathUtils.difference(val, AdjustValueConverter.toDouble(values.get(i + 1)))) < (delta * spacingFactor))) {
                continue;
            }

            text = "";
            Color color = style.getColor();            
            // Linear values are scaled up by 10 raised to the painter's display-unit exponent
            // before formatting; log values are used as converted back from the log scale.
            double labelValue = (a.isLogarithmic()) ? scaledVal : scaledVal * Math.pow(10.0, a.getPainter().getDisplayUnitExponent());            
			
			// Linked labels use the number format of the first category item.
            if (allowedShowActualCategories) {
                // Linked labels use the source number format and linked flag through the chart's
                // culture and date system.
                text = LabelFormatter.formatLabel(r.getCulture(), labelValue, sourceFormat, format , r.getDateSystem());                
                color = LabelFormatter.getLabelColor(labelValue, sourceFormat, color, a);
            } else {
                text = formatValue(a, labelValue);
                color = LabelFormatter.getLabelColor(labelValue, style.getNumberFormat(), color, a);
            }
            
            "0%".equals(style.getNumberFormat());
            
            // The three lists stay index-aligned: a value, its text and its colour are added
            // together, or none of them is.
            selectedValues.add(val);
            labels.add(text);             
            colors.add(color);
        }
        
        // Labels are drawn left to right for a normal axis and in reverse order for a reversed
        // one.
        if (!a.isReversed()) {
            for (int i = 0; i < selectedValues.count(); i++)
            {
                double val = selectedValues.get(i);
                // Worked example: minimum 0, maximum 100, bounds x 50 and width 400 put a value of
                // 25 at 50 + 0.25 × 400 = 150.
                float y = (float)(bounds.getX() + (double)(((val - max) / (min - max))) * bounds.getWidth());
                if (a.labelPosition == 0)
                    continue;
                text = (String)labels.get(i);
                Color textColor = (Color)colors.get(i);
                // The large layout area lets measureString report the natural single-line size
                // without wrapping.
                SizeF2 layoutArea = new SizeF2(10000f, 10000f);                
                Size2 measureString = TextLayout2.measureString(graphics, text, 0, style.getFont(), layoutArea, 1, 1, 0 , r.getRenderOptions());
                // Unrotated labels are centred on the value position within textWidth.
                if (style.getRotation() == 0) {                    
                    drawRotatedText(graphics, Bounds.fromRectF(new RectF(y - a.textWidth / 2.0F, labelX, a.textWidth, a.textHeight)), text, style.getRotation(), com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, 1, 1, r.getRenderOptions());
                } else if (style.getRotation() == 90) {
                    // Quarter-turn labels are centred using the measured height, because after
                    // rotation the text height lies along the axis.
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    // At +90 degrees label alignment 0 maps to code 8 and 3 to 7; at -90 degrees
                    // the mapping is swapped; anything else uses code 1.
                    int text_align = 1;
                    if (a.getLabelAlignment() == 0) {
                        text_align = 8;
                    } else if (a.getLabelAlignment() == 3) {
                        text_align = 7;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, text_align, 1, r.getRenderOptions());
                } else if (style.getRotation() == -90) {
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    int textAlign = 1;
                    if (a.getLabelAlignment() == 0) {
                        textAlign = 7;
                    } else if (a.getLabelAlignment() == 3) {
                        textAlign = 8;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, textAlign, 1, r.getRenderOptions());
                } else {
                    // Other angles go to drawRotatedLabel, anchored at the value position on the
                    // label row, with the measured size and the axis label alignment.
                    drawRotatedLabel(r.getCanvas(), text, new PointF2(y, labelX), new SizeF2(measureString.getWidth(), measureString.getHeight()), style.getRotation(), style.getFont(), textColor, a.getLabelAlignment());
                }
            }
        } else {
            // Reversed axes walk the selected values backwards and measure from the maximum.
            for (int i = selectedValues.count() - 1; i >= 0; i--)
            {
                double val = selectedValues.get(i);
                // Worked example with the same axis: a value of 25 sits at 50 + 0.75 × 400 = 350,
                // mirroring the normal layout.
                float y = (float)(bounds.getX() + (double)(((min - val) / (min - max))) * bounds.getWidth());
                if (a.labelPosition == 0)
                    continue;
                text = (String)labels.get(i);
                Color textColor = (Color)colors.get(i);
                SizeF2 layoutArea = new SizeF2(10000f, 10000f);                
                Size2 measureString = TextLayout2.measureString(graphics, text, 0, style.getFont(), layoutArea, 1, 1, 0 , r.getRenderOptions());
                if (style.getRotation()  == 0) {                    
                    drawRotatedText(graphics, Bounds.fromRectF(new RectF(y - a.textWidth / 2.0F, labelX, a.textWidth, a.textHeight)), text, style.getRotation(), com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, 1, 1, r.getRenderOptions());
                } else if (style.getRotation() == 90) {
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    int text_align = 1;
                    if (a.getLabelAlignment() == 0) {
                        text_align = 8;
                    } else if (a.getLabelAlignment() == 3) {
                        text_align = 7;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, text_align, 1, r.getRenderOptions());
                } else if (style.getRotation() == -90) {
                    RectF rc = new RectF(y - measureString.getHeight() / 2.0F, labelX, a.textWidth, a.textHeight);
                    
                    int textAlign = 1;
                    if (a.getLabelAlignment() == 0) {
                        textAlign = 7;
                    } else if (a.getLabelAlignment() == 3) {
                        textAlign = 8;
                    }
                    
                    drawRotatedText(graphics, Bounds.fromRectF(rc), text, style.getRotation(), com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), style.getFont(), textColor, textAlign, 1, r.getRenderOptions());
                } else {
                    drawRotatedLabel(r.getCanvas(), text, new PointF2(y, labelX), new SizeF2(measureString.getWidth(), measureString.getHeight()), style.getRotation(), style.getFont(), textColor, a.getLabelAlignment());
                }
            }
        }

        m.refresh();
    }
    
    /**
     * Draws labels for radial axes.
     * @param graphics graphics object
     * @param series A series collection
     * @param a Angle Axis Model
     * @param areaBounds drawing area bounds
     */  
    static void drawRadialLabels(DrawingCanvas graphics, SeriesCollection series, AxisModel a, Bounds areaBounds) throws Exception {
        // Places labels on a circle around the centre of areaBounds, one per sector, and returns
        // early for empty bounds, a hidden axis or tick label position 3.
        if (MathUtils.isEmpty(areaBounds))
            return;
        
        if (!a.isVisible())
            return;
        
        if (a.getTickLabelPosition() == 3)                
             return;
        
        ChartRenderer r = a.getRenderer();
        TextStyle2 style = a.getTextStyle();        
        // The series collection's active index is reset to 0 before its items are counted.
        series.setActiveIndex(0);
        
        ArrayList series1;
        // The axis group selects primary or secondary category nodes, which supply display names
        // for linked labels.
        if (a.getAxisGroup() == 0) {            
            series1 = r.getSeriesCollection().getPrimaryCategoryNodes();
            r.getSeriesCollection().getPrimaryDisplayedValues();
        } else {            
            series1 = r.getSeriesCollection().getSecondaryCategoryNodes();
            r.getSeriesCollection().getSecondaryDisplayedValues();
        }

        double startAngle = 0.0;
        float labelWidth = a.getTextStyle().getLabelOffset();
        
        // Each item gets an equal sector: 8 items give 2π / 8, a 45-degree sector.
        int count = CollectionHelper.getCount(series.getItems());
        //how many angular sectors 
        double sectorAngle = Math.PI * 2 / count;
        // left and top are the centre of the area, and the radius is half its width.
        double left = areaBounds.getX() + areaBounds.getWidth() / 2.0;
        double top = areaBounds.getY() + areaBounds.getHeight() / 2.0;
        new PointF2((float)left, (float)top);
		//This represents the starting angle of the circle
        double angle = startAngle + Math.PI / 2 + sectorAngle;
		// The radius of the circle.
        double radius = (areaBounds.getWidth() / 2.0);
		// label interval
        int labelInterval = (int)Math.ceil((count - (count / 2 / 50 - 1)) / 2.0 / 50.0);
		
        for (int i = 0; i < count; i += labelInterval)
        {
            // The unreversed angle is π/2 - i × sector, starting at the top and decreasing; with 8
            // items i = 2 lands at 0 (the right side).
            double startAngle1 = angle - (i + 1) * sectorAngle;
            // The reversed angle is π/2 + i × sector, so labels run the other way round the circle
            // from the same top position.
            double labelAngle = a.isReversed() ? angle + (i - 1) * sectorAngle : startAngle1;
            String text = "";       
            Color color = style.getColor();
            SizeF2 layoutArea = new SizeF2(a.textWidth, a.textHeight);
            
            // Linked labels use the display name and date flag of node i when it exists; indexes
            // past the values list get empty text and the empty colour.
            if ((style.isLinkedToSource()) && (series1.size() > 0)) {
                String displayedName = (i < series1.size()) ? ((FormulaValueNode)series1.get(i)).getDisplayName() : "";                
                boolean isDateTime = (i < series1.size()) ? ((FormulaValueNode)series1.get(i)).isDateTime() : false;
                text = (i < a.values.size()) ? LabelFormatter.formatLabel(r.getCulture(), a.values.get(i), displayedName , isDateTime , r.getDateSystem()) : "";
                color = (i < a.values.size()) ? LabelFormatter.getLabelColor(a.values.get(i), displayedName, color, a) : Color.getEmpty();
            }
            else
            {
                // Unlinked labels are formatted by the axis and coloured by the style's number
                // format, with the same empty fallback past the values list.
                text = (i < a.values.size()) ? formatValue(a, a.values.get(i)) : "";                
                color = (i < a.values.size()) ? LabelFormatter.getLabelColor(a.values.get(i), style.getNumberFormat(), color, a) : Color.getEmpty();
            }
            Border2 border = style.getFont();
            int orientation = style.getRotation();            
            Size2 size = TextLayout2.measureString(r.getCanvas(), text, orientation, border, layoutArea, 1, 1, style.getTextDirection(), r.getRenderOptions());
            // The label point sits the label offset beyond the radius; labelTop is measured
            // upward, so it is subtracted from the centre y below.
            double labelRadius = radius + labelWidth;
            double labelLeft = labelRadius * Math.cos(labelAngle);
            double labelTop = labelRadius * Math.sin(labelAngle);
			
            // The angle used for horizontal nudges is negated on reversed axes.
            int unit = a.isReversed() ? -1 : 1;            
            double angleDegree = ((double)unit * labelAngle) / Math.PI * 180.0;
            
            // Between -135 and -45 degrees the box shifts by (deg + 45) × width / 90: no shift at
            // -45, half the width left at -90 (centred) and the full width left at -135.
            if (angleDegree >= -135.0 && angleDegree <= -45)
            {
                labelLeft = (float)(labelLeft + (angleDegree - (-45)) * size.getWidth() / 90);
            }
            else if (angleDegree <= -225.0 && angleDegree >= -270.0)
            {
                // Between -270 and -225 degrees the shift is (deg + 315) × width / 90 to the left:
                // half the width at -270 and the full width at -225.
                labelLeft = (float)(labelLeft - (angleDegree - (-315)) * size.getWidth() / 90);
            }
            else if (angleDegree <= 90.0 && angleDegree >= 45.0)
            {
                // Between 45 and 90 degrees the box moves left by (deg - 45) × width / 90,
                // reaching half the width (centred) at the top.
                labelLeft = (float)(labelLeft - (angleDegree - 45.0) * size.getWidth() / 90.0);
            }
            else if (angleDegree <= -135.0 && angleDegree >= -225.0)
            {
                // Between -225 and -135 degrees the label lies on the left of the circle, so it is
                // moved its full width left to end at the point.
                labelLeft -= size.getWidth();
            }

            // Vertical nudges use the unreversed start angle, in degrees.
            double angleDegree2 = startAngle1 / Math.PI * 180.0;
            // Between -225 and -135 degrees labelTop changes by -(deg + 135) × height / 90; at
            // -180 that adds half the height, centring the label on the point vertically.
            if (angleDegree2 >= -225.0 && angleDegree2 <= -135.0)
            {
                labelTop = (float)(labelTop - (angleDegree2 - (-135.0)) * size.getHeight() / 90);
            }
            else if (angleDegree2 >= -45 && angleDegree2 <= 45.0)
            {
                // Between -45 and 45 degrees labelTop grows by (deg + 45) × height / 90, so at 0
                // degrees the label is centred on the point.
                labelTop = (float)(labelTop + (angleDegree2 + 45) * size.getHeight() / 90);
            }
            else if ((angleDegree2 <= -225.0 && angleDegree2 >= -270.0) || (angleDegree2 <= 90 && angleDegree2 >= 45))
            {
                // On the top quarter ranges the whole height is added, so the box sits above the
                // point.
                labelTop += size.getHeight();
            }

            // Screen y is the centre minus labelTop, because labelTop was measured upward;
            // coordinates are truncated to int.
            Bounds labelRect = new Bounds((int)(left + labelLeft), (int)(top - labelTop), size.getWidth(), size.getHeight());                        
            
            // Vertical-text detection and rich-text parsing feed the text-flow layout used below.
            boolean isVerticalLabel = MathUtils.isVerticalText(text);
            ArrayList znodes = MathUtils.parseRichText(text, style.getRunFormats(), style.getTextOptions(), false);
            
            // Parsed runs at 0 or ±90 degrees go through a text-flow layout; other angles, or text
            // with no runs, use drawRotatedText.
            if (znodes.size() > 0 && (Math.abs(style.getRotation()) == 90 || style.getRotation() == 0)) {
                GraphicsState gstate = graphics.save();
                RectF rect = MathUtils.toRectF(labelRect);
                // For ±90 degrees the canvas is moved to the box centre and rotated, and the box
                // is rebuilt with swapped sides around the origin, so the layout runs along the
                // rotated axis.
                if (style.getRotation() != 0) {
                    float x = rect.getX() + rect.getWidth() / 2.0f;
                    float y = rect.getY() + rect.getHeight() / 2.0f;
                    rect = new RectF(-rect.getHeight() / 2.0f, -rect.getWidth() / 2.0f, rect.getHeight(), rect.getWidth());
                    graphics.translateTransform(x, y);
                    graphics.rotateTransform((float)-style.getRotation());
                }
                // Both alignments are code 1, converted through toStringAlignment for the layout's
                // Offset.
                int hAlignment = 1;
                int vAlignment = 1;
                
                TextRunCollection background = new TextRunCollection();
                MathUtils.fillTextRuns(znodes, background, style.getFont(), color, new FontEffects());
                Offset indent = new Offset();               
                indent.setAlignment(TextLayout2.toStringAlignment(hAlignment));
                indent.setLineAlignment(TextLayout2.toStringAlignment(vAlignment));
                
                // The layout takes the style's TextOptions and the renderer's warning callback,
                // and the saved canvas state is restored after rendering so the rotation does not
                // leak to later labels.
                TextFlowLayout layout = new TextFlowLayout(rect, indent, background, style.getFont(), isVerticalLabel);
                layout.textOptions = com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class);
                layout.warningCallback = r.getOptions().getWarningCallback();
                layout.render(graphics, r.getRenderOptions());
                graphics.restore(gstate);
            } else {
                // The fallback draws the measured box at the style rotation with alignment codes 1
                // and 1.
                drawRotatedText(graphics, labelRect, text, orientation, com.belvovio.editor.internal.shapes.util.ObjectCasts.castTo(style.getTextOptions(), TextOptions.class), border, color, 1, 1, r.getRenderOptions());
            }
        }
        
    }
    private static float smallOffset = 0.01f;
    /**
     * Ratio of horizontal to vertical step above which drawGridLines draws side ticks straight
     * down instead of sideways.
     */
    private static float LABEL_SCALE = 1.9f;


    /**
     * Draws text inside bounds at the given angle, with the two alignment codes mapped into render
     * hints; the canvas state is saved and restored around any rotation.
     */
    public static void drawRotatedText(DrawingCanvas canvas, RectF bounds, String text,
                                       int angle, Border2 font, Color color,
                                       int hAlign, int vAlign) {
        // A fresh copy of the default hints is made so setting alignment, mode or flags does not
        // change the shared defaults.
        RenderHints hints = new RenderHints(RenderHints.defaultHints());
        hints.setHorizontalAlignment(TextLayout2.mapAlignment(hAlign));
        hints.setVerticalAlignment(TextLayout2.mapAlignment(vAlign));
        Object cacheState = null;
        // The switch uses the absolute angle, so +90 and -90 share one branch; the sign is kept in
        // the rotate call.
        switch (Math.abs(angle)) {
        // Unrotated text is drawn straight into bounds with no transform.
        case 0:
            canvas.drawString(text, font, new SolidBrush2(color), bounds, hints);
            break;
        case 90:
        {
            // The origin moves to the box centre and the canvas turns by -angle, so the text
            // rotates about the middle of its box.
            GraphicsState state = canvas.saveState();
            canvas.translate(bounds.getX() + bounds.getWidth() / 2,
                    bounds.getY() + bounds.getHeight() / 2);
            canvas.rotate(-angle);
            // Width and height swap and the box is centred on the origin, so after rotation it
            // covers the same area as the original box.
            bounds = new RectF(-bounds.getHeight() / 2, -bounds.getWidth() / 2,
                    bounds.getHeight(), bounds.getWidth());
            hints.setMode(3);
            canvas.drawString(text, font, new SolidBrush2(color), bounds, hints);
            canvas.restoreState(state);
        }
        break;
        default:
        {
            GraphicsState state = canvas.saveState();
            // Other angles measure the text with the box diagonal as the wrap width: a 30 by 40
            // box gives a width of 50.
            double diag = Math.sqrt(Math.pow(bounds.getWidth(), 2)
                    + Math.pow(bounds.getHeight(), 2));
            hints.setFlags(4096);
            // Flag 4096 is set on the hints before measuring and drawing.
            SizeF2 size = canvas.measureString(text, font, (int)diag, hints);
            canvas.translate(bounds.getX() + bounds.getWidth() / 2,
                    bounds.getY() + bounds.getHeight() / 2);
            canvas.rotate(-angle);
            // The measured box, not the original one, is centred on the rotated origin.
            bounds = new RectF(-size.getWidth() / 2, -size.getHeight() / 2,
                    size.getWidth(), size.getHeight());
            canvas.drawString(text, font, new SolidBrush2(color), bounds, hints);
            canvas.restoreState(state);
        }
        break;
        }
    }


    /**
     * Draws a label rotated about an anchor point: the width is fitted to maxSize, then the text
     * box is placed on one side of the anchor according to position and rotation.
     */
    static void drawAxisLabel(DrawingCanvas g, String text, PointF2 anchor,
                              SizeF2 maxSize, int rotation, Border2 font,
                              Color color, int position) throws Exception {
        GraphicsState state = g.saveState();
        SolidBrush2 brush = new SolidBrush2(color);
        RenderHints hints = new RenderHints(RenderHints.defaultHints());
        hints.setMode(3);
        // The string is measured with separate default hints, so the mode-3 hints do not affect
        // the size.
        SizeF2 size = g.measureStringAt(text, font, anchor, new RenderHints(RenderHints.defaultHints()));
        // alpha is the absolute rotation in radians; diag is the horizontal extent of the rotated
        // box, width × cos plus height × sin.
        double alpha = Math.abs(rotation) / 180.0 * Math.PI;
        float diag = (float)(size.getWidth() * Math.cos(alpha) + size.getHeight() * Math.sin(alpha));
        float labelWidth = 0.0f;
        RectF rect;
        // A label that fits keeps its measured width; one that does not is cut so its rotated
        // extent equals maxSize's width.
        if (diag <= maxSize.getWidth()) {
            labelWidth = size.getWidth();
        } else {
            // Worked example: width 100, height 20 at 45 degrees gives an extent of about 84.9;
            // with a limit of 60 the width becomes (60 - 14.1) / 0.707, about 64.9.
            labelWidth = (float)((maxSize.getWidth() - size.getHeight() * Math.sin(alpha))
                    / Math.cos(alpha));
        }
        // The small nudges use 80 percent of the text height spread over sine and cosine, plus a
        // tenth of the height for the top adjustment.
        float topOffset = (float)(size.getHeight() * 0.8 * Math.sin(alpha)) / 2;
        float leftOffset = (float)(size.getHeight() * 0.8 * Math.cos(alpha)) / 2;
        float topAdjustment = size.getHeight() * 0.1f;
        // Translation before rotation means every rectangle below is in the anchor's rotated
        // frame.
        g.translate(anchor.getX(), anchor.getY());
        g.rotate(-rotation);
        rect = RectF.empty();
        // In position 0, positive rotations put the box ending at the anchor, aligned with code 2;
        // others start at the anchor with code 0.
        if (position == 0) {
            //horizontal
            if (rotation > 0) {
                // The box runs from -labelWidth to 0 so its right edge touches the anchor.
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topAdjustment, leftOffset);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topAdjustment, leftOffset);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 3) {
            if (rotation < 0) {
                // Position 3 uses the opposite sign test from position 0 and nudges the other way
                // along y.
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topAdjustment, -leftOffset);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topAdjustment, -leftOffset);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 1) {
            // Position 1 puts the box ending at the anchor and centres it vertically, then moves
            // it back by topOffset.
            rect = new RectF(-labelWidth, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(2);
            g.translate(-topOffset, 0);
        } else {
            // Any other position starts the box at the anchor, centred vertically, and moves it
            // forward by topOffset.
            rect = new RectF(0, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(0);
            g.translate(topOffset, 0);
        }
        {
            // Three pixels of height and one of width are added so glyph edges are not clipped,
            // and the state is restored after drawing.
            rect.setHeight(rect.getHeight() + 3f);
            rect.setWidth(rect.getWidth() + 1f);
            g.drawString(text, font, brush, rect, hints);
            g.restoreState(state);
        }
    }


    /**
     * Draws a rotated label like drawAxisLabel, but renders it as styled rich text through a
     * text-flow layout, using the axis text style for font, runs and options.
     */
    static void drawAxisLabelWithOptions(DrawingCanvas g, String text, PointF2 anchor,
                                         SizeF2 maxSize, int rotation, Border2 font,
                                         Color color, int position, TextStyle2 textStyle) throws Exception {
        GraphicsState state = g.saveState();
        SolidBrush2 brush = new SolidBrush2(color);
        RenderHints hints = new RenderHints(RenderHints.defaultHints());
        hints.setMode(3);
        SizeF2 size = g.measureStringAt(text, font, anchor, new RenderHints(RenderHints.defaultHints()));
        double alpha = Math.abs(rotation) / 180.0 * Math.PI;
        float diag = (float)(size.getWidth() * Math.cos(alpha) + size.getHeight() * Math.sin(alpha));
        float labelWidth = 0;
        if (diag <= maxSize.getWidth()) {
            labelWidth = size.getWidth();
        } else {
            labelWidth = (float)((maxSize.getWidth() - size.getHeight() * Math.sin(alpha))
                    / Math.cos(alpha));
        }
        labelWidth = size.getWidth();
        // Nudges here use the full height times sine, without the 80 percent factor, and move only
        // along x.
        float topOffset = (float)(size.getHeight() * Math.sin(alpha)) / 2;
        g.translate(anchor.getX(), anchor.getY());
        g.rotate(-rotation);
        RectF rect = RectF.empty();
        // Position rules match drawAxisLabel: in position 0 positive rotations end at the anchor;
        // in position 3 negative ones do; position 1 ends there; the rest start there.
        if (position == 0) {
            //horizontal
            if (rotation > 0) {
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topOffset, 0);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topOffset, 0);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 3) {
            if (rotation < 0) {
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topOffset, 0);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topOffset, 0);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 1) {
            rect = new RectF(-labelWidth, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(2);
            g.translate(-topOffset, 0);
        } else {
            rect = new RectF(0, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(0);
            g.translate(topOffset, 0);
        }
        {
            // This variant pads the width by 5 pixels instead of 1.
            rect.setHeight(rect.getHeight() + 3f);
            rect.setWidth(rect.getWidth() + 5f);
            boolean cachable = true;
            {
                // The blank-text check is what is passed as the layout's final constructor
                // argument.
                cachable = MathUtils.isBlank(text);
                // The text is split into parts using the style's font style and options, and the
                // parts become runs with the label colour.
                ArrayList parts = MathUtils.splitText(text, textStyle.getFontStyle(),
                        textStyle.getTextOptions(), false);
                int horizontalAlignment = 1;
                int verticalAlignment = 1;
                // Both alignments are code 1, mapped into the Offset used by the layout.
                TextRunCollection textRuns = new TextRunCollection();
                MathUtils.applyStyle(parts, textRuns, textStyle.getFont(), color, new FontEffects());
                Offset offset = new Offset();
                offset.setHorizontal(TextLayout2.mapAlignment(horizontalAlignment));
                offset.setVertical(TextLayout2.mapAlignment(verticalAlignment));
                // The layout fills the padded rectangle in the rotated frame set up above.
                TextFlowLayout gs = new TextFlowLayout(rect, offset, textRuns, textStyle.getFont(), cachable);
                gs.textOptions = ObjectCasts.cast(textStyle.getTextOptions(), TextOptions.class);
                // Warnings go to the chart settings' callback, and rendering takes the chart's
                // dirty flag.
                gs.warningCallback = textStyle.getAxis().getChart().getSettings().getWarningCallback();
                gs.render(g, textStyle.getAxis().getChart().isDirty());
                // Restoring here undoes both the anchor translation and the rotation.
                g.restoreState(state);
            }
        }
    }


    /**
     * Adjusts the X and right axes when the chart margin is negative; a hidden secondary area, or
     * a margin of zero or more, leaves them unchanged.
     */
    static void prepareAxisLayout(ChartRenderer chart) throws Exception {
        if (chart.getSecondaryArea().isHidden()) {
            return;
        }
        boolean centered;
        // centered is true when the top axis has no span, its minimum equal to its maximum.
        centered = chart.getAxisTop().getMinimum() == chart.getAxisTop().getMaximum();
        if (chart.getMargin() < 0) {
            // With no span both axes get tick type 3 and are disabled.
            if (centered) {
                chart.getAxisX().setTickType(3);
                chart.getAxisRight().setTickType(3);
                chart.getAxisX().setEnabled(false);
                chart.getAxisRight().setEnabled(false);
            } else if (chart.getAxisX().getTickType() == 1
                    || !chart.getAxisTop().isInverted()) {
                // Otherwise they get tick type 3 when the X axis's tick type is 1 or the top axis
                // is not inverted, and stay enabled.
                chart.getAxisX().setTickType(3);
                chart.getAxisRight().setTickType(3);
            }
        }
    }


    /**
     * Measures every item label of the axis within a slot derived from the edge points and item
     * count, stores the largest width and height on the axis, and returns them.
     */
    static Size2 measureSeriesLabels(DrawingCanvas canvas, AxisModel axis,
                                     Bounds drawingRect) throws Exception {
        ArrayList items = axis.items;
        // Type 3 axes, axes with no items and charts with a negative margin measure nothing and
        // return a zero size.
        if (axis.getType() == 3 || items.size() == 0
                || axis.getChart().getMargin() < 0) {
            return new Size2(0, 0);
        }
        TextStyle2 textStyle = axis.getTextStyle();
        // A one-character string gives a reference size for a single line in the current font,
        // rotation and wrap width.
        Size2 maxLabelSize = TextLayout2.measureText(axis.getChart().getCanvas(), "a",
                textStyle.getRotation(), textStyle.getFont(), drawingRect.getSize(),
                1, 1, textStyle.getWrapWidth(),
                axis.getChart().isDirty());
        // The style's scaled width is the reference width times the style scale, divided by 250.
        axis.getTextStyle().setScaledWidth((float)maxLabelSize.getWidth()
                * axis.getTextStyle().getScale() / 250);
        SizeF2 labelSize = new SizeF2(0.0f, 0.0f);
        ChartRenderer chart = axis.getChart();
        int count = items.size();
        PointF2[] labelPoint = LabelLayout.getEdgePoints(chart);
        float tickSpacing = 0;
        // Equal y on the two edge points means a horizontal axis, so slots are cut along x.
        if (labelPoint[0].getY() == labelPoint[1].getY()) {
            labelSize.setWidth(Math.abs((labelPoint[1].getX() - labelPoint[0].getX()) / (float)count));
            // Worked example: a 600-pixel span with 20 items gives 30-pixel slots, raised to 40
            // when the margin is exactly 0; slot height is half the drawing height.
            if (chart.getMargin() == 0 && labelSize.getWidth() < 40f) {
                labelSize.setWidth(40f);
            }
            labelSize.setHeight(drawingRect.getHeight() * 0.5f);
        } else {
            // On a non-horizontal axis each slot's height is the tick spacing times the axis start
            // index.
            tickSpacing = Math.abs(labelPoint[1].getY() - labelPoint[0].getY()) / (float)items.size();
            labelSize.setWidth(drawingRect.getWidth() * 0.5f);
            labelSize.setHeight(tickSpacing * axis.getStartIndex());
            // With auto spacing the start index is stored back on the axis, so the number of
            // skipped labels carries over to later drawing. Example: spacing 6 and reference
            // height 16 set the threshold to 13.6, and the index rises from 1 to 3 (height 18).
            if (axis.isAutoSpacing()) {
                // skip labels until one fits into the available height
                while (labelSize.getHeight() < maxLabelSize.getHeight() * 0.85f
                        && axis.getLayout().getMode() == 0
                        && axis.getStartIndex() < items.size()) {
                    axis.setStartIndex(axis.getStartIndex() + 1);
                    labelSize.setHeight(tickSpacing * axis.getStartIndex());
                }
            }
        }
        Size2 tempSize = null;
        int labelWidth = 0;
        int labelHeight = 0;
        // Unstacked text at ±90 degrees swaps the slot's sides before measuring.
        if (!textStyle.isStacked() && (Math.abs(textStyle.getRotation()) == 90)) {
            float swap = labelSize.getWidth();
            labelSize.setWidth(labelSize.getHeight());
            labelSize.setHeight(swap);
        }
        // Each item is formatted as it would be drawn and measured in the slot; width and height
        // maxima are tracked separately, so they may come from different items.
        for (int i = 0; i < items.size(); ++i) {
            String text = "";
            tempSize = TextLayout2.measureText(canvas, formatValue(axis, axis.items.get(i)),
                    textStyle.getRotation(), textStyle.getFont(), labelSize, 1,
                    1, textStyle.getWrapWidth(), axis.getChart().isDirty());
            if (tempSize.getWidth() > labelWidth) {
                labelWidth = tempSize.getWidth();
            }
            if (tempSize.getHeight() > labelHeight) {
                labelHeight = tempSize.getHeight();
            }
        }
        // These fields set the box size used for labels in drawAxisContent.
        axis.labelWidth = labelWidth;
        axis.labelHeight = labelHeight;
        return new Size2(labelWidth, labelHeight);
    }


    /**
     * Draws a vertical value axis: its line, a label and tick marks for each value that is one
     * major unit from its neighbour, and then the minor marks along the whole line.
     */
    static void drawAxisContent(DrawingCanvas g, AxisModel axis) throws Exception {
        if (axis.getChart().getSecondaryArea().isHidden()) {
            return;
        }
        ChartRenderer chart = axis.getChart();
        // Layout runs first so the primary tick metrics and anchor points read below are current.
        chart.layout();
        TextMetrics labelSize = chart.getPrimaryTicks();
        PointF2 startAxis = LabelLayout.pickAnchorPoint(chart.getAxisX(), false);
        // The axis line rises from the start anchor by the height of the primary tick area.
        axis.getLineFormat().drawLine(startAxis.getX(), startAxis.getY(), startAxis.getX(),
                startAxis.getY() - labelSize.getHeight());
        PointF2 textAnchor = LabelLayout.getLabelAnchor(chart);
        TextStyle2 textStyle = axis.getTextStyle();
        // The first category item of series 0 supplies the format text and marker flag; without
        // one they default to empty text and true.
        CategoryItem category = chart.getSeriesCollection().getSeries(0).getCategories().getItem(0);
        String labelText = category != null ? category.getText() : "";
        boolean showMarkers = category != null ? category.isVisible() : true;
        // Category-based formatting is used only when the style shows categories and the item
        // exists.
        boolean useCategories = textStyle.isShowCategories() && category != null;
        float labelWidth = 0.0f;
        int horizontalAlignment = 8;
        float labelx;
        // An anchor to the right of the tick area puts labels right of the axis (alignment code
        // 7); otherwise they end labelWidth plus tick length plus gap to its left.
        if (textAnchor.getX() > chart.getPrimaryTicks().getLeft()) {
            horizontalAlignment = 7;
            labelx = textAnchor.getX() + axis.getTickLength() + axis.getLabelGap();
        } else {
            labelx = textAnchor.getX() - axis.labelWidth - axis.getTickLength() - axis.getLabelGap();
        }
        ArrayList labels = axis.items;
        // Maximum, minimum and major unit are log-scaled together on log axes, so positions and
        // spacing are compared in one space.
        double maxval = axis.isLogScale() ? axis.toLog(axis.getMax()) : axis.getMax();
        double minval = axis.isLogScale() ? axis.toLog(axis.getMin()) : axis.getMin();
        double major = axis.isLogScale() ? axis.toLog(axis.getSpacing()) : axis.getSpacing();
        for (int i = 0; i < axis.items.size(); ++i) {
            // Each item is read as a Double; the unscaled value used for the text is converted
            // back from log scale where needed.
            double result = (((Double)axis.items.get(i)).doubleValue());
            double label = axis.isLogScale() ? axis.fromLog(result) : result;
            // only values whose distance to a neighbour equals the major step get a label
            boolean matchesMajor;
            // From index 2 on the gap to the previous value is checked; at index 0 or 1 the gap to
            // the next one is checked, and a final value with no next one passes.
            if (i - 1 > 0) {
                matchesMajor = !(Math.abs(MathUtils.difference
                        (major, Math.abs(MathUtils.difference(com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labels.get(i)),
                                com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labels.get(i - 1))))))
                        / major
                        > epsilon);
            } else {
                // Worked example: major 0.1 and a gap of 0.1000000000001 differ by about 1e-12
                // relative to the major unit, within epsilon, so the value is labelled; a gap of
                // 0.05 is not.
                matchesMajor = i + 1 >= labels.size() || !(Math.abs(MathUtils.difference
                        (major, Math.abs(MathUtils.difference(com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labels.get(i)),
                                com.belvovio.editor.internal.common.AdjustValueConverter.toDouble(labels.get(i + 1))))))
                        / major
                        > epsilon);
            }
            if (matchesMajor) {
                float y = 0;
                // The offset is the value's share of the range times the tick-area height: 25 on a
                // 0 to 100 axis, 400 pixels high, gives 100.
                float offset = (float)((result - minval) /
                        (maxval - minval) * chart.getPrimaryTicks().getHeight());
                // Unreversed values rise from the start anchor; reversed ones are measured down
                // from the top of the tick area.
                if (!axis.isReversed()) {
                    y = startAxis.getY() - offset;
                } else {
                    y = textAnchor.getY() - labelSize.getHeight() + offset;
                }
                // Type 3 axes skip the text, but their tick marks are still drawn below.
                if (axis.getType() != 3) {
                    // Percent axes replace the format text with "0%"; other linear values are
                    // multiplied by 10 raised to the number format's precision before formatting.
                    if (axis.isPercent()) {
                        labelText = "0%";
                    } else {
                        label = axis.isLogScale() ? label : label * Math.pow(10,
                                axis.getNumberFormat().getPrecision());
                    }
                    String categoryText = "";
                    Color fontColor = textStyle.getColor();
                    String itemText;
                    Color itemColor;
                    // Category formatting uses the chart's locale and format flags; otherwise the
                    // axis formats the value and the colour comes from the style's font family.
                    if (useCategories) {
                        itemText = LabelFormatter.format(chart.getLocale(), label, labelText,
                                showMarkers, chart.getFormatFlags());
                        itemColor = LabelFormatter.resolveColor(label, labelText, fontColor, axis);
                    } else {
                        itemText = formatValue(axis, label);
                        itemColor = LabelFormatter.resolveColor(label, textStyle.getFontFamily(), fontColor, axis);
                    }
                    // The label box is labelWidth by labelHeight, centred vertically on the
                    // value's y.
                    drawTextWithOptions(g,
                            Bounds.fromRect(new RectF(labelx, y - axis.labelHeight / 2f,
                                    axis.labelWidth, axis.labelHeight)),
                            itemText,
                            textStyle.getRotation(),
                            ObjectCasts.cast(textStyle.getTextOptions(), TextOptions.class),
                            textStyle.getFont(),
                            itemColor, horizontalAlignment,
                            1,
                            RenderHints.defaultHints(),
                            chart.isDirty());
                }
                // Major ticks are drawn only at values that passed the spacing test.
                drawTickLines(g, axis, startAxis.getX(), y);
            }
        }
        // Minor marks are drawn once, over the full height of the axis line.
        drawGridLines(g, axis, startAxis.getX(), startAxis.getY() - labelSize.getHeight(),
                startAxis.getY());
    }


    /**
     * Draws one horizontal major tick at (startx, starty); mark code 2 or an invisible axis line
     * draws nothing.
     */
    private static void drawTickLines(DrawingCanvas g, AxisModel axis, float startx,
                                      float starty) {
        boolean drawOutside;
        boolean drawInside;
        if (axis.getMajorTickMark() == 2
                || !axis.getLineFormat().isVisible()) {
            return;
        }
        ChartRenderer chart = axis.getChart();
        TextMetrics labelSize = chart.getPrimaryTicks();
        drawOutside = false;
        drawInside = false;
        // Code 0 draws both sides. Code 1 draws towards larger x, switching to the other side when
        // startx lies right of the tick area's left edge. Code 3 mirrors code 1.
        switch (axis.getMajorTickMark()) {
        case 0:
            drawOutside = true;
            drawInside = drawOutside;
            break;
        case 1:
            drawOutside = true;
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = drawOutside;
                drawOutside = false;
            }
            break;
        case 3:
            drawInside = true;
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = false;
                drawOutside = true;
            }
            break;
        default:
            break;
        }
        // The outside segment runs from startx to startx + tick length; the inside one from startx
        // - tick length to startx.
        if (drawOutside) {
            axis.getLineFormat().drawLine(startx, starty, startx + axis.getTickLength(), starty);
        }
        if (drawInside) {
            axis.getLineFormat().drawLine(startx - axis.getTickLength(), starty, startx, starty);
        }
    }


    /**
     * Draws evenly spaced minor ticks down the vertical span from starty (top) to startValue
     * (bottom), with the side rules of drawTickLines applied to the minor mark code.
     */
    private static void drawGridLines(DrawingCanvas g, AxisModel axis, float startx,
                                      float starty, float startValue) {
        boolean drawOutside;
        boolean drawInside;
        // Minor code 2, or an invisible axis line, means nothing is drawn.
        if (axis.getMinorTickMark() == 2
                || !axis.getLineFormat().isVisible()) {
            return;
        }
        float y = 0;
        ChartRenderer chart = axis.getChart();
        TextMetrics labelSize = chart.getPrimaryTicks();
        drawOutside = false;
        drawInside = false;
        switch (axis.getMinorTickMark()) {
        case 0:
            drawOutside = true;
            drawInside = drawOutside;
            break;
        case 1:
            drawOutside = true;
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = drawOutside;
                drawOutside = false;
            }
            break;
        case 3:
            drawInside = true;
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = false;
                drawOutside = true;
            }
            break;
        default:
            break;
        }
        // The step is the pixel span's share of the value range times the vertical span: 5 over a
        // range of 50 with a 200-pixel span gives 20 pixels.
        float scale = (float)(axis.getPixelSpan() / (axis.getMax() - axis.getMin())
                * (startValue - starty));
        // Unreversed axes start at the bottom and step upward; reversed ones start at the top and
        // step down.
        if (!axis.isReversed()) {
            y = startValue;
            scale = -scale;
        } else {
            y = starty;
        }
        // The first mark is drawn before the range test; the tick length here is the axis's minor
        // step.
        do {
            if (drawOutside) {
                axis.getLineFormat().drawLine(startx, y, startx + axis.getMinorStep(), y);
            }
            if (drawInside) {
                axis.getLineFormat().drawLine(startx - axis.getMinorStep(), y, startx, y);
            }
            y += scale;
        } while (starty <= y && y <= startValue);
    }
    // Draws the labels and the tick marks of chart axes.
    private static float tolerance = 0.01f;

    /**
     * Draws the axis line, the labels of the axis items and then the tick marks.
     *
     * @param parentCanvas Target canvas.
     * @param scale        Axis scale.
     * @throws Exception
     */
    private static void drawAxisLabels2(Canvas parentCanvas, AxisScale scale)
            throws Exception
    {
        // Draws a category or date axis whose line runs between two corner points, possibly
        // slanted: the axis lines, then one label per item placed by direction and margin, then
        // the ticks.
        ChartRenderer chart = scale.getChart();
        chart.getPrimaryTicks();

        // points[0] and points[1] are the axis line's ends and are moved in place below when the
        // labels follow the crossing line.
        PointF2[] points = LabelLayout.getCornerPoints(chart);

        int ofs;
        // distance of the crossing point from the start of the crossing axis
        double uTrans = (chart.getAxisTop().isReversed()) ?
                chart.getAxisTop().getMax() - chart.getAxisTop().getCurrent() :
                (chart.getAxisTop().getCurrent() - chart.getAxisTop().getMin());
        // The crossing offset is the crossing value's share of the top axis range times the
        // primary tick count: current 5 on a 0 to 10 axis with a count of 200 gives 100.
        ofs = (int)(uTrans / (chart.getAxisTop().getMax() - chart.getAxisTop().getMin()) * chart.getPrimaryTicks().getCount());

        // A non-zero offset draws a second axis line shifted up by that many pixels.
        if (ofs != 0)
        {

            scale
                    .getPainter()
                    .drawLine(

                            points[0].getX(),
                            points[0].getY() - ofs,

                            points[1].getX(),
                            points[1].getY() - ofs
                    );
        }

        // A margin of zero or more also draws the line at its normal place.
        if (chart.getMargin() >= 0)
        {
            scale
                    .getPainter()
                    .drawLine(

                            points[0].getX(),
                            points[0].getY(),

                            points[1].getX(),
                            points[1].getY()
                    );

        }

        // Position 2 moves both ends up by the crossing offset, so labels follow the crossing
        // line.
        if (scale.getPosition() == 2)
        {
            points[0].setY(points[0].getY() - ofs);
            points[1].setY(points[1].getY() - ofs);
        }

        chart.getSeriesCollection();
        TextStyle2 labels = scale.getTextStyle();
        ArrayList ss = chart.getSeriesCollection().getSeries();
        double angle;

        // interpolation step
        float si;
        float sj;

        // Outside of position 3 on a visible chart, the tick length and width are added to the
        // text offset so labels clear the marks.
        float offset = scale.getTextStyle().getOffset();

        // Position 3 skips both this extra space and the label placement below.
        if (scale.getPosition() != 3)
        {
            if (!scale.getChart().isHidden())
            {
                offset += scale.getTickLength() + scale.getTickWidth();
            }
        }

        // angle is the line's slope from horizontal: π/2 for a vertical line, otherwise the
        // arctangent of |dy / dx|, which picks the flat or steep placement.
        if (points[1].getX() == points[0].getX())
            angle = Math.PI / 2;
        else
            angle =
                    Math.atan
                            (
                                    Math.abs
                                            (
                                                    (points[0].getY() - points[1].getY())
                                                            /
                                                            (points[1].getX() - points[0].getX())
                                            )
                            );

        double angleDegrees = 180 * angle / Math.PI;

        int max = (int) scale.getMax();
        int min = (int) scale.getMin();
        int displayUnits = scale.getFactor();

        boolean isClampedFlip = scale.isCrossed() || chart.isHidden();

        // number of intervals along the axis
        int dy;
        // Clamped or hidden layouts count one extra interval so each item owns a slot; otherwise
        // the intervals number the units, at least 1.
        if (isClampedFlip)
        {
            dy = dateDifference(displayUnits, max, min, scale.getChart().isReversed()) + 1;
        }
        else
        {
            dy = dateDifference(displayUnits, max, min, scale.getChart().isReversed());
            if (dy == 0) dy = 1;
        }

        // sj is the vertical rise per interval along the line.
        si = (points[1].getX() - points[0].getX()) / dy;
        sj = (points[1].getY() - points[0].getY()) / dy;

        ArrayList items = scale.items;
        // step is the horizontal distance per item: clamped layouts split the span into one slot
        // per item, others into items - 1 gaps between ticks.
        float step = (isClampedFlip)
                ? ((points[1].getX() - points[0].getX()) / items.size())
                : ((points[1].getX() - points[0].getX()) / (items.size() - 1));

        // Reversed axes take the text from the mirrored index, so the first position shows the
        // last item.
        for (int i = 0; i < (items.size()); i++)
        {
            int destIndex = i;
            if (scale.isReversed())
                destIndex = (items.size() - 1 - i);

            float originY = sj * dateDifference(displayUnits, com.belvovio.editor.internal.shapes.base.util.AdjustValueConverter.convert(scale.items.get(i)), min, scale.getChart().isReversed());

            String labelText = "";
            Color labelColor = labels.getColor();

            if (destIndex < scale.items.size())
            {
                // The axis formats the item and the style's number format picks the colour.
                labelText = formatValue(scale, scale.items.get(destIndex));

                labelColor = LabelFormatter.getLabelColor
                        (
                                scale.items.get(destIndex),
                                labels.getNumberFormat(),
                                labelColor,
                                scale
                        );

                // With formulas enabled and at least one series, the first series node's text and
                // flag replace both format and colour.
                if (labels.isUseFormula() && ss.size() > 0)
                {
                    String seriesText = "";
                    int seriesIndex = 0;
                    String dataLabelFormat = ((FormulaValueNode) ss.get(0)).getText();
                    boolean zeroIsLast = ((FormulaValueNode) ss.get(0)).isFlagged();

                    labelText = LabelFormatter.format
                            (
                                    chart.isBusy(),
                                    scale.items.get(destIndex),
                                    dataLabelFormat,
                                    zeroIsLast,
                                    chart.isReversed()
                            );

                    labelColor = LabelFormatter.getLabelColor
                            (
                                    scale.items.get(destIndex),
                                    dataLabelFormat,
                                    labelColor,
                                    scale
                            );
                }
            }

            if (scale.getPosition() != 3)
            {
                RectF textBounds = new RectF(0, 0, 0, 0);

                // Clamped layouts put each label inside its slot; the other branch centres labels
                // on tick positions.
                if (isClampedFlip)
                {
                    if (chart.getMargin() >= 0)
                    {
                        // Horizontal line: slot i covers [x0 + i × step, x0 + (i + 1) × step] and
                        // sits offset pixels below the line. Example: x0 0 and step 100 give slot
                        // 1 from 100 to 200.
                        if (points[0].getY() == points[1].getY())
                        {

                            // For a negative step the left edge is the slot's far end, so the box
                            // width stays positive.
                            textBounds.setLeft
                                    (
                                            (step < 0)
                                                    ? points[0].getX() + (i + 1) * step
                                                    : points[0].getX() + i * step
                                    );

                            textBounds.setTop(points[0].getY() + offset);
                            textBounds.setWidth(Math.abs(step));
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            // A shallow slope, at most 45 degrees, stacks slots along both step
                            // and sj, taking the lower end of each step.
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                (step < 0)
                                                        ? points[0].getX() + (i + 1) * step
                                                        : points[0].getX() + i * step
                                        );

                                textBounds.setTop
                                        (
                                                (sj > 0)
                                                        ? points[0].getY() + (i + 1) * sj
                                                        : points[0].getY() + i * sj
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                // A steep line puts the box beside the line instead of under it.
                                textBounds.setLeft
                                        (
                                                (sj > 0)
                                                        ? points[0].getX() + i * step
                                                        : points[0].getX() + (i + 1) * step
                                        );

                                // When step and sj have opposite signs (or one is zero) the label
                                // goes right of the line by offset × sin(angle); otherwise it goes
                                // left by the same amount plus the item width.
                                textBounds.setLeft
                                        (
                                                (step * sj <= 0)

                                                        ? textBounds.getLeft() + offset * (float) Math.sin(angle)
                                                        : textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                        );

                                textBounds.setTop
                                        (
                                                (sj > 0)
                                                        ? points[0].getY() + i * sj
                                                        : points[0].getY() + (i + 1) * sj
                                        );

                                // The box is centred within the vertical slot, scaled by
                                // sin(angle).
                                textBounds.setTop
                                        (
                                                textBounds.getTop() +
                                                        (Math.abs(sj) - scale.itemHeight) *
                                                                (float) Math.sin(angle) / 2
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }

                        }
                    }
                    else if (chart.getMargin() < 0 && uTrans != 0.0 && scale.getPosition() == 2)
                    {
                        // With a negative margin and a crossing line at position 2, labels go
                        // above the line, one item height plus offset above it.
                        if (points[0].getY() == points[1].getY())
                        {
                            textBounds.setLeft
                                    (
                                            (step > 0)
                                                    ? points[0].getX() + i * step
                                                    : points[0].getX() + (i + 1) * step
                                    );

                            textBounds.setTop(points[0].getY() - scale.itemHeight - offset);
                            textBounds.setWidth(scale.itemWidth);
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            // On shallow slopes above the line the box is lifted by one item
                            // height after stepping along the line.
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                (step < 0)
                                                        ? points[0].getX() + (i + 1) * step
                                                        : points[0].getX() + i * step
                                        );

                                textBounds.setTop
                                        (
                                                (sj < 0)
                                                        ? points[0].getY() + (i + 1) * sj
                                                        : points[0].getY() + i * sj
                                        );

                                textBounds.setTop
                                        (
                                                textBounds.getTop() - scale.itemHeight
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                // Steep lines above the crossing use the opposite side rule: a
                                // negative step × sj puts the label left of the line.
                                textBounds.setLeft
                                        (
                                                (sj < 0)
                                                        ? points[0].getX() + i * step
                                                        : points[0].getX() + (i + 1) * step
                                        );

                                textBounds.setLeft
                                        (
                                                (step * sj < 0)
                                                        ? textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                                        : textBounds.getLeft() + offset * (float) Math.sin(angle)
                                        );

                                textBounds.setTop
                                        (
                                                (sj < 0)
                                                        ? points[0].getY() + i * sj
                                                        : points[0].getY() + (i + 1) * sj
                                        );

                                // The centring shift is subtracted here, mirroring the
                                // below-the-line case, before the box is lifted by one item
                                // height.
                                textBounds.setTop
                                        (
                                                textBounds.getTop() -
                                                        (Math.abs(sj) - scale.itemHeight) *
                                                                (float) Math.sin(angle) / 2
                                        );

                                textBounds.setTop
                                        (
                                                textBounds.getTop() - scale.itemHeight
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                        }
                    }
                }
                else
                {
                    // Unclamped layouts centre each label on tick i rather than inside a slot.
                    if (chart.getMargin() >= 0)
                    {
                        if (points[0].getY() == points[1].getY())
                        {
                            // Worked example: x0 0 and step 100 put tick 1's box from 50 to 150.
                            textBounds.setLeft
                                    (
                                            (step < 0)
                                                    ? points[0].getX() + i * step + step / 2
                                                    : points[0].getX() + i * step - step / 2
                                    );

                            textBounds.setTop(points[0].getY() + offset);
                            textBounds.setWidth(Math.abs(step));
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            // Shallow lines centre the box on the tick's x and put it offset
                            // pixels below the tick's y.
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                                        - Math.abs(step) / 2
                                        );

                                textBounds.setTop(points[0].getY() + i * sj + offset);
                                textBounds.setWidth(Math.abs(step));
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                // Steep lines put the box beside the tick, centred vertically on
                                // it.
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                        );

                                textBounds.setLeft
                                        (
                                                (step * sj <= 0)
                                                        ? textBounds.getLeft() + offset * (float) Math.sin(angle)
                                                        : textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                        );

                                textBounds.setTop
                                        (
                                                points[0].getY() + i * sj - scale.itemHeight / 2
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                        }
                    }
                    else if (chart.getMargin() < 0 && uTrans != 0.0 && scale.getPosition() == 2)
                    {
                        // A negative margin with position 2 puts the centred box above the line by
                        // its height plus offset.
                        if (points[0].getY() == points[1].getY())
                        {
                            textBounds.setLeft
                                    (
                                            (step > 0)
                                                    ? points[0].getX() + i * step - step / 2
                                                    : points[0].getX() + i * step + step / 2
                                    );

                            textBounds.setTop(points[0].getY() - scale.itemHeight - offset);
                            textBounds.setWidth(Math.abs(step));
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            // Shallow lines above the crossing centre the box on the tick and lift
                            // it by the height plus offset.
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                                        - Math.abs(step) / 2
                                        );
                                textBounds.setTop
                                        (
                                                points[0].getY() + i * sj
                                        );

                                textBounds.setTop
                                        (
                                                textBounds.getTop() - (scale.itemHeight + offset)
                                        );

                                textBounds.setWidth(Math.abs(step));
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                // Steep lines above the crossing use the opposite-side rule,
                                // centred vertically on the tick.
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                        );

                                textBounds.setLeft
                                        (
                                                (step * sj < 0)
                                                        ? textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                                        : textBounds.getLeft() + offset * (float) Math.sin(angle)
                                        );

                                textBounds.setTop
                                        (
                                                points[0].getY() + i * sj - scale.itemHeight / 2
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                        }
                    }
                }

                // Each box is drawn with centred alignment codes and the label's TextOptions; the
                // text style's font size is passed in the angle argument.
                drawRotatedText
                    (
                            parentCanvas,
                            Bounds.fromRect(textBounds),
                            labelText,
                            labels.getFontSize(),
                            com.belvovio.editor.internal.shapes.base.util.ObjectCasts.cast(labels.getTextOptions(), TextOptions.class),
                            labels.getFont(),
                            labelColor,
                            1,
                            1,
                            chart.isDirty()
                    );
            }
        }

        // Tick marks are drawn last, with the crossing offset.
        drawAxisTicks(parentCanvas, scale, ofs);
    }

    // Draws the major and minor tick marks along the axis. When ofs is positive the
    // marks are drawn a second time with the axis moved up by ofs.
    private static void drawGridLines(Canvas parentCanvas, AxisScale scale, int ofs, int tickCount, int axisType, boolean allowSideTicks)
    {
        // Each pass walks from p1 to p2 in steps of scale.getStep() intervals: first major marks
        // at whole steps, then minor marks at half steps.
        ChartRenderer chart = scale.getChart();
        chart.getPrimaryTicks();

        // Nothing is drawn when both major and minor tick types are 2.
        if (
                (scale.getMajorTickType() == 2)
                        &&
                        (scale.getMinorTickType() == 2)
                )
            return;
        // The method continues only when the painter reports isEmpty() as true.
        if
                (
                !scale
                        .getPainter()
                        .isEmpty()
                )
            return;
        float x, y;

        boolean isClampedFlip = scale.isCrossed() || scale.getChart().isHidden();

        PointF2[] points;
        // Kind 4 axes use the edge points and always use slot counting; other kinds use the corner
        // points.
        if (scale.getKind() == 4)
        {
            points = LabelLayout.getEdgePoints(chart);
            isClampedFlip = true;
        }
        else
        {
            points = LabelLayout.getCornerPoints(chart);
        }

        float dl, dw;
        double angle;

        if (points[1].getX() == points[0].getX())
            angle = Math.PI / 2;
        else
            angle =
                    Math.atan
                            (
                                    Math.abs
                                            (

                                                    (points[0].getY() - points[1].getY())
                                                            /
                                                            (points[1].getX() - points[0].getX())
                                            )
                            );

        int n;

        // Slot counting divides the line into tickCount intervals; tick counting into tickCount -
        // 1, at least 1.
        if (isClampedFlip)
        {
            n = tickCount;
        }
        else
        {
            n = tickCount - 1;
            if (n == 0) n = 1;
        }

        // With a negative margin the shift is applied once up front and the offset cleared, so
        // only the shifted pass runs.
        if (chart.getMargin() < 0 && ofs > 0)
        {
            points[0].setY(points[0].getY() - ofs);
            points[1].setY(points[1].getY() - ofs);
            ofs = 0;
        }

        do
        {
            // At 45 degrees or less the marks stand across the line vertically; steeper lines get
            // horizontal marks in the other branch.
            if (angle <= Math.PI / 4)
            {
                boolean drawMajor;
                boolean drawSubMajor;

                drawMajor = false;
                drawSubMajor = false;

                // Code 0 draws both sides. Code 1 draws the upward mark when the margin is zero or
                // more and the downward one otherwise. Code 3 swaps these.
                switch (scale.getMajorTickType())
                {
                    case 0:
                        drawMajor = true;
                        drawSubMajor = true;
                        break;
                    case 1:
                        if (chart.getMargin() >= 0) drawMajor = true;
                        else drawSubMajor = true;
                        break;
                    case 3:
                        if (chart.getMargin() >= 0) drawSubMajor = true;
                        else drawMajor = true;
                        break;
                    default:
                        break;
                }

                PointF2 p1, p2;

                // Reversed axes walk from the second corner to the first, so marks start at the
                // other end.
                if (!scale.isReversed())
                {
                    p1 = points[0];
                    p2 = points[1];
                }
                else
                {
                    p1 = points[1];
                    p2 = points[0];
                }

                // dl and dw are the x and y size of one interval.
                dl = (p2.getX() - p1.getX()) / n;
                dw = (p2.getY() - p1.getY()) / n;

                // rate compares horizontal to vertical movement; a horizontal line gives dw 0 and
                // an infinite rate under float division.
                float rate = Math.abs(dl / dw);

                // A line of zero length would never move, so the method returns.
                if (dl == 0 && dw == 0) return;

                // The loop runs while x lies between the ends or rounds to one of them; the
                // rounding test keeps the last mark when float steps drift past the end.
                for
                        (
                        x = p1.getX(), y = p1.getY();

                        p1.getX() <= x && x <= p2.getX()
                                ||
                                p1.getX() >= x && x >= p2.getX()

                                ||
                                FloatUtil.quantize(x)
                                        ==
                                        FloatUtil.quantize(p1.getX())

                                ||
                                FloatUtil.quantize(x)
                                        ==
                                        FloatUtil.quantize(p2.getX());

                        x += (scale.getStep() * dl),
                                y += (scale.getStep() * dw)
                        )
                {
                    // The major mark rises tick length above the line.
                    if (drawMajor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y - scale.getTickLength(),
                                        x, y);
                    }

                    if (drawSubMajor)
                    {
                        // Axis type 1 chooses between a sideways and a downward mark from the
                        // slope; other types draw downward.
                        if (axisType == 1)
                        {
                            if (dl > 0)
                            {
                                // Worked example: dl 10 and dw 4 give a rate of 2.5, above
                                // LABEL_SCALE, so the mark points down; dl 10 and dw 8 give 1.25,
                                // so it points right if allowSideTicks is set.
                                if (!(rate > LABEL_SCALE) && allowSideTicks)
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(
                                                    x, y
                                                    , x + scale.getTickLength(), y
                                            );
                                }
                                else
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(
                                                    x, y
                                                    , x, y + scale.getTickLength()
                                            );
                                }

                            }
                            else
                            {
                                // For leftward steps, a flat enough line points down and a steeper
                                // one points left; allowSideTicks is not checked here.
                                if (rate > LABEL_SCALE)
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(x, y
                                                    , x, y + scale.getTickLength()
                                            );
                                }
                                else
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(
                                                    x, y
                                                    , x - scale.getTickLength(), y
                                            );
                                }
                            }
                        }
                        else
                        {
                            // Non-type-1 axes draw the lower mark straight down.
                            scale
                                    .getPainter()
                                    .drawLine(
                                            x, y
                                            , x, y + scale.getTickLength()
                                    );
                        }
                    }
                }

                boolean drawMinor = false;
                boolean drawSubMinor = false;

                // Minor marks use the same side rules, applied to the minor tick type, with the
                // tick width as their length.
                switch (scale.getMinorTickType())
                {
                    case 0:
                        drawMinor = true;
                        drawSubMinor = true;
                        break;
                    case 1:
                        if (chart.getMargin() >= 0) drawMinor = true;
                        else drawSubMinor = true;
                        break;
                    case 3:
                        if (chart.getMargin() >= 0) drawSubMinor = true;
                        else drawMinor = true;
                        break;
                    default:
                        break;
                }

                // Minor marks start half a step in, between the major positions.
                x = (p1.getX() + scale.getStep() * dl / 2);
                y = (p1.getY() + scale.getStep() * dw / 2);

                while
                        (

                                p1.getX() <= x && x <= p2.getX()
                                        ||
                                        p1.getX() >= x && x >= p2.getX()

                                        ||
                                        FloatUtil.quantize(x)
                                                ==
                                                FloatUtil.quantize(p1.getX())

                                        ||
                                        FloatUtil.quantize(x)
                                                ==
                                                FloatUtil.quantize(p2.getX())

                        )
                {
                    if (drawMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y - scale.getTickWidth(),
                                        x, y);
                    }

                    if (drawSubMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y,
                                        x, y + scale.getTickWidth()
                                );
                    }

                    // without major marks a minor mark is also drawn halfway to the next one
                    if (scale.getMajorTickType() == 2)
                    {
                        // Without major marks, the point half a step ahead gets a minor mark too,
                        // checked against the line's y range.
                        x += scale.getStep() * dl / 2;
                        y += scale.getStep() * dw / 2;

                        if
                                (
                                        p1.getY() <= y && y <= p2.getY()
                                                ||
                                                p1.getY() >= y && y >= p2.getY()
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p1.getY())
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p2.getY())
                                )
                        {
                            if (drawMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x, y - scale.getTickWidth(),
                                                x, y);
                            }

                            if (drawSubMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x, y,
                                                x, y + scale.getTickWidth()
                                        );
                            }
                        }

                        // Stepping back half a step keeps the main walk in phase before the full
                        // step below.
                        x -= (scale.getStep() * dl / 2);
                        y -= (scale.getStep() * dw / 2);
                    }

                    x += scale.getStep() * dl;
                    y += scale.getStep() * dw;
                }
            }
            else
            {
                boolean drawMajor;
                boolean drawSubMajor;

                drawMajor = false;
                drawSubMajor = false;

                // On steep lines the side choice depends on the chart's label gap: from 90 up to
                // 225, or 270 and above, code 1 draws left and code 3 draws right.
                switch (scale.getMajorTickType())
                {
                    case 0:
                        drawMajor = true;
                        drawSubMajor = true;
                        break;
                    case 1:
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawSubMajor = true;
                        else drawMajor = true;
                        break;
                    case 3:
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawMajor = true;
                        else drawSubMajor = true;
                        break;
                    default:
                        break;
                }

                PointF2 p1, p2;

                if (!scale.isReversed())
                {
                    p1 = points[0];
                    p2 = points[1];
                }
                else
                {
                    p1 = points[1];
                    p2 = points[0];
                }

                dl = (p2.getX() - p1.getX()) / n;
                dw = (p2.getY() - p1.getY()) / n;

                // As in the flat case, a zero-length line returns.
                if (dl == 0 && dw == 0) return;

                x = p1.getX();
                y = p1.getY();

                // The walk is tested against the y range, because steep lines change mainly in y.
                while
                        (

                                p1.getY() <= y && y <= p2.getY()
                                        ||
                                        p1.getY() >= y && y >= p2.getY()

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p1.getY())

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p2.getY())
                        )
                {

                    // Major marks run right of the line by the tick length; the other side runs
                    // left.
                    if (drawMajor)
                    {
                        scale
                                .getPainter()
                                .drawLine
                                        (
                                                x, y,
                                                x + scale.getTickLength(), y);
                    }

                    if (drawSubMajor)
                    {
                        scale
                                .getPainter()
                                .drawLine
                                        (
                                                x - scale.getTickLength(), y,
                                                x, y
                                        );
                    }

                    x += scale.getStep() * dl;
                    y += scale.getStep() * dw;
                }

                boolean drawMinor = false;
                boolean drawSubMinor = false;

                switch (scale.getMinorTickType())
                {
                    case 0:
                        drawMinor = true;
                        drawSubMinor = true;
                        break;
                    case 1:
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawSubMinor = true;
                        else drawMinor = true;
                        break;
                    case 3:
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawMinor = true;
                        else drawSubMinor = true;
                        break;
                    default:
                        break;
                }

                // Minor marks again begin half a step in, with the same y-range test and the same
                // half-step extra marks when the major type is 2.
                x = p1.getX() + scale.getStep() * dl / 2;
                y = p1.getY() + scale.getStep() * dw / 2;

                while
                        (

                                p1.getY() <= y && y <= p2.getY()
                                        ||
                                        p1.getY() >= y && y >= p2.getY()

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p1.getY())

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p2.getY())
                        )
                {
                    if (drawMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y,
                                        x + scale.getTickWidth(), y
                                );
                    }

                    if (drawSubMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x - scale.getTickWidth(), y,
                                        x, y
                                );
                    }

                    // without major marks a minor mark is also drawn halfway to the next one
                    if (scale.getMajorTickType() == 2)
                    {
                        x += scale.getStep() * dl / 2;
                        y += scale.getStep() * dw / 2;

                        if
                                (
                                        p1.getY() <= y && y <= p2.getY()
                                                ||
                                                p1.getY() >= y && y >= p2.getY()
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p1.getY())
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p2.getY())
                                )
                        {

                            if (drawMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x, y,
                                                x + scale.getTickWidth(), y
                                        );
                            }

                            if (drawSubMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x - scale.getTickWidth(), y,
                                                x, y
                                        );
                            }
                        }

                        x -= scale.getStep() * dl / 2;
                        y -= scale.getStep() * dw / 2;
                    }

                    x += scale.getStep() * dl;
                    y += scale.getStep() * dw;
                }
            }

            // A positive offset shifts both ends up and runs the loop once more; after that the
            // offset is 0 and the loop ends.
            if (ofs > 0)
            {
                // draw once more with the axis moved up by ofs
                points[0].setY(points[0].getY() - ofs);
                points[1].setY(points[1].getY() - ofs);
                ofs = 0;
            }
            else
            {
                break;
            }

        } while (true);
    }

	/**
	 Draws the tick marks of a date axis along the (possibly slanted) axis line.
	 
	 @param g DrawingCanvas
	 @param axis AxisModel
	 @param depthOffset vertical offset of a second row of tick marks
	*/
	private static void drawDateTickMarks(DrawingCanvas g, AxisModel axis, int depthOffset)
	{
		// Draws date-axis tick marks, major then secondary, stepping by the base units that one
		// axis step covers, with a second shifted pass when depthOffset is positive.
		ChartRenderer chart = axis.getChart();
		chart.getPrimaryTicks();
		// Nothing is drawn when both tick positions are 2 or the axis graphics are disabled.
		if (axis.getLabelPosition() == 2 && axis.getSecondaryPosition() == 2 || !axis.getGraphics().isEnabled())
		{
			return;
		}

		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		// slope of the axis line
		double angle = corners[1].getX() == corners[0].getX() ? 1.5707963267948966
				: Math.atan(Math.abs((corners[0].getY() - corners[1].getY()) / (corners[1].getX() - corners[0].getX())));
		// The axis limits are truncated to int before they are passed to countUnits and addUnits.
		int max = (int)axis.getMax();
		int min = (int)axis.getMin();
		int baseUnit = axis.getBaseUnit();
		int tickCount;
		// An extra tick on the axis or chart adds one interval; otherwise the unit count is used,
		// raised to 1 when zero.
		if (axis.hasExtraTick() || chart.hasExtraTick())
		{
			tickCount = countUnits(baseUnit, max, min, axis.getChart().isReversed()) + 1;
		}
		else
		{
			tickCount = countUnits(baseUnit, max, min, axis.getChart().isReversed());
			if (tickCount == 0)
			{
				tickCount = 1;
			}
		}
		// With a negative margin the shift is applied once and cleared, so only one shifted pass
		// runs.
		if (chart.getMargin() < 0 && depthOffset > 0)
		{
			corners[0].setY(corners[0].getY() - depthOffset);
			corners[1].setY(corners[1].getY() - depthOffset);
			depthOffset = 0;
		}
		while (true)
		{
			// The constants are π/4 and π/2; at 45 degrees or less marks are vertical, steeper
			// lines get horizontal marks.
			if (angle <= 0.7853981633974483)
			{
				// flat axis: vertical tick lines
				boolean hasLeft = false, hasRight = false;
				// Code 0 draws both sides. Code 1 draws upward when the margin is zero or more and
				// downward otherwise. Code 3 swaps these.
				switch (axis.getLabelPosition())
				{
					case 0:
						hasLeft = true;
						hasRight = true;
						break;
					case 1:
						if (chart.getMargin() >= 0)
						{
							hasLeft = true;
							break;
						}
						hasRight = true;
						break;
					case 3:
						if (chart.getMargin() >= 0)
						{
							hasRight = true;
							break;
						}
						hasLeft = true;
						break;
					default:
						break;
				}
				PointF2 p1, p2;
				if (!axis.isReversed())
				{
					p1 = corners[0];
					p2 = corners[1];
				}
				else
				{
					p1 = corners[1];
					p2 = corners[0];
				}
				// dx and dy are the size of one base unit along the line.
				float dx = (p2.getX() - p1.getX()) / tickCount;
				float dy = (p2.getY() - p1.getY()) / tickCount;
				float x = p1.getX();
				float y = p1.getY();
				// Marks continue while x lies between the ends or rounds to one of them.
				while (p1.getX() <= x && x <= p2.getX() || p1.getX() >= x && x >= p2.getX() || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(x) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p1.getX()) || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(x) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p2.getX()))
				{
					if (hasLeft)
					{
						axis.getGraphics().drawLine(x, y - axis.getTickSize(), x, y);
					}
					if (hasRight)
					{
						axis.getGraphics().drawLine(x, y, x, y + axis.getTickSize());
					}
					// Each major step advances by countUnits between the minimum and addUnits of
					// one step after it: if that count is 7 and dx is 3 pixels, marks are 21
					// pixels apart.
					x += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
					y += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
				boolean hasSideLeft = false, hasSideRight = false;
				// Secondary marks use the secondary position with the same margin rules, the side
				// tick size, and the minor unit scale and secondary step.
				switch (axis.getSecondaryPosition())
				{
					case 0:
						hasSideLeft = true;
						hasSideRight = true;
						break;
					case 1:
						if (chart.getMargin() >= 0)
						{
							hasSideLeft = true;
							break;
						}
						hasSideRight = true;
						break;
					case 3:
						if (chart.getMargin() >= 0)
						{
							hasSideRight = true;
							break;
						}
						hasSideLeft = true;
						break;
					default:
						break;
				}
				float sideX = p1.getX();
				float sideY = p1.getY();
				while (p1.getX() <= sideX && sideX <= p2.getX() || p1.getX() >= sideX && sideX >= p2.getX() || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(sideX) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p1.getX()) || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(sideX) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p2.getX()))
				{
					if (hasSideLeft)
					{
						axis.getGraphics().drawLine(sideX, sideY - axis.getSideTickSize(), sideX, sideY);
					}
					if (hasSideRight)
					{
						axis.getGraphics().drawLine(sideX, sideY, sideX, sideY + axis.getSideTickSize());
					}
					sideX += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
					sideY += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
			}
			else
			{
				// steep axis: horizontal tick lines
				boolean hasLeft = false, hasRight = false;
				// On steep lines the side choice follows the chart rotation: from 90 up to 225, or
				// 270 and above, code 1 draws right and code 3 draws left.
				switch (axis.getLabelPosition())
				{
					case 0:
						hasLeft = true;
						hasRight = true;
						break;
					case 1:
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasRight = true;
							break;
						}
						hasLeft = true;
						break;
					case 3:
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasLeft = true;
							break;
						}
						hasRight = true;
						break;
					default:
						break;
				}
				PointF2 p1, p2;
				if (!axis.isReversed())
				{
					p1 = corners[0];
					p2 = corners[1];
				}
				else
				{
					p1 = corners[1];
					p2 = corners[0];
				}
				float dx = (p2.getX() - p1.getX()) / tickCount;
				float dy = (p2.getY() - p1.getY()) / tickCount;
				float x = p1.getX();
				// This loop tests and advances y, while x is advanced by the same count inside the
				// body.
				for (float y = p1.getY(); p1.getY() <= y && y <= p2.getY() || p1.getY() >= y && y >= p2.getY() || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(y) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p1.getY()) || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(y) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p2.getY()); y += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed()))
				{
					if (hasLeft)
					{
						axis.getGraphics().drawLine(x, y, x + axis.getTickSize(), y);
					}
					if (hasRight)
					{
						axis.getGraphics().drawLine(x - axis.getTickSize(), y, x, y);
					}
					x += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMajorUnitScale(), (int)axis.getStep(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
				boolean hasSideLeft = false, hasSideRight = false;
				switch (axis.getSecondaryPosition())
				{
					case 0:
						hasSideLeft = true;
						hasSideRight = true;
						break;
					case 1:
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasSideRight = true;
							break;
						}
						hasSideLeft = true;
						break;
					case 3:
						if (chart.getRotation() >= 90 && (chart.getRotation() < 225 || chart.getRotation() >= 270))
						{
							hasSideLeft = true;
							break;
						}
						hasSideRight = true;
						break;
					default:
						break;
				}
				float sideX = p1.getX();
				// Secondary marks on steep lines follow the same stepping, with the minor unit
				// scale and secondary step.
				for (float y = p1.getY(); p1.getY() <= y && y <= p2.getY() || p1.getY() >= y && y >= p2.getY() || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(y) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p1.getY()) || com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(y) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p2.getY()); y += dy * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed()))
				{
					if (hasSideLeft)
					{
						axis.getGraphics().drawLine(sideX, y, sideX + axis.getSideTickSize(), y);
					}
					if (hasSideRight)
					{
						axis.getGraphics().drawLine(sideX - axis.getSideTickSize(), y, sideX, y);
					}
					sideX += dx * countUnits(baseUnit, addUnits(axis.getBaseUnit(), axis.getMinorUnitScale(), (int)axis.getStepSecondary(), (int)axis.getMin(), axis.getChart().isReversed()), (int)axis.getMin(), axis.getChart().isReversed());
				}
			}
			// After the first pass a positive offset shifts both corners up and repeats once;
			// otherwise the method returns.
			if (depthOffset <= 0)
			{
				return;
			}
			// draw the tick marks once more, shifted by the offset
			corners[0].setY(corners[0].getY() - depthOffset);
			corners[1].setY(corners[1].getY() - depthOffset);
			depthOffset = 0;
		}
	}

	/**
	 Draws the value labels beside the axis.
	 
	 @param g DrawingCanvas
	 @param axis AxisModel
	*/
	static void drawValueLabels(DrawingCanvas g, AxisModel axis) throws Exception
	{
		// Draws a horizontal value axis: its baseline, a label for each value one step from its
		// neighbour, then the tick marks.
		if (axis.getChart().getSecondaryArea().isEmpty())
		{
			return;
		}

		ChartRenderer chart = axis.getChart();
		// The layout is prepared first so tick metrics and corner points are current.
		chart.prepareLayout();
		TextMetrics labelBounds = chart.getPrimaryTicks();
		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		PointF2[] baseline = new PointF2[2];
		MathUtil.initPoints(baseline);

		// Position 2 uses the upper corners, raised by the label bounds height; other positions
		// use the lower corners as they are.
		if (axis.position == 2)
		{
			baseline[0].setX(corners[2].getX());
			baseline[0].setY(corners[2].getY() - labelBounds.getHeight());
			baseline[1].setX(corners[3].getX());
			baseline[1].setY(corners[3].getY() - labelBounds.getHeight());
		}
		else
		{
			baseline[0].setX(corners[0].getX());
			baseline[0].setY(corners[0].getY());
			baseline[1].setX(corners[1].getX());
			baseline[1].setY(corners[1].getY());
		}
		// The baseline is drawn before the labels and tick marks.
		axis.getGraphics().drawLine(baseline[0], baseline[1]);

		TextStyle2 ts = axis.getTextStyle();
		// The first data point of series 0 supplies the format text and auto-format flag; without
		// one they default to empty text and true.
		CategoryItem seriesLabel = chart.getSeriesCollection().getSeriesAt(0).getDataPoints().getPointAt(0);
		String seriesLabelText = seriesLabel != null ? seriesLabel.getText() : "";
		boolean seriesLabelTextAutoFormat = seriesLabel != null ? seriesLabel.isAutoFormat() : true;
		boolean hasSeriesLabel = false;
		if (ts.isVisible() && seriesLabel != null)
		{
			hasSeriesLabel = true;
		}

		float labelX = 0.0f;
		// Labels sit one tick size below the baseline, or above it by the tick size plus the label
		// height in position 2.
		float labelY = baseline[0].getY() + axis.getTickSize();
		if (axis.position == 2)
		{
			labelY = baseline[0].getY() - axis.getTickSize() - axis.labelHeight;
		}

		// calculate value scale
		float valScale = (float)(chart.getPrimaryTicks().getLength() / (axis.getMax() - axis.getMin()));
		ArrayList values = axis.values;

		// Log axes compare positions and step in log space.
		double max = axis.isLogarithmic() ? axis.toLogScale(axis.getMax()) : axis.getMax();
		double min = axis.isLogarithmic() ? axis.toLogScale(axis.getMin()) : axis.getMin();
		double step = axis.isLogarithmic() ? axis.toLogScale(axis.getStep()) : axis.getStep();

		// draw labels for each tick
		for (int i = 0; i < axis.values.size(); i++)
		{
			double value = ((Double)axis.values.get(i));
			double value0 = axis.isLogarithmic() ? axis.fromLogScale(value) : value;

			boolean hasTick = false;
			// From index 2 on the gap to the previous value must equal the step exactly; indexes 0
			// and 1 compare with the next value.
			if (i - 1 > 0)
			{
				if (Math.abs(MathUtil.difference(value, com.belvovio.editor.internal.shapes.graphics.AdjustValueConverter.toDouble(values.get(i - 1)))) == step)
				{
					hasTick = true;
				}
			}
			else if (i + 1 < values.size())
			{
				if (Math.abs(MathUtil.difference(value, com.belvovio.editor.internal.shapes.graphics.AdjustValueConverter.toDouble(values.get(i + 1)))) == step)
				{
					hasTick = true;
				}
			}
			else
			{
				// A single value with no neighbour is always labelled.
				hasTick = true;
			}
			if (!hasTick)
			{
				continue; // draw label only for ticks on scale step size
			}

			// Worked example: minimum 0, maximum 50 and a 500-pixel tick length put a value of 20
			// at 200 pixels from the baseline's start.
			float valX = (float)(((value - min) / (max - min)) * chart.getPrimaryTicks().getLength());
			// Unreversed axes measure from the first baseline point; reversed ones measure back
			// from the second.
			if (!axis.isReversed())
			{
				valX = baseline[0].getX() + valX;
			}
			else
			{
				valX = baseline[1].getX() - valX;
			}

			// Label mode 3 draws no text but still gets tick marks after the loop.
			if (axis.getLabelMode() != 3)
			{
				String displayLabel = "";
				// A percent axis sets the label format to "0%", and that setting stays for all
				// later values.
				if (axis.isPercent())
				{
					seriesLabelText = "0%";
				}
				else
				{
					// Linear values are multiplied by 10 raised to the number format's decimal
					// places before formatting.
					value0 = axis.isLogarithmic() ? value0 : value0 * Math.pow(10.0, axis.getNumberFormat().getDecimalPlaces());
				}
				// draw value labels
				Color textColor = ts.getColor();
				// With a visible style and a data point, the point's text and auto-format flag
				// drive formatting; otherwise the axis formats the value with the style format's
				// colour.
				if (hasSeriesLabel)
				{
					displayLabel = LabelFormatter.formatLabel(chart.getLabelFormat(), Double.valueOf(value0), seriesLabelText, seriesLabelTextAutoFormat, chart.isReversed());
					textColor = LabelFormatter.labelColor(Double.valueOf(value0), seriesLabelText, textColor, axis);
				}
				else
				{
					displayLabel = formatValue(axis, Double.valueOf(value0));
					textColor = LabelFormatter.labelColor(Double.valueOf(value0), ts.getFormat(), textColor, axis);
				}
				// Each label box is centred on its value's x, with alignment codes 1 and 9.
				drawRotatedText(g, Bounds.fromRect(new RectF(valX - axis.labelWidth / 2.0f, labelY, axis.labelWidth, axis.labelHeight)), displayLabel, ts.getAngle(), com.belvovio.editor.internal.shapes.graphics.ObjectCasts.cast(ts.getOptions(), TextOptions.class), ts.getFont(), textColor, 1, 9, chart.isDirty());
			}
		}

		// Tick marks come after the labels, using the same corner points.
		drawTickMarks(g, axis);
	}

	/**
	 * Draws straight major and secondary tick marks along a horizontal axis line, spaced in value
	 * units; the sides depend only on the tick codes.
	 */
	private static void drawTickMarks(DrawingCanvas g, AxisModel axis)
	{
		ChartRenderer chart = axis.getChart();
		chart.getPrimaryTicks();
		// Both positions 2, or disabled graphics, draw nothing.
		if (axis.getLabelPosition() == 2 && axis.getSecondaryPosition() == 2 || !axis.getGraphics().isEnabled())
		{
			return;
		}

		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		boolean hasLeft = false, hasRight = false;
		// Code 0 draws both sides, 1 draws above the line, 3 draws below, and other codes draw
		// nothing.
		switch (axis.getLabelPosition())
		{
			case 0:
				hasLeft = true;
				hasRight = true;
				break;
			case 1:
				hasLeft = true;
				break;
			case 3:
				hasRight = true;
				break;
			default:
				break;
		}

		// get corner points of axis rectangle
		PointF2 p1, p2;
		if (!axis.isReversed())
		{
			p1 = corners[0];
			p2 = corners[1];
		}
		else
		{
			p1 = corners[1];
			p2 = corners[0];
		}

		// dx is pixels per value unit: a 400-pixel line over 0 to 100 gives 4, so a step of 20
		// spaces marks 80 pixels apart.
		float dx = (float)((p2.getX() - p1.getX()) / (axis.getMax() - axis.getMin()));
		float x = p1.getX();
		float y = p1.getY();
		// The rounding tests keep the mark at the far end when float steps drift past it.
		while ((p1.getX() <= x && x <= p2.getX()) || (p1.getX() >= x && x >= p2.getX()) || (com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(x) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p1.getX())) || (com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(x) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p2.getX())))
		{
			// draw axis tick line
			if (hasLeft)
			{
				axis.getGraphics().drawLine(x, y - axis.getTickSize(), x, y);
			}
			if (hasRight)
			{
				axis.getGraphics().drawLine(x, y, x, y + axis.getTickSize());
			}
			x += dx * (float)axis.getStep();
		}

		hasLeft = false;
		hasRight = false;
		// Secondary marks use the secondary position, the side tick size and the secondary step.
		switch (axis.getSecondaryPosition())
		{
			case 0:
				hasLeft = true;
				hasRight = true;
				break;
			case 1:
				hasLeft = true;
				break;
			case 3:
				hasRight = true;
				break;
			default:
				break;
		}
		x = p1.getX();
		y = p1.getY();
		while ((p1.getX() <= x && x <= p2.getX()) || (p1.getX() >= x && x >= p2.getX()) || (com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(x) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p1.getX())) || (com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(x) == com.belvovio.editor.internal.shapes.graphics.FloatUtil.Round(p2.getX())))
		{
			// draw axis tick line
			if (hasLeft)
			{
				axis.getGraphics().drawLine(x, y - axis.getSideTickSize(), x, y);
			}
			if (hasRight)
			{
				axis.getGraphics().drawLine(x, y, x, y + axis.getSideTickSize());
			}
			x += dx * (float)axis.getStepSecondary();
		}
	}

	/**
	 Draws the line representing the axis to the graph.
	 
	 @param g DrawingCanvas
	 @param axis AxisModel
	 @param perLabelLine int
	 @param lastBounds bounds
	*/
	static void drawAxis(DrawingCanvas g, AxisModel axis, int perLabelLine, Bounds lastBounds) throws Exception
	{
		// Draws a vertical category axis: crossing and base lines, one label per slot, tick marks,
		// then the label lists stacked further left.
		if (axis.getChart().getSecondaryArea().isEmpty())
		{
			return;
		}

		// Type 2 axes are handled by drawTickLabels instead.
		if (axis.getType() == 2)
		{
			drawTickLabels(g, axis);
			return;
		}

		ChartRenderer chart = axis.getChart();
		chart.getPrimaryTicks();
		PointF2[] corners = LabelLayout.getCornerPoints(chart);
		LabelLayout.getAnchorPoint(chart);

		// draw axis line
		double currentPoint;
		// The crossing point is measured from the top axis's start, from its maximum when that
		// axis is reversed.
		if (chart.getAxisTop().isReversed())
		{
			currentPoint = chart.getAxisTop().getMax() - chart.getAxisTop().getCurrent();
		}
		else
		{
			currentPoint = chart.getAxisTop().getCurrent() - chart.getAxisTop().getMin();
		}
		// Worked example: a top axis from 0 to 10 crossing at 2.5 with a 400-pixel length gives an
		// offset of 100.
		int offset = (int)((currentPoint / (double)(chart.getAxisTop().getMax() - chart.getAxisTop().getMin())) * chart.getPrimaryTicks().getLength());
		// A non-zero offset draws a vertical line at the crossing position.
		if (offset != 0) // crossing
		{
			axis.getGraphics().drawLine(corners[0].getX() + offset, corners[0].getY(), corners[0].getX() + offset, corners[0].getY() - chart.getPrimaryTicks().getHeight());
		}

		// A margin of zero or more also draws the line at the corner.
		if (chart.getMargin() >= 0)
		{
			axis.getGraphics().drawLine(corners[0].getX(), corners[0].getY(), corners[0].getX(), corners[0].getY() - chart.getPrimaryTicks().getHeight());
		}

		String text = "";

		// Label mode 2 moves the corner to the crossing, so labels follow the crossing line.
		if (axis.getLabelMode() == 2)
		{
			corners[0].setX(corners[0].getX() + offset);
		}

		float labelX, labelY;
		float tickWidth = 0;
		// The gap before labels is the text height, plus both tick sizes when labels are drawn.
		tickWidth = axis.getTextStyle().getTextHeight();
		// if drawing tick labels
		if (axis.getLabelMode() != 3)
		{
			tickWidth += (float)(axis.getTickSize() + axis.getSideTickSize());
		}

		int horizontalAlignment = 8;
		// Labels end left of the axis by the gap, with alignment code 8.
		labelX = corners[0].getX() - axis.itemWidth - tickWidth;
		// The tick area height is divided into perLabelLine equal slots.
		float itemHeight = chart.getPrimaryTicks().getHeight() / perLabelLine;

		// draw value labels
		TextStyle2 ts = axis.getTextStyle();
		ArrayList values = axis.getChart().getSeriesCollection().getCategories();
		boolean hasLabels = false;
		if (ts.isVisible())
		{
			// display values only if categories are available
			if (values.size() > 0)
			{
				hasLabels = true;
			}
		}
		for (int i = 0; i < perLabelLine; i++)
		{
			// Worked example: height 300 and 3 slots give centres at 50, 150 and 250.
			double offsetAxis = (double)(i * itemHeight) + (itemHeight / 2.0f);
			// Reversed axes count slot centres down from the top; others count up from the corner.
			if (axis.isReversed())
			{
				labelY = (float)(corners[0].getY() - chart.getPrimaryTicks().getHeight() + offsetAxis) - axis.itemHeight / 2.0f;
			}
			else
			{
				labelY = (float)(corners[0].getY() - offsetAxis) - axis.itemHeight / 2.0f;
			}

			// A label needs a drawing label mode, an index on the label interval, and a matching
			// entry in the axis values.
			if (axis.getLabelMode() != 3 && i % axis.getLabelInterval() == 0 && i < axis.values.size())
			{
				text = "";
				// draw value labels
				Color textColor = ts.getColor();
				// Without categories the value is formatted by the axis; otherwise category i's
				// label and auto-format flag are used, empty and false past the list.
				if (!hasLabels)
				{
					text = formatValue(axis, axis.values.get(i));
					textColor = LabelFormatter.labelColor(axis.values.get(i), ts.getFormat(), textColor, axis);
				}
				else
				{
					String categoryLabel = i < values.size() ? ((FormulaValueNode)values.get(i)).getLabel() : "";
					boolean categoryLabelAutoFormat = i < values.size() ? ((FormulaValueNode)values.get(i)).isAutoFormat() : false;
					text = LabelFormatter.formatLabel(chart.getLabelFormat(), axis.values.get(i), categoryLabel, categoryLabelAutoFormat, chart.isReversed());
					textColor = LabelFormatter.labelColor(axis.values.get(i), categoryLabel, textColor, axis);
				}
				// Each label box is itemWidth by itemHeight, centred vertically on its slot.
				drawRotatedText(g, Bounds.fromRect(new RectF(labelX, labelY, axis.itemWidth, axis.itemHeight)), text, ts.getAngle(), com.belvovio.editor.internal.shapes.graphics.ObjectCasts.cast(ts.getOptions(), TextOptions.class), ts.getFont(), textColor, horizontalAlignment, 1, chart.isDirty());
			}
		}

		// Category tick marks use the crossing offset and the slot count.
		drawCategoryTickMarks(g, axis, offset, perLabelLine);

		chart.getAxisTop().isReversed();
		// Label lists are drawn only with at least one list, at least one category and a drawing
		// label mode.
		ArrayList[] labels = chart.getSeriesCollection().getLabelLists();
		if (labels != null && labels.length > 0 && values.size() > 0 && axis.getLabelMode() != 3)
		{
			FormulaValueNode extra = (FormulaValueNode)labels[0].get(0);
			String fullText = LabelFormatter.formatLabel(chart.getLabelFormat(), extra.getValue(), extra.getLabel(), extra.isAutoFormat(), chart.isReversed());
			TextLayout2.measureTextInBounds(axis.getChart().getCanvas(), fullText, 0, ts.getFont(), new SizeF2(lastBounds.getWidth(), lastBounds.getHeight()), 1, 1, ts.getWrapWidth(), chart.isDirty());
			labelX = 0;

			// fixY is the bottom corner for unreversed axes and the top of the tick area
			// otherwise.
			float fixY = (!axis.isReversed()) ? corners[0].getY() : corners[0].getY() - chart.getPrimaryTicks().getHeight();

			// Lists start further left by the gap times one more than the number of lists, plus
			// labelWidth: a gap of 12 with 2 lists moves 36 pixels beyond labelWidth.
			labelX = corners[0].getX() - (tickWidth * (labels.length + 1)) - axis.labelWidth;

			// drawLabelLists receives the slot height, bounds, gap and both x positions so each
			// list lines up with the slots.
			drawLabelLists(g, labels, true, axis, ts, itemHeight, lastBounds, tickWidth, corners[0].getX(), labelX, fixY);
		}
	}
}
