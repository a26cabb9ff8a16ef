/*
 * Holds a page size description under the tag "medium": short and long side lengths, an
 * orientation and a few reference attributes. All of these are seeded with defaults in the
 * constructor and read back through typed getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PageSizeElement extends SvgElement {
    public PageSizeElement() {
        Attributes.set(this, "imagingBBox", Strings.EMPTY);
        Attributes.set(this, "long", 0.0F);
        Attributes.set(this, "orientation", TypeHelper.toName(XfaEnums.ToggleState.DEFAULT));
        Attributes.set(this, "short", 0.0F);
        Attributes.set(this, "stock", Strings.EMPTY);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    public float getShortSide() {
        // The stored value is converted to float on read, so an attribute left at its default
        // yields 0.
        return TypeHelper.convert(this.getAttribute("short").getValue(), float.class).floatValue();
    }

    public float getLongSide() {
        return TypeHelper.convert(this.getAttribute("long").getValue(), float.class).floatValue();
    }

    public XfaEnums.ToggleState getOrientation() {
        // Returns the stored value by direct cast, with no conversion step.
        return (XfaEnums.ToggleState) this.getAttribute("orientation").getValue();
    }

    @Override
    public SvgElement createCopy() {
        return new PageSizeElement();
    }

    static String getElementName() {
        return "medium";
    }

    @Override
    public String getTagName() {
        return getElementName();
    }
}
