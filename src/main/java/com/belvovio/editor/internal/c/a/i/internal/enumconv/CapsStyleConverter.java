/*
 * Maps the two caps style names to codes 1 and 2 for EnumHelper, normalizing the text before
 * matching it against an uppercase keyword table and throwing ArgumentException for unknown names
 * or codes.
 */
package com.belvovio.editor.internal.c.a.i.internal.enumconv;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.properties.EnumHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class CapsStyleConverter extends EnumHelper {
    private static final KeywordTable capsNames = new KeywordTable("NORMAL", "SMALLCAPS");

    @Override
    protected int findValue(String name) {
        switch (capsNames.indexOf(StringHelper.normalize(name))) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                throw new ArgumentException();
        }
    }

    @Override
    protected String findName(int value) {
        switch (value) {
            case 1:
                return "Normal";
            case 2:
                return "SmallCaps";
            default:
                throw new ArgumentException();
        }
    }
}
