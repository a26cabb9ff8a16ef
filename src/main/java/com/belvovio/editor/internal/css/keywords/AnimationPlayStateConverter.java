/*
 * Maps the two keywords "running" and "paused" to and from StyleKind constants. format returns the
 * keyword for integer 0 or 1. tryParse normalizes the text, looks up its position in keywords and
 * writes item0 or item1 into result[0].
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.StyleKind;

class AnimationPlayStateConverter extends EnumConverter<StyleKind> {
    private static final KeywordTable keywords = new KeywordTable("running", "paused");

    @Override
    public String format(StyleKind value) {
        switch (value.getValue()) {
            case 0:
                return "running";
            case 1:
                return "paused";
            default:
                // Any integer other than 0 or 1 throws ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, StyleKind[] result) {
        // "paused" sits at position 1 and yields item1. Every other position gives false without
        // touching result.
        switch (keywords.indexOf(StringHelper.normalize(text))) {
            case 0:
                result[0] = StyleKind.item0;
                return true;
            case 1:
                result[0] = StyleKind.item1;
                return true;
            default:
                return false;
        }
    }
}
