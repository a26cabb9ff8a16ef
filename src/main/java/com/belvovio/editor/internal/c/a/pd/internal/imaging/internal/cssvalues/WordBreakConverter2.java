/*
 * Converts the word-break keywords "normal" and "break-word" to WordBreakValue constants and back.
 * format uses the constant's numeric value and tryParse the keyword's table position, and both
 * number normal 0 and break-word 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WordBreakValue;

class WordBreakConverter2 extends KeywordConverter<WordBreakValue> {
    private static final KeywordTable keywords = new KeywordTable("normal", "break-word");

    @Override
    public String format(WordBreakValue value) {
        // Only 0 and 1 have a keyword; other values throw ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "break-word";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, WordBreakValue[] result) {
        // A match stores the constant in result[0]; any other text returns false and leaves result
        // as it was.
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = WordBreakValue.NORMAL;
                return true;
            case 1:
                result[0] = WordBreakValue.BREAK_WORD;
                return true;
            default:
                return false;
        }
    }
}
