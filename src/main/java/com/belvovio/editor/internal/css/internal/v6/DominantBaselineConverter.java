/*
 * Maps dominant-baseline keywords to the codes 0 to 5 and back. The table lists the names in the
 * same order nameAt uses, so the code tryIndexOf writes equals the table position. Feeding that
 * code to nameAt returns the keyword again.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DominantBaselineConverter extends KeywordConverterBase {
    private static final NameIndex keywords = new NameIndex("before-edge",
            "text-before-edge", "central", "middle", "hanging", "mathematical");

    @Override
    public String nameAt(int index) {
        // Codes outside 0 to 5, including negatives, throw ArgumentException.
        switch (index) {
            case 0:
                return "before-edge";
            case 1:
                return "text-before-edge";
            case 2:
                return "central";
            case 3:
                return "middle";
            case 4:
                return "hanging";
            case 5:
                return "mathematical";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result) {
        // The name is normalized first. A match stores its code in result[0] and returns true; for
        // example, "middle" stores 3. A name not found reaches the default branch and throws
        // before result is written.
        switch (keywords.indexOf(StringHelper.normalize(name))) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            case 4:
                result[0] = 4;
                return true;
            case 5:
                result[0] = 5;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
