/*
 * Holds a fit-text setting as a TwipsValue plus a DecimalNumberType identifier and reports both as
 * attributes, with no child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="T:Aspose.Html.Rendering.Doc.ML.WfitText")
public class FitText implements XmlNode
{

	/**
	 * Emitted as the id attribute, after val.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.WfitText._id")
	private DecimalNumberType identifier;

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.WfitText._val")
	private TwipsValue value;
	/** 
 Returns attributes of the FitText.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WfitText.GetAttributes()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes()
	{
		// Always returns two attributes in the order val then id, even when either field is null;
		// the null is passed to XmlWordAttribute unchanged.
		List2<XmlWordAttribute> result = new List2<XmlWordAttribute>();
		result.addItem(new XmlWordAttribute("val", value));
		result.addItem(new XmlWordAttribute("id", identifier));
		return (XmlWordAttribute[]) result.toArray(new XmlWordAttribute[0]);
	}

	/** 
 Returns elements of the FitText.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.WfitText.GetElements()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements()
	{
		// Returns a new zero-length array on each call, so callers never get null here.
		return new XmlWordElement[0];
	}
}
