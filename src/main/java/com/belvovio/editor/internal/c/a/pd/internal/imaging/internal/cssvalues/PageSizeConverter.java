/*
 * Converts named paper sizes to and from PageSize values. tryParse lowercases its input and finds
 * it in a lowercase keyword table, while format switches on the value's index and returns display
 * text. Both directions list the eight sizes in the same order, A5 through ledger.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageSize;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class PageSizeConverter extends KeywordConverter<PageSize> {

    /**
     * Entries are lowercase because tryParse lowercases its input before the lookup. Any new entry
     * must also be lowercase to be found.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "a5",
        "a4",
        "a3",
        "b5",
        "b4",
        "letter",
        "legal",
        "ledger"
    );

    @Override
    public String format(PageSize value) {
        // A5 to B4 come back with a capital letter, while letter, legal and ledger stay lowercase.
        // Formatted text can therefore differ in case from the table entry that parses to the same
        // size.
        switch (value.getIndex()) {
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
                // Indices outside 0 to 7 raise ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, PageSize[] result) {
        // Example: A4 lowercases to a4, which is found at position 1, so result[0] becomes
        // PageSize.A4 and true is returned.
        switch (keywords.indexOf(StringUtils.toLower(text))) {
            case 0:
                result[0] = PageSize.A5;
                return true;
            case 1:
                result[0] = PageSize.A4;
                return true;
            case 2:
                result[0] = PageSize.A3;
                return true;
            case 3:
                result[0] = PageSize.B5;
                return true;
            case 4:
                result[0] = PageSize.B4;
                return true;
            case 5:
                result[0] = PageSize.LETTER;
                return true;
            case 6:
                result[0] = PageSize.LEGAL;
                return true;
            case 7:
                result[0] = PageSize.LEDGER;
                return true;
            default:
                // An unmatched size returns false and keeps whatever result[0] held before.
                return false;
        }
    }
}
