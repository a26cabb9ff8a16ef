/*
 * Builds Java 2D TextMeasurer objects for one string whose attributed runs carry font, size, style
 * decorations and run direction. Without a fallback font the whole text gets the main font. With
 * one, the text is split into alternating runs: characters the fallback can display get the
 * fallback font, and the rest get the main font. The plain measurer uses the caller's render
 * context as given, while the tracked one zeroes tracking and turns on antialiasing and fractional
 * metrics.
 */
package com.belvovio.editor.internal.font.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for measuring potentially styled text using Java 2D.
 */
public class TextRunMeasurer
{
    private final String text;
    private final Font2 font;
    private final Font2 fallbackFont;
    private final FontRenderContext renderContext;
    private final boolean rightToLeft;

    public TextRunMeasurer(String text, Font2 font, Font2 fallbackFont, FontRenderContext renderContext, boolean rightToLeft)
    {
        this.text = text;
        this.font = font;
        this.fallbackFont = fallbackFont;
        this.renderContext = renderContext;
        this.rightToLeft = rightToLeft;
    }

    public TextMeasurer createMeasurer()
    {
        AttributedCharacterIterator i = buildAttributedString(false).getIterator();
        return new TextMeasurer(i, renderContext);
    }

    public TextMeasurer createTrackedMeasurer()
    {
        AttributedCharacterIterator i = buildAttributedString(true).getIterator();
        // The caller's transform is kept, while both flags turn on antialiasing and fractional
        // metrics.
        return new TextMeasurer(i, new FontRenderContext(renderContext.getTransform(),
                true, true));
    }

    private AttributedString buildAttributedString(boolean applyTracking)
    {
        AttributedString attr = new AttributedString(text);
        // Empty text gets no attributes, since AttributedString rejects attributes over an empty
        // range.
        if (this.text.length() == 0) return attr;

        Font awt = this.font.getNativeFont();
        if (applyTracking)
        {
            // Reset the tracking of the font
            Map attrSet = awt.getAttributes();
            // Tracking is forced to zero on a derived font, so measured advances carry no extra
            // letter spacing.
            attrSet.put(TextAttribute.TRACKING, 0.0f);
            awt = awt.deriveFont(attrSet);
        }
        if (this.fallbackFont == null)
        {
            // No fallback font assigned -> we use the default Java2D-based font fallback
            attr.addAttributes(createAttributes(awt), 0, text.length());
        }
        else
        {
            // Text the fallback font can display gets the fallback font, the rest gets the main font
            boolean useFallback = false;
            // Example: the fallback displays indexes 0, 1 and 3 but not 2. The first pass finds
            // end 2 and gives 0 to 2 the fallback. The second finds the displayable index 3 and
            // gives 2 to 3 the main font. The third reaches the length 4 and gives 3 to 4 the
            // fallback.
            int start = 0, end;
            Font fallback = this.fallbackFont.getNativeFont();
            int regionCount = 0;
            while (start < text.length())
            {
                int oldStart = start;
                if (useFallback)
                {
                    end = findSupportedIndex(text, start, fallback);
                }
                else
                {
                    end = findUnsupportedIndex(text, start, fallback);
                }
                start = end;
                // regionCount counts consecutive empty runs and is checked before the toggle, so a
                // third empty run in a row ends the loop with an exception.
                if (regionCount > 2)
                    throw new IllegalStateException();
                useFallback = !useFallback;
                // An empty run only flips the mode, because an empty range can't be attributed.
                if (end == oldStart)
                {
                    regionCount++;
                    continue;
                }

                regionCount = 0;
                // useFallback was flipped just above, so it now names the font for the run just
                // found.
                attr.addAttributes(createAttributes(useFallback ? fallback : awt), oldStart, end);
            }
        }
        return attr;
    }

    /**
     * Style bits always come from the main font, even for fallback runs: 1 bold, 2 italic, 4
     * underline and 8 strikeout. Family and size come from the font passed in.
     */
    private Map<TextAttribute, Object> createAttributes(Font font)
    {
        Map<TextAttribute, Object> attr = new HashMap<TextAttribute, Object>();
        attr.put(TextAttribute.FONT, font);

        // Underline
        if ((this.font.getStyle() & 4) != 0)
        {
            attr.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
        // Strikeout
        if ((this.font.getStyle() & 8) != 0)
        {
            attr.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
        // Italic
        if ((this.font.getStyle() & 2) != 0)
        {
            attr.put(TextAttribute.POSTURE, this.font.getNativeFont().getItalicAngle());
        }
        else
        {
            attr.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        // Bold
        if ((this.font.getStyle() & 1) != 0)
        {
            attr.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }
        attr.put(TextAttribute.CHAR_REPLACEMENT, null);
        attr.put(TextAttribute.FAMILY, font.getFamily());
        attr.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
        attr.put(TextAttribute.SIZE, font.getSize2D());
        attr.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);

        if (rightToLeft)
        {
            attr.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
        }
        else
        {
            attr.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
        }
        attr.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
        attr.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        return attr;
    }

    private int findUnsupportedIndex(String str, int start, Font font)
    {
        int len = str.length();
        for (int i = start; i < len; i++)
        {
            char c = str.charAt(i);
            if (font.canDisplay(c)) continue;
            // A high surrogate is also tested as a full code point. If that code point is
            // displayable, the low surrogate is skipped too, so the character stays in one run.
            if (Character.isHighSurrogate(c))
            {
                if (font.canDisplay(str.codePointAt(i)))
                {
                    i++;
                    continue;
                }
            }

            return i;
        }
        return len;
    }

    private int findSupportedIndex(String str, int start, Font font)
    {
        int len = str.length();
        for (int i = start; i < len; i++)
        {
            char c = str.charAt(i);
            if (!font.canDisplay(c)) continue;

            return i;
        }
        return len;
    }
}
