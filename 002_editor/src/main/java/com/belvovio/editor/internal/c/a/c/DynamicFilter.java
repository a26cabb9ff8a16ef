/*
 * Evaluates an auto-filter rule whose test depends on the data or the clock: above or below the
 * column average, a week window, or a calendar month, quarter, year or day. The type code in
 * dynamicFilterType picks the rule. For the average and week types, value and maxValue hold bounds
 * that computeAverage or computeRelativeDates must fill before matchesValue or matchesCell compare
 * against them. Both matching methods reduce their input to a double serial or a DateTime, and
 * calendar types then go to matchesDate, where the relative cases read DateTime.getNow() at call
 * time. Setters flag the owning auto filter's parent as modified.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;

public class DynamicFilter {
    /**
     * Gets FilterColumn.
     */
    private final FilterColumn filterColumn;

    /**
     * Defaults to the NONE code, for which both matchesValue and matchesCell return true before
     * looking at the input.
     */
    int dynamicFilterType = 22; // DynamicFilterType.NONE

    /**
     * Gets value.
     */
    private Object value;

    /**
     * Gets maximum value.
     */
    private Object maxValue;


    /**
     * Init instance of DynamicFilter.
     *
     * @param filterColumn The FilterColumn.
     */
    DynamicFilter(FilterColumn filterColumn) {
        this.filterColumn = filterColumn;
    }

    /**
     * Copies the settings of another dynamic filter.
     *
     * @param item The filter to copy from.
     */
    void copyFrom(DynamicFilter item) {
        // Copies the type code and both bounds, but unlike the setters it does not call
        // markModified; filterColumn stays the one given to this instance's constructor.
        dynamicFilterType = item.dynamicFilterType;
        maxValue = item.maxValue;
        value = item.value;
    }

    /**
     * Gets type of the dynamic filter.
     */
    public int getDynamicFilterType() {
        return dynamicFilterType;
    }

    /**
     * Sets type of the dynamic filter.
     */
    public void setDynamicFilterType(int value) {
        // Each setter walks filterColumn up to the auto filter's parent and calls markModified(1)
        // before storing, so the change is recorded even when the new value equals the old one.
        filterColumn.getCollection().getAutoFilter().getParent().markModified(1);
        dynamicFilterType = value;
    }

    /**
     * Gets average of all values in the filter range,
     * or the first day of the last/this/next week as a date serial number.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Sets average of all values in the filter range,
     * or the first day of the last/this/next week as a date serial number.
     */
    public void setValue(Object value) {
        filterColumn.getCollection().getAutoFilter().getParent().markModified(1);
        this.value = value;
    }

    /**
     * Gets last day of the last/this/next week as a date serial number.
     */
    public Object getMaxValue() {
        return maxValue;
    }

    /**
     * Sets last day of the last/this/next week as a date serial number.
     */
    public void setMaxValue(Object value) {
        filterColumn.getCollection().getAutoFilter().getParent().markModified(1);
        maxValue = value;
    }

    /**
     * Compute average value.
     *
     * @param cells    Cells.
     * @param col      Col.
     * @param firstRow First Row.
     * @param lastRow  Last Row.
     */
    void computeAverage(Cells cells, int col, int firstRow, int lastRow) {
        // Types 0 and 1 need the column mean; every other type goes to computeRelativeDates, which
        // sets bounds only for the three week types and leaves value and maxValue untouched for
        // the rest.
        switch (dynamicFilterType) {
            case 0:
            case 1: {
                NumericAggregate aver = new NumericAggregate();
                cells.aggregate(CellArea.createCellArea(firstRow, col, lastRow, col), firstRow, col, aver, false, false);
                // An empty column gives 0.0 instead of dividing by zero; a sum of 12 over a count
                // of 4 gives a threshold of 3.
                if (aver.getCount() == 0) {
                    value = 0.0;
                } else {
                    value = aver.getSum() / aver.getCount();
                }
                return;
            }
            default:
                // Passes the workbook's 1904 date setting so the week bounds are serials in the
                // same date system as the cells they are compared with.
                computeRelativeDates(cells.getParentSheet().getParentWorkbook().getSettings().getDate1904());
                break;
        }
    }

    /**
     * Compute date range.
     *
     * @param dt1904 Date 1904.
     */
    void computeRelativeDates(boolean dt1904) {
        switch (dynamicFilterType) {
            // Last week shifts the reference day back seven days; next week and this week use +7
            // and 0 and are otherwise identical.
            case 4: { // Last Week.
                DateTime today = DateTime.getNow().addDays(-7);
                // The cast truncates the serial to a whole day; if it gives 45000 and
                // getDayOfWeek() returns 3, value becomes 44997 and maxValue 45003, an inclusive
                // seven-day window.
                double jt = (int) CellsHelper.getDoubleFromDateTime(today, dt1904);
                value = jt - today.getDayOfWeek();
                maxValue = jt + 6 - today.getDayOfWeek();
                break;
            }
            case 20: { // Next Week.
                DateTime today = DateTime.getNow().addDays(7);
                double jt = (int) CellsHelper.getDoubleFromDateTime(today, dt1904);
                value = jt - today.getDayOfWeek();
                maxValue = jt + 6 - today.getDayOfWeek();
                break;
            }
            case 29: { // This Week.
                DateTime today = DateTime.getNow();
                double jt = (int) CellsHelper.getDoubleFromDateTime(today, dt1904);
                value = jt - today.getDayOfWeek();
                maxValue = jt + 6 - today.getDayOfWeek();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks if this filter matches specified value.
     *
     * @param obj        Object specified value (it can be <c>Number</c> or <c>DateTime</c>).
     * @param Date1904 Date 1904.
     * @return Whether this filter matches specified value.
     */
    boolean matchesValue(Object obj, boolean Date1904) {
        // NONE matches everything, even null, because this check comes before the null test.
        if (this.dynamicFilterType == 22) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        CellValue2 cellValue = new CellValue2();
        boolean isNumeric;

        // assign reports whether obj was numeric. Type 6 integers are promoted to a type 1 double,
        // and anything that does not end up as type 1 cannot match. After that, isNumeric decides
        // whether cellValue.value is a double or a DateTime that must be converted to a serial.
        isNumeric = cellValue.assign(obj, false);
        if (cellValue.type == 6) {
            // Integer values are treated as numbers.
            cellValue.type = 1;
            cellValue.value = NumberUtil.toDouble((Integer) cellValue.value);
        } else if (cellValue.type != 1) {
            return false;
        }

        switch (this.dynamicFilterType) {
            case 0:
                if (isNumeric) {
                    // getValue() is cast to double here, so value must already hold a Double
                    // produced by computeAverage.
                    return (double) cellValue.value > (double) getValue();
                }
                return (double) DateSerialConverter.toSerial((DateTime) cellValue.value, Date1904) > (double) getValue();
            case 1:
                if (isNumeric) {
                    return (double) cellValue.value < (double) getValue();
                }
                return (double) DateSerialConverter.toSerial((DateTime) cellValue.value, Date1904) < (double) getValue();
            case 20: // Next Week.
            case 29: // This Week.
            case 4: // Last Week.
                // Week and calendar types accept only dates on this path; plain numbers never
                // match them, unlike matchesCell, where numbers are read as serials.
                if (isNumeric) {
                    return false;
                }
                // Truncating to a whole day lets any time of day on the window's last day still
                // fall within maxValue.
                double jt = (int) DateSerialConverter.toSerial((DateTime) cellValue.value, Date1904);
                return jt >= (double) value && jt <= (double) maxValue;

            default:
                if (isNumeric) {
                    return false;
                }
                return matchesDate((DateTime) cellValue.value);
        }
    }

    /**
     * Specify whether filter matches all values.
     *
     * @return Whether filter matches all values.
     */
    boolean matchesAll() {
        // Returns true whatever the type or bounds.
        return true;
    }

    /**
     * Checks if this filter matches specified cell.
     *
     * @param cells    Cells.
     * @param row      Row.
     * @param col      Col.
     * @param cellInfo Dimension cell info.
     * @return Whether filter matches specified cell.
     */
    boolean matchesCell(Cells cells, CellValueReader row, int col, CellValue2 cellInfo) {
        // Unlike matchesValue, this path compares numbers directly and treats them as date serials
        // for the week and calendar types.
        if (dynamicFilterType == DynamicFilterType.NONE) {
            return true;
        }

        if (col < 0) {
            return false;
        }

        double val = 0;
        // Reads column col of the row; only a type 1 double or a type 6 integer gives a number,
        // and any other cell type leaves val at 0 and is judged as that number.
        CellValue2 cellDta = row.read(col, cellInfo, 7).getResult();
        if (cellDta.type == 1) {
            val = (double) cellDta.getDouble();
        } else if (cellDta.type == 6) {
            val = ((Integer) cellDta.value).intValue();
        }

        switch (dynamicFilterType) {
            // Above Average.
            case DynamicFilterType.ABOVE_AVERAGE:
                return val > (double) getValue();
            // Below Average.
            case DynamicFilterType.BELOW_AVERAGE:
                return val < (double) getValue();

            // Last Week/This Week/Next Week.
            case DynamicFilterType.LAST_WEEK:
            case DynamicFilterType.NEXT_WEEK:
            case DynamicFilterType.THIS_WEEK:
                // Uses the same whole-day truncation as matchesValue, so a serial of 45003.9 with
                // maxValue 45003 still matches.
                double jt = (int) val;
                return jt >= (double) value && jt <= (double) maxValue;

            default: {
                DateTime dateTime;
                // Converts the serial back to a DateTime with the workbook's 1904 setting, so the
                // calendar tests see the same date the cell holds.
                dateTime = CellsHelper.getDateTimeFromDouble(val, cells.sheet.getWorkbook().getSettings().getDate1904());
                return matchesDate(dateTime);
            }
        }
    }

    /**
     * Checks if this filter matches specified time.
     *
     * @param dateTime <c>DateTime</c> structure.
     * @return Whether filter matches specified time.
     */
    private boolean matchesDate(DateTime dateTime) {
        DateTime todayTime;
        // Month and fixed-quarter cases test only the month, so they match that month in any year.
        // Relative cases read the current time on each call and accept only dates in the same year
        // or an adjacent one.
        switch (dynamicFilterType) {

        //All Dates In The Period.

        case DynamicFilterType.JANUARY:
            return dateTime.getMonth() == 1;
        case DynamicFilterType.FEBRUARY:
            return dateTime.getMonth() == 2;
        case DynamicFilterType.MARCH:
            return dateTime.getMonth() == 3;
        case DynamicFilterType.APRIL:
            return dateTime.getMonth() == 4;
        case DynamicFilterType.MAY:
            return dateTime.getMonth() == 5;
        case DynamicFilterType.JUNE:
            return dateTime.getMonth() == 6;
        case DynamicFilterType.JULY:
            return dateTime.getMonth() == 7;
        case DynamicFilterType.AUGUST:
            return dateTime.getMonth() == 8;
        case DynamicFilterType.SEPTEMBER:
            return dateTime.getMonth() == 9;
        case DynamicFilterType.OCTOBER:
            return dateTime.getMonth() == 10;
        case DynamicFilterType.NOVEMBER:
            return dateTime.getMonth() == 11;
        case DynamicFilterType.DECEMBER:
            return dateTime.getMonth() == 12;
        case DynamicFilterType.QUARTER_1:
            return dateTime.getMonth() >= 1 && dateTime.getMonth() <= 3;
        case DynamicFilterType.QUARTER_2:
            return dateTime.getMonth() >= 4 && dateTime.getMonth() <= 6;
        case DynamicFilterType.QUARTER_3:
            return dateTime.getMonth() >= 7 && dateTime.getMonth() <= 9;
        case DynamicFilterType.QUARTER_4:
            return dateTime.getMonth() >= 10 && dateTime.getMonth() <= 20;
        case DynamicFilterType.NEXT_MONTH:
            todayTime = DateTime.getNow();
            if (dateTime.getYear() == todayTime.getYear()) {
                // Within one year the candidate month must come one after the current month.
                // Across a year boundary only a January candidate with a December today matches:
                // today in month 12 and a candidate in month 1 of the following year give true.
                return dateTime.getMonth() - 1 == todayTime.getMonth();
            } else if (dateTime.getYear() - 1 == todayTime.getYear()) {
                return dateTime.getMonth() == 1 && todayTime.getMonth() == 12;
            } else {
                return false;
            }

        case DynamicFilterType.THIS_MONTH:
            todayTime = DateTime.getNow();
            if (dateTime.getYear() == todayTime.getYear()) {
                return dateTime.getMonth() == todayTime.getMonth();
            } else {
                return false;
            }

        case DynamicFilterType.LAST_MONTH:
            todayTime = DateTime.getNow();
            if (dateTime.getYear() == todayTime.getYear()) {
                return dateTime.getMonth() + 1 == todayTime.getMonth();
            } else if (dateTime.getYear() + 1 == todayTime.getYear()) {
                return dateTime.getMonth() == 12 && todayTime.getMonth() == 1;
            } else {
                return false;
            }

        case DynamicFilterType.NEXT_QUARTER:
            todayTime = DateTime.getNow();
            if (dateTime.getYear() == todayTime.getYear()) {
                // Quarter numbers come from ceil(month / 3): month 5 gives 2 and month 9 gives 3,
                // so a candidate in month 9 is next quarter when today is in month 5.
                return Math.ceil((float) dateTime.getMonth() / 3) - 1 == Math.ceil((float) todayTime.getMonth() / 3);
            } else if (dateTime.getYear() - 1 == todayTime.getYear()) {
                return Math.ceil((float) dateTime.getMonth() / 3) == 1 && Math.ceil((float) todayTime.getMonth() / 3) == 4;
            } else {
                return false;
            }

        case DynamicFilterType.THIS_QUARTER:
            todayTime = DateTime.getNow();
            if (dateTime.getYear() == todayTime.getYear()) {
                return Math.ceil((float) dateTime.getMonth() / 3) == Math.ceil((float) todayTime.getMonth() / 3);
            } else {
                return false;
            }

        case DynamicFilterType.LAST_QUARTER:
            todayTime = DateTime.getNow();
            if (dateTime.getYear() == todayTime.getYear()) {
                return Math.ceil((float) dateTime.getMonth() / 3) + 1 == Math.ceil((float) todayTime.getMonth() / 3);
            } else if (dateTime.getYear() + 1 == todayTime.getYear()) {
                return Math.ceil((float) dateTime.getMonth() / 3) == 4 && Math.ceil((float) todayTime.getMonth() / 3) == 1;
            } else {
                return false;
            }

        case DynamicFilterType.YEAR_TO_DATE:
            todayTime = DateTime.getNow();
            if (dateTime.getYear() == todayTime.getYear()) {
                // Earlier months of this year match, and in the current month only days up to and
                // including today's day match; later dates and other years fall through to false.
                if (dateTime.getMonth() < todayTime.getMonth()) {
                    return true;
                } else if (dateTime.getMonth() == todayTime.getMonth()) {
                    return dateTime.getDay() <= todayTime.getDay();
                }
            }

            return false;

        //Next Year.
        case DynamicFilterType.NEXT_YEAR:
            return dateTime.getYear() - 1 == DateTime.getNow().getYear();
        //This Year.
        case DynamicFilterType.THIS_YEAR:
            return dateTime.getYear() == DateTime.getNow().getYear();
        //Last Year.
        case DynamicFilterType.LAST_YEAR: {
            return dateTime.getYear() + 1 == DateTime.getNow().getYear();
        }


        // Today.
        case DynamicFilterType.TODAY: {
            DateTime todayDate = DateTime.getNow();
            return dateTime.getYear() == todayDate.getYear() && dateTime.getMonth() == todayDate.getMonth() && dateTime.getDay() == todayDate.getDay();
        }

        // Tomorrow.
        case DynamicFilterType.TOMORROW: {
            DateTime today = DateTime.getNow();
            // Steps the candidate back one day and compares it with today, leaving month and year
            // ends to addDays instead of comparing day numbers directly.
            DateTime dayBefore = dateTime.addDays(-1);
            return dayBefore.getYear() == today.getYear()
                    && dayBefore.getMonth() == today.getMonth()
                    && dayBefore.getDay() == today.getDay();
        }

        //Yesterday.
        case DynamicFilterType.YESTERDAY: {
            DateTime today = DateTime.getNow();
            // Mirrors the tomorrow case by stepping the candidate forward one day before comparing
            // it with today.
            DateTime dayAfter = dateTime.addDays(1);
            return dayAfter.getYear() == today.getYear()
                    && dayAfter.getMonth() == today.getMonth()
                    && dayAfter.getDay() == today.getDay();
        }

        default:
            // Codes outside the listed set match every date.
            return true;
        }
    }
}
