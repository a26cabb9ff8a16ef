package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.OpenTargetMode;

/**
 * Converts the open-target keywords to OpenTargetMode and back.
 */
class OpenTargetConverter extends EnumConverter<OpenTargetMode> {
    /**
     * window=0, tab=1, none=2 are the case labels tryParse relies on. Keep the order in step with
     * those cases.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "window", //0
        "tab", //1
        "none"//2
    );

    @Override
    public String format(OpenTargetMode value) {
        switch (value.getValue()) {
            case 0:
                return "window";
            case 1:
                return "tab";
            case 2:
                return "none";
            default:
                // Any getValue() outside 0..2 throws.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, OpenTargetMode[] result) {
        // Returns false without writing result when the normalized text is not one of the three
        // entries.
        switch (OpenTargetConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = OpenTargetMode.WINDOW;
                return true;
            case 1:
                result[0] = OpenTargetMode.TAB;
                return true;
            case 2:
                result[0] = OpenTargetMode.NONE;
                return true;
            default:
                return false;
        }
    }

}
