package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;

/**
 * Represents stretch.
 * 
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
		value = "T:Aspose.Html.Rendering.Doc.ML.SAstretch")
public class StretchProperties implements XmlNode {
	/**
	 * Gets fill rectangle of the stretch.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAstretch._fillRect")
	private FillRectProperties fillRect;

	/**
	 * Gets fill rectangle of the stretch.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAstretch.FillRect")
	public final FillRectProperties getFillRect() {
		// Returns the held rectangle itself, so edits to it change what getElements hands out.
		return this.fillRect;
	}

	/**
	 * Sets fill rectangle of the stretch.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAstretch.FillRect")
	public final void setFillRect(FillRectProperties value) {
		// Null is accepted and replaces the current rectangle.
		this.fillRect = value;
	}

	/**
	 * Gets an array, representing XML attributes on this node.
	 * 
	 * @return The XML attributes.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SAstretch.GetAttributes()")
	public final XmlWordAttribute[] getAttributes() {
		// Stretch writes no attributes. Only the fillRect child carries data.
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
			value = "M:Aspose.Html.Rendering.Doc.ML.SAstretch.GetElements()")
	public final XmlWordElement[] getElements() {
		// The only child is fillRect, with the a prefix in the drawingml main namespace. The field
		// starts out null, so until setFillRect is called the element is built around a null node.
		return new XmlWordElement[] {new XmlWordElement("a", "fillRect", fillRect, "http://schemas.openxmlformats.org/drawingml/2006/main")
		};
	}
}
