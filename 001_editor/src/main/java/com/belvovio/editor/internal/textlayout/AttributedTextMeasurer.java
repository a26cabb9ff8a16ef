/*
 * Builds an AttributedString over one text and wraps it in an AWT TextMeasurer. Every run carries
 * font, style, size and layout attributes. When a fallback font is given, the text is split into
 * alternating runs: runs of characters that the fallback font can display get the fallback font,
 * and the rest get the primary font. The tracked variant also sets tracking to zero on the primary
 * font. It measures with a render context that keeps the caller's transform but turns on
 * antialiasing and fractional metrics.
 */
package com.belvovio.editor.internal.textlayout;

import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public class AttributedTextMeasurer {

    private final FontRenderContext renderContext;
    private final String text;
    /**
     * Its style bits drive underline, strikethrough, posture and weight for every run, including
     * the runs that use the fallback font.
     */
    private final DrawingFont primaryFont;
    private final DrawingFont fallbackFont;


    public AttributedTextMeasurer(String text, DrawingFont primaryFont, DrawingFont fallbackFont, FontRenderContext renderContext) {
        this.text = text;
        this.primaryFont = primaryFont;
        this.fallbackFont = fallbackFont;
        this.renderContext = renderContext;
    }


    public TextMeasurer createMeasurer() {
        final AttributedString attrString = buildAttributedString(false);
        final AttributedCharacterIterator iterator = attrString.getIterator();
        return new TextMeasurer(iterator, this.renderContext);
    }

    public TextMeasurer createTrackedMeasurer() {
        final AttributedString attrString = buildAttributedString(true);
        final AttributedCharacterIterator iterator = attrString.getIterator();
        // The two boolean arguments turn on antialiasing and fractional metrics, so tracked widths
        // may differ from those of createMeasurer.
        return new TextMeasurer(iterator, new FontRenderContext(this.renderContext.getTransform(), true, true));
    }

    private AttributedString buildAttributedString(boolean tracked) {
        final AttributedString attrString = new AttributedString(this.text);
        // Empty text gets no attributes, because an attribute range of zero length cannot be
        // added.
        if (this.text.length() == 0) {
            return attrString;
        }

        Font   baseFont = DrawingFont.toAwtFont(this.primaryFont);
        if (tracked) {
            // Takes the font's attribute map, sets TRACKING to 0 and derives a new font from it;
            // the derived font replaces the primary font for all non-fallback runs.
            Map<TextAttribute, Object> map = (Map<TextAttribute, Object>)baseFont.getAttributes();
            map.put(TextAttribute.TRACKING, 0.0f);
            baseFont = baseFont.deriveFont(map);
        }

        if (this.fallbackFont == null) {
            attrString.addAttributes(buildAttributes(baseFont), 0, this.text.length());
        } else {
            int    start = 0;
            int    nextStart = 0;
            boolean inFallbackRun = false;
            Font  currentFontForAttrs = baseFont;
            Font  fallbackFont_internal = DrawingFont.toAwtFont(this.fallbackFont);
            int    attributeFailureCounter = 0;


            // Alternation starts with findRunEnd on the fallback font. The first run therefore
            // covers leading characters the fallback can display and is given the fallback font.
            // For example, if the fallback can show the first two characters but not the third,
            // [0,2) gets the fallback font and [2,3) the primary font.
            while (nextStart < this.text.length()) {
                start = nextStart;
                if (inFallbackRun) {
                    nextStart = findRunStart(this.text, start, fallbackFont_internal);
                } else {
                    nextStart = findRunEnd(this.text, start, fallbackFont_internal);
                }
                // Guards against a scan that stops advancing: after three empty runs in a row, the
                // next pass throws IllegalStateException.
                if (attributeFailureCounter > 2) {
                    throw new IllegalStateException();
                }
                inFallbackRun = !inFallbackRun;
                // An empty run adds no attributes but still flips the mode, so the next scan looks
                // for the opposite kind of run from the same position.
                if (nextStart == start) {
                    attributeFailureCounter++;
                } else {
                    attributeFailureCounter = 0;
                    currentFontForAttrs = (inFallbackRun) ? fallbackFont_internal : baseFont;
                    final Map<TextAttribute, Object> attributes = buildAttributes(currentFontForAttrs);
                    attrString.addAttributes(attributes, start, nextStart);
                }
            }
        }
        return attrString;
    }

    /**
     * FONT, FAMILY and SIZE come from the run's font, while the style-based attributes always come
     * from the primary font.
     */
    private Map<TextAttribute, Object> buildAttributes(Font baseFont) {
        final Map<TextAttribute, Object> int2Obj = new HashMap<TextAttribute, Object>();
        int2Obj.put(TextAttribute.FONT, baseFont);
        // Style bit 4 adds underline and bit 8 adds strikethrough.
        if ((this.primaryFont.getStyle() & 4) != 0) {
            int2Obj.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
        if ((this.primaryFont.getStyle() & 8) != 0) {
            int2Obj.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
        if ((this.primaryFont.getStyle() & Font.ITALIC) != 0) {
            // Italic posture uses the primary AWT font's italic angle as the posture value rather
            // than a TextAttribute constant.
            int2Obj.put(TextAttribute.POSTURE, this.primaryFont.getFont().getItalicAngle());
        } else {
            int2Obj.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        if ((this.primaryFont.getStyle() & Font.BOLD) != 0) {
            int2Obj.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }
        int2Obj.put(TextAttribute.CHAR_REPLACEMENT, null);
        int2Obj.put(TextAttribute.FAMILY, baseFont.getFamily());
        int2Obj.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
        int2Obj.put(TextAttribute.SIZE, baseFont.getSize2D());
        int2Obj.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
        int2Obj.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
        int2Obj.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
        int2Obj.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        return int2Obj;
    }

    /**
     * Returns the first index the font cannot display. A high surrogate is checked as a whole code
     * point, and if that code point is displayable the low surrogate is skipped too. It returns
     * the text length when every character fits.
     */
    private int findRunEnd(final String text, final int textStart, final Font font) {
        final int textLen = text.length();
        for (int index = textStart; index < textLen; ++index) {
            final char ch = text.charAt(index);
            if (!font.canDisplay(ch)) {
                if (!Character.isHighSurrogate(ch)) {
                    return index;
                }
                if (!font.canDisplay(text.codePointAt(index))) {
                    return index;
                }
                ++index;
            }
        }
        return textLen;
    }

    /**
     * Returns the first index whose single char the font can display, or the text length if there
     * is none; surrogates are checked char by char here.
     */
    private int findRunStart(final String text, final int textStart, final Font font) {
        final int textLen = text.length();
        for (int index = textStart; index < textLen; ++index) {
            if (font.canDisplay(text.charAt(index))) {
                return index;
            }
        }
        return textLen;
    }

}
