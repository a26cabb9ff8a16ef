package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public abstract class TextLayoutEngine {

    /*
     * The layout
     */
    private final GraphicsContext2 layout;

    /*
     * Initializes a new instance of the text layout engine.
     */
    protected TextLayoutEngine() {
        // One 1x1 bitmap context serves only for measuring text, and every measure call on this
        // engine shares it.
        layout = GraphicsContext2.forBitmap(new Bitmap2(1, 1));
        layout.clear(Color2.empty());
    }

    /*
     * Measures a string.
     * :@param text To measure value.
     * :@param font The font ID.
     * :@returns A SizeF2 that represents the size of the string.
     */
    public SizeF2 measure(String text, FontDescriptor font) {
        // The hint and antialiasing values are set again on each call, so earlier changes to the
        // shared context cannot alter the result.
        layout.setTextHint(3);
        layout.setAntialiasing(4);
        return layout.measureText(text, font, 1000, StringFormat2.createTypographic());
    }

    /*
     * Measures a string.
     * :@param text To measure value.
     * :@param font The font.
     * :@returns A SizeF2 that represents the size of the string.
     */
    public SizeF2 measure(String text, FontMetrics2 font) {
        // A fresh cache per call, disposed in the finally even if font resolution or measuring
        // throws.
        ResourceCache cache = new ResourceCache();
        try {
            return measure(text, FontResolver.resolveDescriptor(font, cache));
        } finally {
            cache.dispose();
        }
    }

    /*
     * Wraps a lines of text into text portions.
     * :@param text The text.
     * :@param width The width.
     * :@param style The drawing style.
     * :@param font The font.
     * :@returns The array of text portions.
     */
    protected TextPortion[] wrapText(String text, float width, DrawingColor style, FontMetrics2 font) {
        // breaking text
        ObjectList<TextPortion> result = new ObjectList<TextPortion>(
        );
        // Each pass consumes at least the characters it measured from the front of text. An empty
        // text yields an empty array.
        while (text.length() > 0) {
            String portion;
            String target = StringUtils.Empty;
            int i = 0;
            // The width is checked before each character is added, so the character that reaches
            // the width is still included. With width 30 and each character measuring 10, "ab cd"
            // gathers "ab " (i=3), trims it to "ab", and leaves "cd".
            while ((measure(target, font).getWidth() < width) && (i != text.length())) {
                target = StringUtils.concat(target, Char2.toString(text.charAt(i++)));
            }

            portion = StringUtils.trim(target);
            result.addItem(new TextPortion(style, font, portion, this));
            // Removes all i consumed characters, including whitespace dropped by the trim, so the
            // next portion starts right after them.
            text = StringUtils.remove(text, 0, i);
        }
        return result.toArray(new TextPortion[0]);
    }

    /*
     * Wraps a lines of text into text portions.
     * :@param text The text.
     * :@param width The width.
     * :@param style The drawing style.
     * :@param font The font.
     * :@returns The array of text portions.
     */
    public abstract TextPortion[] wrapLines(String text, float width, DrawingColor style, FontMetrics2 font);

    /*
     * Wraps and formats the text fragment to fit the width.
     * :@param portion The text fragment.
     * :@param width The width.
     * :@returns Text that fits the row.
     */
    public abstract String formatText(TextPortion portion, float width);
}
