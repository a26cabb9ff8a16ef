/*
 * Defines the "corner" element, with defaults for join, presence, stroke and inversion, a radius
 * of 0 and a thickness of 0.5. It provides accessors for join and radius and allows lock and
 * extras children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CornerElement extends GroupElement {

    public CornerElement() {
        Attributes.put(this, "inverted", false);
        Attributes.put(this, "join", TypeHelper.encode(PdfEnumParser.PageLayout.DEFAULT));
        Attributes.put(this, "presence", TypeHelper.encode(PdfEnumParser.ValueFormat.DEFAULT));
        Attributes.put(this, "radius", 0.0f);
        Attributes.put(this, "stroke", TypeHelper.encode(PdfEnumParser.EventKind.DEFAULT));
        Attributes.put(this, "thickness", 0.5f);
        Attributes.put(this, "use", Strings.NULL_VALUE);
        Attributes.put(this, "usehref", Strings.NULL_VALUE);
    }

    /**
     * Casts the stored value directly, so the join attribute must hold a PdfEnumParser.PageLayout
     * when this is called.
     */
    public PdfEnumParser.PageLayout getJoin() {
        return (PdfEnumParser.PageLayout) getAttribute("join").getValue();
    }

    /**
     * Goes through TypeHelper.convert, so a radius stored as another convertible type still yields
     * a float.
     */
    public float getRadius() {
        return TypeHelper.convert(getAttribute("radius").getValue(), float.class).floatValue();
    }

    @Override
    public SvgElement createCopy() {
        return new CornerElement();
    }

    static String elementName() {
        return "corner";
    }
    
    @Override
    public String getTagName() {
        return elementName();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[]{ElementLock.defaultName(), Extras.getElementName()};
    }
}
