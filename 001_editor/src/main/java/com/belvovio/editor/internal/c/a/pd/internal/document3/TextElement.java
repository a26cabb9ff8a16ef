/*
 * Represents a positioned element with a stored size, a font and a text string. Its render bounds
 * are the location combined with the stored size; the text is never measured. Visitors reach it
 * through visitAnnotation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.font.truetype.FontCache;

public class TextElement extends ApsElement {
    
    /**
     * This object is never replaced; the constructor and setBounds copy values into it, so
     * callers' sizes are not retained.
     */
    private SizeF2 bounds = new SizeF2();
    /**
     * Created once when the class loads and shared by every instance unless setFont replaces it.
     */
    private static final FontInfo2 DEFAULT_FONT = FontCache.getInstance().createFont("Times New Roman", 12.0F, 0);
    private FontInfo2 font = DEFAULT_FONT;
    private String text;

    public TextElement(PointF2 location, String text, SizeF2 size) {
        super(location.copy(), text);
        size.copyTo(this.bounds);
    }

    public TextElement() {
    }

    public SizeF2 getBounds() {
        return bounds;
    }

    public void setBounds(SizeF2 bounds) {
        bounds.copyTo(this.bounds);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FontInfo2 getFont() {
        return font;
    }

    public void setFont(FontInfo2 font) {
        this.font = font;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitAnnotation(this);
    }

    @Override
    public Rectangle2 getRenderBounds() {
        // Copies of the location and size are returned, so changing the rectangle does not change
        // the element.
        return new Rectangle2(getLocation().copy(), bounds.copy());
    }
    
}
