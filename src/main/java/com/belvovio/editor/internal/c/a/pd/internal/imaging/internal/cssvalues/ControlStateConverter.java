/*
 * Converts Interpolation values to and from five keywords, from "auto" to "disabled". format
 * switches on getValue() and throws ArgumentException for any integer outside 0 to 4. tryParse
 * looks up the normalized text in the static keyword table and maps indexes 0 to 4 to constants in
 * the same order. For example, "active" gives index 2 and Interpolation.ACTIVE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Interpolation;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Public, unlike the other converters in this package, so code outside the package can create it.
 */
public class ControlStateConverter extends KeywordConverter<Interpolation> {
    private static final KeywordTable keywords = new KeywordTable("auto", "normal", "active", "inactive", "disabled");
    
    @Override
    public String format(Interpolation value) {
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "normal";
            case 2:
                return "active";
            case 3:
                return "inactive";
            case 4:
                return "disabled";
        }
        throw new ArgumentException("value");
    }
    
    /**
     * Unknown text returns false and leaves result[0] untouched; on success only the first slot is
     * written.
     */
    @Override
    public boolean tryParse(String text, Interpolation[] result) {
        switch (keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = Interpolation.AUTO;
                return true;
            case 1:
                result[0] = Interpolation.NORMAL;
                return true;
            case 2:
                result[0] = Interpolation.ACTIVE;
                return true;
            case 3:
                result[0] = Interpolation.INACTIVE;
                return true;
            case 4:
                result[0] = Interpolation.DISABLED;
                return true;
        }
        return false;
    }
}
