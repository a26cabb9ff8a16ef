/*
 * Writes one shape as XPS Path markup into an XpsXmlBuilder. writePath opens a Path element,
 * writes the transform, stroke settings and Data as attributes, then nests Path.Fill and/or
 * Path.Stroke children chosen by DrawingType bit flags. BrushWriter writes the brushes inside
 * those children. All members are static and keep no state.
 */
package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiEnum;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;

/**
 * Provides writing path data.
 * 
  */
@ApiType
@ApiStatic
@DocReference("T:Aspose.Html.Rendering.Xps.XpsPathWriter")
public class PathWriter
{

	/**
	 * Converts dashPattern into ST_EvenArrayPos.
	 * @param dashPattern Array to convert.
	 * @return ST_EvenArrayPos string.
	*/
	@ApiField
	@ApiStatic
	@DocReference("M:Aspose.Html.Rendering.Xps.XpsPathWriter.DashPatternToSTEvenArrayPos(float[])")
	private static String dashPatternToString(float[] dashPattern)
	{
		// Values are joined by single spaces with no trailing separator, so {3, 1.5} gives the
		// parts "3", " " and "1.5". An empty array yields an empty string, and a null array fails
		// on its length.
		TextBuilder2 builder = new TextBuilder2();
		for(int i = 0; i < dashPattern.length; ++i)
		{
			builder.append(FormatUtils.formatSingle(dashPattern[i]));
			if (i < dashPattern.length - 1)
			{
				builder.append(" ");
			}
		}

		return builder.toString();
	}

	/**
	 * Converts drawing LineCap to the XPS DashCap.
	 * @return DashCap.
	*/
	@ApiField
	@ApiStatic
	@DocReference("M:Aspose.Html.Rendering.Xps.XpsPathWriter.ToDrawingDashCap(LineCap)")
	private static int toDrawingDashCap(int lineCap)
	{
		// Only cap value 2 passes through unchanged; every other value, including unknown ones,
		// becomes 0 before convertDashCap formats it.
		switch(lineCap)
		{
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * Writes fill brush.
	 * @param builder Builder.
	 * @param ctx Context.
	 * @param brush Brush.
	*/
        @ApiType
        @ApiStatic
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsPathWriter.WriteFill(XpsXmlBuilder,XpsContextBase,IBrush)")
	public static void writeFill(XpsXmlBuilder builder, XpsContext ctx, IBrush brush)
	{
		// BrushWriter's markup lands inside the Path.Fill property element; startElement and
		// endElement must stay paired or later siblings nest wrongly.
		builder.startElement("Path.Fill");
		BrushWriter.writeBrush(builder, ctx, brush);
		builder.endElement();
	}

	/**
	 * Writes stroke brush.
	 * @param builder XML builder.
	 * @param context Context.
	 * @param brush Brush to write.
	*/
        @ApiType
        @ApiStatic
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsPathWriter.WriteSrokeBrush(XpsXmlBuilder,XpsContextBase,IBrush)")
	public static void writeStrokeBrush(XpsXmlBuilder builder, XpsContext context, IBrush brush)
	{
		builder.startElement("Path.Stroke");
		BrushWriter.writeBrush(builder, context, brush);
		builder.endElement();
	}

	/**
	 * Writes path.
	 * @param builder XML builder.
	 * @param ctx Context.
	 * @param pathData Path data.
	 * @param style Style.
	 * @param type Drawing type.
	*/
        @ApiMember
        @ApiStatic
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsPathWriter.WritePath(XpsXmlBuilder,XpsContextBase,string,GraphicContext,DrawingType)")
	public static void writePath(XpsXmlBuilder builder, XpsContext ctx, String pathData, GraphicContext style, int type)
	{
		// Null, empty or exactly "F 1 " data counts as nothing to draw: no Path element is written
		// and the builder is untouched.
		if (Strings.isNullOrEmpty(pathData) || "F 1 ".equals(pathData))
		{
			return;
		}

		builder.startElement("Path");
		// An identity matrix is skipped, so untransformed paths carry no RenderTransform; the
		// Matrix overload writes six comma-separated elements.
		if (style.getTransformationMatrix() != null 
                    && !style.getTransformationMatrix().isIdentity())
		{
			builder.writeAttributeString("RenderTransform", style.getTransformationMatrix());
		}

		// type is a bit mask: 1 adds stroke attributes and brush, 2 the fill brush, 3 both; with 0
		// only transform and Data are written.
		if ((type & DrawingType.stroke) != 0)
		{
			builder.writeAttributeString("StrokeThickness", style.getLineWidth());
			builder.writeAttributeString("StrokeLineJoin", LineStyleConverter.convertLineJoin(style.getLineJoin()));
			// StrokeMiterLimit is written only for join values 0 and 3 and is omitted for every
			// other join.
			if (style.getLineJoin() == 0 
                           || style.getLineJoin() == 3)
			{
				builder.writeAttributeString("StrokeMiterLimit", style.getMiterLimit());
			}

			builder.writeAttributeString("StrokeStartLineCap", LineStyleConverter.convertLineCap(style.getLineCap()));
			builder.writeAttributeString("StrokeEndLineCap", LineStyleConverter.convertLineCap(style.getLineCap()));
			// Dash attributes appear only for a non-zero dash style, and the dash pattern must be
			// non-null here.
			if (style.getLineDashStyle() != 0)
			{
				builder.writeAttributeString("StrokeDashOffset", style.getLineDashOffset());
				builder.writeAttributeString("StrokeDashCap", LineStyleConverter.convertDashCap(toDrawingDashCap(style.getLineCap())));
				builder.writeAttributeString("StrokeDashArray", dashPatternToString(style.getLineDashPattern()));
			}
		}

		// Data must precede writeFill and writeStrokeBrush, because no attribute can be added once
		// child elements start.
		builder.writeAttributeString("Data", pathData);
		// Fill is written before stroke, so with type 3 Path.Fill precedes Path.Stroke.
		if ((type & DrawingType.fill) != 0)
		{
			writeFill(builder, ctx, style.getFillBrush());
		}

		if ((type & DrawingType.stroke) != 0)
		{
			writeStrokeBrush(builder, ctx, style.getStrokeBrush());
		}

		builder.endElement();
	}

	/**
	 * Drawing type.
	 */
	@ApiEnum
	@ApiClass
	@ApiType
	@DocReference("T:Aspose.Html.Rendering.Xps.XpsPathWriter.DrawingType")
	public static final class DrawingType extends EnumBase
	{
		/**
		 * Stroke drawing.
		 */
		public static final int stroke = 1;
		/**
		 * Fill drawing.
		 */
		public static final int fill = 2;
        /**
         * Registers DrawingType as an enumeration.
         */
    	static
		{
			// Registers the names Stroke and Fill for values 1 and 2 with EnumBase; keep these in
			// step with the int constants above.
			EnumBase.register(new EnumBase.EnumRegistration(DrawingType.class, Integer.class) {
				{
					addValue("Stroke", 1L);
					addValue("Fill", 2L);
				}
			});
		}

    	private DrawingType() {}			
	};
	    
}
