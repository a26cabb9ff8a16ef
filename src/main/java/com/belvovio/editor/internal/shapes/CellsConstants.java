/*
 * Holds shared constant values and reads two option flags once, when the class is first loaded.
 * Both flags come from the same comma-separated system property. memoryPreference becomes 1 or 0,
 * and multiThreadReading true or false, depending on whether the matching name appears as a whole
 * entry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.EnvironmentInfo;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

class CellsConstants
{
    static final char[] heiseiEra = new char[] { '\u5E73', '\u6210' };

    static final char[] morningMarker = new char[] { '\u4E0A', '\u5348' };

    static final char[] afternoonMarker = new char[] { '\u4E0B', '\u5348' };

    static final double[] zeroPair = new double[] { 0.0, 0.0 };

    static Object trueValue = (Object)true;

    static Object falseValue = (Object)false;

    static Object zeroInteger = 0;

    static Object zeroDouble = (Object)0.0D;

    static Object oneDouble = (Object)1.0D;

    static Object minusOne = -1;

    static int minuteMillis = 60 * 1000;

    static int hundredThousand = 100 * 1000;

    static final DateTime date1900;

    static final DateTime date1904;

    static final DateTime date1899;

    static final DateTime date1899EndOfYear;

    static final DateTime date1980;

    public static final int memoryPreference;

    public static final boolean multiThreadReading;

    static
    {
        date1900 = new DateTime(1900, 3, 1);
        date1904 = new DateTime(1904, 1, 1);
        date1899 = new DateTime(1899, 12, 30);
        date1899EndOfYear = new DateTime(1899, 12, 31);
        date1980 = new DateTime(1980, 1, 1);
        // Flags listed in the comma-separated "Aspose.Cells.Options" property
        memoryPreference = containsOption(EnvironmentInfo.getSystemProperty("Aspose.Cells.Options"), "MemoryPreference") ? 1 : 0;
        multiThreadReading = containsOption(EnvironmentInfo.getSystemProperty("Aspose.Cells.Options"), "MultiThreadReading");
    }

    /**
     * Wrapping both the list and the name in commas means only whole entries match.
     * "A,MemoryPreference" becomes ",A,MemoryPreference," and contains ",MemoryPreference,", while
     * "MemoryPreferenceX" does not. Matching is case-sensitive and spaces after commas are kept,
     * so "A, MemoryPreference" fails. A null property gives false.
     */
    private static boolean containsOption(String options, String option)
    {
        if (options == null)
        {
            return false;
        }
        else
        {
            return ("," + options + ",").indexOf("," + option + ",") > -1;
        }
    }
}
