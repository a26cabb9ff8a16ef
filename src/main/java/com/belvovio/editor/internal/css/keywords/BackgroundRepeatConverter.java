package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BackgroundRepeat;

/**
 * Converts background-repeat keywords to BackgroundRepeat and back. Parsing numbers keywords
 * by table position; formatting numbers them by getValue().
 */
class BackgroundRepeatConverter extends EnumConverter<BackgroundRepeat> {
    /**
     * Each entry's position is its case label in tryParse, so reordering or inserting entries
     * changes the parsed constants.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "repeat", //0
        "repeat-x", //1
        "repeat-y", //2
        "no-repeat"//3
    );

    @Override
    public String format(BackgroundRepeat value) {
        switch (value.getValue()) {
            case 0:
                return "repeat-x";
            case 1:
                return "repeat-y";
            case 2:
                return "repeat";
            case 3:
                return "no-repeat";
            default:
                // Any getValue() outside 0..3 throws instead of producing text.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, BackgroundRepeat[] result) {
        // result needs at least one slot. It is written only when true is returned.
        switch (BackgroundRepeatConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = BackgroundRepeat.REPEAT;
                return true;
            case 1:
                result[0] = BackgroundRepeat.REPEAT_X;
                return true;
            case 2:
                result[0] = BackgroundRepeat.REPEAT_Y;
                return true;
            case 3:
                result[0] = BackgroundRepeat.NO_REPEAT;
                return true;
            default:
                return false;
        }
    }

}
