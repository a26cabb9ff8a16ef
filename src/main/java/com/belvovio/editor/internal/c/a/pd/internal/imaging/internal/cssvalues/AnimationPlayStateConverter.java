package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ResampleKind;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Maps the animation play-state keywords, with ResampleKind as the value type. 0 is "running" and
 * 1 is "paused" in both directions.
 */
class AnimationPlayStateConverter extends KeywordConverter<ResampleKind> {
    @Override
    public String format(ResampleKind value) {
        switch (value.getCode()) {
            case 0:
                return "running";
            case 1:
                return "paused";
            default:
                // Any code other than 0 or 1 throws.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, ResampleKind[] result) {
        // Case numbers are table positions. Unmatched input returns false without writing
        // result[0].
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = ResampleKind.RUNNING;
                return true;
            case 1:
                result[0] = ResampleKind.PAUSED;
                return true;
            default:
                return false;
        }
    }

    private static final KeywordTable keywords = new KeywordTable("running", "paused");
}
