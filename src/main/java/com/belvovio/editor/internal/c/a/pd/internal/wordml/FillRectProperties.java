/*
 * Holds the four edge offsets of a fill rectangle as LongValueAttribute objects and turns them
 * into XML attributes for a node named fillRect in the DrawingML main namespace. Setters replace
 * the stored attribute objects and getters hand back those same instances. getAttributes reads
 * their values only when it is called, so the values held at serialization time are what appear in
 * the output. Each offset starts at zero, and getAttributes leaves out any offset whose low 32
 * bits are zero, so a freshly built instance yields only its localName attribute. The node never
 * has child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents fill rectangle.
 * 
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
		value = "T:Aspose.Html.Rendering.Doc.ML.SAfillRect")
public class FillRectProperties implements XmlNode {
	/**
	 * Bottom position of fill rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAfillRect._b")
	private LongValueAttribute b = new LongValueAttribute(0L);

	/**
	 * Gets bottom position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.B")
	public final LongValueAttribute getB() {
		// Returns the stored object itself rather than a copy, so the caller and this node share
		// one instance.
		return this.b;
	}

	/**
	 * Sets bottom position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.B")
	public final void setB(LongValueAttribute value) {
		// Replaces the bottom offset without any check; a null here is later dereferenced by
		// getAttributes through b.getValue(), which would throw a NullPointerException.
		this.b = value;
	}

	/**
	 * Left position of fill rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAfillRect._l")
	private LongValueAttribute l = new LongValueAttribute(0L);

	/**
	 * Gets left position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.L")
	public final LongValueAttribute getL() {
		// Like getB, this returns the same instance that getAttributes later reads.
		return this.l;
	}

	/**
	 * Sets left position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.L")
	public final void setL(LongValueAttribute value) {
		// Replaces the left offset without any check; a null value makes the next getAttributes
		// call fail when it reads l.getValue().
		this.l = value;
	}

	/**
	 * Local name for this node.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAfillRect._localName")
	private String localName = "fillRect";

	/**
	 * Gets local name for this node.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.LocalName")
	public final String getLocalName() {
		// Always returns fillRect, since the field is set once at its declaration and has no
		// setter.
		return this.localName;
	}

	/**
	 * Gets right position of fill rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAfillRect._r")
	private LongValueAttribute r = new LongValueAttribute(0L);

	/**
	 * Gets right position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.R")
	public final LongValueAttribute getR() {
		// Returns the stored instance that getAttributes reads for the r attribute.
		return this.r;
	}

	/**
	 * Sets right position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.R")
	public final void setR(LongValueAttribute value) {
		// Replaces the right offset without any check; null here breaks getAttributes in the same
		// way as for the other offsets.
		this.r = value;
	}

	/**
	 * Gets top position of fill rectangle.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "F:Aspose.Html.Rendering.Doc.ML.SAfillRect._t")
	private LongValueAttribute t = new LongValueAttribute(0L);

	/**
	 * Gets top position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.T")
	public final LongValueAttribute getT() {
		// Returns the stored instance that getAttributes reads for the t attribute.
		return this.t;
	}

	/**
	 * Sets top position of fill rectangle.
	 */
	@ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "P:Aspose.Html.Rendering.Doc.ML.SAfillRect.T")
	public final void setT(LongValueAttribute value) {
		// Replaces the top offset without any check; it is tested and written last in
		// getAttributes.
		this.t = value;
	}

	/**
	 * Gets an array, representing XML attributes on this node.
	 * 
	 * @return The XML attributes.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(
			value = "M:Aspose.Html.Rendering.Doc.ML.SAfillRect.GetAttributes()")
	public final XmlWordAttribute[] getAttributes() {
		// Attributes are collected in a fixed order: localName first, then l, r, b, t. The order
		// in which the setters were called does not change it.
		List2<XmlWordAttribute> attributes = new List2<XmlWordAttribute>();
		// localName is added unconditionally, so the returned array always has at least one entry.
		attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "localName", localName, "http://schemas.openxmlformats.org/drawingml/2006/main"));
		// The mask keeps only the low 32 bits of the value before the zero test. For example, 5
		// passes and is written as l. Both 0 and 4294967296 mask to 0, so in those cases no l
		// attribute is added.
		if ((l.getValue() & 4294967295l) != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "l", l.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		// This is the same masked test as for l. The text written comes from getValueAsString, not
		// from the masked number.
		if ((r.getValue() & 4294967295l) != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "r", r.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		// The bottom offset is tested after the right offset, so b follows r in the output.
		if ((b.getValue() & 4294967295l) != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "b", b.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		// The top offset is tested last and, when nonzero after masking, becomes the final
		// attribute.
		if ((t.getValue() & 4294967295l) != 0) {
			attributes.addItem(new XmlWordAttribute(Strings.EMPTY, "t", t.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/main"));
		}
		// When all four offsets mask to zero, the returned array holds only the localName
		// attribute.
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
			value = "M:Aspose.Html.Rendering.Doc.ML.SAfillRect.GetElements()")
	public final XmlWordElement[] getElements() {
		// A new empty array is built on every call; fillRect carries all its data in attributes.
		return new XmlWordElement[] {
		};
	}
}
