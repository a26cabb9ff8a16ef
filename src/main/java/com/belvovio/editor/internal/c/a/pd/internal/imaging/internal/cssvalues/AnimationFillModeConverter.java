package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ChannelKind;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Maps the four animation-fill-mode keywords, with ChannelKind as the value type. Code n and table
 * position n line up, from 0 "none" to 3 "both".
 */
class AnimationFillModeConverter extends KeywordConverter<ChannelKind> {
    @Override
    public String format(ChannelKind value) {
        switch (value.getCode()) {
            case 0:
                return "none";
            case 1:
                return "forwards";
            case 2:
                return "backwards";
            case 3:
                return "both";
            default:
                // Codes outside 0..3 throw instead of defaulting to "none".
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, ChannelKind[] result) {
        // Cases are table positions. Keep them aligned with the table below when editing. A false
        // return leaves result[0] as the caller set it.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = ChannelKind.NONE;
                return true;
            case 1:
                result[0] = ChannelKind.FORWARDS;
                return true;
            case 2:
                result[0] = ChannelKind.BACKWARDS;
                return true;
            case 3:
                result[0] = ChannelKind.BOTH;
                return true;
            default:
                return false;
        }
    }

    private static final KeywordTable keywords = new KeywordTable("none", "forwards", "backwards", "both");
}
