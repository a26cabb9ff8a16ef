// Stand-in for the spreadsheet engine core's global settings helper; the core stands nowhere.
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * The spreadsheet engine's global settings. SaveOptions takes the cache folder for large saves
 * from here; nothing in this library sets one, so savers keep their data in memory
 * (WorkbookSaver uses a folder only when one is given).
 */
public final class CellsHelper {
    private static String cacheFolder;

    private CellsHelper() {
    }

    public static String getCacheFolder() {
        return cacheFolder;
    }

    /**
     * The serial number of a date as a worksheet stores it, the time of day as the fraction: days since
     * 1904-01-01 when date1904, else since 1900-01-00, counting the 1900-02-29 that the 1900 system
     * holds (so serials before 1900-03-01 are one less than the OLE Automation date).
     */
    public static double getDoubleFromDateTime(DateTime dateTime, boolean date1904) {
        double oaDate = dateTime.toOADate();
        if (date1904) {
            return oaDate - 1462;
        }
        return oaDate >= 1 && oaDate < 61 ? oaDate - 1 : oaDate;
    }

    /**
     * The A1-style name of a cell from its zero-based row and column: (0, 0) is "A1", (9, 27) "AB10".
     */
    public static String cellIndexToName(int row, int column) {
        if (row < 0 || column < 0) {
            throw new ArgumentException("Invalid cell index: row " + row + ", column " + column);
        }
        StringBuilder name = new StringBuilder();
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            name.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return name.append(row + 1).toString();
    }

    /**
     * Reads an A1-style cell name ("B3", "$b$3") into zero-based row[0] and column[0]; throws for
     * anything else.
     */
    public static void cellNameToIndex(String cellName, int[] row, int[] column) {
        int length = cellName == null ? 0 : cellName.length();
        int i = 0;
        if (i < length && cellName.charAt(i) == '$') {
            i++;
        }
        long c = 0;
        int letters = i;
        for (; i < length && Character.isLetter(cellName.charAt(i)) && c <= Integer.MAX_VALUE; i++) {
            char ch = Character.toUpperCase(cellName.charAt(i));
            if (ch < 'A' || ch > 'Z') {
                break;
            }
            c = c * 26 + (ch - 'A' + 1);
        }
        letters = i - letters;
        if (i < length && cellName.charAt(i) == '$') {
            i++;
        }
        long r = 0;
        int digits = i;
        for (; i < length && cellName.charAt(i) >= '0' && cellName.charAt(i) <= '9' && r <= Integer.MAX_VALUE; i++) {
            r = r * 10 + (cellName.charAt(i) - '0');
        }
        digits = i - digits;
        if (letters == 0 || digits == 0 || i != length || r < 1 || r > Integer.MAX_VALUE || c > Integer.MAX_VALUE) {
            throw new ArgumentException("Invalid cell name: " + cellName);
        }
        row[0] = (int) (r - 1);
        column[0] = (int) (c - 1);
    }
}
