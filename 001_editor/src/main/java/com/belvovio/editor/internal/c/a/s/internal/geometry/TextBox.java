/*
 * Text placed at a location that carries its own box size and font. Its bounds come from the
 * inherited location plus the stored box size, not from measuring the text. The font starts as a
 * shared default until setFont replaces it.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class TextBox extends PositionedText {
    private SizeF2 boxSize = new SizeF2();

    public final SizeF2 getSize() {
        return boxSize;
    }

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    /**
     * Built once when the class loads and shared by every instance that never calls setFont.
     */
    private static final FontMetrics2 defaultFont = FontManager.getInstance().createScaledFont("Times New Roman", 12.0F, 0);

    private FontMetrics2 font = defaultFont;


    public final FontMetrics2 getFont() {
        return font;
    }

    public final void setFont(FontMetrics2 value) {
        font = value;
    }

    public TextBox(PointF2 location, String text, SizeF2 size) {
        super(location.copy(), text);
        size.cloneTo(boxSize);
    }

    public TextBox() {
    }

    @Override
    public RectangleF2 getBounds() {
        // Width and height are the stored box size, whatever the text or font.
        return new RectangleF2(getLocation().copy(), boxSize.copy());
    }
}
