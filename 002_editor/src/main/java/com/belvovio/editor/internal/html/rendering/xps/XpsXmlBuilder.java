package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.XmlStreamBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;

/**
 * Builds XML stream.
 * 
  */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Xps.XpsXmlBuilder")
public class XpsXmlBuilder extends XmlStreamBuilder 
{ 

	/**
	 * Creates a new instance of the XpsXmlBuilder class.
	 * @param output Stream to write XML to.
	 * @param unicode Whether to use Unicode.
	*/
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Xps.XpsXmlBuilder.#ctor(Stream,bool)")
	public XpsXmlBuilder(Stream output, boolean unicode)
	{
		super(output, unicode);
	}

	/**
	 * Writes an attribute with the specified value.
	 * @param name Attribute name
	 * @param value Attribute value.
	*/
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsXmlBuilder.WriteAttributeString(string,Color)")
	public final void writeAttributeString(String name, Color value)
	{
		// Colors are written as "#" followed by the text FormatUtils.formatColor makes from the
		// packed ARGB value. A null color throws before anything is written.
		super.writeAttributeString(name, Strings.format("#{0}", new Object[]{FormatUtils.formatColor(value.toArgb())}));		
	}

	/**
	 * Writes an attribute with the specified value.
	 * @param name Attribute name
	 * @param value Attribute value.
	*/
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsXmlBuilder.WriteAttributeString(string,Matrix)")
	public final void writeAttributeString(String name, Matrix value)
	{		
		// Only the first six matrix elements are used, joined by commas in array order with no
		// spaces. An array shorter than six throws ArrayIndexOutOfBoundsException.
		float[] elements = value.getElements();
		super.writeAttributeString(name, Strings.format("{0},{1},{2},{3},{4},{5}", new Object[]{
			FormatUtils.formatFloat(elements[0]),
			FormatUtils.formatFloat(elements[1]),
			FormatUtils.formatFloat(elements[2]),
			FormatUtils.formatFloat(elements[3]),
			FormatUtils.formatFloat(elements[4]),
			FormatUtils.formatFloat(elements[5])}));
	}

	/**
	 * Writes an attribute with the specified value.
	 * @param name Attribute name
	 * @param value Attribute value.
	*/
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsXmlBuilder.WriteAttributeString(string,RectangleF)")
	public final void writeAttributeString(String name, RectangleF value)
	{
		// Written as X,Y,Width,Height, so the last two are sizes and not the right and bottom
		// edges.
		super.writeAttributeString(name, Strings.format("{0},{1},{2},{3}", new Object[]{
			FormatUtils.formatFloat(value.getX()),
			FormatUtils.formatFloat(value.getY()),
			FormatUtils.formatFloat(value.getWidth()),
			FormatUtils.formatFloat(value.getHeight())}));
	}

	/**
	 * Writes an attribute with the specified value.
	 * @param name Attribute name
	 * @param value Attribute value.
	*/
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsXmlBuilder.WriteAttributeString(string,double)")
	public final void writeAttributeString(String name, double value)
	{
		// Doubles go through formatDouble, while the float overload below uses formatSingle. The
		// same number may therefore be written differently depending on which overload the
		// argument type selects.
		super.writeAttributeString(name, FormatUtils.formatDouble(value));
	}

	/** 
	 * Writes an attribute with the specified value.
	 * @param name Name.
	 * @param value Value.
	*/
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsXmlBuilder.WriteAttributeString(string,float)")
	public final void writeAttributeString(String name, float value)
	{
		super.writeAttributeString(name, FormatUtils.formatSingle(value));
	}

	/**
	 * Writes an attribute with the specified value.
	 * @param name Name.
	 * @param x X
	 * @param y Y
	*/
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Xps.XpsXmlBuilder.WriteAttributeString(string,float,float)")
	public final void writeAttributeString(String name, float x, float y)
	{
		// Point pairs are written as "x,y" using formatFloat, the same formatter used by the
		// matrix and rectangle overloads.
		super.writeAttributeString(name, Strings.format("{0},{1}", new Object[]{FormatUtils.formatFloat(x), FormatUtils.formatFloat(y)}));
	}
}
