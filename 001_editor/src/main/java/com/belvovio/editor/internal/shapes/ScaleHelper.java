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

/** 
 Helper class for creating scales of charts.
*/
final class ScaleHelper
{
	private static float labelPadding = 2.2f;
	private static double spacingFactor = 0.98;

	
	/**
	 * Records where a tick label will sit in the axis' label regions; nothing is drawn here, and
	 * nothing is recorded when the region mode is 0.
	 */
	private static void drawAxisLabel(AxisScale axisScale, String tick, RectF rect) throws Exception {
		
		if (axisScale.getLabelRegions().getMode() != 0)
		{
			Canvas g = axisScale.getChart().getCanvas();
			TextStyle2 textStyle = axisScale.getTextStyle();

			Size2 size = TextLayout2.measureText(g, tick, textStyle.getRotation(),
				textStyle.getFont(), axisScale.getChart().getSecondaryArea().bounds.getSize(), 1, 1, textStyle.getVerticalMode(), axisScale.getChart().getRenderContext());


			RectF labRectF = RectF.getEmpty();
			if (textStyle.getRotation() == 0)
			{
				SizeF2 mSize = MathUtil.measureString(g, axisScale.getChart().getRenderContext(), tick,
					textStyle.getFont(), rect.getSize());
				float newHeight = mSize.getWidth();
				float wDelta = (size.getWidth() - newHeight) / 2;
				// Right- and bottom-aligns the measured string in rect, then moves it left by half
				// the gap between the layout width and the string width. For example, x=10, w=50,
				// string width 30 and layout width 34 give x = 10 + 20 - 2 = 28.
				labRectF = new RectF((float)(rect.getX() + (rect.getWidth() - mSize.getWidth()) - wDelta),
					(float)(rect.getY() + (rect.getHeight() - mSize.getHeight())), mSize.getWidth(), mSize.getHeight());
			}
			else if (Math.abs(textStyle.getRotation()) % 90 == 0)
			{
				SizeF2 mSize = MathUtil.measureString(g, axisScale.getChart().layoutDone,
					tick, textStyle.getFont(), new SizeF2(rect.getHeight(), rect.getWidth()));
				float newWidth = mSize.getWidth();
				float hDelta = (size.getHeight() - newWidth) / 2;
				// For a multiple of 90 degrees the text runs sideways, so the measured width and
				// height are swapped.
				labRectF = new RectF(rect.getX(), rect.getY(), mSize.getHeight(), mSize.getWidth());
			}
			else
			{
				// Other angles keep the whole given rect as the region.
				labRectF = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			}

			axisScale.getLabelRegions().add(labRectF);
		}
	}

	private static void drawSideTicks(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float coord1, float coord2)
	{
		// i: tick towards larger x, j: tick towards smaller x
		int i, j;
		i = 0;
		j = 0;

		AxisScale axisMainOrZero = selectTargetAxis(axisScale);

		// Only modes 0, 1 and 3 draw; for any other mark value both flags stay 0 and no tick is
		// drawn.
		switch (axisScale.getMajorTickMark())
		{
			case 0 :
				i = 1;
				j = 1;
				break;
			// A secondary-size box or an opposite target axis each flip the side once, so both
			// together give the unflipped side.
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
			// Mode 3 is the mirror of mode 1 for each combination of the two flags.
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
			// i extends the tick towards larger x and j towards smaller x, both starting from
			// coord1.
			axisScale.getGraphics().drawLine(coord1, coord2, coord1 + axisScale.getMajorTickLength(), coord2);
		}
		if (j != 0)
		{
			axisScale.getGraphics().drawLine(coord1 - axisScale.getMajorTickLength(), coord2, coord1, coord2);
		}
	}

