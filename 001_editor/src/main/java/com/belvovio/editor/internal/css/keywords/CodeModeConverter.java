package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.CodeMode;

/**
 * Converts the code-mode keywords to CodeMode and back.
 */
class CodeModeConverter extends EnumConverter<CodeMode> {
    /**
     * "code"=0 and "none"=1 are the tryParse case labels, so reordering swaps the parsed
     * constants.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "code", //0
        "none"//1
    );

    @Override
    public String format(CodeMode value) {
        switch (value.getValue()) {
            case 0:
                return "code";
            case 1:
                return "none";
            default:
                // Only getValue() 0 and 1 format; anything else throws.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, CodeMode[] result) {
        // Returns false with result untouched when nothing matches.
        switch (CodeModeConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = CodeMode.CODE;
                return true;
            case 1:
                result[0] = CodeMode.NONE;
                return true;
            default:
                return false;
        }
    }

}
