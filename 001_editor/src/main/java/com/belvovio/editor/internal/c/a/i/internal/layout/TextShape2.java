/*
 * Text box whose bounds are its location plus a stored size, not a size measured from the text or
 * font; visitors receive it through visitText when visible.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class TextShape2 extends BaseShape {
    private String text;
    /**
     * Owned size: the constructor and setSize copy into it, while getSize returns this live
     * object.
     */
    private SizeF2 size = new SizeF2();
    private FontInfo2 font;
    /**
     * One font created when the class loads and shared by every instance until setFont replaces
     * it.
     */
    private static final FontInfo2 defaultFont = SystemFontProvider2.getInstance().createFont("Times New Roman", 12.0f, 0);

    public SizeF2 getSize() {
        return this.size;
    }

    public void setSize(SizeF2 size) {
        size.copyTo(this.size);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public FontInfo2 getFont() {
        return this.font;
    }

    public void setFont(FontInfo2 font) {
        this.font = font;
    }

    public TextShape2(PointF2 location, String name, SizeF2 size) {
        super(location.copy(), name);
        this.font = defaultFont;
        size.copyTo(this.size);
    }

    public TextShape2() {
        // Leaves text null; location and size keep their field defaults.
        this.font = defaultFont;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            visitor.visitText(this);
        }
    }

    @Override
    public RectangleF2 getBounds() {
        // The font plays no part here, so changing the text or font leaves the bounds unchanged
        // until setSize is called.
        return new RectangleF2(getLocation(), this.size);
    }
}
