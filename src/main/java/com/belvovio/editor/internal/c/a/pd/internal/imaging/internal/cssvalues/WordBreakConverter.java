package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DeltaMode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Maps the three word-break keywords to DeltaMode and back. Code order in toKeyword matches the
 * table order, so code n and table position n name the same keyword.
 */
class WordBreakConverter extends KeywordConverter<DeltaMode> {
    @Override
    public String format(DeltaMode value) {
        switch (value.getCode()) {
            case 0:
                return "normal";
            case 1:
                return "break-all";
            case 2:
                return "keep-all";
            default:
                // Codes outside 0..2 throw rather than emit a keyword. A null value fails earlier,
                // on getCode().
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, DeltaMode[] result) {
        // Case labels are positions in the keywords table, so reordering the table changes what
        // each keyword parses to. The result array needs at least one slot, and it is left
        // untouched when false is returned.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = DeltaMode.NORMAL;
                return true;
            case 1:
                result[0] = DeltaMode.BREAK_ALL;
                return true;
            case 2:
                result[0] = DeltaMode.KEEP_ALL;
                return true;
            default:
                return false;
        }
    }

    private static final KeywordTable keywords = new KeywordTable("normal", "break-all", "keep-all");
}
