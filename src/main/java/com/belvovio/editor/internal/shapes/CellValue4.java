/*
 * Holds one cell's value with its return type, format and position, and classifies the value into
 * a kind that decides how it prints as a number. getText and getNumberText turn the value into
 * text, and equalsValue compares only the stored values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

class CellValue4 {
    Object value;
    int valueType;
    String format;
    boolean formula = false;
    boolean blank = false;
    boolean error = false;
    int kind;
    private int rowIndex;
    private int columnIndex;
    private boolean visible = true;

    int getRowIndex() {
        return this.rowIndex;
    }

    void setRowIndex(int value) {
        this.rowIndex = value;
    }

    int getColumnIndex() {
        return this.columnIndex;
    }

    void setColumnIndex(int value) {
        this.columnIndex = value;
    }

    /**
     * The no-argument form marks kind 3 but leaves blank false, unlike passing a null value.
     */
    CellValue4() {
        kind = 3;
    }

    CellValue4(Object value, int returnType, String format) {
        this.value = value;
        valueType = returnType;
        this.format = format;
        if (value == null) {
            kind = 3;
            blank = true;
        } else {
            blank = false;
            // Type codes 9 and 14 both give kind 4; a code without a case leaves kind at its
            // default 0, the same as code 3.
            switch (CellValueTypes.typeOf(value.getClass())) {
                case 3:
                    kind = 0;
                    break;
                case 9:
                    kind = 4;
                case 14:
                    kind = 4;
                    break;
                case 18:
                    kind = 5;
                    break;
                case 16:
                    kind = 1;
                    break;
            }
        }
    }

    boolean isVisible() {
        return this.visible;
    }

    void setVisible(boolean value) {
        this.visible = value;
    }

    String getText() {
        if (value == null) {
            return "";
        }
        return HexParser.toText(value);
    }

    /**
     * Kind 0 prints a boolean as 1 or 0; kinds 1 and 4 format the double through NumberFormatter;
     * a null value and other kinds give 0. Kinds 0, 1 and 4 need a Boolean or Double value, or the
     * cast throws ClassCastException.
     */
    String getNumberText() {
        String text = "0";
        if (value == null) {
            text = "0";
        } else if (kind == 0) {
            boolean booleanValue = (boolean) value;
            if (booleanValue) {
                return "1";
            } else {
                return "0";
            }

        } else if (kind == 1) {
            double doubleVal = (double) value;
            text = NumberFormatter.format(doubleVal);

        } else if (kind == 4) {
            double numberValue = (double) value;
            text = NumberFormatter.format(numberValue);

        }
        return text;
    }

    /**
     * Two null values are equal; a null value against a non-null one is not; otherwise the stored
     * value's equals decides.
     */
    boolean equalsValue(CellValue4 value) {
        if (value == null) {
            return false;
        }

        if (this.value == null && value.value == null) {
            return true;
        }

        if (this.value == null && value.value != null) {
            return false;
        }

        if (this.value != null && value.value == null) {
            return false;
        }

        if (this.value != null) {
            return this.value.equals(value.value);
        } else {
            return this.value == value.value;
        }

    }

}