	private static void drawEvenTicks(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float ticStart, float distBeg, float distEnd)
	{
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

		// Pixel step between minor ticks: minorUnit / (max - min) * span. For example, unit 5,
		// range 0..100 and span 200 give k = 10.
		float k = (float)(axisScale.getMinorUnit() / (axisScale.getMaximum() - axisScale.getMinimum()) * (distEnd - distBeg));
		float sc_;

		if (!axisScale.isReversed())
		{
			// When not reversed, ticks start at distEnd and move towards distBeg, so the step is
			// negated.
			sc_ = distEnd;
			k = -k;
		}

		else
		{
			sc_ = distBeg;
		}

		// draw minor tick marks
		float cv = sc_;
		// The tick at the starting edge is always drawn; the loop stops once cv leaves [distBeg,
		// distEnd].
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

	private static void drawLogTicks(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float ticStart, float distBeg, float distEnd, double ec, double sc)
	{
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
		double tec = axisScale.transformValue(ec);
		// Steps evenly in transformed space, from one step above zero up to tec.
		double ict = tec / axisScale.getMinorDivisionCount();
		double cv = ict;

		if (!axisScale.isReversed())
		{
			// Stops half a step before tec and skips values within 0.4 of a step above tsc, so no
			// minor tick is drawn at or next to either end. For example, tec=100 and 10 divisions
			// give ict=10 and candidates 10..90.
			while (cv < tec - ict * 0.5)
			{
				if (cv > tsc + ict * 0.4)
				{
					// Maps the log of the value to its fraction of the log range, measured up from
					// distEnd, or down from distBeg when reversed.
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

	static void drawCategoryLabels(Canvas g, AxisScale axisScale, boolean isBoxOfSecondarySize, float ticStart, Bounds rect, int secondaryBoxOffset, boolean vertical) throws Exception
	{
		if (MathUtil.isEmpty(rect))
		{
			return;
		}

		float coord2 = 0f;
		float coord3 = 0;

		//padding and labels
		float top = 0;
		int alignV = 9;

		// labelPosition 0 means no labels, so the offset is added only when labels are drawn.
		if (axisScale.labelPosition != 0)
		{
			// space between the tick and its label
			top += axisScale.getTextStyle().getOffset();
		}

		if (axisScale.labelPosition == 1)
		{
			coord2 = rect.getBottom() + top;
			coord3 = (rect.getBottom() + top);
		}
		else if (axisScale.labelPosition == 2)
		{
			// The label band sits above the rect top, so it is aligned with alignV 0 instead of 9.
			coord2 = rect.getTop() - top - axisScale.labelHeight;
			coord3 = rect.getTop() - top;
			alignV = 0;
		}
		else if (axisScale.labelPosition == 3)
		{
			// Next to the tick line, the side follows the secondary-size box.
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
		BinLayout bins = chartObj.pageSetup;
		float units = 0f;
		int binCount = bins.binCount;
		
		// labels sit in the middle of each bin instead of on the tick marks
		boolean scOneToOne = false;

		if (axisScale.isCrossBetween()
				|| chartObj.isHidden()) 
		{
			scOneToOne = true;
		}
		
		// Not cross-between spans binCount-1 units, with at least 1, plus 0.5 if addHalfUnit. For
		// example, width 300 with 4 bins gives 100 per bin, but 75 per bin when cross-between.
		if (!scOneToOne)
		{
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

		double binDist = (double) rect.getWidth() / units;
		SizeF2 axisSize = new SizeF2(axisScale.labelWidth, axisScale.labelHeight);

		int rowOffset = 0;
	
		ArrayList reorderedBins = null;

		for (int i = 0; i < binCount; i++)
		{ 
			float coord_ = 0;
			// Right edge of bin i, measured from the start of rect.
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

			if (!axisScale.isReversed())
			{
				coord1Zero = (float)(rect.getX() + ((i + 1) * binDist));
				// coord1One is the left edge of the shifted bin and coord_ is its centre; the
				// reversed branch mirrors both from the right edge.
				coord1One = (float)(rect.getX() + coordCurrent - binDist);
				coord_ = (float)(rect.getX() + coordCurrent - binDist / 2.0);
			}
			else
			{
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

			if (axisScale.labelPosition != 0)
			{
				if (i < axisScale.labelFormats.size())
				{
					tick = "";
					Color color;
					color = textStyle.getColor();

					String name = "";
					boolean useBullets = false;
					if (i < labelsList.size())
					{
						name = ((FormulaValueNode)labelsList.get(labCount)).getText();
						useBullets = ((FormulaValueNode)labelsList.get(labCount)).hasBullet();
					}

					String lab;
					// The drawn text comes from the bin labels; name only feeds the colour lookup.
					lab = bins.labels[i];
					tick = lab;
					color = LabelFormatter.getLabelColor(axisScale.labelFormats.get(labCount), name, color, axisScale);

					float axisH = axisScale.labelHeight;

					Size2 mSizef = TextLayout2.measureText(g, tick, textStyle.getRotation(), textStyle.getFont(),
						axisSize, 1, 1, textStyle.getVerticalMode(), chartObj.getRenderContext());

					// Height shrinks to the measured text when that is smaller than the axis label
					// height.
					if (mSizef.getHeight() < axisScale.labelHeight)
					{
						axisH = mSizef.getHeight();
					}

					RectF textRect = new RectF((float)(coord1One + binDist / 2.0 - axisScale.labelWidth / 2.0F), coord2,
						axisScale.labelWidth, axisH);

					// This keeps the first rect; textRect is replaced below for ±90 degrees, and
					// drawAxisLabel still records this one.
					RectF origRect = textRect;
					MathUtil.prepareText(tick);

					ArrayList lines = MathUtil.splitLines(tick, textStyle.getWordWrap(), textStyle.getTextProperties(), false);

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

						if (textStyle.getRotation() != 90 && textStyle.getRotation() != - 90)
						{
							int vAlign = alignV;
							int hAlign = 0;
							
							RectF adjAxisRect = new RectF(textRect.getX(), textRect.getY(), textRect.getWidth(), textRect.getHeight());

							// use the precomputed label size, if any
							if (axisScale.labelSizes != null)
							{
								Size2 wSize = axisScale.labelSizes[labCount];
								if (wSize != null && wSize.getWidth() > 0 && wSize.getHeight() > 0)
									{
										adjAxisRect.setWidth(wSize.getWidth());
										adjAxisRect.setHeight(wSize.getHeight());
									}
							}

							// The region is recorded before the rect is widened to the bin.
							drawAxisLabel(axisScale, tick, adjAxisRect);

							float hD = adjAxisRect.getHeight() / textStyle.getFont().getHeight();
							// Single-line horizontal labels (under 1.5 font heights) are widened
							// to the whole bin and kept centred. For example, x=20, w=60 and bin
							// 100 give x=0, w=100.
							if (textStyle.getRotation() == 0 && hD < 1.5f && lockAspectRatio == true && binDist > adjAxisRect.getWidth())
							{
								adjAxisRect.setX(adjAxisRect.getX() - ((float)binDist - adjAxisRect.getWidth()) / 2);
								adjAxisRect.setWidth((float)binDist);
							}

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
							Size2 mSize = TextLayout2.measureText(g, tick, textStyle.getRotation(),
								textStyle.getFont(), textRect.getSize(), 1, 1, textStyle.getVerticalMode(), chartObj.getRenderContext());

							SizeF2 cSize = MathUtil.measureString(g, chartObj.getRenderContext(), tick,
								textStyle.getFont(), new SizeF2(textRect.getHeight(), textRect.getWidth()));

							// When the string measures zero for these image types, the size falls
							// back to the layout height and the font height.
							if ((chartObj.getSaveOptions().getImageType() == 2
									|| chartObj.getSaveOptions().getImageType() == 71)
									&& (cSize.getWidth() == 0 || cSize.getHeight() == 0))
							{
								cSize = new SizeF2(mSize.getHeight(), textStyle.getFont().getHeight());
							}

							textRect = new RectF((float)(coord1One + binDist / 2.0 - mSize.getWidth() / 2.0F), coord2,
								mSize.getWidth(), mSize.getHeight());
							boolean isAvLabel = true;

							// Wide labels skip the vertical centring and width fix below.
							if (mSize.getWidth() >= cSize.getHeight() * 2) // label is at least twice as wide as it is high
							{
								isAvLabel = true;
							}
							else
							{
								isAvLabel = false;
							}

							if (axisScale.labelPosition == 2)
								{
									textRect.setY(coord3 - mSize.getHeight());
									//centers
									textRect.setY(textRect.getY() + (mSize.getHeight() - cSize.getWidth()) / 2);
								}
							else
								{
									if (isAvLabel == false)
									{
										//centers
										textRect.setY(textRect.getY() - (mSize.getHeight() - cSize.getWidth()) / 2);
									}
									// keep the label inside the chart bounds
									if (textRect.getBottom() > chartObj.getChartBounds().getTop() + chartObj.getChartBounds().getHeight() - 1)
									{
										// Keeps the label bottom one pixel inside the chart
										// bounds.
										textRect.setY(chartObj.getChartBounds().getTop() + chartObj.getChartBounds().getHeight() - 1 - textRect.getHeight());
									}
								}

							if (textRect.getWidth() < mSize.getHeight() && isAvLabel == false)
							{
								// Narrow labels are widened to the string height plus 1 so the
								// rotated text fits.
								textRect.setWidth(cSize.getHeight() + 1);
							}
							drawAxisLabel(axisScale, tick, origRect);
							drawRotatedText(g, textRect, tick, textStyle.getRotation(),
								textStyle.getFont(), color, lockAspectRatio ? 1 : 0, singleLine ? 1 : 0);
						}
					}
				}
			}
		}
	}
}
