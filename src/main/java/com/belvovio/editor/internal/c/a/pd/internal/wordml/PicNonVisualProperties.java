/*
 * Groups the two sub-nodes of a picture's non-visual properties and exposes them as child elements
 * under the pic prefix in the DrawingML picture namespace. Both fields start out null and are
 * filled only through the setters. getElements reads the fields at call time and passes whatever
 * they hold, including null, into the XmlWordElement objects it builds. The node writes no
 * attributes of its own, so all of its content comes from those two children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;

/**
 * Represents nonVisual picture properties.
 * 
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
		value = "T:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties")
public class PicNonVisualProperties implements XmlNode {
	/**
	 * Non visual picture drawing properties.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties._cNvPicPr")
	private NonVisualPicDrawingProperties cNvPicPr;

	/**
	 * Gets non visual picture drawing properties.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties.CNvPicPr")
	public final NonVisualPicDrawingProperties getCNvPicPr() {
		// Returns the stored instance, or null if setCNvPicPr has not been called.
		return this.cNvPicPr;
	}

	/**
	 * Sets non visual picture drawing properties.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties.CNvPicPr")
	public final void setCNvPicPr(NonVisualPicDrawingProperties value) {
		// Replaces the node emitted as the cNvPicPr child; null is accepted without a check.
		this.cNvPicPr = value;
	}

	/**
	 * Non visual drawing properties.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties._cNvPr")
	private PicNonVisualDrawingProperties cNvPr;

	/**
	 * Gets non visual drawing properties.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties.CNvPr")
	public final PicNonVisualDrawingProperties getCNvPr() {
		// Returns the stored instance, or null until setCNvPr has been called.
		return this.cNvPr;
	}

	/**
	 * Sets non visual drawing properties.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties.CNvPr")
	public final void setCNvPr(PicNonVisualDrawingProperties value) {
		// Replaces the node emitted as the cNvPr child on the next getElements call; there is no
		// validation.
		this.cNvPr = value;
	}

	/**
	 * Gets an array, representing XML attributes on this node.
	 * 
	 * @return The XML attributes.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties.GetAttributes()")
	public final XmlWordAttribute[] getAttributes() {
		// Returns a fresh empty array on each call, because this node has no attributes of its
		// own.
		return new XmlWordAttribute[] {};
	}

	/**
	 * Gets an array, representing child XML elements of this node.
	 * 
	 * @return The child XML elements.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureProperties.GetElements()")
	public final XmlWordElement[] getElements() {
		// Children are always listed with cNvPr first and cNvPicPr second, whatever order the
		// setters ran in. Both use the pic prefix and the picture namespace, unlike the a prefix
		// that cNvPicPr uses for its own picLocks child.
		return new XmlWordElement[] {
				new XmlWordElement("pic", "cNvPr", cNvPr, "http://schemas.openxmlformats.org/drawingml/2006/picture"),
				new XmlWordElement("pic", "cNvPicPr", cNvPicPr, "http://schemas.openxmlformats.org/drawingml/2006/picture")
		};
	}
}
