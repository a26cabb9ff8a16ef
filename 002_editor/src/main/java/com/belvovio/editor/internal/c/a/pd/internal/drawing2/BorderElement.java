/*
 * Describes an XFA border with its presence, hand, break and relevant attributes. It allows
 * corner, edge, extras, fill and stroke children. layoutChild skips drawing when presence is
 * hidden, invisible or inactive. Otherwise it makes sure there is at least one edge child and
 * hands drawing to RectangleNode.drawBorderAppearance with the "hand" value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class BorderElement extends GroupElement {
    public BorderElement() {
        Attributes.set(this, "break", TypeHelper.box(PdfEnumParser.SignatureMode.DEFAULT));
        Attributes.set(this, "hand", TypeHelper.box(PdfEnumParser.ScaleKind.DEFAULT));
        Attributes.set(this, "presence", TypeHelper.box(PdfEnumParser.ValueFormat.DEFAULT));
        Attributes.set(this, "relevant", Strings.EMPTY);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        return new BorderElement();
    }

    /**
     * @return Returns the tag name.
     */
    public static String defaultName() {
        return "border";
    }

    @Override
    public String getTagName() {
        return BorderElement.defaultName();
    }

    @Override
    public String[] allowedChildNames() {
        // Lists the only child element names a border accepts.
        return new String[] { CornerElement.elementName(), SvgEdgeElement.elementName(), Extras.getElementName(), FillPaint.typeName(),
                StrokeElement.defaultName() };
    }

    /**
     * alpha, rotation and mandatory are passed through unchanged to the shared border drawing
     * routine.
     */
    void layoutChild(Canvas clipCanvas, PointF2 location, Size2 contentSpace, float alpha, int rotation, boolean mandatory) {
        PdfEnumParser.ValueFormat displayStyle = this.getPresence();
        if (displayStyle.equals(PdfEnumParser.ValueFormat.HIDDEN) || displayStyle.equals(PdfEnumParser.ValueFormat.INVISIBLE)
                || displayStyle.equals(PdfEnumParser.ValueFormat.INACTIVE)) {
            return;
        }
        // The pattern fills {0} with the edge element name. When no edge matches, a default edge
        // is added to the tree and kept for later calls, so drawing always has at least one edge.
        if (this.selectNodes(Strings.format("#{0}[*]", new Object[] { SvgEdgeElement.elementName() })).size() == 0) {
            this.addChild(SvgEdgeElement.elementName(), new SvgEdgeElement());
        }
        // The "hand" value must be a ScaleKind or the cast throws.
        RectangleNode.drawBorderAppearance(this, (PdfEnumParser.ScaleKind) this.getProperty("hand").getValue(), clipCanvas, location.copy(), contentSpace.copy(),
            alpha, rotation, mandatory);
    }

    public PdfEnumParser.ValueFormat getPresence() {
        // Throws ClassCastException if the stored presence value is not a ValueFormat.
        return (PdfEnumParser.ValueFormat) this.getProperty("presence").getValue();
    }

}
