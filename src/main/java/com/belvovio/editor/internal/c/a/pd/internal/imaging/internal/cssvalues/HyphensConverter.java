/*
 * Handles the three Visibility4 keywords "none", "manual" and "auto". format turns the integer
 * from getValue() into its keyword, and tryParse maps the normalized text's table position back to
 * a constant in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility4;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class HyphensConverter extends KeywordConverter<Visibility4> {
    /**
     * Positions 0 to 2 here are the case labels of tryParse, so "auto" yields index 2.
     */
    private static final KeywordTable keywords = new KeywordTable("none", "manual", "auto");
    
    @Override
    public String format(Visibility4 value) {
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "manual";
            case 2:
                return "auto";
        }
        // Thrown for any integer outside 0 to 2.
        throw new ArgumentException("value");
    }
    
    /**
     * Unmatched text gives false and leaves result alone; a match fills result[0].
     */
    @Override
    public boolean tryParse(String text, Visibility4[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Visibility4.NONE;
                return true;
            case 1:
                result[0] = Visibility4.MANUAL;
                return true;
            case 2:
                result[0] = Visibility4.AUTO;
                return true;
        }
        return false;
    }
}
