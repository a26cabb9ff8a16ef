/*
 * Defines the "filter" element with four string attributes that default to empty and a fixed list
 * of nine allowed child element names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class SvgFilterElement extends GroupElement {
	public SvgFilterElement() {

		Attributes.put(this, "addRevocationInfo", Strings.EMPTY);
		Attributes.put(this, "version", Strings.EMPTY);
		Attributes.put(this, "use", Strings.EMPTY);
		Attributes.put(this, "usehref", Strings.EMPTY);
	}

	@Override
	public SvgElement createCopy() {
		// A fresh instance starts from the empty defaults; values set on this one are not copied.
		return new SvgFilterElement();
	}

	static String filterName() {
		return "filter";
	}

	@Override
	public String getTagName() {
		return filterName();
	}

	@Override
	public String[] allowedChildNames() {
		// Each child name comes from that element class's static name method, so renaming a tag
		// there changes this list too.
		return new String[] { AreaElement.elementName(), CertificatesWidget.getKeyName(),
				DigestMethodElement.elementName(), EncryptionElement.elementName(), FieldElement.elementName(), 
				GlyphElement.elementName(), HeaderElement.elementName(), Annotation2.elementName(), TimeStampElement.getTimeStampName()};
	}

}
