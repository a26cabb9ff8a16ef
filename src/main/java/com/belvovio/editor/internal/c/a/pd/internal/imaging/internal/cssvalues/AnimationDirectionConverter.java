package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BlendMode2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Maps the four animation-direction keywords, with BlendMode2 as the value type. Code n and table
 * position n match, for example 3 is "alternate-reverse".
 */
class AnimationDirectionConverter extends KeywordConverter<BlendMode2> {
    @Override
    public String format(BlendMode2 value) {
        switch (value.getCode()) {
            case 0:
                return "normal";
            case 1:
                return "reverse";
            case 2:
                return "alternate";
            case 3:
                return "alternate-reverse";
            default:
                // Codes outside 0..3 throw. A null value fails on getCode().
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, BlendMode2[] result) {
        // "alternate-reverse" is its own table entry at position 3, so it is matched whole rather
        // than as "alternate" plus a suffix. Unmatched input returns false.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = BlendMode2.NORMAL;
                return true;
            case 1:
                result[0] = BlendMode2.REVERSE;
                return true;
            case 2:
                result[0] = BlendMode2.ALTERNATE;
                return true;
            case 3:
                result[0] = BlendMode2.ALTERNATE_REVERSE;
                return true;
            default:
                return false;
        }
    }

    private static final KeywordTable keywords = new KeywordTable("normal", "reverse", "alternate", "alternate-reverse");
}
