/*
 * Maps the keywords current, root, parent, new and modal to TextAlign2 constants and back. Parsing
 * runs the input through StringHelper.normalize, looks up its index in a static table and switches
 * on that index; formatting switches on the constant's integer value.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAlign2;

/**
 * Converts the target keywords to TextAlign2 and back.
 */
class TargetConverter extends EnumConverter<TextAlign2> {
    /**
     * Index order must agree with the cases in tryParse, and adding a keyword needs a new case in
     * both methods.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "current", //0
        "root", //1
        "parent", //2
        "new", //3
        "modal"//4
    );

    @Override
    public String format(TextAlign2 value) {
        switch (value.getValue()) {
            case 0:
                return "current";
            case 1:
                return "root";
            case 2:
                return "parent";
            case 3:
                return "new";
            case 4:
                return "modal";
            default:
                // Integers outside 0 to 4 have no keyword and throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, TextAlign2[] result) {
        // For example "modal" is at index 4 and sets result[0] to TextAlign2.Modal before
        // returning true.
        switch (TargetConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = TextAlign2.Current;
                return true;
            case 1:
                result[0] = TextAlign2.Root;
                return true;
            case 2:
                result[0] = TextAlign2.Parent;
                return true;
            case 3:
                result[0] = TextAlign2.New;
                return true;
            case 4:
                result[0] = TextAlign2.Modal;
                return true;
            default:
                return false;
        }
    }

}
