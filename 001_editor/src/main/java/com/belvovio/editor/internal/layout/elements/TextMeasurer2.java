/*
 * Measures strings through a drawing context and splits text into width-bounded lines of
 * TextElement, while subclasses decide the wrapping rules through wrapLines and wrapText. Every
 * measurement goes through one private context backed by a 1x1 bitmap, which is created and
 * cleared once per measurer.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.i.internal.compression3.FontFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.TempFontCache;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.shaded.engine.imaging.internal.drawing6.GraphicsColor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class TextMeasurer2 {
    private final Rasterizer measureContext;

    protected TextMeasurer2() {
        measureContext = Rasterizer.createContext(new Bitmap2(1, 1));
        measureContext.clear(GraphicsColor.getClearColor());
    }

    public SizeF2 measure(String text, Font2 font) {
        // The rendering modes are set on every call so each measurement uses the same settings
        // whatever the shared context was left with.
        measureContext.setTextAntialiasMode(3);
        measureContext.setSmoothingMode(4);

        return measureContext.measureString(
                text,
                font,
                1000,
                StringFormat2.createGenericTypographic());
    }

    public SizeF2 measure(String text, FontInfo2 fontInfo) {
        // Each call builds a fresh font through a temporary cache and disposes the cache
        // afterwards, even when measuring throws.
        TempFontCache cache = new TempFontCache();
        try {
            return measure(text, FontFactory.createFont(fontInfo, cache));
        } finally {
            cache.dispose();
        }
    }

    protected TextElement[] splitLines(String text, float maxWidth, Color2 style, FontInfo2 font) {
        List<TextElement> lines = new List<TextElement>();
        while (text.length() > 0) {
            // characters are added until the measured width reaches maxWidth
            String nextLine = StringHelper.EMPTY;
            int pos = 0;
            // The width test runs before each append, so the character that reaches maxWidth is
            // still kept: with 4-unit characters and maxWidth 10, "abcdef" yields "abc" (width 12)
            // and then "def".
            while (measure(nextLine, font).getWidth() < maxWidth && pos != text.length()) {
                nextLine = StringHelper.concat(nextLine, CharHelper.toString(text.charAt(pos++)));
            }

            lines.addItem(new TextElement(style, font, StringHelper.trim(nextLine), this));
            // pos counts characters before trimming, so spaces trimmed from a line are still
            // consumed from the text.
            text = StringHelper.remove(text, 0, pos);
        }

        return lines.toArray(new TextElement[0]);
    }

    public abstract TextElement[] wrapLines(String text, float maxWidth, Color2 style, FontInfo2 font);

    public abstract String wrapText(TextElement textElement, float maxLineWidth);
}
