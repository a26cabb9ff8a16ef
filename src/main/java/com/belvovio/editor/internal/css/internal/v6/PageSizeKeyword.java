/*
 * Converts eight page size keywords to the indices 0 to 7 and back. Lookup is case-insensitive
 * against a lowercase list, while nameAt writes the A and B sizes in uppercase. A round trip
 * therefore turns "a4" into "A4" and leaves letter, legal and ledger lowercase.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Maps the page size keywords to numeric indices and back.
 */
public class PageSizeKeyword extends KeywordConverterBase {
    /**
     * Entries must stay lowercase, because tryIndexOf lowercases its input and an uppercase entry
     * here could never match.
     */
    private static final NameIndex keywords = new NameIndex(
            "a5", "a4", "a3", "b5", "b4", "letter", "legal", "ledger");

    @Override
    public String nameAt(int index) {
        // Indices outside 0 to 7 throw ArgumentException.
        switch (index) {
            case 0:
                return "A5";
            case 1:
                return "A4";
            case 2:
                return "A3";
            case 3:
                return "B5";
            case 4:
                return "B4";
            case 5:
                return "letter";
            case 6:
                return "legal";
            case 7:
                return "ledger";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] index) {
        // For example, "A5" lowercases to "a5" and stores 0. An unlisted name throws rather than
        // returning false.
        switch (keywords.indexOf(StringHelper.toLowerInvariant(name))) {
            case 0:
                index[0] = 0;
                return true;
            case 1:
                index[0] = 1;
                return true;
            case 2:
                index[0] = 2;
                return true;
            case 3:
                index[0] = 3;
                return true;
            case 4:
                index[0] = 4;
                return true;
            case 5:
                index[0] = 5;
                return true;
            case 6:
                index[0] = 6;
                return true;
            case 7:
                index[0] = 7;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
