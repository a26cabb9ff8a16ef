/*
 * Converts StrokeKind values to and from content-box, padding-box and border-box: format turns
 * numbers 0 to 2 into those words and throws otherwise, while tryParse normalizes the text, looks
 * up its table position and stores the matching item in slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.vendor.html.css.internal.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.css.keywords.EnumConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.constants.internal.kinds.StrokeKind;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class StrokeKindConverter extends EnumConverter<StrokeKind> {
    /**
     * The order matches format's numbering, so position N parses to itemN; content-box comes first
     * here, unlike in SpacingKindConverter.
     */
    private static final KeywordTable keywords = new KeywordTable("content-box", "padding-box", "border-box");

    StrokeKindConverter() {
    }

    @Override
    public String format(StrokeKind value) {
        switch (value.getValue()) {
            case 0:
                return "content-box";
            case 1:
                return "padding-box";
            case 2:
                return "border-box";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, StrokeKind[] result) {
        // case labels are positions in the keyword table
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = StrokeKind.item0;
                return true;
            case 1:
                result[0] = StrokeKind.item1;
                return true;
            case 2:
                result[0] = StrokeKind.item2;
                return true;
            default:
                // Unrecognized text returns false and writes nothing.
                return false;
        }
    }
}
