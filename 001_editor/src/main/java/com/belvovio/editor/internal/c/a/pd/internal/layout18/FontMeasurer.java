/*
 * Measures text for layout and reports sizes in points, converting canvas pixels with the fixed
 * 0.75 factor. Instance methods share one 1x1 bitmap created with the lazily built singleton,
 * opening a fresh canvas and font for each call and disposing both in finally blocks, inner font
 * first. measureWord pairs plain string measurement with the bounds of actually rendered text,
 * while the static ascent and descent helpers read only font metrics.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout18;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TextRange;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FontMeasurer {
    /**
     * 26 capital letters plus a space, 27 characters; measureAverageCharWidth divides the measured
     * width by this length.
     */
    private static final String sampleText = "QWERTYUIOPASDFGHJKLZXCVBNM ";
    private static FontMeasurer instance;
    private final BitmapImage layoutContext;

    private FontMeasurer() {
        layoutContext = new BitmapImage(1, 1);
    }

    public static FontMeasurer getInstance() {
        if (instance == null) {
            instance = new FontMeasurer();
        }

        return instance;
    }

    /**
     * Lays the text out in a 1000 by 1000 box with one range spanning the whole string, renders
     * the first layout result and returns its bounds as a size: left 2 and right 50 give width 48,
     * and top and bottom give height the same way.
     */
    private static SizeF measureLayout(Canvas canvas, String text, Font font) {
        StringFormat2 options = new StringFormat2(StringFormat2.createDefault());
        RectangleF bounds = new RectangleF(0.0f, 0.0f, 1000.0f, 1000.0f);

        options.setRanges(new TextRange[]{new TextRange(0, text.length())});

        final RectangleF renderTextBounds = canvas.layoutText(text, font, bounds.getBounds(), options)[0].render(canvas).getBounds();
        float xOffset = renderTextBounds.getLeft();
        float width = renderTextBounds.getRight();

        width -= xOffset;
        float yOffset = renderTextBounds.getTop();
        float height = renderTextBounds.getBottom();
        height -= yOffset;

        final SizeF sizeF = new SizeF(width, height);
        return sizeF;
    }

    public static float getAscent( String familyName, float emSize, int fontStyle) {
        final Font font = new Font(familyName, emSize, fontStyle, 3);
        try {
            float metricsEmSize = font.getMetrics().getUnitsPerEm(font.getHandle());
            // Scales from font units to the font size: size 12 with 2048 units per em and ascender
            // 1900 gives 1900 * 12 / 2048, about 11.13.
            float factor = font.getSize() / metricsEmSize;
            return font.getMetrics().getAscender(font.getHandle()) * factor;
        } finally {
            if (font != null) {
                font.dispose();
            }
        }
    }

    /**
     * Same scaling as getAscent, applied to the descender value.
     */
    public static float getDescent( String familyName, float emSize, int fontStyle) {
        final Font font = new Font(familyName, emSize, fontStyle, 3);
        try {
            float metricsEmSize = font.getMetrics().getUnitsPerEm(font.getHandle());
            float factor = font.getSize() / metricsEmSize;
            return font.getMetrics().getDescender(font.getHandle()) * factor;
        } finally {
            if (font != null) {
                font.dispose();
            }
        }
    }

    public SizeF measureWord(String word, String fontFamily, float emSize, int fontStyle)  {
        Guard.checkNotNull(word, "word");
        Guard.checkNotNull(fontFamily, "fontFamily");

        final SizeF result = new SizeF();
        final Canvas canvas = Canvas.create(layoutContext);
        try {
            final Font font = new Font(fontFamily, emSize, fontStyle, 3);
            try {
                // The string measurement is taken for every word, including whitespace-only ones,
                // which then skip the layout pass below.
                canvas.measureString(word, font).measureInto(result);

                // For words that are not blank, also take the bounds of the laid-out text into account.
                if (!StringUtil.isNullOrEmpty(StringUtil.trim(word))) {
                    measureLayout(canvas, word, font).measureInto(result);
                }

                float width = CssLengthConverter.pxToPtStandard(result.getWidth());
                float height = CssLengthConverter.pxToPtStandard(result.getHeight());

                return new SizeF(width, height);
            } finally {
                if (font != null) {
                    font.dispose();
                }
            }
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }

    public SizeF measureAverageCharWidth( String familyName,  float emSize, int fontStyle) {
        Guard.checkNotNull(familyName, "familyName");

        final SizeF result = new SizeF();
        final Canvas canvas = Canvas.create(layoutContext);
        try {
            final Font font = new Font(familyName, emSize, fontStyle, 3);
            try {
                canvas.measureString(sampleText, font).measureInto(result);
            } finally {
                if (font != null) {
                    font.dispose();
                }
            }
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }

        // Average width per sample character: a 270px measurement gives 10px, then 7.5pt; height
        // is the whole sample's line height.
        float width = CssLengthConverter.pxToPtStandard(result.getWidth() / sampleText.length());
        float height = CssLengthConverter.pxToPtStandard(result.getHeight());

        return new SizeF(width, height);
    }
}
