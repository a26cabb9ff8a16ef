/*
 * Text run element that measures itself lazily and turns its text, font and color into one text
 * fragment for drawing. Its size is cached, and wrap replaces the text and clears that cache, so
 * the next getSize measures the new text.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;

public class TextElement extends BaseElement {
    private final FontInfo2 font;
    private Color2 style;
    private String text;
    private final TextMeasurer2 measurer;
    /**
     * Cached measured size, handed out as the live object; the empty value marks it as needing
     * measurement.
     */
    private final SizeF2 size5 = SizeF2.EMPTY.duplicate();

    public Color2 getStyle() {
        return style;
    }

    public void setStyle(Color2 value) {
        style = value;
    }

    public FontInfo2 getFont() {
        return font;
    }

    public String getText() {
        return text;
    }

    public void wrap(float width) {
        text = measurer.wrapText(this, width);
        SizeF2.EMPTY.copyTo(size5);
    }

    @Override
    public SizeF2 getSize() {
        // an empty size means the text has to be measured again
        if (SizeF2.areEqual(size5, SizeF2.EMPTY)) {
            // Uses the FontInfo2 overload of the measurer, which builds a font for each
            // measurement.
            measurer.measure(text, font).copyTo(size5);
        }

        return size5;
    }

    @Override
    public VisualElement[] getRenderables() {
        return new VisualElement[]{createRun()};
    }

    public TextElement(Color2 style, FontInfo2 font, String text, TextMeasurer2 measurer) {
        this.style = style;
        this.font = font;
        this.text = text;
        this.measurer = measurer;
    }

    public TextFragment2 createRun() {
        // A null style falls back to Color2.DEFAULT for both color arguments, and the getSize call
        // here may trigger a measurement before the fragment is built.
        return new TextFragment2(
                SystemFontProvider2.getInstance().createFont(font.getName(), font.getSize(), font.getStyle()),
                style == null ? Color2.DEFAULT : style,
                style == null ? Color2.DEFAULT : style,
                getLocation(),
                text,
                getSize(),
                0.0F
        );
    }
}
