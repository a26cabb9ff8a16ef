/*
 * Converts between HTML input type keywords and InputType constants. The keyword table lists the
 * 23 types in the same order as the numeric values that format switches on, so formatting value n
 * gives table keyword n. Parsing lowercases the token first, and any token not in the table throws
 * rather than returning false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.InputType;

public class InputTypeConverter extends EnumConverter<InputType> {
    /**
     * Index positions are what tryParse switches on; a keyword appended at the end needs a
     * matching case, while one inserted earlier shifts every later case.
     */
    private final static KeywordTable keywords = new KeywordTable(
            "hidden", "text", "search", "tel", "url", "email", "password", "datetime", "date", "month", "week",
            "time", "datetime-local", "number", "range", "color", "checkbox", "radio", "file", "submit", "image",
            "reset", "button");

    @Override
    public String format(InputType value) {
        // Values 0 to 22 each map to one keyword; anything outside that range throws
        // ArgumentOutOfRangeException.
        switch (value.getValue()) {
            case 0:
                return "hidden";
            case 1:
                return "text";
            case 2:
                return "search";
            case 3:
                return "tel";
            case 4:
                return "url";
            case 5:
                return "email";
            case 6:
                return "password";
            case 7:
                return "datetime";
            case 8:
                return "date";
            case 9:
                return "month";
            case 10:
                return "week";
            case 11:
                return "time";
            case 12:
                // The hyphenated datetime-local is a single keyword at value 12, separate from
                // datetime at 7.
                return "datetime-local";
            case 13:
                return "number";
            case 14:
                return "range";
            case 15:
                return "color";
            case 16:
                return "checkbox";
            case 17:
                return "radio";
            case 18:
                return "file";
            case 19:
                return "submit";
            case 20:
                return "image";
            case 21:
                return "reset";
            case 22:
                return "button";
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public boolean tryParse(String token, InputType[] result) {
        // For example the token CheckBox lowercases to checkbox, index 16, and yields
        // InputType.CHECKBOX; an empty or unknown token falls to the default.
        switch (keywords.indexOf(StringUtil.toLowerInvariant(token))) {
            case 0:
                // Each matching case writes only slot 0 of result, so callers pass a one-element
                // array such as the one parse creates.
                result[0] = InputType.HIDDEN;
                return true;
            case 1:
                result[0] = InputType.TEXT;
                return true;
            case 2:
                result[0] = InputType.SEARCH;
                return true;
            case 3:
                result[0] = InputType.TEL;
                return true;
            case 4:
                result[0] = InputType.URL;
                return true;
            case 5:
                result[0] = InputType.EMAIL;
                return true;
            case 6:
                result[0] = InputType.PASSWORD;
                return true;
            case 7:
                result[0] = InputType.DATETIME;
                return true;
            case 8:
                result[0] = InputType.DATE;
                return true;
            case 9:
                result[0] = InputType.MONTH;
                return true;
            case 10:
                result[0] = InputType.WEEK;
                return true;
            case 11:
                result[0] = InputType.TIME;
                return true;
            case 12:
                // DATETIME_LOCAL is the result for datetime-local only; datetime at index 7 yields
                // DATETIME.
                result[0] = InputType.DATETIME_LOCAL;
                return true;
            case 13:
                result[0] = InputType.NUMBER;
                return true;
            case 14:
                result[0] = InputType.RANGE;
                return true;
            case 15:
                result[0] = InputType.COLOR;
                return true;
            case 16:
                result[0] = InputType.CHECKBOX;
                return true;
            case 17:
                result[0] = InputType.RADIO;
                return true;
            case 18:
                result[0] = InputType.FILE;
                return true;
            case 19:
                result[0] = InputType.SUBMIT;
                return true;
            case 20:
                result[0] = InputType.IMAGE;
                return true;
            case 21:
                result[0] = InputType.RESET;
                return true;
            case 22:
                result[0] = InputType.BUTTON;
                return true;
            // Throwing here means parse in EnumConverter sees only successes; callers that test
            // the boolean of tryParse get an exception instead of false for unknown types.
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }
}
