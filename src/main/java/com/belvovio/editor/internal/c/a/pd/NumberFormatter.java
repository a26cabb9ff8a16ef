package com.belvovio.editor.internal.c.a.pd;

/**
 * Base for number formatting. Subclasses pass the formatted digits in as a buffer and change it in
 * place.
 */
abstract class NumberFormatter {

    /**
     * Code 1, and any other code not listed, leaves the value unchanged.
     */
    protected final void formatByCode(StringBuilder value, int formatCode) {
        switch (formatCode) {
            case 0:
                groupThousandsByComma(value);
                break;
            case 2:
                applyEuropeanFormat(value);
                break;
            case 3:
                replaceDecimalWithComma(value);
                break;
            case 4:
                groupThousandsByApostrophe(value);
                break;
            default:
                // everything else - no formatting
                break;
        }
    }

    /**
     * Walks the integer digits from right to left. Inserting at i only moves characters already
     * visited, so the remaining indices stay valid. For example, "-1234567.89" becomes
     * "-1,234,567.89".
     */
    private void groupThousands(StringBuilder v, char separator) {
        if (v == null || v.length() == 0) {
            return;
        }

        // The last dot marks the start of the decimal part, whose digits are never grouped.
        int last = this.lastIndexOfChar(v,'.');
        if (last == -1) {
            last = v.length();
        }

        boolean isSigned = v.charAt(0) == '-';
        int counter = 0;

        for (int i = last - 1; i >= (isSigned ? 1 : 0); i--) {
            counter++;
            // Without the bound check, "123456" would get a leading separator: ",123,456".
            if (counter % 3 == 0 && i > (isSigned ? 1 : 0)) {
                v.insert(i, separator);
            }
        }
    }


    /// <summary>
    /// Inserts a comma as the thousands separator (xx,xxx).
    /// </summary>
    private void groupThousandsByComma(StringBuilder v) {
        groupThousands(v, ',');
    }

    /// <summary>
    /// Applies the European format: uses a dot for thousands separators and comma for the decimal point.
    /// </summary>
    private void applyEuropeanFormat(StringBuilder v) {
        // The decimal point is looked for before grouping, because grouping adds dots. Separators
        // go only to the left of the decimal point, so the last dot is still the decimal point.
        // For example, "1234567.5" becomes "1.234.567,5".
        boolean hasDecimal = lastIndexOfChar(v,'.' ) != -1;
        groupThousands(v, '.');
        // Without a decimal point, the last dot is a group separator and must stay, so "1234"
        // becomes "1.234".
        if (!hasDecimal) {
            return;
        }
        int lastDot = this.lastIndexOfChar(v,'.');
        if (lastDot != -1) {
            v.setCharAt(lastDot, ',');
        }
    }

    /// <summary>
    /// Replaces the decimal point with a comma.
    /// </summary>
    private void replaceDecimalWithComma(StringBuilder v) {
        int dot = lastIndexOfChar(v,'.');
        if (dot != -1) {
            v.setCharAt(dot, ',');
        }
    }

    /// <summary>
    /// Inserts an apostrophe as the thousands separator (xx'xxx).
    /// </summary>
    private void groupThousandsByApostrophe(StringBuilder v) {
        groupThousands(v, '\'');
    }

    /// <summary>
    /// Either inserts the portion at the beginning or appends it to the end of the buffer.
    /// </summary>
    /// <param name="v"> The buffer.</param>
    /// <param name="item"> The item to insert or append to the buffer.</param>
    /// <param name="left"> <c>true</c> to place it at the beginning; <c>false</c> to place it at the end.</param>
    protected final void insertOrAppend(StringBuilder v, String item, boolean left) {
        if (left) {
            v.insert(0, item);
        } else {
            v.append( item);
        }

    }

    /// <summary>
    /// Finds the last occurrence of a char in the given <b>value</b> string.
    /// </summary>
    /// <param name="value"> The string to search.</param>
    /// <param name="chr"> The character to find.</param>
    /// <returns>Last index of the <b>chr</b> in the <b>value</b>, or -1 if not found.</returns>
    protected final int lastIndexOfChar(StringBuilder value, char chr) {
        int length = value.length();
        for (int i = length - 1; i >= 0; i--) {
            if (value.charAt(i) == chr) {
                return i;
            }
        }
        return -1;
    }
}
