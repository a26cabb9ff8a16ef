package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents Rectangle.
 * 
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
		value = "T:Aspose.Html.Rendering.Doc.ML.SAsrcRect")
public class SourceRectProperties implements XmlNode {
	/**
	 * Gets or sets bottom property of the rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAsrcRect._bottom")
	private SimpleInt32 bottom = new SimpleInt32(0);

	/**
	 * Gets or sets bottom property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Bottom")
	public final SimpleInt32 getBottom() {
		// Returns the held object itself, so edits to it appear in the next getAttributes call.
		return this.bottom;
	}

	/**
	 * Gets or sets bottom property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Bottom")
	public final void setBottom(SimpleInt32 value) {
		// Must not be null. getAttributes calls getValue on each edge, so a null here throws a
		// NullPointerException.
		this.bottom = value;
	}

	/**
	 * Gets or sets left property of the rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAsrcRect._left")
	private SimpleInt32 left = new SimpleInt32(0);

	/**
	 * Gets or sets left property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Left")
	public final SimpleInt32 getLeft() {
		return this.left;
	}

	/**
	 * Gets or sets left property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Left")
	public final void setLeft(SimpleInt32 value) {
		// The same rule as setBottom applies: a null makes getAttributes throw.
		this.left = value;
	}

	/**
	 * Gets or sets right property of the rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAsrcRect._right")
	private SimpleInt32 right = new SimpleInt32(0);

	/**
	 * Gets or sets right property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Right")
	public final SimpleInt32 getRight() {
		return this.right;
	}

	/**
	 * Gets or sets right property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Right")
	public final void setRight(SimpleInt32 value) {
		// The same rule as setBottom applies: a null makes getAttributes throw.
		this.right = value;
	}

	/**
	 * Gets or sets top property of the rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAsrcRect._top")
	private SimpleInt32 top = new SimpleInt32(0);

	/**
	 * Gets or sets top property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Top")
	public final SimpleInt32 getTop() {
		return this.top;
	}

	/**
	 * Gets or sets top property of the rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAsrcRect.Top")
	public final void setTop(SimpleInt32 value) {
		// The same rule as setBottom applies: a null makes getAttributes throw.
		this.top = value;
	}

	/**
	 * Gets an array, representing XML attributes on this node.
	 * 
	 * @return The XML attributes.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SAsrcRect.GetAttributes()")
	public final XmlWordAttribute[] getAttributes() {
		List2<XmlWordAttribute> attributes = new List2<XmlWordAttribute>();
		// An edge is written only when it is non-zero, so a rectangle left at the defaults
		// produces no attributes at all. Negative values are still written. The order is b, t, l,
		// r, and the attribute names are single letters, not the field names.
		if (bottom.getValue() != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "b", bottom.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		if (top.getValue() != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "t", top.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		if (left.getValue() != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "l", left.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		if (right.getValue() != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "r", right.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		// May be an empty array, for example when all four edges are 0.
		return attributes.toArray(new XmlWordAttribute[] {});
	}

	/**
	 * Gets an array, representing child XML elements of this node.
	 * 
	 * @return The child XML elements.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SAsrcRect.GetElements()")
	public final XmlWordElement[] getElements() {
		// The rectangle has no child elements, only attributes.
		return new XmlWordElement[] {
		};
	}
}
