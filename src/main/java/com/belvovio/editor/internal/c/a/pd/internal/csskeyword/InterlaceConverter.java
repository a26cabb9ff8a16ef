/*
 * Converts the interlace and progressive keywords to Mode constants and back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Mode;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class InterlaceConverter extends EnumConverter<Mode> {
    /**
     * Keyword order is interlace then progressive, the reverse of the numbering in format, so
     * index 0 parses to MODE_1_ITEM and value 1 formats as interlace.
     */
    private final static KeywordTable keywords = new KeywordTable("interlace", "progressive");

    @Override
    public String format(Mode value) {
        // Only values 0 and 1 format; any other value throws.
        switch (value.getValue()) {
            case 0:
                return "progressive";
            case 1:
                return "interlace";
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public boolean tryParse(String token, Mode[] result) {
        switch (keywords.indexOf(StringUtil.toLowerInvariant(token))) {
            case 0:
                result[0] = Mode.MODE_1_ITEM;
                return true;
            case 1:
                result[0] = Mode.MODE_0_ITEM;
                return true;
            default:
                // Any other token, including an empty one, throws rather than returning false.
                throw new ArgumentOutOfRangeException("value");
        }
    }
}
