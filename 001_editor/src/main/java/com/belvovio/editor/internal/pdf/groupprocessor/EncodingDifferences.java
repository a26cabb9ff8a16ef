package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.pd.groupprocessor.cmap.ToUnicodeReader;
import com.belvovio.editor.internal.c.a.pd.groupprocessor.internal.EncodingManager;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ly;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l9y;

/**
 * Contains encoding differences map data.
 */
@l9y
class EncodingDifferences {
    /**
     * The standard encoding name.
     */
    static final String STANDARD_ENCODING_NAME = "/StandardEncoding";

    /**
     * Maps a character code from the Differences array to the Adobe glyph list value for its glyph
     * name.
     */
    final lf<Character, Character> glyphMap;
    String encodingName;
    String baseEncoding;
    // Reader for ToUnicode CMAP.
    ToUnicodeReader toUnicodeReader;
    int flags;

    /**
     * Initializes a new instance of the EncodingDifferences class.
     */
    EncodingDifferences() {
        glyphMap = new lf<Character, Character>();
    }

    /**
     * Returns the copy of the current instance.
     *
     * @return copy of the current instance
     */
    public final EncodingDifferences copy() {
        EncodingDifferences result = new EncodingDifferences();

        result.encodingName = encodingName;
        result.baseEncoding = baseEncoding;
        result.flags = flags;
        result.toUnicodeReader = new ToUnicodeReader(toUnicodeReader);

        // Entries are re-added into the copy's own map, so later edits to either map do not affect
        // the other.
        for (ly<Character, Character> entry : glyphMap)
            result.glyphMap.addItem(entry.lI(), entry.lf());

        return result;
    }

    /**
     * Parses the differences array to fill it in the Glyph map.
     *
     * @param scanner The byte scanner.
     */
    public void parseDifferences(lk scanner) {
        // Skip all the symbols until '['
        int index = 0;
        // Expects an empty glyph map, so parsing happens at most once per instance.
        com.belvovio.editor.internal.c.a.pd.internal.l66h.lI.lI(this.glyphMap.size() == 0);
        // Everything before the first '[' is ignored.
        while (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(scanner.get_Item(index)), 6) != '[')
            index++;
        index++;

        // Holds the current char code.
        int code = 0;

        // We add symbol until ']' unless we find one.
        while (true) {
            if (ld.lI(scanner.get_Item(index))) {
                index++;
                continue;
            }

            if (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(scanner.get_Item(index)), 6) == ']')
                break;

            // If there is a char code let's read it.
            if (ld.lj(scanner.get_Item(index))) {
                // A number sets the code for the name after it, and a name with no number before
                // it takes the previous code plus one. For example, "[32 a b 65 c]" gives codes
                // 32, 33 and 65, and a leading name gets 1.
                code = 0;
                while (ld.lj(scanner.get_Item(index))) {
                    // Digits accumulate in decimal, so "65" gives 6*10+5 = 65.
                    code = code * 10 + (com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(scanner.get_Item(index), 6) - '0');
                    index++;
                }
            } else
                code++;

            // Skip the spaces after the char code.
            while (ld.lI(scanner.get_Item(index)))
                index++;

            // Read the symbol name.
            int start = index;
            while (!ld.lI(scanner.get_Item(index)) &&
                    com.belvovio.editor.internal.c.a.pd.internal.l89k.lb.lb(Byte.valueOf(scanner.get_Item(index)), 6) != ']')
                index++;
            String name = scanner.subStringInMemory(start, index);

            try {
                // A name missing from the glyph list still uses up its code, so the names after it
                // keep their codes.
                this.glyphMap.addItem((char) code, EncodingManager.getAdobeGlyphListDictionary().get_Item(name));
            } catch (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lc ignored) {
                // Entries that cannot be mapped are skipped.
            }
        }

        // An explicit mapping of the apostrophe code takes precedence over this default.
        if (!this.glyphMap.containsKey('\'')) {
            // Quotesingle maps to a right single quotation mark by default
            this.glyphMap.addItem('\'', '\u2019');
        }
    }
}
