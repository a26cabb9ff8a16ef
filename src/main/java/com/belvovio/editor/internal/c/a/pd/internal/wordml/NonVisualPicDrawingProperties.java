package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents non visual picture drawing properties.
 * 
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
		value = "T:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureDrawingProperties")
public class NonVisualPicDrawingProperties implements XmlNode {
	/**
	 * Local name for this node.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureDrawingProperties._localName")
	private String localName = "cNvPicPr";

	/**
	 * Gets locks properties of the picture.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureDrawingProperties._picLocks")
	private PicLocks picLocks;

	/**
	 * Gets locks properties of the picture.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureDrawingProperties.PicLocks")
	public final PicLocks getPicLocks() {
		// Returns the held object itself, not a copy.
		return this.picLocks;
	}

	/**
	 * Sets locks properties of the picture.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureDrawingProperties.PicLocks")
	public final void setPicLocks(PicLocks value) {
		// Null is stored as is and later handed to the picLocks element.
		this.picLocks = value;
	}

	/**
	 * Gets an array, representing XML attributes on this node.
	 * 
	 * @return The XML attributes.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureDrawingProperties.GetAttributes()")
	public final XmlWordAttribute[] getAttributes() {
		// localName is always the single attribute. It is fixed to cNvPicPr because the field has
		// no setter.
		return new XmlWordAttribute[] {
				new XmlWordAttribute(Strings.EMPTY, "localName", localName, "http://schemas.openxmlformats.org/drawingml/2006/picture")
		};
	}

	/**
	 * Gets an array, representing child XML elements of this node.
	 * 
	 * @return The child XML elements.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SPICNonVisualPictureDrawingProperties.GetElements()")
	public final XmlWordElement[] getElements() {
		// picLocks is written with the a prefix in the drawingml main namespace, not in the
		// picture namespace this node uses for its own attribute. It stays null until setPicLocks
		// is called.
		return new XmlWordElement[] {new XmlWordElement("a", "picLocks", picLocks, "http://schemas.openxmlformats.org/drawingml/2006/main")
		};
	}
}
