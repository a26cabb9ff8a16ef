/*
 * Defines the "edge" element. It seeds default cap, presence, stroke, thickness, use and usehref
 * attributes and gives typed getters over them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class SvgEdgeElement extends GroupElement {
	public SvgEdgeElement() {
		Attributes.put(this, "cap", TypeHelper.box(XfaEnums.CapStyle.DEFAULT));
		Attributes.put(this, "presence", TypeHelper.box(XfaEnums.ValueFormat.DEFAULT));
		Attributes.put(this, "stroke", TypeHelper.box(XfaEnums.EventKind.DEFAULT));
		// Thickness defaults to 0.5 unless loading overwrites it.
		Attributes.put(this, "thickness", 0.5f);
		Attributes.put(this, "use", Strings.EMPTY);
		Attributes.put(this, "usehref", Strings.EMPTY);
	}

	@Override
	public SvgElement createCopy() {
		// Returns a fresh element with the defaults above; attribute values set on this instance
		// are not carried over.
		return new SvgEdgeElement();
	}

	static String elementName() {
		return "edge";
	}

	XfaEnums.ValueFormat getPresence() {
		return ((XfaEnums.ValueFormat) getAttribute("presence").getValue());
	}

	XfaEnums.EventKind getStroke() {
		return ((XfaEnums.EventKind) getAttribute("stroke").getValue());
	}

	float getThickness() {
		return TypeHelper.unbox(getAttribute("thickness").getValue(), float.class).floatValue();
	}

	@Override
	public String getTagName() {
		return elementName();
	}

	@Override
	public String[] allowedChildNames() {
		// Only the lock and extras child names are allowed.
		return new String[] { ElementLock.elementName(), Extras.getElementName() };
	}

}
