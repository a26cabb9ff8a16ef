/*
 * Copies line settings from parsed graphic properties onto a line format: colour and opacity,
 * arrowheads from named markers, width, join style and dash style. applyLineProperties is the main
 * path. It calls applyArrowheads and, for line style 2, applyCustomDashPattern. Both look up named
 * markers or dash styles in the document reached through the SlideStyleIndex. applyBorderStyle
 * separately reads a space-separated border string holding width, style and colour. CssValues
 * turns every property string into a number or colour.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.markup.elements.DashedLineStyle;
import com.belvovio.editor.internal.markup.elements.DrawingShape2;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineFormatWriter
{
	public static void applyLineProperties(ILineFormat lineFormat, GraphicProperties graphicProperties, SlideStyleIndex styles)
	{
		if (lineFormat == null)
			throw new ArgumentNullException("lineFormat");

		if (graphicProperties == null)
			throw new ArgumentNullException("graphicProperties");

		// lineStyle is a local copy, so the default substitution below can change it without
		// touching graphicProperties.
		int lineStyle = graphicProperties.getLineStyle();

		// When the line format's dash style is -1 and the properties give style 0, the style is
		// promoted to 1. The switch below then applies the style-1 fill and dash settings instead
		// of leaving the line unchanged.
		if (lineFormat.getDashStyle() == -1 && graphicProperties.getLineStyle() == 0)
			lineStyle = 1;

		if (CssValues.hasText(graphicProperties.getLineColor()))
		{
			((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).w9(CssValues.parseRgbColor(graphicProperties.getLineColor()).toColor());


			if (CssValues.hasText(graphicProperties.getLineOpacity()))
			{
				int alpha = CssValues.parseInt(graphicProperties.getLineOpacity());
				// Opacity is applied only on top of a colour just set in this block. Values 0..99
				// recompute the current solid fill colour through CssValues.applyAlpha, while 100
				// or anything out of range leaves the parsed colour as it is.
				if (alpha < 100 && alpha >= 0)
				{
					((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).w9(CssValues.applyAlpha(((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).dz().toColor(), alpha).toColor());

				}
			}
		}

		// applyArrowheads reads the width string itself, so setting the width after it does not
		// change the arrowhead sizes.
		applyArrowheads(lineFormat, graphicProperties, styles);

		if (CssValues.hasText(graphicProperties.getLineWidth()))
		{
			double width = CssValues.parseLength(graphicProperties.getLineWidth());
			// A NaN width is skipped, so the previous width stays.
			if (!DoubleUtils.isNaN(width))
			{
				lineFormat.setWidth(width);
			}
		}


		// Join codes 1, 2 and 3 map to join style values 2, 0 and 1; any other code keeps the
		// current join style.
		switch (graphicProperties.getLineJoin())
		{
			case 1:
				lineFormat.setJoinStyle((byte) 2);
				break;
			case 2:
				lineFormat.setJoinStyle((byte) 0);
				break;
			case 3:
				lineFormat.setJoinStyle((byte) 1);
				break;
			default:
				break;
		}

		// Styles 1 and 3 both set dash style 0 but use fill types 0 and 1 respectively. Style 0
		// changes nothing, style 2 builds a pattern from a named dash style, and any other value
		// throws ArgumentOutOfRangeException.
		switch (lineStyle)
		{
			case 1:
				lineFormat.getFillFormat().setFillType((byte) 0);
				lineFormat.setDashStyle((byte) 0);
				break;
			case 3:
				lineFormat.getFillFormat().setFillType((byte) 1);
				lineFormat.setDashStyle((byte) 0);
				break;
			case 0:
				break;
			case 2:
				applyCustomDashPattern(lineFormat, graphicProperties, styles);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	/**
	 * Reads the border string by token position: index 0 is a width, index 1 a style and index 2 a
	 * colour. An empty token is skipped but still takes up its index, since i counts every split
	 * token.
	 */
	public static void applyBorderStyle(ILineFormat lineFormat, String borderStyle, boolean suppressDoubleWidth, SlideStyleIndex styles)
	{
		if (lineFormat == null)
			throw new ArgumentNullException("lineFormat");

		if (StringHelper.isNullOrEmpty(borderStyle))
			return;


		// "none" only sets fill type 0 and leaves width, dash and colour as they were.
		if (StringHelper.areEqual("none", borderStyle))
		{
			lineFormat.getFillFormat().setFillType((byte) 0);
			return;
		}
		String[] tokens = StringHelper.split(borderStyle, ' ');
		for (int i = 0; i < tokens.length; i++)
		{
			if (!StringHelper.isNullOrEmpty(tokens[i]))
			{
				if (i == 0)
				{
					// width
					double width = CssValues.parseLength(tokens[i]);

					// The width is doubled unless suppressDoubleWidth is set: a parsed 1.5 is
					// stored as 3.0, or as 1.5 when suppressed.
					if (suppressDoubleWidth)
					{
						lineFormat.setWidth(width);
					}
					else
					{
						lineFormat.setWidth(width * 2);
					}
				}
				else if (i == 1)
				{
					// Only "solid" is acted on; any other style word leaves fill and dash
					// unchanged.
					if (StringHelper.areEqual("solid", tokens[i]))
					{
						lineFormat.getFillFormat().setFillType((byte) 1);
						lineFormat.setDashStyle((byte) 0);
					}
				}
				else if (i == 2)
				{
					((ColorFormat) lineFormat.getFillFormat().getSolidFillColor()).w9(CssValues.parseRgbColor(tokens[i]).toColor());
				}
			}
		}
	}

	/**
	 * Start and end markers are handled alike. The marker name must have text and be found in the
	 * document's marker table. Its path and view box, with the line width and the marker width,
	 * then go to ShapePresetTable.resolvePreset, which returns arrowhead type, length and width.
	 */
	private static void applyArrowheads(ILineFormat lineFormat, GraphicProperties graphicProperties, SlideStyleIndex styles)
	{
		if (CssValues.hasText(graphicProperties.getStartMarker()) && styles.getDocument().getMarkers().containsKey(graphicProperties.getStartMarker()))
		{
			DrawingShape2 arrow = (DrawingShape2) styles.getDocument().getMarkers().get_Item(graphicProperties.getStartMarker());

			// One-element arrays serve as out parameters; they start at 0, so any value left
			// unfilled is written as 0.
			byte[] type = {0};
			byte[] length = {0};
			byte[] width = {0};

			ShapePresetTable.resolvePreset(arrow.getPathData(), arrow.getViewBox(), CssValues.parseLength(graphicProperties.getLineWidth()), CssValues.parseLength(graphicProperties.getStartMarkerWidth()), type, length, width);
			lineFormat.setBeginArrowheadStyle(type[0]);
			lineFormat.setBeginArrowheadLength(length[0]);
			lineFormat.setBeginArrowheadWidth(width[0]);
		}

		if (CssValues.hasText(graphicProperties.getEndMarker()) && styles.getDocument().getMarkers().containsKey(graphicProperties.getEndMarker()))
		{
			DrawingShape2 arrow = (DrawingShape2) styles.getDocument().getMarkers().get_Item(graphicProperties.getEndMarker());

			byte[] type = {0};
			byte[] length = {0};
			byte[] width = {0};

			ShapePresetTable.resolvePreset(arrow.getPathData(), arrow.getViewBox(), CssValues.parseLength(graphicProperties.getLineWidth()), CssValues.parseLength(graphicProperties.getEndMarkerWidth()), type, length, width);
			lineFormat.setEndArrowheadStyle(type[0]);
			lineFormat.setEndArrowheadLength(length[0]);
			lineFormat.setEndArrowheadWidth(width[0]);
		}
	}

	private static void applyCustomDashPattern(ILineFormat lineFormat, GraphicProperties graphicProperties, SlideStyleIndex styles)
	{
		lineFormat.getFillFormat().setFillType((byte) 1);
		lineFormat.setDashStyle((byte) 11);

		// An unknown dash-style name returns here, after fill type 1 and dash style 11 are already
		// set, with no custom pattern.
		if (!styles.getDocument().getDashStyles().containsKey(graphicProperties.getDashStyleName()))
			return;

		DashedLineStyle dashedLineStyle = (DashedLineStyle) styles.getDocument().getDashStyles().get_Item(graphicProperties.getDashStyleName());

		// The line width defaults to 1 when missing or parsed as zero, so the divisions below do
		// not divide by zero.
		double lineWidth = 1;

		if (CssValues.hasText(graphicProperties.getLineWidth()))
		{
			lineWidth = CssValues.parseLength(graphicProperties.getLineWidth());

			if (lineWidth == 0)
				lineWidth = 1;
		}

		double gapLength = 0;

		// Lengths are taken relative to line width: a percentage becomes lineWidth/100*percent,
		// and an absolute length is divided by lineWidth. With width 2, "50%" gives 2/100*50 =
		// 1.0, and an absolute value parsing to 4 gives 4/2 = 2.0.
		if (CssValues.hasText(dashedLineStyle.getSpacing()))
		{
			if (CssValues.hasPercent(dashedLineStyle.getSpacing()))
			{
				gapLength = lineWidth / 100 * CssValues.parseInt(dashedLineStyle.getSpacing());
			}
			else
			{
				gapLength = CssValues.parseLength(dashedLineStyle.getSpacing()) / lineWidth;
			}
		}

		double lineLength = 0;

		if (CssValues.hasText(dashedLineStyle.getFirstDashLength()))
		{
			if (CssValues.hasPercent(dashedLineStyle.getFirstDashLength()))
			{
				lineLength = lineWidth / 100 * CssValues.parseInt(dashedLineStyle.getFirstDashLength());
			}
			else
			{
				lineLength = CssValues.parseLength(dashedLineStyle.getFirstDashLength()) / lineWidth;
			}
		}

		double lastLineLength = 0;

		// The second dash length is read only when the style has second dashes, and without the
		// text check used for the other two values.
		if (dashedLineStyle.getSecondDashCount() > 0)
		{
			if (CssValues.hasPercent(dashedLineStyle.getSecondDashLength()))
			{
				lastLineLength = lineWidth / 100 * CssValues.parseInt(dashedLineStyle.getSecondDashLength());
			}
			else
			{
				lastLineLength = CssValues.parseLength(dashedLineStyle.getSecondDashLength()) / lineWidth;
			}
		}

		// Missing dash lengths are filled in. With neither set, both equal the gap; with one set,
		// the other copies it, so first 3 and second 0 give 3 and 3.
		if (lineLength == 0 && lastLineLength == 0)
		{
			lineLength = gapLength;
			lastLineLength = gapLength;
		}
		else
		{
			if (lineLength == 0)
				lineLength = lastLineLength;
			if (lastLineLength == 0)
				lastLineLength = lineLength;
		}

		// The pattern holds one dash/gap pair per dash: firstDashCount pairs of lineLength, then
		// secondDashCount pairs of lastLineLength, each followed by gapLength. Counts 2 and 1,
		// lengths 3 and 1, and gap 2 give [3,2,3,2,1,2].
		float[] dashPattern = new float[(dashedLineStyle.getFirstDashCount() + dashedLineStyle.getSecondDashCount()) * 2];
		for (int i = 0; i < dashedLineStyle.getFirstDashCount() * 2; i += 2)
		{
			dashPattern[i] = (float) lineLength;
			dashPattern[i + 1] = (float) gapLength;
		}
		for (int i = dashedLineStyle.getFirstDashCount() * 2; i < dashPattern.length; i += 2)
		{
			dashPattern[i] = (float) lastLineLength;
			dashPattern[i + 1] = (float) gapLength;
		}

		lineFormat.setCustomDashPattern(dashPattern);
	}
}
