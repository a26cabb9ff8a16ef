/*
 * Models the "contentArea" element as a layoutable group whose position and size come from its x,
 * y, w and h float attributes, all defaulting to 0. It reports zero margins, no border, the
 * default display state and a span of 0. It permits only desc and extras children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ContentAreaElement extends GroupElement implements Binding, Layoutable {

    static final String ELEMENT_NAME = "contentArea";

    public ContentAreaElement() {
        Attributes.put(this, "h", 0.0f);
        Attributes.put(this, "w", 0.0f);
        Attributes.put(this, "x", 0.0f);
        Attributes.put(this, "y", 0.0f);
        Attributes.put(this, "relevant", Strings.NULL_VALUE);
        Attributes.put(this, "use", Strings.NULL_VALUE);
        Attributes.put(this, "usehref", Strings.NULL_VALUE);
    }

    @Override
    public SvgElement createCopy() {
        return new ContentAreaElement();
    }

    @Override
    public float getMarginTop() {
        return 0.0f;
    }

    @Override
    public float getMarginBottom() {
        return 0.0f;
    }

    @Override
    public float getMarginLeft() {
        return 0.0f;
    }

    @Override
    public float getMarginRight() {
        return 0.0f;
    }

    /**
     * Converts the stored h value through TypeHelper, so it accepts any type that conversion
     * supports; getWidth does the same for w.
     */
    @Override
    public float getHeight() {
        return TypeHelper.convert(getAttribute("h").getValue(), Float.class).floatValue();
    }

    @Override
    public float getWidth() {
        return TypeHelper.convert(getAttribute("w").getValue(), Float.class).floatValue();
    }

    @Override
    public BorderSpec getBorder() {
        return null;
    }

    @Override
    public PdfEnumParser.DisplayState getDisplayState() {
        return PdfEnumParser.DisplayState.DEFAULT;
    }

    /**
     * Unlike getHeight, this casts the value directly, so the x attribute must hold a Float; getY
     * has the same requirement for y.
     */
    @Override
    public float getX() {
        return (Float) getAttribute("x").getValue();
    }

    @Override
    public float getY() {
        return (Float) getAttribute("y").getValue();
    }

    @Override
    public int getSpan() {
        return 0;
    }
    
    @Override
    public String getTagName() {
        return ELEMENT_NAME;
    }

    @Override
    public String[] allowedChildNames() {
        return new String[]{
            DescriptionElement.elementName(),
            Extras.getElementName()
        };
    }

    /**
     * Ignores the value, so the size stays defined by the w and h attributes.
     */
    @Override
    public void setSize(Size2 value) {
    }

    @Override
    public void drawAppearance(Canvas canvas, PointF2 location, Size2 size) {
    }

    /**
     * Starts from w by h and lets GroupElement.identity widen it to fit the children. For w=100
     * and h=50, a child reporting 120 by 40 gives 120 by 50.
     */
    @Override
    public Size2 getSize() {
        return identity(new Size2(getWidth(), getHeight()));
    }
}
