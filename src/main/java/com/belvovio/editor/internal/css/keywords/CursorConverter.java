/*
 * Converts cursor keyword strings to and from FontStyle2 values. format switches on the numeric
 * value 0 to 17, and tryParse finds the lowercased text in a keyword table whose order matches
 * those cases, then picks the item constant with the same index. The table order is the only thing
 * that keeps the two directions in line.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.constants.internal.kinds.FontStyle2;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class CursorConverter extends EnumConverter<FontStyle2> {
    /**
     * Position n in this table must match case n in format and itemn in tryParse; inserting a name
     * in the middle shifts every later mapping in tryParse but not in format.
     */
    private static final KeywordTable cursorNames = new KeywordTable("auto", "crosshair", "default", "pointer", "move", "e-resize", "ne-resize", "nw-resize", "n-resize", "se-resize", "sw-resize", "s-resize", "w-resize", "text", "wait", "progress", "help", "url");

    @Override
    public String format(FontStyle2 value) {
        // The switch reads the stored numeric value, not an ordinal. Values outside 0 to 17 throw
        // ArgumentException instead of producing a keyword.
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "crosshair";
            case 2:
                return "default";
            case 3:
                return "pointer";
            case 4:
                return "move";
            case 5:
                return "e-resize";
            case 6:
                return "ne-resize";
            case 7:
                return "nw-resize";
            case 8:
                return "n-resize";
            case 9:
                return "se-resize";
            case 10:
                return "sw-resize";
            case 11:
                return "s-resize";
            case 12:
                return "w-resize";
            case 13:
                return "text";
            case 14:
                return "wait";
            case 15:
                return "progress";
            case 16:
                return "help";
            // Only the bare keyword is produced; nothing here builds an argument after it.
            case 17:
                return "url";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontStyle2[] result) {
        // Example: "N-Resize" lowercases to "n-resize", which is index 8, so result[0] becomes
        // item8 and the method returns true.
        switch (cursorNames.indexOf(StringHelper.toLowerCase(value))) {
            case 0:
                result[0] = FontStyle2.item0;
                return true;
            case 1:
                result[0] = FontStyle2.item1;
                return true;
            case 2:
                result[0] = FontStyle2.item2;
                return true;
            case 3:
                result[0] = FontStyle2.item3;
                return true;
            case 4:
                result[0] = FontStyle2.item4;
                return true;
            case 5:
                result[0] = FontStyle2.item5;
                return true;
            case 6:
                result[0] = FontStyle2.item6;
                return true;
            case 7:
                result[0] = FontStyle2.item7;
                return true;
            case 8:
                result[0] = FontStyle2.item8;
                return true;
            case 9:
                result[0] = FontStyle2.item9;
                return true;
            case 10:
                result[0] = FontStyle2.item10;
                return true;
            case 11:
                result[0] = FontStyle2.item11;
                return true;
            case 12:
                result[0] = FontStyle2.item12;
                return true;
            case 13:
                result[0] = FontStyle2.item13;
                return true;
            case 14:
                result[0] = FontStyle2.item14;
                return true;
            case 15:
                result[0] = FontStyle2.item15;
                return true;
            case 16:
                result[0] = FontStyle2.item16;
                return true;
            case 17:
                result[0] = FontStyle2.item17;
                return true;
        }
        // Text with no table entry, for example an empty string or a keyword with extra
        // characters, reaches this return and leaves result[0] as it was.
        return false;
    }
}
