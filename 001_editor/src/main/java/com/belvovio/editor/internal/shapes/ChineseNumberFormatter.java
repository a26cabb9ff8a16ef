package com.belvovio.editor.internal.shapes;

/**
 * Formats a number with CJK place-unit characters chosen by the format's DBNum type and LCID. Any
 * other combination falls back to the plain digit string.
 */
class ChineseNumberFormatter 
{

    ChineseNumberFormatter(FormatDefinition numberFormat) 
	{
        int dbNumType = numberFormat.getDbNumType();
        boolean showZeros = true; 
        boolean showOnes = true; 

        if (dbNumType == 2) 
		{
            // Only DBNum2 falls back to the culture LCID when the format's LCID is 0. The DBNum1/3
            // branch does not, so LCID 0 there gives plain output.
            switch (numberFormat.getLcid() == 0 ? numberFormat.getCulture().getLcid() : numberFormat.getLcid()) {
                case 4:
                case 2052:
                    placeUnits = new char[]{'\u62fe', '\u4f70', '\u4edf', // tens, hundreds, thousands
                            '\u4e07', '\u62fe', '\u4f70', '\u4edf',       // ten thousands, tens, hundreds, thousands
                            '\u4ebf', '\u62fe', '\u4f70', '\u4edf',       // hundred millions, tens, hundreds, thousands
                            '\u5146', '\u62fe', '\u4f70', '\u4edf'};      // trillions, tens, hundreds, thousands
                    break;
                case 17:
                case 18:
                case 1041:
                case 1042:
                    // For these LCIDs, zero runs inside the number get no zero digit.
                    showZeros = false;
                    placeUnits = new char[]{'\u62fe', '\u767e', '\u9621', // tens, hundreds, thousands
                            '\u842c', '\u62fe', '\u767e', '\u9621',       // ten thousands, tens, hundreds, thousands
                            '\u5104', '\u62fe', '\u767e', '\u9621',       // hundred millions, tens, hundreds, thousands
                            '\u5146', '\u62fe', '\u767e', '\u9621'};      // trillions, tens, hundreds, thousands
                    break;
                case 1028:
                case 3076:
                case 4100:
                case 5124:
                case 31748:
                    placeUnits = new char[]{'\u62fe', '\u4f70', '\u4edf', // tens, hundreds, thousands
                            '\u842c', '\u62fe', '\u4f70', '\u4edf',       // ten thousands, tens, hundreds, thousands
                            '\u5104', '\u62fe', '\u4f70', '\u4edf',       // hundred millions, tens, hundreds, thousands
                            '\u5146', '\u62fe', '\u4f70', '\u4edf'};      // trillions, tens, hundreds, thousands
                    break;
                default:
                    placeUnits = null;
                    break;
            }
        } 
		else if (dbNumType != 1 && dbNumType != 3)
		{
            placeUnits = null;
		}
		else 
		{
            switch (numberFormat.getLcid()) 
			{
                case 4:
                case 2052:
                    placeUnits = new char[]{'\u5341', '\u767e', '\u5343', // tens, hundreds, thousands
                            '\u4e07', '\u5341', '\u767e', '\u5343',       // ten thousands, tens, hundreds, thousands
                            '\u4ebf', '\u5341', '\u767e', '\u5343',       // hundred millions, tens, hundreds, thousands
                            '\u5146', '\u5341', '\u767e', '\u5343'  };    // trillions, tens, hundreds, thousands
                    break;
                case 17:
                case 18:
                case 1041:
                case 1042:
                    showZeros = false;
                    // A leading 1 before a ten, hundred or thousand unit is kept only for DBNum1
                    // with primary language 18.
                    showOnes = dbNumType == 1 && CultureUtils.isPrimaryLanguage((short) 18, numberFormat.getLcid());
                    placeUnits = new char[]{'\u5341', '\u767e', '\u5343', // tens, hundreds, thousands
                            '\u4e07', '\u5341', '\u767e', '\u5343',       // ten thousands, tens, hundreds, thousands
                            '\u5104', '\u5341', '\u767e', '\u5343',       // hundred millions, tens, hundreds, thousands
                            '\u5146', '\u5341', '\u767e', '\u5343'  };    // trillions, tens, hundreds, thousands
                    break;
                case 1028:
                case 3076:
                case 4100:
                case 5124:
                case 31748:
                    placeUnits = new char[]{'\u5341', '\u767e', '\u5343', // tens, hundreds, thousands
                            '\u842c', '\u5341', '\u767e', '\u5343',       // ten thousands, tens, hundreds, thousands
                            '\u5104', '\u5341', '\u767e', '\u5343',       // hundred millions, tens, hundreds, thousands
                            '\u5146', '\u5341', '\u767e', '\u5343'  };    // trillions, tens, hundreds, thousands
                    break;
                default:
                    placeUnits = null;
                    break;
            }
        }

        // Without units the formatter runs in plain mode and never uses digitFormatter.
        if (placeUnits == null)
        {
            digitFormatter = null;
            plainMode = true;
        }
        else
        {
            digitFormatter = numberFormat.getDigitFormatter();
            plainMode = false;
        }
        this.showZeros = showZeros;
        this.showOnes = showOnes;
    }

