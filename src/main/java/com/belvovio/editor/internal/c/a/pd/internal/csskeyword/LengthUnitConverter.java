/*
 * Converts between CSS unit suffixes and UnitType constants. Parsing lowercases the token and
 * switches on its position in a unit table whose order differs from the numeric values format
 * uses, so each parse case names its constant explicitly. The empty string stands for a unitless
 * number in both directions, and unknown tokens throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.UnitType;

public class LengthUnitConverter extends EnumConverter<UnitType> {
    /**
     * Table order fixes the indices in tryParse: length units first, then angle, time, frequency
     * and resolution units, then % at 18 and the empty string at 19; inserting an entry shifts all
     * later cases.
     */
    private final static KeywordTable unitKeywords = new KeywordTable(
            "em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad", "ms", "s", "Hz", "khz", "dpi", "dpcm", "dppx", "%", "");

    @Override
    public String format(UnitType value) {
        // Value 0 formats as the empty string and value 1 as %, so formatting starts with unitless
        // and percent while the table ends with them.
        switch (value.getValue()) {
            case 0:
                return StringUtil.EMPTY;
            case 1:
                return "%";
            case 2:
                return "em";
            case 3:
                return "ex";
            case 4:
                return "px";
            case 5:
                return "cm";
            case 6:
                return "mm";
            case 7:
                return "in";
            case 8:
                return "pt";
            case 9:
                return "pc";
            case 10:
                return "deg";
            case 11:
                return "rad";
            case 12:
                return "grad";
            case 13:
                return "ms";
            case 14:
                return "s";
            case 15:
                return "Hz";
            case 16:
                return "kHz";
            case 17:
                return "dpi";
            case 18:
                return "dpcm";
            case 19:
                return "dppx";
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public boolean tryParse(String token, UnitType[] result) {
        // Lookup ignores case: PX lowercases to px, index 2, and yields UnitType.PX; the empty
        // suffix of a bare number matches index 19 and yields NONE.
        switch (unitKeywords.indexOf(StringUtil.toLowerInvariant(token))) {
            case 0:
                result[0] = UnitType.EM;
                return true;
            case 1:
                result[0] = UnitType.EX;
                return true;
            case 2:
                result[0] = UnitType.PX;
                return true;
            case 3:
                result[0] = UnitType.CM;
                return true;
            case 4:
                result[0] = UnitType.MM;
                return true;
            case 5:
                result[0] = UnitType.IN;
                return true;
            case 6:
                result[0] = UnitType.PT;
                return true;
            case 7:
                result[0] = UnitType.PC;
                return true;
            case 8:
                result[0] = UnitType.DEG;
                return true;
            case 9:
                result[0] = UnitType.RAD;
                return true;
            case 10:
                result[0] = UnitType.GRAD;
                return true;
            case 11:
                result[0] = UnitType.MS;
                return true;
            case 12:
                result[0] = UnitType.S;
                return true;
            case 13:
                result[0] = UnitType.HZ;
                return true;
            case 14:
                result[0] = UnitType.KHZ;
                return true;
            case 15:
                result[0] = UnitType.DPI;
                return true;
            case 16:
                result[0] = UnitType.DPCM;
                return true;
            case 17:
                result[0] = UnitType.DPPX;
                return true;
            case 18:
                // The percent sign sits near the end of the table at index 18, although format
                // returns % for value 1.
                result[0] = UnitType.PERCENT;
                return true;
            case 19:
                result[0] = UnitType.NONE;
                return true;
            default:
                // Any other suffix throws, so a caller testing for an unknown unit must catch
                // ArgumentOutOfRangeException rather than check the boolean.
                throw new ArgumentOutOfRangeException("token");
        }
    }
}
