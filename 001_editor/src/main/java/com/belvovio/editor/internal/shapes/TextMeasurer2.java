/*
 * Abstract base for text measurement that holds a font size, a min and max value, a style
 * reference, flag and dash-pattern arrays, an entries list and a layout size. Subclasses supply
 * prepare and the scaling and measuring methods. measureTextWidth prefers a cached width and
 * otherwise falls back to a width derived from the ten digit glyphs.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.pdf.content.ContentVisitor;
import com.belvovio.editor.internal.pdf.content.Evaluable;
import com.belvovio.editor.internal.pdf.content.FontMetricsUtil;
import java.util.ArrayList;

abstract class TextMeasurer2 {
    protected static float defaultDpi = FontMetricsUtil.getDefaultDpi();

    protected float fontSize;
    float width = 0;
    float height = 0;
    float spacing = 0;
    ContentVisitor fontInfo = null;
    ArrayList entries;
    protected SizeF2 layoutContext;
    GeometryAdjust styleRef;
    float margin = 0;
    protected float minValue;
    protected float maxValue;
    float offsetY = 0;
    float offsetX = 0;
    ImageOrPrintOptions printOptions = null;
    protected boolean[] flags;
    protected double[] dashPattern;
    boolean bold = false;
    protected boolean useDigits;

    protected TextMeasurer2(
            boolean useDigits,
            boolean[] flags,
            float min,
            float max,
            GeometryAdjust style,
            float fontSize,
            double[] dashPattern) {
        this.useDigits = useDigits;
        this.flags = flags;
        this.minValue = min;
        this.maxValue = max;
        this.styleRef = style;
        this.fontSize = fontSize;
        this.dashPattern = dashPattern;
        this.entries = new ArrayList();
        this.layoutContext = new SizeF2();
    }

    /**
     * The size converts width from points to pixels at 96 dpi with rounding: a width of 11 gives
     * (21120 + 720) / 1440, which truncates to 15.
     */
    public static int measureDigitWidth(String text, float width, int style) throws Exception {
        // font size in points converted to pixels at 96 dpi
        int size = (int) ((((width * 20f) * 96) + 720f) / 1440f);
        int[] charWidths = new int[10];
        Evaluable font = FontRegistry.getFontProvider().getFont(text, style, false);
        // Code points 0x30 to 0x39 are the digits 0 to 9, and each is measured at that pixel size.
        for (int i = 0x30; i < 0x3a; i++) {
            charWidths[i - 0x30] = font.getCharMetrics(Math.abs(-size), (char) i, (int) width).getWidth();
        }
        int totalWidth = 0;
        int average = 0;
        int maxWidth = charWidths[0];
        for (int n = 0; n < charWidths.length; n++) {
            totalWidth += charWidths[n];
            if (maxWidth < charWidths[n]) {
                maxWidth = charWidths[n];
            }
        }
        // The average is rounded up: digit widths that total 73 give (73 + 9) / 10 = 8.
        average = (totalWidth + charWidths.length - 1) / charWidths.length;
        if (maxWidth < average) {
            maxWidth = average;
        }
        // The average is divided by 4 rounding up, so 8 gives 2; the result is then scaled from
        // system dpi to the default dpi and rounded to the nearest integer.
        int vBufWidth = ((average + 3) / 4);
        return (int) (vBufWidth * defaultDpi / FontMetricsUtil.getSystemDpi() + 0.5);
    }

    abstract void prepare() throws Exception;

    protected float measureTextWidth(String text, float fontId, int fontSize) throws Exception {
        // A cached width of -1 or below counts as a miss. The cache is keyed with the fontSize
        // field, while the fallback passes fontId as the width and the fontSize argument as the
        // style, then doubles the digit width and adds 1.
        float measuredWidth = TextWidthCalc.getCachedWidth(text, fontId, this.fontSize);
        if (measuredWidth > -1) {
            return measuredWidth;
        } else {
            return 2 * measureDigitWidth(text, fontId, fontSize) + 1;
        }
    }

    protected float measureWithStyle(Evaluable font, float fontSize, TextFragment2 element) {
        return TextWidthCalc.getScaledWidth(font.getHeight(fontSize), element.font, this.fontSize
                , this.fontInfo, this.styleRef);
    }

    protected float measureFontWidth(Evaluable font, TextFragment2 element) throws Exception {
        // Returns the width of a single '|' in the fragment's font name, size and style flags.
        return Evaluable
                .measureText(element.font.getName(), (float) element.font.getDoubleSize(), "|",
                        element.font.getStyleFlags()).getWidth();
    }

    protected abstract float scaleValue(double value, float average);

    protected abstract float measureIndex(Evaluable font, int index, float width) throws Exception;

    protected abstract float measureString(Evaluable font, String text, float width) throws Exception;
}
