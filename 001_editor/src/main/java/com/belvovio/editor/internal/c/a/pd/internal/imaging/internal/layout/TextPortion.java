package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public class TextPortion extends Element2 {

    /*
     * The font
     */
    private final FontMetrics2 font;
    /*
     * The color style
     */
    private DrawingColor style;
    /*
     * The wrapped text
     */
    private String text;
    /*
     * Provides text layouting logic
     */
    private final TextLayoutEngine engine;
    /*
     * The size
     */
    private final SizeF2 size = SizeF2.Empty.copy();

    /*
     * Gets or sets the element style.
     */
    public DrawingColor getStyle() {
        return style;
    }

    public void setStyle(DrawingColor value) {
        style = value;
    }

    /*
     * Gets the font.
     */
    public FontMetrics2 getFont() {
        return font;
    }

    /*
     * Gets the text.
     */
    public String getText() {
        return text;
    }

    /*
     * Wraps the text.
     * :@param width The width.
     */
    public void wrapText(float width) {
        // Wrapping changes the text, so the cached size is cleared and the next getSize() measures
        // the new text.
        text = engine.formatText(this, width);
        SizeF2.Empty.copyTo(this.size);
    }

    /*
     * Gets the size of the element.
     */
    @Override
    public SizeF2 getSize() {
        // Empty marks "not measured yet". If the measured size is itself empty, it is measured
        // again on every call.
        if (SizeF2.isEqual(this.size, SizeF2.Empty))
            engine.measure(text, font).copyTo(size);
        return this.size;
    }

    /*
     * Renders the shapes in this element.
     */
    @Override
    public Shape2[] getDrawables() {
        return new Shape2[]{createShape()};
    }

    /*
     * Creates the shape.
     * :@returns The shape instance.
     */
    public StyledText createShape() {
        return new StyledText(
                SystemFontResolver.getDefaultInstance().findFont(font.getName(), font.getSize(), font.getFlags()),
                style == null ? DrawingColor.Black : style, style == null ? DrawingColor.Black : style,
                getLocation(), text, getSize(), 0
        );
    }


    /*
     * Initializes a new instance of the text portion.
     * :@param style The style.
     * :@param font The font.
     * :@param text The text.
     * :@param engine The engine.
     */
    public TextPortion(DrawingColor style, FontMetrics2 font, String text, TextLayoutEngine engine) {
        this.style = style;
        this.font = font;
        this.text = text;
        this.engine = engine;
    }
}
