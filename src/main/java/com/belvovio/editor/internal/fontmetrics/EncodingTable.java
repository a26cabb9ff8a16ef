/*
 * Maps characters to codes from a flat array of (code, character) pairs and holds an optional
 * 256-entry table of glyph names. buildTables splits the pairs: characters below 256 go into a
 * direct array, and the others into parallel sorted arrays that lookupCode searches. A reverse
 * array maps each code back to the first character listed for it. Characters with no mapping yield
 * defaultCode, which is 0.
 */
package com.belvovio.editor.internal.fontmetrics;

public class EncodingTable {
    private String name;
    private char[] directCodes;
    private char[] sortedChars;
    private char[] sortedCodes;
    private char[] reverseChars;
    private String[] glyphNames;
    private char defaultCode = 0;

    public EncodingTable(String name, int[] codes, String[] glyphs) {
        this.name = name;
        this.buildTables(codes);
        if (glyphs != null) {
            this.glyphNames = new String[256];

            for (int i = 0; i < 256; ++i) {
                // glyphs must have at least 256 entries, and each null entry becomes .notdef.
                if (glyphs[i] == null) {
                    this.glyphNames[i] = ".notdef";
                } else {
                    this.glyphNames[i] = glyphs[i];
                }
            }
        }

    }

    // Characters below 256 are mapped directly; the others are kept sorted for binary search.
    protected final void buildTables(int[] codes) {
        int sortedCount = 0;
        this.directCodes = new char[256];
        this.reverseChars = new char[256];

        int i;
        for (i = 0; i < this.reverseChars.length; ++i) {
            this.reverseChars[i] = '\uffff';
        }

        // codes must have even length: codes[i] is the code and codes[i+1] the character. Each
        // code must also be below 256, because it indexes reverseChars.
        for (i = 0; i < codes.length; i += 2) {
            char ch = (char) codes[i + 1];
            if (ch < 256) {
                // The first pair for a character wins, since a non-zero entry is never
                // overwritten. A code of 0 is stored as 0, so it looks unset to later pairs and to
                // lookupCode.
                if (this.directCodes[ch] == 0) {
                    this.directCodes[ch] = (char) codes[i];
                }
            } else {
                ++sortedCount;
            }

            if (this.reverseChars[codes[i]] == '\uffff') {
                this.reverseChars[codes[i]] = ch;
            }
        }

        // The first pass only counts characters of 256 and above, so these arrays are sized
        // exactly.
        this.sortedChars = new char[sortedCount];
        this.sortedCodes = new char[sortedCount];
        int filled = 0;

        char ch;
        for (i = 0; i < codes.length; i += 2) {
            ch = (char) codes[i + 1];
            if (ch >= 256) {
                ++filled;

                // Insertion sort: larger entries shift one slot right until a smaller one or the
                // start is reached. For example, inserting 0x0400 and then 0x0300 leaves [0x0300,
                // 0x0400]. An equal character is shifted past too, so a later duplicate lands
                // before the earlier one.
                for (int pos = filled - 1; pos >= 0; --pos) {
                    if (pos <= 0 || this.sortedChars[pos - 1] < ch) {
                        this.sortedChars[pos] = ch;
                        this.sortedCodes[pos] = (char) codes[i];
                        break;
                    }

                    this.sortedChars[pos] = this.sortedChars[pos - 1];
                    this.sortedCodes[pos] = this.sortedCodes[pos - 1];
                }
            }
        }

    }

    public final String getName() {
        return this.name;
    }

    public final int lookupCode(int ch) {
        // ch must not be negative, because it indexes directCodes.
        if (ch < 256) {
            char code = this.directCodes[ch];
            // A zero direct entry falls through to the search. Since only characters of 256 and
            // above are sorted, the search finds nothing for such a ch and defaultCode is
            // returned.
            if (code > 0) {
                return code;
            }
        }

        int low = 0;
        int high = this.sortedChars.length - 1;

        // This is a binary search over sortedChars, with sortedCodes read at the matching index;
        // an empty table skips the loop.
        while (high >= low) {
            int mid = (low + high) / 2;
            char midChar = this.sortedChars[mid];
            if (ch == midChar) {
                return this.sortedCodes[mid];
            }

            if (ch < midChar) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }

        return this.defaultCode;
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
