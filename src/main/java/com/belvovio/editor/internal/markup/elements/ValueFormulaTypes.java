package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Value and formula types.
 *
 */
public class ValueFormulaTypes {

    /**
     * Value and formula names.
     */
    private static final NameIndexTable VALUE_FORMULA_NAMES = new NameIndexTable(
            1,
            new String[] {
            "value",
            "formula"
    });

    /**
     * Parse a value of the ValueType enum.
     *
     * @param valueType
     * @return an enum value.
     */
    public static int parseValueType(String valueType) {
        // Names not in the table parse as 0 rather than whatever indexOf yields for a miss.
        return VALUE_FORMULA_NAMES.contains(valueType) ?
                VALUE_FORMULA_NAMES.indexOf(valueType) : 0;
    }

    /**
     * Convert a ValueType value to the string.
     *
     * @param value an ValueType value.
     * @return a formatted value.
     */
    public static String formatValueType(int value) {
        // Uses the same table as parseValueType, so names in the table round-trip.
        return VALUE_FORMULA_NAMES.nameAt(value);
    }
}
