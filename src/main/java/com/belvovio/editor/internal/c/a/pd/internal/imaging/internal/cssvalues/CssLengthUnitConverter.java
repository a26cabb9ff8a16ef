/*
 * Converts between CSS unit keywords and CssUnit values under the KeywordConverter contract.
 * format turns a unit's index into its keyword text, while tryParse lowercases the input, finds
 * its position in a fixed keyword table and stores the matching unit in the first slot of the
 * caller's array. The two directions use different numberings, so a keyword's table position is
 * not the index that format switches on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class CssLengthUnitConverter extends KeywordConverter<CssUnit> {

    /**
     * Only tryParse reads this table, and it picks the unit by position: em comes first and the
     * percent sign and the empty entry come last, unlike format's index order. Adding or moving an
     * entry means renumbering the cases in tryParse.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "em",
            "ex",
            "px",
            "cm",
            "mm",
            "in",
            "pt",
            "pc",
            "deg",
            "rad",
            "grad",
            "ms",
            "s",
            "Hz",
            "khz",
            "dpi",
            "dpcm",
            "dppx",
            "%",
            ""
    );

    @Override
    public String format(CssUnit value) {
        // Index 1 is the percent sign, and 2 through 19 follow the table order from em onwards.
        // For example, index 4 formats as px, while px sits at table position 2.
        switch (value.getIndex()) {
            // index 0 is a value without a unit
            case 0:
                return StringUtils.EMPTY;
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
                // Any index outside 0 to 19 is rejected with ArgumentException instead of
                // producing text.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, CssUnit[] result) {
        // Input is lowercased before lookup, so PX and px both land on position 2 and yield
        // CssUnit.PX. The result array needs at least one slot, since only result[0] is written.
        switch (keywords.indexOf(StringUtils.toLower(text))) {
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
                // The trailing table entry, position 19, maps to NONE, the unit that format
                // renders through index 0.
                result[0] = CssUnit.NONE;
                return true;

            default:
                // No match leaves result[0] as it was, so callers must check the returned flag
                // before reading it.
                return false;
        }
    }
}
