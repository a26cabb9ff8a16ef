package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.support.internal.KeywordTable;

class LengthUnitConverter extends EnumConverter<CssUnit> {
    /**
     * Table index and the code used by format follow different orders. "%" is index 18 here but
     * code 1 in format, and "em" is index 0 here but code 2. Both switches must change together
     * when a unit is added.
     */
    private static final KeywordTable unitNames = new KeywordTable("em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad", "ms", "s", "Hz", "khz", "dpi", "dpcm", "dppx", "%", "");

    @Override
    public String format(CssUnit x) {
        // Keyed by getCode, 0 to 19. Any other code throws ArgumentException.
        switch (x.getValue()) {
            case 0:
                return StringHelper.EMPTY;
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
                // Output casing here differs from the table entry, so a formatted unit is not
                // always the exact table spelling.
                return "kHz";
            case 17:
                return "dpi";
            case 18:
                return "dpcm";
            case 19:
                return "dppx";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, CssUnit[] result) {
        // The input is lowercased before lookup. For example, "PX" becomes "px", found at index 2,
        // and gives PX. On no match, result[0] is untouched and false is returned.
        switch (unitNames.indexOf(StringHelper.toLowerCase(value))) {
            case 0:
                result[0] = CssUnit.EM;
                return true;
            case 1:
                result[0] = CssUnit.EX;
                return true;
            case 2:
                result[0] = CssUnit.PX;
                return true;
            case 3:
                result[0] = CssUnit.CM;
                return true;
            case 4:
                result[0] = CssUnit.MM;
                return true;
            case 5:
                result[0] = CssUnit.IN;
                return true;
            case 6:
                result[0] = CssUnit.PT;
                return true;
            case 7:
                result[0] = CssUnit.PC;
                return true;
            case 8:
                result[0] = CssUnit.DEG;
                return true;
            case 9:
                result[0] = CssUnit.RAD;
                return true;
            case 10:
                result[0] = CssUnit.GRAD;
                return true;
            case 11:
                result[0] = CssUnit.MS;
                return true;
            case 12:
                result[0] = CssUnit.S;
                return true;
            case 13:
                result[0] = CssUnit.HZ;
                return true;
            case 14:
                result[0] = CssUnit.KHZ;
                return true;
            case 15:
                result[0] = CssUnit.DPI;
                return true;
            case 16:
                result[0] = CssUnit.DPCM;
                return true;
            case 17:
                result[0] = CssUnit.DPPX;
                return true;
            case 18:
                result[0] = CssUnit.PERCENT;
                return true;
            case 19:
                result[0] = CssUnit.NONE;
                return true;
        }
        return false;
    }
}
