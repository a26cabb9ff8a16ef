/*
 * Converts between the keywords "window", "tab" and "none" and WindowMode. format picks the text
 * from the enum's integer value, and tryParse normalizes the input and uses its table position to
 * choose a constant.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WindowMode;

/**
 * Converts the open-target keywords to WindowMode and back.
 */
class OpenTargetConverter extends EnumConverter<WindowMode> {
    /**
     * The table is static and shared by all instances; indexes 0, 1 and 2 must stay aligned with
     * the cases in tryParse.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "window", //0
        "tab", //1
        "none"//2
    );

    @Override
    public String format(WindowMode value) {
        switch (value.getValue()) {
            case 0:
                return "window";
            case 1:
                return "tab";
            case 2:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, WindowMode[] result) {
        // For example "tab" sits at index 1 and yields WindowMode.Tab. result[0] is written only
        // on a match, so when this returns false the caller's array keeps its old content.
        switch (OpenTargetConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = WindowMode.Window;
                return true;
            case 1:
                result[0] = WindowMode.Tab;
                return true;
            case 2:
                result[0] = WindowMode.None;
                return true;
            default:
                return false;
        }
    }

}
