/*
 * Builds java.awt TextMeasurer objects for a string drawn in a primary font, with optional
 * fallback-font runs. Both factory methods call buildAttributedString. Without a fallback font, it
 * tags the whole text with the primary font; with one, it splits the text into alternating runs
 * the fallback font can and cannot display. buildAttributes turns a font plus the primary font's
 * style bits into a TextAttribute map. The tracking-free variant also sets tracking to zero on the
 * primary font and measures with antialiasing and fractional metrics on.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public class TextMeasurerFactory {
    private final String text;
    private final EditorFont primaryFont;
    private final EditorFont fallbackFont;
    private final FontRenderContext renderContext;

    public TextMeasurerFactory(String text, EditorFont primaryFont, EditorFont fallbackFont, FontRenderContext renderContext) {
        this.text = text;
        this.primaryFont = primaryFont;
        this.fallbackFont = fallbackFont;
        this.renderContext = renderContext;
    }

    public TextMeasurer createMeasurer() {
        AttributedString atr = buildAttributedString(false);
        AttributedCharacterIterator atrIt = atr.getIterator();

        return new TextMeasurer(atrIt, renderContext);
    }
    
    public TextMeasurer createTrackingFreeMeasurer() {
        AttributedString atr = buildAttributedString(true);
        AttributedCharacterIterator atrIt = atr.getIterator();

        // The new context keeps the original transform but turns on antialiasing and fractional
        // metrics whatever the original settings were.
        return new TextMeasurer(atrIt, new FontRenderContext(renderContext.getTransform(), true, true));
    }

    private AttributedString buildAttributedString(boolean zeroTracking) {
        AttributedString result = new AttributedString(text);
        // Empty text gets no attributes, because there is no range to attach them to.
        if (text.length() == 0) {
            return result;
        }

        Font awtPrimaryFont = EditorFont.unwrap(primaryFont);
        // Tracking is reset only on the primary font; fallback runs keep the fallback font's own
        // attributes.
        if (zeroTracking) {
            Map map = awtPrimaryFont.getAttributes();
            map.put(TextAttribute.TRACKING, 0f);
            awtPrimaryFont = awtPrimaryFont.deriveFont(map);
        }
        if (fallbackFont == null) {
            result.addAttributes(buildAttributes(awtPrimaryFont), 0, text.length());
        }
        else {
            int start = 0;
            int end = 0;
            // usePrimary is flipped before attributes are applied, so a run found while it is
            // false gets the fallback font and one found while it is true gets the primary font.
            // For "aβc" where the fallback lacks β, the runs are [0,1) fallback, [1,2) primary and
            // [2,3) fallback.
            boolean usePrimary = false;
            Font awtFallbackFont = EditorFont.unwrap(fallbackFont);
            int negativeIterationCount = 0;
            // alternate between runs the fallback font can display and runs it cannot
            while (start < text.length()) {
                end = usePrimary ? findNextDisplayable(text, start, awtFallbackFont) : findFirstNonDisplayable(text, start, awtFallbackFont);
                
                // Counts empty runs in a row; after three, the next pass throws instead of looping
                // without advancing start.
                if (negativeIterationCount > 2) {
                    throw new IllegalStateException();
                }
                
                usePrimary = !usePrimary;
                // An empty run still flips usePrimary, so the next pass searches the other way
                // from the same start.
                if (end == start) {
                    negativeIterationCount++;
                    continue;
                }
                negativeIterationCount = 0;
                
                result.addAttributes(buildAttributes(usePrimary ? awtFallbackFont : awtPrimaryFont), start, end);

                start = end;
            }
        }

        return result;
    }

    private Map<TextAttribute, Object> buildAttributes(Font awtFont) {
        Map<TextAttribute, Object> attrs = new HashMap<TextAttribute, Object>();

        attrs.put(TextAttribute.FONT, awtFont);
        // Decorations always come from the primary font's style bits, even for fallback runs. Bit
        // 4 adds underline, 8 adds strikethrough, 2 uses the primary font's italic angle as
        // posture and 1 sets bold weight.
        if ((primaryFont.getStyle() & 4) != 0) {
            attrs.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
        if ((primaryFont.getStyle() & 8) != 0) {
            attrs.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
        if ((primaryFont.getStyle() & 2) != 0) {
            attrs.put(TextAttribute.POSTURE, primaryFont.getNativeFont().getItalicAngle());
        }
        else {
            attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        if ((primaryFont.getStyle() & 1) != 0) {
            attrs.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }
        attrs.put(TextAttribute.CHAR_REPLACEMENT, null);
        // Family and size come from the run's own font.
        attrs.put(TextAttribute.FAMILY, awtFont.getFamily());
        attrs.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
        attrs.put(TextAttribute.SIZE, awtFont.getSize2D());
        attrs.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);
        attrs.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
        attrs.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
        attrs.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

        return attrs;
    }

    private int findFirstNonDisplayable(String text, int start, Font font) {
        int length = text.length();
        for (int i = start; i < length; i++) {
            char ch = text.charAt(i);
            if (font.canDisplay(ch)) {
                continue;
            }
            // A high surrogate the font cannot show alone is checked as a full code point; if that
            // is displayable, the extra increment skips the whole pair.
            if (!Character.isHighSurrogate(ch)) {
                return i;
            }
            if (!font.canDisplay(text.codePointAt(i))) {
                return i;
            }
            i++;
        }
        return length;
    }

    private int findNextDisplayable(String text, int start, Font font) {
        int length = text.length();
        for (int i = start; i < length; i++) {
            char ch = text.charAt(i);
            // Only single chars are tested here, so a surrogate pair counts as displayable only if
            // the font can show its first char.
            if (font.canDisplay(ch)) {
                return i;
            }
        }
        return length;
    }
}