    private final NativeDigitMapper digitFormatter;
    private final boolean showZeros;
    private final boolean showOnes;
    private final boolean plainMode;
    // front digit places 
    private final char[] placeUnits;

    /**
     * Appends to sb, or to a new builder when sb is null, and returns the builder it used.
     */
    public StringBuilder format(double value, StringBuilder sb) 
	{
        String str = NumberUtils.formatDouble(value);
        if (plainMode) 
		{
            if (sb != null) 
			{
                sb.append(str);
            } 
			else 
			{
                sb = new StringBuilder(str);
            }
            return sb;
        }

        char[] cStr = str.toCharArray();
        if (sb == null) 
		{
            sb = new StringBuilder(cStr.length << 1);
        }
        int i;
        // i stops at the dot or at the end of the string, so it equals the count of integer
        // digits.
        for (i = 0; i < cStr.length && cStr[i] != '.'; i++) {   // find dot index
        }
        // integer part processing
        if (i > 1) { 
            // This branch handles two or more integer digits; a single digit takes the else branch
            // with no unit. From here on, i is the index of the last integer digit.
            --i; // index of the last integer digit
            int end = i;
            // Trailing zeros get no digit or unit. end stops on the last nonzero digit, which the
            // code after the loop writes together with its unit.
            if (cStr[end] == '0') {
                // skip trailing zeros
                --end;
                while (end > -1 && cStr[end] == '0') {
                    --end;
                }
            }

            // placeUnits has 15 entries, which covers 16 integer digits. With 17 digits fplaces is
            // 1, and the first 4 digits are written as plain native digits.
            int fplaces = i - placeUnits.length; // front places
            int iDigit = 0;
            if (fplaces > 0) { // only front digits are processed here
                iDigit = 3 + fplaces;
                digitFormatter.appendDigits(cStr, 0, iDigit, sb);
            }

            // placeUnits[ulength - iDigit] is the unit for a digit with that index plus one digits
            // to its right. Index 0 is tens, and indices 3, 7 and 11 are the group units.
            int ulength = i - 1;                 // place to start a unit number
            boolean followUnit = true;
            boolean wasZero = false;
            // Example "1200": end is 1, the loop writes 1 with index 2 (thousands), and the tail
            // writes 2 with index 1 (hundreds).
            while (iDigit < end) {
                if (cStr[iDigit] == '0') { // merge zeros
                    wasZero = true;
                    // Zeros are skipped, except a zero at a group position when the last written
                    // unit was not a group unit. In that case the group unit is still written
                    // once.
                    if (!followUnit || (ulength - iDigit) % 4 != 3) {
                        ++iDigit;
                        continue;
                    }
                    followUnit = false; // new cycle
                    sb.append(placeUnits[ulength - iDigit]); 
                    wasZero = false;
                    ++iDigit;
                    continue;
                }
                // A zero run becomes one zero digit, written just before the next nonzero digit
                // and only when showZeros is set.
                if (wasZero) {
                    if (showZeros) {
                        sb.append(digitFormatter.toNativeDigit('0')); 
                    }
                    wasZero = false;
                }
                // if digit is 1 and in a hundred,thousand,etc. add only place and skip digit 
                if (showOnes || ((ulength - iDigit + 1) % 4 == 0) || (cStr[iDigit] != '1')) {
                    sb.append(digitFormatter.toNativeDigit(cStr[iDigit])); 
                }
                sb.append(placeUnits[ulength - iDigit]); 
                followUnit = ((ulength - iDigit) % 4 != 3);
                ++iDigit;
            }
            if (wasZero && showZeros && cStr[end] != '0') {
                sb.append(digitFormatter.toNativeDigit('0'));
            }
            if (showOnes || (cStr[iDigit] != '1') || ((ulength - iDigit + 1) % 4 == 0)) {
                sb.append(digitFormatter.toNativeDigit(cStr[iDigit]));
            }
            // placeNumber is -1 when the last nonzero digit is the units digit, so no unit follows
            // it.
            int placeNumber = ulength - iDigit;
            if (placeNumber > -1) {
                sb.append(placeUnits[placeNumber]);
                // A final digit inside the ten-thousand or hundred-million group also needs its
                // group unit. For "20000000", placeNumber is 6 (thousands), so index 3 (ten
                // thousands) is added.
                if (placeNumber > 3 && placeNumber < 11 && placeNumber % 4 != 3) {
                    sb.append(placeUnits[placeNumber - placeNumber % 4 - 1]);
                }
            }
            // Moving +2 from the last integer digit steps over the dot to the first fraction
            // digit.
            i += 2; // cursor after the dot
        } else {
            sb.append(digitFormatter.toNativeDigit(cStr[0]));
            ++i; // cursor after the dot
        }
        // Fraction digits get no units, only native digit mapping.
        if (i < cStr.length) {
            sb.append('.');
            digitFormatter.appendDigits(cStr, i, cStr.length, sb);
        }
        return sb;
    }

}
