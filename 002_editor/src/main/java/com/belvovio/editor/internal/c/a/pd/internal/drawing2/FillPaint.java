/*
 * Builds and paints a fill element. The constructor seeds the presence, use and usehref
 * attributes, and loadAttributes binds the matching child elements. drawFill paints the given path
 * with one solid brush, then lets an optional pattern child draw on top of it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.loading.Context;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class FillPaint extends GroupElement {
    /**
     * drawFill returns at once unless this field equals Presence or Use.
     */
    private PdfEnumParser.ValueFormat mode = PdfEnumParser.ValueFormat.Presence;

    FillPaint() {
        Attributes.set(this, "presence", TypeHelper.box(PdfEnumParser.ValueFormat.Presence));
        Attributes.set(this, "use", Strings.DEFAULT_VALUE);
        Attributes.set(this, "usehref", Strings.DEFAULT_VALUE);
    }

    @Override
    public void loadAttributes(DataSource dataRoot, Context context) {
        NodeBinding valueBinding = new NodeBinding(new String[] { BorderElement.getElementName(),
                PatternNode.getElementName(), ClipElement.getElementName(), ImageElement.getElementName(),
                TextElement.getElementName() }, this);
        // Children are bound to this element before the base class loads its attributes.
        valueBinding.bindMatches(dataRoot, context, this);
        super.loadAttributes(dataRoot, context);
    }

    @Override
    public SvgElement createCopy() {
        // Returns a fresh instance that has only the constructor's default attributes; nothing
        // from this instance is carried over here.
        return new FillPaint();
    }

    static String typeName() {
        return "fill";
    }

    @Override
    public String getTagName() {
        return typeName();
    }

    // Fills the path with the locked color, else the given color or white, then draws any pattern over it.
    void drawFill(Canvas canvas, PointF2 paintLocation, Size2 mask, GraphicsPath2 smask, DrColor bgColor) {
        if (!this.mode.equals(PdfEnumParser.ValueFormat.Presence) && !this.mode.equals(PdfEnumParser.ValueFormat.Use)) {
            return;
        }
        XfaValue presence = getAttribute("presence");
        // Even when the mode allows drawing, a presence string equal to the Hidden or Use name
        // stops all drawing, and the brush is never set.
        if (presence != null && (presence.stringValue().equals(PdfEnumParser.ValueFormat.Hidden.getName())
                || presence.stringValue().equals(PdfEnumParser.ValueFormat.Use.getName()))) {
            return;
        }
        ElementLock colorNode = TypeHelper.cast(getChild(ElementLock.getElementName()), ElementLock.class);
        // An ElementLock color is used only when the lock reports locked. For example, with no
        // such child and a null bgColor, the brush is solid white.
        if (colorNode != null && colorNode.isLocked()) {
            smask.setBrush(new DrSolidBrush(colorNode.getColor()));
        }
        else {
            smask.setBrush((bgColor != null) ? new DrSolidBrush(bgColor) : new DrSolidBrush(DrColor.WHITE));
        }
        // The cast requires smask to be an ApsNode at runtime, or a ClassCastException is thrown.
        canvas.draw((ApsNode) smask);
        PatternNode patternNode = TypeHelper.cast(getChild(PatternNode.getElementName()), PatternNode.class);
        if (patternNode != null) {
            // The pattern is drawn after the fill, so it lands on top of it. paintLocation and
            // mask are read only on this path, so they go unused when no pattern child exists.
            patternNode.drawDiagonalLeft(canvas, paintLocation.getPoint(), mask.getSize(), smask);
        }
    }

    @Override
    public String[] allowedChildNames() {
        // A new array is built on each call.
        return new String[] { ElementLock.getElementName(), Extras.getElementName() };
    }
}
