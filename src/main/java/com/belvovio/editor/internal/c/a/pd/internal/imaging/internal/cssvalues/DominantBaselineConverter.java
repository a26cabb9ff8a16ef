package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SampleFormat;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Twelve dominant-baseline keywords, with SampleFormat as the value type. Code n in toKeyword and
 * position n in the table name the same keyword, from 0 "auto" to 11 "mathematical".
 */
class DominantBaselineConverter extends KeywordConverter<SampleFormat> {
    @Override
    public String format(SampleFormat value) {
        switch (value.getCode()) {
            case 0:
                return "auto";
            case 1:
                return "baseline";
            case 2:
                return "before-edge";
            case 3:
                return "text-before-edge";
            case 4:
                return "central";
            case 5:
                return "middle";
            case 6:
                return "after-edge";
            case 7:
                return "text-after-edge";
            case 8:
                return "ideographic";
            case 9:
                return "alphabetic";
            case 10:
                return "hanging";
            case 11:
                return "mathematical";
            default:
                // Codes outside 0..11 throw. A null value fails on getCode().
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String keyword, SampleFormat[] result) {
        // Cases follow the table order exactly, for example index 4 is "central" and 5 is
        // "middle". Reordering the table silently remaps parsing. The order differs from
        // AlignmentBaselineConverter, where "central" is 6. An unmatched keyword returns false and
        // leaves result[0] unchanged.
        switch (keywords.indexOf(StringUtils.normalize(keyword))) {
            case 0:
                result[0] = SampleFormat.AUTO;
                return true;
            case 1:
                result[0] = SampleFormat.BASELINE;
                return true;
            case 2:
                result[0] = SampleFormat.BEFORE_EDGE;
                return true;
            case 3:
                result[0] = SampleFormat.TEXT_BEFORE_EDGE;
                return true;
            case 4:
                result[0] = SampleFormat.CENTRAL;
                return true;
            case 5:
                result[0] = SampleFormat.MIDDLE;
                return true;
            case 6:
                result[0] = SampleFormat.AFTER_EDGE;
                return true;
            case 7:
                result[0] = SampleFormat.TEXT_AFTER_EDGE;
                return true;
            case 8:
                result[0] = SampleFormat.IDEOGRAPHIC;
                return true;
            case 9:
                result[0] = SampleFormat.ALPHABETIC;
                return true;
            case 10:
                result[0] = SampleFormat.HANGING;
                return true;
            case 11:
                result[0] = SampleFormat.MATHEMATICAL;
                return true;
            default:
                return false;
        }
    }

    /**
     * Order matters: it must match the case numbers in both methods.
     */
    private static final KeywordTable keywords = new KeywordTable("auto", "baseline", "before-edge", "text-before-edge", "central", "middle", "after-edge", "text-after-edge", "ideographic", "alphabetic", "hanging", "mathematical");
}
