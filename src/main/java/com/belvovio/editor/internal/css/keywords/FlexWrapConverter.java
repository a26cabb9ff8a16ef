package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FlexWrap;

class FlexWrapConverter extends EnumConverter<FlexWrap> {
    /**
     * Index 0 is nowrap, and tryParse's cases rely on this exact order.
     */
    private static final KeywordTable keywords = new KeywordTable("nowrap", "wrap", "wrap-reverse");

    @Override
    public String format(FlexWrap value) {
        // Only values 0 to 2 format; anything else throws ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "nowrap";
            case 1:
                return "wrap";
            case 2:
                return "wrap-reverse";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FlexWrap[] result) {
        // Text outside the three keywords returns false and leaves result[0] as it was.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FlexWrap.NOWRAP;
                return true;
            case 1:
                result[0] = FlexWrap.WRAP;
                return true;
            case 2:
                result[0] = FlexWrap.WRAP_REVERSE;
                return true;
            default:
                return false;
        }
    }
}
