/*
 * Describes a page area element in the element tree: the constructor seeds its attribute defaults,
 * allowedChildNames lists the element names it may contain, and getOddOrEven reads one attribute
 * back typed. Through Element2 it also acts as a layout node that keeps its own LayoutParent
 * reference, set from outside, reports itself as a container, and returns the DEFAULT border side
 * as its type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class PageAreaNode extends GroupElement implements Element2 {
    final static String NAME_PAGE_AREA = "pageArea";

    private LayoutParent parent;

    public PageAreaNode() {
        // Defaults are registered at construction, so each copy made by createCopy starts from the
        // same values: pages numbered, counting from 1, enum attributes at their DEFAULT members
        // and string attributes empty.
        Attributes.put(this, "blankOrNotBlank", TypeHelper.<PdfEnumParser.LockMode>toValue(PdfEnumParser.LockMode.DEFAULT));
        Attributes.put(this, "initialNumber", 1);
        Attributes.put(this, "numbered", true);
        Attributes.put(this, "oddOrEven", TypeHelper.<PdfEnumParser.CheckKind>toValue(PdfEnumParser.CheckKind.DEFAULT));
        Attributes.put(this, "pagePosition", TypeHelper.<PdfEnumParser.CalendarKind>toValue(PdfEnumParser.CalendarKind.DEFAULT));
        Attributes.put(this, "relevant", Strings.EMPTY);
        Attributes.put(this, "use", Strings.EMPTY);
        Attributes.put(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        return new PageAreaNode();
    }

    @Override
    public String getTagName() {
        return NAME_PAGE_AREA;
    }

    @Override
    public String[] allowedChildNames() {
        // A fresh array is built on each call, so a caller may change it without affecting later
        // results; the first four names come from element classes and the rest are literals.
        return new String[]{
                DescriptionElement.elementName(),
                Extras.getElementName(),
                PageSizeElement.getElementName(),
                OccurNode.getElementName(),
                "area",
                "contentArea",
                "draw",
                "exclGroup",
                "field",
                "subform"
        };
    }

    PdfEnumParser.CheckKind getOddOrEven() {
        // A ClassCastException is thrown if the stored value is anything other than a CheckKind.
        return (PdfEnumParser.CheckKind) getAttribute("oddOrEven").getValue();
    }

    @Override
    public PdfEnumParser.BorderSide getType() {
        return PdfEnumParser.BorderSide.DEFAULT;
    }

    @Override
    public LayoutParent getParent() {
        return parent;
    }

    @Override
    public void setParent(LayoutParent parent) {
        this.parent = parent;
    }

    @Override
    public boolean isContainer() {
        return true;
    }
}
