/*
 * Checks whether text is an A1-style cell reference such as "B12" or "$B$12": column letters, then
 * row digits, each optionally preceded by a single dollar sign. The column index must be at most
 * 16383 and the row at most 1048576. parseColumn turns the letters into a zero-based column index
 * for isValidCellRef.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;

class CellReferenceValidator {
    private static boolean parseColumn(String text, int[] column) {
        column[0] = 0;
        // Null text and more than three letters both fail.
        if (text == null || text.length() > 3)
            return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isLetter(text.charAt(i)))
                return false;

            // Letters are accumulated in base 26 with A = 1, so "AB" gives 1*26 + 2 = 28.
            column[0] = column[0] * 26 + text.charAt(i) - 65 + 1;
        }
        // Converts to zero-based. "XFD" gives 24*676 + 6*26 + 4 = 16384, which becomes 16383, the
        // largest index accepted.
        if (column[0] > 0)
            column[0]--;
        if (column[0] > (16383) || column[0] < 0)
            return false;

        return true;
    }

    public static boolean isValidCellRef(String cellName) {
        if (cellName == null || "".equals(cellName))
            return false;

        // Uppercasing lets lowercase letters map through the - 65 offset.
        cellName = cellName.toUpperCase();
        char[] chars = cellName.toCharArray();
        int startIndex;
        int column = -1;
        int row = -1;

        for (int i = 0; i < chars.length; i++) {
            if (Character.isLetter(chars[i])) {
                boolean invalidColumn;
                if (column != -1)
                    return false;

                startIndex = i;
                i++;
                while (i < chars.length && Character.isLetter(chars[i]))
                    i++;

                int[] columnHolder = {column};
                invalidColumn = !parseColumn(cellName.substring(startIndex, startIndex + (i - startIndex)), columnHolder);
                column = columnHolder[0];
                if (invalidColumn)
                    return false;

                // a column must be followed by a row
                if (i == chars.length)
                    return false;

                // Steps back one place because the loop's i++ would otherwise skip the character
                // after the letters.
                i--;
            } else if (Character.isDigit(chars[i])) {
                if (row != -1)
                    return false;

                startIndex = i;
                i++;
                while (i < chars.length && Character.isDigit(chars[i]))
                    i++;

                row = Int32Helper.parseInt(cellName.substring(startIndex, startIndex + (i - startIndex)));
                row--;

                // Row "1048576" becomes 1048575 and passes, while "1048577" fails.
                if (row > (1048576 - 1))
                    return false;

                // The digits must end the text, so a column cannot come after the row.
                if (i != chars.length)
                    return false;
            } else if (chars[i] == 36/*$*/) {
                // A trailing dollar sign fails, as do two in a row. "A$1" passes.
                if (i == chars.length - 1)
                    return false;

                if (i != 0 && chars[i - 1] == 36)
                    return false;
            } else
                return false;
        }
        return true;
    }
}
