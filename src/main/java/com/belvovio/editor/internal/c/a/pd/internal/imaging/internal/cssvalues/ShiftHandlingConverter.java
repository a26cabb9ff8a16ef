/*
 * Converts Dithering values to "consider-shifts" or "disregard-shifts" and back. format switches
 * on getValue(), while tryParse maps the normalized text's index in the static keyword table to a
 * constant in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Dithering;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class ShiftHandlingConverter extends KeywordConverter<Dithering> {
    /**
     * Positions here are the tryParse case labels: "disregard-shifts" is 1.
     */
    private static final KeywordTable keywords = new KeywordTable("consider-shifts", "disregard-shifts");
    
    @Override
    public String format(Dithering value) {
        switch (value.getValue()) {
            case 0:
                return "consider-shifts";
            case 1:
                return "disregard-shifts";
        }
        // Reached for integers other than 0 and 1.
        throw new ArgumentException("value");
    }
    
    /**
     * On success only result[0] is written. Otherwise the method returns false and leaves result
     * as it was.
     */
    @Override
    public boolean tryParse(String text, Dithering[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Dithering.CONSIDER_SHIFTS;
                return true;
            case 1:
                result[0] = Dithering.DISREGARD_SHIFTS;
                return true;
        }
        return false;
    }
}
