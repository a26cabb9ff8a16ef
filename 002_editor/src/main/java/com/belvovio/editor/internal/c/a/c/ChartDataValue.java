/*
 * Holds one chart data point: its raw value, column, group name and 1904 date flag. The
 * constructor derives a CellValueType code once, from the runtime type code of the value. The
 * typed getters read that code to choose a conversion: numeric and date values are cast to Double
 * and bool values to Boolean. Any other type gets a default or an exception.
 * getStringRepresentation and equalsValue work on the raw value, and equalsValue ignores the type
 * code.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.spreadsheet.engine.model.system.runtime.DateConverter;

public class ChartDataValue {
    Object value;
    int column;
    String name;
    boolean isNumeric = false;
    boolean isNull = false;
    boolean isFormula = false;
    boolean isDateSystem = false;

    /**
     * Separate from the column field: the constructor sets column, while rowIndex and columnIndex
     * change only through their setters.
     */
    private int rowIndex;

    int getRowIndex() {
        return rowIndex;
    }

    void setRowIndex(int value) {
        rowIndex = value;
    }

    private int columnIndex;

    int getColumnIndex() {
        return columnIndex;
    }

    void setColumnIndex(int value) {
        columnIndex = value;
    }

    /**
     * ChartDataValue Constructor
     */
    ChartDataValue() {
        // The type starts as IS_NULL, but isNull keeps its default false, so the two flags
        // disagree for an empty instance.
        valueType = CellValueType.IS_NULL;
    }

    /**
     * ChartDataValue Constructor
     *
     * @param value          value
     * @param column         column index of this value
     * @param groupRangeName group range name
     */
    ChartDataValue(Object value, int column, String groupRangeName, boolean isDateSystem1904) {
        this.value = value;
        this.column = column;
        name = groupRangeName;
        // Kept so that getDateTimeValue turns the stored serial number into a date under the
        // chosen date system.
        isDateSystem = isDateSystem1904;

        // determine which value it is
        if (value == null) {
            valueType = CellValueType.IS_NULL;
            isNull = true;
        } else {
            isNull = false;

            // map the runtime type code of the value to a CellValueType
            switch (TypeCodeResolver.getTypeCode(value.getClass())) {
                case 3:
                    valueType = CellValueType.IS_BOOL;
                    break;
                case 9:
                case 14:
                    valueType = CellValueType.IS_NUMERIC;
                    break;
                case 16:
                    valueType = CellValueType.IS_DATE_TIME;
                    break;
                case 18:
                    valueType = CellValueType.IS_STRING;
                    break;
                // Other type codes leave valueType at its default 0, which equals
                // CellValueType.IS_UNKNOWN, so the getters take their fallback paths.
                default:
                    break;
            }
        }
    }

    /**
     * Every data value starts visible until setVisible(false) is called.
     */
    private boolean visible = true;

    boolean isVisible() {
        return visible;
    }

    void setVisible(boolean value) {
        visible = value;
    }

    /// <summary>
    /// Gets the value's type.
    /// </summary>
    /// <see cref="CellValueType"/>
    int valueType;

    public int getValueType() {
        return valueType;
    }

    /// <summary>
    /// Gets string value.
    /// </summary>
    /// <returns>string value.</returns>
    public String getStringValue() {
        if (value == null) {
            return "";
        }

        return DateConverter.toStringValue(value);
    }

    /// <summary>
    /// Gets integer value.
    /// </summary>
    /// <returns>integer value.</returns>
    public int getIntValue() {
        if (value == null) {
            // A missing value yields -1, while string and unknown values fall through to the final
            // return of 0.
            return -1;
        }

        switch (valueType) {
            case CellValueType.IS_NUMERIC:
            case CellValueType.IS_DATE_TIME:
                // Assumes numeric and date values are stored as Double, or the cast throws
                // ClassCastException. The fraction is truncated toward zero, e.g. 2.9 gives 2 and
                // -2.9 gives -2.
                return (int) ((Double) value).doubleValue();
            case CellValueType.IS_BOOL:
                if ((Boolean) value) {
                    return 1;
                } else {
                    return 0;
                }
            default:
                break;
        }

        return 0;
    }

    /// <summary>
    /// Gets double value.
    /// </summary>
    /// <returns>double value.</returns>
    public double getDoubleValue() {
        if (value == null) {
            // Same convention as getIntValue: -1 for a missing value, 0 for string or unknown
            // types.
            return -1;
        }

        switch (valueType) {
            case CellValueType.IS_NUMERIC:
            case CellValueType.IS_DATE_TIME:
                return (Double) value;
            case CellValueType.IS_BOOL:
                if ((Boolean) value) {
                    return 1;
                } else {
                    return 0;
                }
            default:
                break;
        }

        return 0;
    }

    /// <summary>
    /// Gets DateTime value.
    /// </summary>
    /// <returns>DateTime value.</returns>
    public DateTime getDateTimeValue() {
        if (value == null) {
            // Unlike the numeric getters, a missing value throws here instead of returning a
            // fallback; both failures use code 7.
            throw new CellsException(7, "data value is null.");
        }

        switch (valueType) {
            case CellValueType.IS_DATE_TIME:
                // The stored double is read as a date serial number, using the 1904 flag taken in
                // the constructor.
                return CellsHelper.getDateTimeFromDouble((double) (Double) value, isDateSystem);
        }

        throw new CellsException(7, "data value is not DateTime.");
    }

    /// <summary>
    /// Gets bool value.
    /// </summary>
    /// <returns>bool value.</returns>
    public boolean getBoolValue() {
        if (value == null) {
            throw new CellsException(7, "data value is null.");
        }

        switch (valueType) {
            case CellValueType.IS_BOOL:
                return (Boolean) value;
        }

        throw new CellsException(7, "data value is not boolean.");
    }

    /// <summary>
    /// Get the string representation of the value.
    /// </summary>
    String getStringRepresentation() {
        // Starts at "0", so null, string and unknown values all come out as "0". Bools become "1"
        // or "0", and numbers and dates go through DoubleFormatter.
        String retValue = "0";
        if (value == null) {
            retValue = "0";
        } else if (valueType == CellValueType.IS_BOOL) {
            if ((Boolean) value) {
                retValue = "1";
            } else {
                retValue = "0";
            }
        } else if (valueType == CellValueType.IS_DATE_TIME) {
            retValue = DoubleFormatter.format((Double) value);
        } else if (valueType == CellValueType.IS_NUMERIC) {
            retValue = DoubleFormatter.format((Double) value);
        }

        return retValue;
    }

    /// <summary>
    /// Decide whether the current value is equals to another value.
    /// </summary>
    boolean equalsValue(ChartDataValue dataValue) {
        if (dataValue == null) {
            return false;
        }

        // Two nulls are equal and exactly one null is not; otherwise Object.equals decides. So
        // Double 1.0 and Boolean true differ even though both read as 1.
        if ((value == null) && (dataValue.value == null)) {
            return true;
        } else if (((value == null) && (dataValue.value != null)) ||
                ((value != null) && (dataValue.value == null))) {
            return false;
        } else if (value != null) {
            if (!value.equals(dataValue.value)) {
                return false;
            }
        }

        return true;
    }
}
