/*
 * Models a picture element as an XmlNode whose state is three child parts held by reference: the
 * non-visual properties, the blip fill and the shape properties. Each part is set through its
 * setter and read back unchanged. Serialization goes through the two XmlNode methods:
 * getAttributes reports none, and getElements wraps the three parts as children under the pic
 * prefix in a fixed order. Nothing is validated or defaulted, so a part that was never set is null
 * when wrapped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/***
 * Implementation of the &lt;pic:pic&gt; element
 */
@ApiType

@DocReference("T:Aspose.Html.Rendering.Doc.ML.SPICpic")
public class PictureShape implements XmlNode
{
	/***
	 * The non-visual picture properties
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICpic._nvPicPr")
	private PicNonVisualProperties nvPicPr;

	/***
	 * The shape properties
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICpic._shapeProperties")
	private ShapeProperties shapeProperties;

	/***
	 * The blip fill of the picture
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Rendering.Doc.ML.SPICpic._blipFill")
	private BlipFillElement blipFill;

	/*
	 * The blip fill of the picture
	 */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICpic.BlipFill")
	public final BlipFillElement getBlipFill()
	{
		// Returns the stored reference itself; it is null until setBlipFill is called.
		return blipFill;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICpic.BlipFill")
	public final void setBlipFill(BlipFillElement blipFill)
	{
		// Stores the reference as given, with no copy and no null check; getElements reads this
		// field each time it runs.
		this.blipFill = blipFill;
	}

	/*
	 * The non-visual picture properties
	 */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICpic.NvPicPr")
	public final PicNonVisualProperties getNvPicPr()
	{
		return nvPicPr;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICpic.NvPicPr")
	public final void setNvPicPr(PicNonVisualProperties nvPicPr)
	{
		// Kept as given; a null is accepted and is passed into the nvPicPr child built by
		// getElements.
		this.nvPicPr = nvPicPr;
	}

	/*
	 * The shape properties
	 */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICpic.ShapeProperties")
	public final ShapeProperties getShapeProperties()
	{
		return shapeProperties;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SPICpic.ShapeProperties")
	public final void setShapeProperties(ShapeProperties shapeProperties)
	{
		// Kept as given; getElements reads it back through getShapeProperties, which is final and
		// returns this field.
		this.shapeProperties = shapeProperties;
	}

	/***
	 * Returns the attributes of the element as a collection of XmlWordAttribute objects
	 *
	 * @return XmlWordAttribute[]
	 */
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Doc.ML.SPICpic.GetAttributes()")
	public final XmlWordAttribute[] getAttributes()
	{
		// A new empty array on each call, because the picture element writes no attributes of its
		// own.
		return new XmlWordAttribute[0];
	}

	/***
	 * Returns the child elements of the element as a collection of XmlWordElement objects
	 *
	 * @return XmlWordElement[]
	 */
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Rendering.Doc.ML.SPICpic.GetElements()")
	public final XmlWordElement[] getElements()
	{
		// Array order is output order: nvPicPr, then blipFill, then spPr, which is the sequence
		// the DrawingML picture schema requires. All three share the pic prefix and the picture
		// namespace.
		return new XmlWordElement[]
				{
						new XmlWordElement("pic", "nvPicPr", nvPicPr,
								"http://schemas.openxmlformats.org/drawingml/2006/picture"),
						new XmlWordElement("pic", "blipFill", blipFill,
								"http://schemas.openxmlformats.org/drawingml/2006/picture"),
						new XmlWordElement("pic", "spPr", getShapeProperties(),
								"http://schemas.openxmlformats.org/drawingml/2006/picture")
				};
	}
}
