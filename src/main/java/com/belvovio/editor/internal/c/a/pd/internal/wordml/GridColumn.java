/*
 * Describes one grid column by a single TwipsValue width, exposed as the w attribute with no child
 * elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="T:Aspose.Html.Rendering.Doc.ML.WgridCol")
public class GridColumn implements XmlNode
{

	/**
	 * Null until setWidth is called; the setter stores the reference it is given and the getter
	 * returns that same reference.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.WgridCol._w")
	private TwipsValue width;
	/** 
 Width of this column.
 
*/
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WgridCol.W")
	public final TwipsValue getWidth()
	{
		return width;
	}
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.WgridCol.W")
	public final void setWidth(TwipsValue value)
	{
		width = value;
	}
	/** 
 Returns attributes of the GridColumn.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WgridCol.GetAttributes()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes()
	{
		// Always returns exactly one attribute; a null width is still wrapped as w rather than
		// left out.
		return new XmlWordAttribute[]
			{
				new XmlWordAttribute("w", width)
			};
	}

	/** 
 Returns elements of the GridColumn.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WgridCol.GetElements()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements()
	{
		// Returns a new empty array on each call, so the result is never null.
		return new XmlWordElement[0];
	}
}
