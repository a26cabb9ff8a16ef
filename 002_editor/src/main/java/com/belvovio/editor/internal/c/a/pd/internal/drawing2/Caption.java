/*
 * Models a caption element whose constructor sets a ShadowKind placement, a ValueFormat presence,
 * a float reserve and empty use and usehref strings, with typed accessors for placement and
 * reserve and five element names allowed as children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The XFA caption element.
 */
public class Caption extends GroupElement {
    public Caption() {
        Attributes.set(this, "placement", TypeHelper.box(PdfEnumParser.ShadowKind.DEFAULT));
        Attributes.set(this, "presence", TypeHelper.box(PdfEnumParser.ValueFormat.DEFAULT));
        // Stored as a float so getReserve can unwrap it as float; -1 is what getReserve returns
        // until setReserve or loading changes it.
        Attributes.set(this, "reserve", -1.0F);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }
    
    @Override
    public SvgElement createCopy() {
        return new Caption();
    }

    public static String tagName() {
        return "caption";
    }

    /**
     * Returns the placement attribute.
     *
     * @return the placement
     */
    public PdfEnumParser.ShadowKind getPlacement() {
        return (PdfEnumParser.ShadowKind) getAttribute("placement").getValue();
    }

    /**
     * Returns the reserve attribute; the default is -1.
     *
     * @return the reserve
     */
    public float getReserve() {
        return TypeHelper.unwrap(getAttribute("reserve").getValue(), float.class).floatValue();
    }

    public void setReserve(float value) {
        // Boxes the float before storing, matching the float unwrap in getReserve.
        getAttribute("reserve").setValue(TypeHelper.box(Float.valueOf(value)));
    }

    @Override
    public String getTagName() {
        return tagName();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[] {
                Extras.getElementName(),
                FontStyle.getFontName(),
                Margin.getElementName(),
                ParagraphNode.getElementName(),
                Text2.elementName()};
    }
}
