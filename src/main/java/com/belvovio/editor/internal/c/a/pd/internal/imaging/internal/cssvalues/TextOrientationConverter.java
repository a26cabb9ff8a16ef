/*
 * Translates text-orientation keywords to and from TextOrientation values. format converts the
 * integer getValue() code into one of six keywords. tryParse normalizes the text, finds its index
 * in the static keyword table and writes the matching constant into the caller's result array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextOrientation;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TextOrientationConverter extends KeywordConverter<TextOrientation> {
    /**
     * The positions here, from "mixed" at 0 to "use-glyph-orientation" at 5, line up with both the
     * format codes and the tryParse cases. Reordering them changes which constant each keyword
     * parses to.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "mixed", "upright", "sideways-right", "sideways-left", "sideways", "use-glyph-orientation");

    @Override
    public String format(TextOrientation value) {
        switch (value.getValue()) {
            case 0: return "mixed";
            case 1: return "upright";
            case 2: return "sideways-right";
            case 3: return "sideways-left";
            case 4: return "sideways";
            case 5: return "use-glyph-orientation";
            default:
                // Codes outside 0 to 5 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TextOrientation[] result) {
        // Example: "sideways-left" is found at index 3, which stores SIDEWAYS_LEFT and returns
        // true. "sideways" alone is a separate entry at index 4. Unmatched text returns false and
        // leaves result[0] unchanged.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0: result[0] = TextOrientation.MIXED; return true;
            case 1: result[0] = TextOrientation.UPRIGHT; return true;
            case 2: result[0] = TextOrientation.SIDEWAYS_RIGHT; return true;
            case 3: result[0] = TextOrientation.SIDEWAYS_LEFT; return true;
            case 4: result[0] = TextOrientation.SIDEWAYS; return true;
            case 5: result[0] = TextOrientation.USE_GLYPH_ORIENTATION; return true;
            default: return false;
        }
    }
}
