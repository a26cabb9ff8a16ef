/*
 * A run of text with a colour and font metrics. It measures itself through its fragmenter and
 * renders as one glyph run. fitToWidth replaces the text with the fragmenter's truncate result and
 * empties the cached size, so the next getSize measures the new text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

public class TextElement extends PositionedElement {

    private Color2 style;
    private final FontMetrics2 source;
    private String text;
    private final TextFragmenter fragmenter;

    public Color2 getStyle() {
        return style;
    }

    public void setStyle(Color2 style) {
        this.style = style;
    }

    public FontMetrics2 getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public void fitToWidth(float maxTextWidth) {
        this.text = fragmenter.truncate(this, maxTextWidth);
        // Clearing in place keeps the same size9 object, which getSize hands out by reference.
        SizeF2.ZERO.copyTo(size9);
    }

    private SizeF2 size9 = SizeF2.ZERO.copy();

    // The size is measured lazily and cached until the text changes.
    @Override
    public SizeF2 getSize() {
        // A zero size marks the cache as empty. A text whose measured size is zero is therefore
        // measured again on every call.
        if (SizeF2.equal(size9, SizeF2.ZERO)) {
            fragmenter.measure(this.text, this.source).copyTo(size9);
        }

        return size9;
    }

    @Override
    public ApsNode[] toNodes() {
        return new ApsNode[]{ this.toNode() };
    }

    public TextElement(Color2 style, FontMetrics2 source, String text, TextFragmenter fragmenter) {
        this.style = style;
        this.source = source;
        this.text = text;
        this.fragmenter = fragmenter;
    }

    /**
     * A null style falls back to black for both colour arguments. The font is created from the
     * metrics' name, size and style, and copies of the location and size are passed on.
     */
    public GlyphRun toNode() {
        return new GlyphRun(
                SystemFontManager.getInstance().createFont(source.getName(), source.getSize(), source.getStyle()),
                this.style == null ? Color2.Black : this.style,
                this.style == null ? Color2.Black : this.style,
                getLocation().copy(),
                this.text,
                getSize().copy(),
                0);
    }
}
