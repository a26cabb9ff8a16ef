/*
 * Base for strategies that break text into lines or stretch it to a width. All of them share one
 * off-screen 1x1 canvas that is used only to measure strings. Measuring with FontMetrics2 resolves
 * a font through FontResolver, using a handle that is disposed afterwards. splitChars builds lines
 * by appending one character at a time until the measured width reaches the limit, and subclasses
 * supply split and truncate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.format.FontHandle;
import com.belvovio.editor.internal.c.a.pd.internal.format.FontResolver;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

public abstract class TextFragmenter {
    private final Canvas measurer;

    protected TextFragmenter() {
        // The canvas is used only for measureString here, so a one-pixel bitmap is enough.
        measurer = Canvas.create(new BitmapImage(1, 1));
        measurer.setBrush(DrawingColor.getDefault().toBrush());
    }

    public SizeF2 measure(String text, Font2 font) {
        // The rendering hint and smoothing mode are set again before every measurement.
        measurer.setTextRenderingHint(3);
        measurer.setSmoothingMode(4);

        return measurer.measureString(text, font, 1000, StringFormat2.createDefault());
    }

    public SizeF2 measure(String text, FontMetrics2 metrics) {
        FontHandle handle = new FontHandle();
        // The handle is disposed in finally, after measure has already returned its size.
        try {
            return measure(text, FontResolver.createFont(metrics, handle));
        } finally {
            if (handle != null) {
                handle.dispose();
            }
        }
    }

    protected TextElement[] splitChars(String text, float width,
                                       Color2 style,
                                       FontMetrics2 metrics) {
        GenericList<TextElement> result = new GenericList<TextElement>();
        while (text.length() > 0) {
            int i = 0;
            String line = StringUtil.EMPTY;

            // The width is checked before each append, so a line ends with the first character
            // that makes it reach the limit. Example: with width 10, and widths 4, 8 and 11 for
            // one, two and three characters, the line takes three characters.
            while (this.measure(line, metrics).getWidth() < width) {
                if (i == text.length()) {
                    break;
                }

                line = StringUtil.concat(line, CharHelper.charToString(text.charAt(i++)));
            }

            // Trailing whitespace is trimmed from each line before it becomes an element that
            // refers back to this fragmenter.
            result.addItem(new TextElement(style, metrics,
                    StringUtil.trimEnd(line),
                    this));
            text = StringUtil.substring(text, 0, i);
        }

        TextElement[] elements = new TextElement[result.size()];
        result.toArray(elements);

        return elements;
    }

    public abstract String truncate(TextElement element, float maxTextWidth);

    public abstract TextElement[] split(String text, float width,
                               Color2 style,
                               FontMetrics2 metrics);
}
