/*
 * Supplies fixed English captions used when building pivot output: total and grand total text,
 * label headers, blank-item text, date-grouping names and subtotal function names. apply accepts a
 * style source but does nothing with it. getTextOfProtectedName returns its argument unchanged.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.engine.cells.support.common.styles.StyleSource;

public class PivotGlobalizationSettings {
    /**
     * A single static array is shared by all instances, and getShortTextOf12Months returns that
     * same array, so a caller writing into it changes the month names for everyone.
     */
    static String[] shortMonthNames = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    void apply(StyleSource cs) {
    }

    public String getTextOfTotal() {
        return "Total";
    }

    public String getTextOfGrandTotal() {
        return "Grand Total";
    }

    public String getTextOfMultipleItems() {
        return "(Multiple Items)";
    }

    public String getTextOfAll() {
        return "(All)";
    }

    public String getTextOfProtection() {
        return "Values";
    }

    public String getTextOfProtectedName(String s) {
        return s;
    }

    public String getTextOfColumnLabels() {
        return "Column Labels";
    }

    public String getTextOfRowLabels() {
        return "Row Labels";
    }

    public String getTextOfEmptyData() {
        return "(blank)";
    }

    public String getTextOfDataFieldHeader() {
        return "Data";
    }

    public String[] getShortTextOf12Months() {
        return shortMonthNames;
    }

    public String[] getTextOf4Quaters() {
        // A new array is built on every call, unlike the month names.
        return new String[] { "Quater1", "Quater2", "Quater3", "Quater4" };
    }

    public String getTextOfYears() {
        return "Years";
    }

    public String getTextOfQuarters() {
        return "Quarters";
    }

    public String getTextOfMonths() {
        return "Months";
    }

    public String getTextOfDays() {
        return "Days";
    }

    public String getTextOfHours() {
        return "Hours";
    }

    public String getTextOfMinutes() {
        return "Minutes";
    }

    public String getTextOfSeconds() {
        return "Seconds";
    }

    public String getTextOfRange() {
        return "Range";
    }

    public String getTextOfAllPeriods() {
        return "All Periods";
    }

    /**
     * If SubtotalNames has no name for fun, the plain field name is returned; otherwise a name X
     * and field Sales give "X of Sales".
     */
    public String getNameOfDataField(int fun, String name) {
        String str = SubtotalNames.getName(fun);

        if (str == null)
            return name;

        return str + " of " + name;
    }

    /**
     * Subtotal codes are single powers of two from 2 to 2048. Both 4 and 128 map to "Count". Any
     * other value, including 0 or several bits combined, falls through to "Total".
     */
    public String getTextOfSubTotal(int sub) {
        switch (sub) {
            case 2:
                return "Sum";

            case 4:
                return "Count";

            case 8:
                return "Average";

            case 16:
                return "Max";

            case 32:
                return "Min";

            case 64:
                return "Product";

            case 128:
                return "Count";

            case 256:
                return "StdDev";

            case 512:
                return "StdDevp";

            case 1024:
                return "Var";

            case 2048:
                return "Varp";

            default:
                return "Total";
        }
    }
}
