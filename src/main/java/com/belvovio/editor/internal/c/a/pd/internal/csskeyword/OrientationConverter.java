/*
 * Converts the portrait and landscape keywords to Flag constants and back, with keyword index and
 * formatted value both ordered portrait then landscape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Flag;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class OrientationConverter extends EnumConverter<Flag> {
    /**
     * Indices 0 and 1 are the cases tryParse switches on.
     */
    private final static KeywordTable keywords = new KeywordTable("portrait", "landscape");

    @Override
    public String format(Flag value) {
        // Only 0 and 1 format; any other value throws.
        switch (value.getValue()) {
            case 0:
                return "portrait";
            case 1:
                return "landscape";
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public boolean tryParse(String token, Flag[] result) {
        // Matching ignores case, so Landscape yields FLAG_1_ITEM; unknown tokens throw instead of
        // returning false.
        switch (keywords.indexOf(StringUtil.toLowerInvariant(token))) {
            case 0:
                result[0] = Flag.FLAG_0_ITEM;
                return true;
            case 1:
                result[0] = Flag.FLAG_1_ITEM;
                return true;
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }
}
