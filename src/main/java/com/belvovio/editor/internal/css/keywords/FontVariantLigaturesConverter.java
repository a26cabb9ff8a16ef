package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantLigaturesValue;

class FontVariantLigaturesConverter extends EnumConverter<FontVariantLigaturesValue> {

    /**
     * Assigned in the static block at the end of the class. Being final, it gets exactly that one
     * assignment, done during class initialization before any instance exists.
     */
    private static final KeywordTable keywords;

    @Override
    public String format(FontVariantLigaturesValue value) {
        // Values 0 to 9 map to keywords; others throw ArgumentException.
        switch(value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "none";
            case 2:
                return "common-ligatures";
            case 3:
                return "no-common-ligatures";
            case 4:
                return "discretionary-ligatures";
            case 5:
                return "no-discretionary-ligatures";
            case 6:
                return "historical-ligatures";
            case 7:
                return "no-historical-ligatures";
            case 8:
                return "contextual";
            case 9:
                return "no-contextual";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontVariantLigaturesValue[] result) {
        // Normalized input that is not among the ten keywords returns false and leaves result[0]
        // unset.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FontVariantLigaturesValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantLigaturesValue.NONE;
                return true;
            case 2:
                result[0] = FontVariantLigaturesValue.COMMON_LIGATURES;
                return true;
            case 3:
                result[0] = FontVariantLigaturesValue.NO_COMMON_LIGATURES;
                return true;
            case 4:
                result[0] = FontVariantLigaturesValue.DISCRETIONARY_LIGATURES;
                return true;
            case 5:
                result[0] = FontVariantLigaturesValue.NO_DISCRETIONARY_LIGATURES;
                return true;
            case 6:
                result[0] = FontVariantLigaturesValue.HISTORICAL_LIGATURES;
                return true;
            case 7:
                result[0] = FontVariantLigaturesValue.NO_HISTORICAL_LIGATURES;
                return true;
            case 8:
                result[0] = FontVariantLigaturesValue.CONTEXTUAL;
                return true;
            case 9:
                result[0] = FontVariantLigaturesValue.NO_CONTEXTUAL;
                return true;
            default:
                return false;
        }
    }

    static {
        // Order here must match both switches: index n in tryParse and value n in format name the
        // same keyword.
        keywords = new KeywordTable("normal", "none", "common-ligatures", "no-common-ligatures", "discretionary-ligatures", "no-discretionary-ligatures", "historical-ligatures", "no-historical-ligatures", "contextual", "no-contextual");
    }
}
