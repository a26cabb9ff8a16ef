/*
 * Describes a run of text glyphs as one item for font and layout queries. The constructor joins
 * the glyph texts into the name and unites the glyph boxes into style. Font, size, family and the
 * color returned by getTextBounds all come from the first glyph. The display name and the skew and
 * width flags read the first glyph font's descriptor. Font names are cleaned by cutting a prefix
 * before '+', turning hyphens into spaces and splitting the result into capitalised words with a
 * regular expression.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.font.cid.BaseFont;
import com.belvovio.editor.internal.font.cid.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.operators.TextGlyph;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontInfo2 {
    /**
     * The glyph array passed to the constructor, read by every font query; a null or empty array
     * makes those queries return null, zero or an empty color.
     */
    private final TextGlyph[] runs;

    private String name;

    public final String getName() {
        return name;
    }

    private void setName(String value) {
        name = value;
    }

    public final BaseFont getFont() {
        if (runs != null) {
            return runs.length > 0 ? runs[0].getFont() : null;
        } else {
            return null;
        }
    }

    public final Color2 getTextBounds() {
        if (runs != null) {
            return (runs.length > 0 ? runs[0].getColor() : Color2.getEmpty()).copy();
        } else {
            return Color2.getEmpty();
        }
    }

    public final String getFamily() {
        if (runs != null) {
            return runs.length > 0 ? cleanFontName(runs[0].getFont().getBaseFontName()) : null;
        } else {
            return null;
        }
    }

    // returns display name
    public final String getDisplayName() {
        String displayName = StringHelper.EMPTY;
        // Falls back to the family when there is no descriptor, or when the descriptor's encoding
        // name is null so splitCamelCase returns null.
        FontDescriptor descr = getFont().getDescriptor();
        if (descr != null) {
            displayName = splitCamelCase(descr.getEncodingName());
            if (displayName == null) {
                displayName = getFamily();
            }
        } else {
            displayName = getFamily();
        }

        return displayName;
    }

    public final boolean hasSkew() {
        boolean hasSkew = false;
        FontDescriptor descr = getFont().getDescriptor();
        if (descr != null) {
            // Any stem width whose magnitude exceeds 0.01 counts, whether negative or positive.
            if (MathHelper.abs(descr.getStemWidth()) > 0.01f) {
                hasSkew = true;
            }
        }

        return hasSkew;
    }

    public final boolean isWideFace() {
        boolean isWideFace = false;
        FontDescriptor descr = getFont().getDescriptor();
        if (descr != null) {
            // The test is strictly greater than 699, so a cap height of 700 or more sets the flag.
            if (descr.getCapHeight() > 699) {
                isWideFace = true;
            }
        }

        return isWideFace;
    }

    private boolean bold;

    public final boolean isBold() {
        return bold;
    }

    private boolean italic;

    public final boolean isItalic() {
        return italic;
    }

    public final float getSize() {
        if (runs != null) {
            return runs.length > 0 ? runs[0].getFontSize() : 0;
        } else {
            return 0.0f;
        }
    }

    private RectangleF2 style = new RectangleF2();

    public final RectangleF2 getStyle() {
        return style.copyRect();
    }

    private void setStyle(RectangleF2 value) {
        style = value.copyRect();
    }

    /**
     * glyphs must not be null because the loop iterates over it; an empty array leaves style as
     * the empty rectangle and the name as an empty builder's text.
     */
    public FontInfo2(TextGlyph[] glyphs) {
        runs = glyphs;
        TextBuilder2 txt = new TextBuilder2();
        // Starts empty so that the first glyph's box is taken as it is, and each later box is
        // united into it through copyTo.
        RectangleF2 currentBox = RectangleF2.empty.copyRect();
        for (TextGlyph glyph : glyphs) {
            RectangleF2 charBox = new RectangleF2(glyph.getX(), glyph.getY(), glyph.getWidth(),
                    glyph.getHeight());
            ((RectangleF2.areEqual(currentBox, RectangleF2.empty)) ? charBox
                    : RectangleF2.union(currentBox.copyRect(), charBox.copyRect())).copyTo(currentBox);
            txt.append(glyph.getText());
        }

        setStyle(currentBox.copyRect());
        setName(txt.toString());
    }

    private static String cleanFontName(String fullName) {
        if (StringHelper.contains(fullName, "+")) {
            // Keeps the part after the first '+', so "ABCDEF+Arial-BoldMT" becomes "Arial-BoldMT"
            // and then "Arial BoldMT" after the hyphen replacement.
            fullName = StringHelper.split(fullName, '+')[1];
        }

        fullName = StringHelper.replace(fullName, "-", " ");
        fullName = splitCamelCase(fullName);

        return fullName;
    }

    private static String splitCamelCase(String fullName) {
        if (fullName == null) {
            return null;
        }

        String result = StringHelper.EMPTY;
        // Alternatives are tried in order: a literal MT, capitals directly before "Bold", then a
        // capital run with trailing lowercase letters. "Arial BoldMT" yields Arial, Bold, MT, and
        // "ABCBold" yields ABC, Bold. Spaces, digits and lowercase-leading text match nothing and
        // are dropped, so an all-lowercase name gives an empty string.
        Iterator iterator = PatternMatcher.matches(fullName,
                "(MT)|([A-Z]+(?=Bold))|([A-Z]+[a-z]*)").iterator();
        try {
            while (iterator.hasNext()) {
                Match word = (Match) iterator.next();
                result = StringHelper.concat(result, StringHelper.concat(new String[]{word.getValue(), " "}));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // drop the trailing separator
        if (result.length() > 0) {
            // Every word is followed by one space, so removing the last character gives "Arial
            // Bold MT".
            result = StringHelper.remove(result, result.length() - 1, 1);
        }

        return result;
    }
}
