/*
 * Maps the four keywords in keywords to and from ShadingKind constants. format turns the value's
 * integer 0 to 3 into its keyword and throws ArgumentException for anything else. tryParse
 * normalizes the text, takes its position in the table and writes item0 to item3 into result[0].
 * The table order matches both switches: "alternate" is position 2, case 2 and item2.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.ShadingKind;

class AnimationDirectionConverter extends EnumConverter<ShadingKind> {
    private static final KeywordTable keywords = new KeywordTable("normal", "reverse", "alternate", "alternate-reverse");

    @Override
    public String format(ShadingKind value) {
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "reverse";
            case 2:
                return "alternate";
            case 3:
                return "alternate-reverse";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ShadingKind[] result) {
        // result must have at least one slot when a keyword matches. It is left unchanged when the
        // method returns false.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = ShadingKind.item0;
                return true;
            case 1:
                result[0] = ShadingKind.item1;
                return true;
            case 2:
                result[0] = ShadingKind.item2;
                return true;
            case 3:
                result[0] = ShadingKind.item3;
                return true;
            default:
                return false;
        }
    }
}
