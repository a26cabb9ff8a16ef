/*
 * Writes a line format's effective data into ODF graphic properties: stroke kind, width, color and
 * opacity, start and end arrowhead markers, and dash style. apply rejects null data or properties
 * and delegates to applyLineFormat. That method decides from the fill type whether a stroke is
 * written at all, then adds markers through findOrCreateMarker and a dash style through
 * applyDashPattern. Both kinds of style are added to the auto styles of context, which is shared
 * across calls, and their new names come from counts of the styles held there.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DashedLineStyle;
import com.belvovio.editor.internal.markup.elements.DrawingShape2;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.OdfDocumentStyles;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class LineFormatConverter
{
	public static void apply(ILineFormatEffectiveData lineFormatEffectiveData, GraphicProperties graphicProperties, OdpStyleFactory context)
	{
		// context is not checked here; it is first used only when a marker or dash style is
		// needed.
		if (lineFormatEffectiveData == null)
		{
			throw new ArgumentNullException("lineFormatEffectiveData");
		}
		
		if (graphicProperties == null)
		{
			throw new ArgumentNullException("graphicProperties");
		}
		
		applyLineFormat(lineFormatEffectiveData, graphicProperties, context);
	}
	
	private static void applyLineFormat(ILineFormatEffectiveData lineFormatEffectiveData, GraphicProperties graphicProperties, OdpStyleFactory context)
	{
		// A missing fill or fill type -1 or 0 sets stroke kind 1 and returns, so width, color,
		// markers and dash are all left unset.
		if ((lineFormatEffectiveData.getFillFormat() == null) || (lineFormatEffectiveData.getFillFormat().getFillType() == -1) || (lineFormatEffectiveData.getFillFormat().getFillType() == 0))
		{
			graphicProperties.setStrokeKind(1);
			return;
		}
		
		// Only this stroke width maps a NaN width to 0; the marker widths and dash lengths below
		// use getWidth() unchanged.
		graphicProperties.setStrokeWidth(CssValues.formatCm(DoubleUtils.isNaN(lineFormatEffectiveData.getWidth()) ? 0.0D : lineFormatEffectiveData.getWidth()));
		
		if (lineFormatEffectiveData.getFillFormat().getFillType() == 1)
		{
			graphicProperties.setStrokeColor(CssValues.formatColor(((FillFormatData)lineFormatEffectiveData.getFillFormat()).getSolidFillColorData().copy()));
			// Opacity is written only for a partly transparent color. Example: alpha 128 gives
			// 12800 / 255 = 50.2, which rounds to 50 percent.
			if ((((FillFormatData)lineFormatEffectiveData.getFillFormat()).getSolidFillColorData().getAlpha() & 0xFF) < 255)
			{
				graphicProperties.setStrokeOpacity(CssValues.formatIntPercent(TypeHelper.toInt(Double.valueOf(MathHelper.round((((FillFormatData)lineFormatEffectiveData.getFillFormat()).getSolidFillColorData().getAlpha() & 0xFF) * 100 / 255.0F)), 14)));
			}
		}
		else
		{
			// A gradient strokes with its first stop's color. An empty stop list, or any fill type
			// other than 1 and 2, leaves the stroke color unset while the width above is still
			// written.
			if (lineFormatEffectiveData.getFillFormat().getFillType() == 2)
			{
				if ((lineFormatEffectiveData.getFillFormat().getGradientFormat().getGradientStops()).size() > 0)
				{
					graphicProperties.setStrokeColor(CssValues.formatColor(((GradientStopEffectiveData)(lineFormatEffectiveData.getFillFormat().getGradientFormat().getGradientStops()).get_Item(0)).getColorValue().copy()));
					if ((((GradientStopEffectiveData)(lineFormatEffectiveData.getFillFormat().getGradientFormat().getGradientStops()).get_Item(0)).getColorValue().getAlpha() & 0xFF) < 255)
					{
						graphicProperties.setStrokeOpacity(CssValues.formatIntPercent(TypeHelper.toInt(Double.valueOf(MathHelper.round((((GradientStopEffectiveData)(lineFormatEffectiveData.getFillFormat().getGradientFormat().getGradientStops()).get_Item(0)).getColorValue().getAlpha() & 0xFF) * 100 / 255.0F)), 14)));
					}
				}
			}
		}
		
		// Styles 0 and -1 mean no marker. The marker width is (1 + 2^n) times the line width times
		// 1.2, where n is the arrowhead width; for example, n = 1 and line width 2 give 3 * 2 *
		// 1.2 = 7.2.
		if ((lineFormatEffectiveData.getBeginArrowheadStyle() != 0) && (lineFormatEffectiveData.getBeginArrowheadStyle() != -1))
		{
			graphicProperties.setMarkerStart(createArrowheadName(lineFormatEffectiveData.getBeginArrowheadStyle(), lineFormatEffectiveData.getBeginArrowheadLength(), lineFormatEffectiveData.getBeginArrowheadWidth(), context));
			graphicProperties.setMarkerStartWidth(CssValues.formatCm((1 + (1 << MathHelper.toInt(lineFormatEffectiveData.getBeginArrowheadWidth()))) * lineFormatEffectiveData.getWidth() * 1.2D));
		}
		
		if ((lineFormatEffectiveData.getEndArrowheadStyle() != 0) && (lineFormatEffectiveData.getEndArrowheadStyle() != -1))
		{
			graphicProperties.setMarkerEnd(createArrowheadName(lineFormatEffectiveData.getEndArrowheadStyle(), lineFormatEffectiveData.getEndArrowheadLength(), lineFormatEffectiveData.getEndArrowheadWidth(), context));
			graphicProperties.setMarkerEndWidth(CssValues.formatCm((1 + (1 << MathHelper.toInt(lineFormatEffectiveData.getEndArrowheadWidth()))) * lineFormatEffectiveData.getWidth() * 1.2D));
		}
		
		// Dash style 0 gives stroke kind 3, and -1 leaves the stroke kind untouched. Any other
		// value gets a new dashed style and stroke kind 2.
		if (lineFormatEffectiveData.getDashStyle() == 0)
		{
			graphicProperties.setStrokeKind(3);
		}
		else
		{
			if (lineFormatEffectiveData.getDashStyle() != -1)
			{
				OdfDocumentStyles autoStyle = context.getContext().getAutoStyles();
				DashedLineStyle dashedLineStyle = (DashedLineStyle)autoStyle.getStyles().createStyle("stroke-dash").getStyle();
				// The suffix is the style item count, read after createStyle.
				dashedLineStyle.setName(StringHelper.format("Dashes_{0}", new Object[] {java.lang.Integer.valueOf(autoStyle.getStyles().getItems().size())}));
				dashedLineStyle.setStyle(1);
				graphicProperties.setStrokeDash(dashedLineStyle.getName());
				graphicProperties.setStrokeKind(2);
				// Runs after the name is set and fills the lengths and counts into the same style.
				applyDashPattern(lineFormatEffectiveData, dashedLineStyle);
			}
		}
	}
	
	private static void applyDashPattern(ILineFormatEffectiveData lineFormatEffectiveData, DashedLineStyle dashedLineStyle)
	{
		// Lengths are multiples of the line width; for example, case 3 with width 0.1 gives a dash
		// of 0.8 and a gap of 0.3. Cases 4, 5, 6, 9 and 10 add a second dot group, with two dots
		// in cases 6 and 10. A value outside 1..11 leaves only the name and style set.
		switch (lineFormatEffectiveData.getDashStyle())
		{
			case 1 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				break;
			case 7 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				break;
			case 2 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(4.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				break;
			case 3 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(8.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				break;
			case 4 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(4.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots2Length(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				dashedLineStyle.setDots2(1);
				break;
			case 5 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(8.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots2Length(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				dashedLineStyle.setDots2(1);
				break;
			case 6 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(8.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots2Length(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				dashedLineStyle.setDots2(2);
				break;
			case 8 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				break;
			case 9 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots2Length(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				dashedLineStyle.setDots2(1);
				break;
			case 10 : 
				dashedLineStyle.setDots1Length(CssValues.formatCm(3.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots2Length(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDistance(CssValues.formatCm(1.0D * lineFormatEffectiveData.getWidth()));
				dashedLineStyle.setDots1(1);
				dashedLineStyle.setDots2(2);
				break;
			case 11 : 
				// The custom pattern is read as dash, gap, dash, and so on; fewer than two entries
				// leave all lengths unset.
				if ((lineFormatEffectiveData.getCustomDashPattern() == null) || (lineFormatEffectiveData.getCustomDashPattern().length < 2))
				{
					break;
				}
				dashedLineStyle.setDistance(CssValues.formatCm(lineFormatEffectiveData.getCustomDashPattern()[1] * lineFormatEffectiveData.getWidth()));
				// Both counts restart at 0 and are rebuilt by the loop. Only entry 1 sets the gap,
				// so later gap entries are ignored.
				dashedLineStyle.setDots1(0);
				dashedLineStyle.setDots2(0);
				dashedLineStyle.setDots1Length(CssValues.formatCm(lineFormatEffectiveData.getCustomDashPattern()[0] * lineFormatEffectiveData.getWidth()));
				int i = 0;
				float startDashPatternElement = lineFormatEffectiveData.getCustomDashPattern()[i];
				i = 0;
				// Count the leading run of equal dashes as the first dot group and the next run as the second
				for(int dashPatternState = 1 ; i < (lineFormatEffectiveData.getCustomDashPattern()).length - 1 ; i += 2)
				{
					// Example: pattern 3,1,3,1,1,1 visits the dashes 3, 3 and 1 and ends with
					// dots1 = 2, dots2 = 1 and a second dot length of one line width. The loop
					// stops before the last entry, so the final dash of an odd-length pattern is
					// not counted.
					if ((lineFormatEffectiveData.getCustomDashPattern()[i] == startDashPatternElement) && (dashPatternState == 1))
					{
						dashedLineStyle.setDots1(dashedLineStyle.getDots1() + 1);
					}
					else
					{
						if ((lineFormatEffectiveData.getCustomDashPattern()[i] == startDashPatternElement) && (dashPatternState == 2))
						{
							dashedLineStyle.setDots2(dashedLineStyle.getDots2() + 1);
						}
						else if ((lineFormatEffectiveData.getCustomDashPattern()[i] != startDashPatternElement) && (dashPatternState == 1))
						{
							dashPatternState = 2;
							startDashPatternElement = lineFormatEffectiveData.getCustomDashPattern()[i];
							dashedLineStyle.setDots2Length(CssValues.formatCm(lineFormatEffectiveData.getCustomDashPattern()[i] * lineFormatEffectiveData.getWidth()));
							dashedLineStyle.setDots2(dashedLineStyle.getDots2() + 1);
						}
						else if ((lineFormatEffectiveData.getCustomDashPattern()[i] != startDashPatternElement) && (dashPatternState == 2))
						{
							// During the second run, any dash not equal to the second length ends
							// the counting.
							break;
						}
					}
				}
		}
	}
	
	/**
	 * findOrCreateMarker returns null only for types -1 and 0, and both callers rule those out
	 * before calling.
	 */
	private static String createArrowheadName(byte headType, byte headLength, byte headWidth, OdpStyleFactory context)
	{
		return findOrCreateMarker(headType, headLength, headWidth, context).getName();
	}
	
	private static DrawingShape2 findOrCreateMarker(byte headType, byte headLength, byte headWidth, OdpStyleFactory context)
	{
		if ((headType == -1) || (headType == 0))
		{
			return null;
		}
		
		OdfDocumentStyles autoStyle = context.getContext().getAutoStyles();
		// Without auto styles there is nowhere to keep markers, so this throws
		// InvalidOperationException.
		if (autoStyle == null)
		{
			throw new InvalidOperationException();
		}
		
		Object[] tmpMarkerStyles = CssValues.collectNamedObjects("marker", autoStyle.getStyles().getItems());
		DrawingShape2[] markerStyles = new DrawingShape2[tmpMarkerStyles.length];
		for(int i = 0 ; i < tmpMarkerStyles.length ; i++)
		{
			markerStyles[i] = (DrawingShape2)tmpMarkerStyles[i];
		}
		
		// Path and view box come from the preset table for this type, length and width. The name
		// is the type's prefix plus the number of existing markers, so with three markers it is
		// the prefix followed by 3.
		String shapePathData = ShapePresetTable.getPath(headType, headLength, headWidth);
		String shapeViewBox = ShapePresetTable.getViewBox(headType, headLength, headWidth);
		String shapeName = StringHelper.format("{0}{1}", new Object[] {ShapePresetTable.getMarkerPrefix(headType), java.lang.Integer.valueOf(markerStyles.length)});
		DrawingShape2 autoStyleInArray = null;
		boolean autoStyleExist = false;
		
		for(DrawingShape2 tmpAutoStyle : markerStyles)
		{
			boolean pathDataSame = StringHelper.areEqual(tmpAutoStyle.getPathData(), shapePathData);
			if (pathDataSame && !StringHelper.areEqual(tmpAutoStyle.getViewBox(), shapeViewBox))
			{
				autoStyleInArray = tmpAutoStyle;
				autoStyleExist = true;
				break;
			}
		}
		
		// When the loop above chose no existing marker, a new marker style is created in the auto
		// styles and given the computed path, view box and name.
		if (!autoStyleExist)
		{
			autoStyleInArray = (DrawingShape2)autoStyle.getStyles().createStyle("marker").getStyle();
			autoStyleInArray.setPathData(shapePathData);
			autoStyleInArray.setViewBox(shapeViewBox);
			autoStyleInArray.setName(shapeName);
		}
		
		return autoStyleInArray;
	}
}
