package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts the three voice-gender keywords to codes and back. nameAt makes "male" 0, "female" 1
 * and "child" 2, while the keywords table lists them in the reverse order. tryIndexOf therefore
 * maps position p to code 2 − p.
 */
public class VoiceGenderConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("child",
            "female", "male");

    @Override
    public String nameAt(int index) {
        switch (index) {
            case 0:
                return "male";
            case 1:
                return "female";
            case 2:
                return "child";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // For example, "child" is at position 0 and becomes code 2, and "female" stays at 1. Any
        // other lookup result throws before result is written.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 2;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 0;
                return true;
            default:
                throw new ArgumentException("token");
        }
    }
}
