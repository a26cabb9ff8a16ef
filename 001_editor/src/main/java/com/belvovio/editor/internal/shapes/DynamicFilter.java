package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * Holds one dynamic auto-filter criterion. For the average and week types, applyToCells stores the
 * bound in value, and maxValue for weeks, and the match methods compare against it. All other
 * types compare with the current clock when matching.
 */
public class DynamicFilter {
    private int dynamicFilterType;
    private Object value;
    private Object maxValue;


    /**
     * Package-private. dynamicFilterType starts at 0, which equals ABOVE_AVERAGE, and value and
     * maxValue start as null.
     */
    DynamicFilter() {
    }

    /**
     * Copies the three fields by reference, so value and maxValue objects are shared with other.
     */
    void copyFrom(DynamicFilter other) {
        this.dynamicFilterType = other.dynamicFilterType;
        this.maxValue = other.maxValue;
        this.value = other.value;
    }

    public int getDynamicFilterType() {
        return this.dynamicFilterType;
    }

    public void setDynamicFilterType(int value) {
        this.dynamicFilterType = value;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(Object value) {
        this.maxValue = value;
    }

    /**
     * Precomputes the comparison bounds for the filter column. It must run before matching for the
     * average and week types, because the match methods cast value and maxValue to Double, which
     * fails on null. Other types leave the fields untouched.
     */
    void applyToCells(Cells cells, int filterColumn, int firstDataRow, int lastDataRow) {
        switch (dynamicFilterType) {
            case DynamicFilterType.ABOVE_AVERAGE:
            case DynamicFilterType.BELOW_AVERAGE:
                AverageAccumulator accu = new AverageAccumulator();
                // A single-column area from firstDataRow to lastDataRow, so only the filter column
                // feeds the average.
                CellArea ca = CellArea.createCellArea(firstDataRow, filterColumn, lastDataRow, filterColumn);
                cells.collectValues(ca, firstDataRow, filterColumn, accu, false, false);
                // An empty column stores 0.0 instead of dividing by zero. Example: sum 15 over
                // count 3 stores 5.0, which is boxed as Double to suit the casts later.
                value = accu.getCount() == 0 ? 0.0 : accu.getSum() / accu.getCount();
                break;
            case DynamicFilterType.LAST_WEEK: {
                // start from the today-7 days date.
                DateTime date = DateTime.getNow().addDays(-7);

                // dvalue = double value of the date relative to 1904 or 1900
                int serdate = (int) CellsHelper.getDoubleFromDateTime(date, cells.getOwner().getOwnerWorkbook().getSettings().getDate1904());
                // The serial is truncated to a whole day before the roll-back. firstDay and
                // lastDay end up 6 apart, giving seven inclusive day serials. Example: serial
                // 45000 with dayOfWeek 3 gives 44997 to 45003.
                int dayOfWeek = (int) date.getDayOfWeek();

                // roll back serdate to the 1st day of the week.
                serdate -= dayOfWeek;
                // Kept as a double so that value boxes as Double for the casts in the match
                // methods.
                double firstDay = serdate;

                // next we need to roll forward serdate to the 7th day of the week i.e. saturday.
                serdate += 6;
                double lastDay = serdate;

                value = firstDay;
                maxValue = lastDay;
                break;
            }

            // Same computation as LAST_WEEK, anchored seven days ahead.
            case DynamicFilterType.NEXT_WEEK: {
                // start from the today plus 7 days date.
                DateTime date = DateTime.getNow().addDays(7);

                // dvalue = double value of the date relative to 1904 or 1900
                int serdate = (int) CellsHelper.getDoubleFromDateTime(date, cells.getOwner().getOwnerWorkbook().getSettings().getDate1904());
                int dayOfWeek = (int) date.getDayOfWeek();

                // roll back serdate to the 1st day of the week.
                serdate -= dayOfWeek;
                double firstDay = serdate;

                // next we need to roll forward serdate to the 7th day of the week i.e. saturday.
                serdate += 6;
                double lastDay = serdate;

                value = firstDay;
                maxValue = lastDay;
                break;
            }

            // Same computation as LAST_WEEK, anchored at the current day.
            case DynamicFilterType.THIS_WEEK: {
                // start from the today date.
                DateTime date = DateTime.getNow();

                // dvalue = double value of the date relative to 1904 or 1900
                int serdate = (int) CellsHelper.getDoubleFromDateTime(date, cells.getOwner().getOwnerWorkbook().getSettings().getDate1904());
                int dayOfWeek = (int) date.getDayOfWeek();

                // roll back serdate to the 1st day of the week.
                serdate -= dayOfWeek;
                double firstDay = serdate;

                // next we need to roll forward serdate to the 7th day of the week i.e. saturday.
                serdate += 6;
                double lastDay = serdate;

                value = firstDay;
                maxValue = lastDay;
                break;
            }
        }
    }

    /**
     * Tests a raw value against the filter. NONE accepts everything, including null, while every
     * other type rejects null. Values that parse to neither type 1 nor type 6 are rejected before
     * the switch.
     */
    boolean matchesValue(Object value, boolean is1904DateSystem) {
        if (dynamicFilterType == DynamicFilterType.NONE) {
            return true;
        } else if (value == null) return false;

        CellValue cv = new CellValue();
        // A false result means cv.value is handled as a DateTime in the branches below, and a true
        // one means a Double.
        boolean isNumeric = cv.parse(value, false);

        // decimal numbers can also be considered numeric.
        if (cv.type == 1) {
        } else if (cv.type == 6) {
            cv.type = 1;
            // From here on, a type 6 value is decoded to a double and treated as type 1.
            cv.value = DecimalCodec.decodeDouble((int) cv.value);
        } else
            return false;


        switch (dynamicFilterType) {

            case DynamicFilterType.ABOVE_AVERAGE:
                if (isNumeric)
                    return (Double) cv.value > (Double) getValue(); //return true if the colvalue is greater than the average.
                // A date is converted to a serial in the workbook's date system so it can compare
                // with the numeric average.
                return DateConverter.toExcelSerial((DateTime) cv.value, is1904DateSystem)
                        > (Double) getValue();

            case DynamicFilterType.BELOW_AVERAGE:
                if (isNumeric)
                    return (Double) cv.value < (Double) getValue(); //return true if the colvalue is less than the average.
                return DateConverter.toExcelSerial((DateTime) cv.value, is1904DateSystem)
                        < (Double) getValue();

            // week date ranges
            case DynamicFilterType.LAST_WEEK:
            case DynamicFilterType.NEXT_WEEK:
            case DynamicFilterType.THIS_WEEK:
                // at this point, we know that the value in this cell is a date value.
                // if it is not, return false.
                if (isNumeric)
                    return false;

                // dvalue = double value of the date relative to 1904 or 1900
                int dvalue = (int) DateConverter.toExcelSerial((DateTime) cv.value, is1904DateSystem);

                // value and maxValue must be in range, matches.
                return dvalue >= (Double) this.value
                        && dvalue <= (Double) maxValue;

            // The remaining types test dates only, so numbers never match them.
            default:
                if (isNumeric)
                    return false;
                return matchesDate((DateTime) cv.value );
        }
    }

    /**
     * Like matchesValue, but reads the column value from the tree map entry. NONE returns true
     * even for a negative columnIndex, and every other type returns false for one.
     */
    boolean matchesCell(Cells cells, AbstractTreeMap flltreemap, int columnIndex, CellValue keyInfo) {
        switch (dynamicFilterType) {
            case DynamicFilterType.NONE:
                return true;
        }
        if (columnIndex < 0)
            return false;

        // A cell that is neither type 1 nor type 6 keeps 0 and is compared as serial 0.
        double dvalue = 0;

        // look up the value of this column
        CellValue cv = flltreemap.getOrCreate( columnIndex, keyInfo, 7 ).getCellValue();
        if (cv.type == 1)
            dvalue = cv.getDouble();
        else if (cv.type == 6)
            dvalue = (int) cv.value;

        switch (dynamicFilterType) {
            case DynamicFilterType.ABOVE_AVERAGE:
                return dvalue > (Double) getValue();

            case DynamicFilterType.BELOW_AVERAGE:
                return dvalue < (Double) getValue();

            // week date ranges
            case DynamicFilterType.LAST_WEEK:
            case DynamicFilterType.NEXT_WEEK:
            case DynamicFilterType.THIS_WEEK:
                // Truncation drops the time of day, so any time on the last day still falls in the
                // inclusive range.
                int dval = (int) dvalue;
                return dval >= (Double) value
                        && dval <= (Double) maxValue;
            default:
                // Turns the serial back into a DateTime using the worksheet's date system for the
                // calendar tests.
                DateTime dt = CellsHelper.getDateTimeFromDouble(dvalue, cells.worksheet.getWorkbook().getSettings().getDate1904());
                return matchesDate(dt);
        }
    }

    /**
     * Calendar tests read the clock on each call, so a result can change across midnight. Months
     * are 1 to 12. Types not listed, including the average and week types, return true.
     */
    private boolean matchesDate(DateTime dt) {
        switch (dynamicFilterType) {
            case DynamicFilterType.LAST_MONTH: {
                DateTime now = DateTime.getNow();
                // Example: with now in month 3, month 2 of the same year matches. With now in
                // month 1, month 12 of the previous year matches through the second branch.
                if (dt.getYear() == now.getYear()) //same year, consider months
                    return (dt.getMonth() + 1) == now.getMonth(); // one more is last month
                else if ((dt.getYear() + 1) == now.getYear())//previous year, consider
                    // December == January
                    return (dt.getMonth() == 12 && now.getMonth() == 1);
                else
                    return false;
            }

            case DynamicFilterType.LAST_QUARTER: {
                DateTime now = DateTime.getNow();
                if (dt.getYear() == now.getYear()) //same year, consider months
                    return Math.ceil(dt.getMonth() / 3f) + 1 == Math.ceil(now.getMonth() / 3f); // one more is last quarter
                else if ((dt.getYear() + 1) == now.getYear())//previous year, consider
                    // fourth quarter == first quarter
                    return (Math.ceil(dt.getMonth() / 3f) == 4 && Math.ceil(now.getMonth() / 3f) == 1);
                else
                    return false;
            }

            case DynamicFilterType.LAST_YEAR: {
                DateTime now = DateTime.getNow();
                return (dt.getYear() + 1) == now.getYear();
            }
            // all months
            case DynamicFilterType.JANUARY:
                return dt.getMonth() == 1;
            case DynamicFilterType.OCTOBER:
                return dt.getMonth() == 10;
            case DynamicFilterType.NOVEMBER:
                return dt.getMonth() == 11;
            case DynamicFilterType.DECEMBER:
                return dt.getMonth() == 12;
            case DynamicFilterType.FEBRUARY:
                return dt.getMonth() == 2;
            case DynamicFilterType.MARCH:
                return dt.getMonth() == 3;
            case DynamicFilterType.APRIL:
                return dt.getMonth() == 4;
            case DynamicFilterType.MAY:
                return dt.getMonth() == 5;
            case DynamicFilterType.JUNE:
                return dt.getMonth() == 6;
            case DynamicFilterType.JULY:
                return dt.getMonth() == 7;
            case DynamicFilterType.AUGUST:
                return dt.getMonth() == 8;
            case DynamicFilterType.SEPTEMBER:
                return dt.getMonth() == 9;

            case DynamicFilterType.NEXT_MONTH: {
                DateTime now = DateTime.getNow();
                if (dt.getYear() == now.getYear()) //same year, consider months
                    return dt.getMonth() - 1 == now.getMonth(); // one less is next month
                else if ((dt.getYear() - 1) == now.getYear())//next year, consider
                    // January follows December
                    return (dt.getMonth() == 1 && now.getMonth() == 12);
                else
                    return false;
            }
            case DynamicFilterType.NEXT_QUARTER: {
                DateTime now = DateTime.getNow();
                if (dt.getYear() == now.getYear()) //same year, consider months
                    return Math.ceil(dt.getMonth() / 3f) - 1 == Math.ceil(now.getMonth() / 3f); // one less is next quarter
                else if ((dt.getYear() - 1) == now.getYear())//next year, consider
                    // first quarter follows fourth quarter
                    return (Math.ceil(dt.getMonth() / 3f) == 1 && Math.ceil(now.getMonth() / 3f) == 4);
                else
                    return false;
            }

            case DynamicFilterType.NEXT_YEAR: {
                DateTime now = DateTime.getNow();
                return (dt.getYear() - 1) == now.getYear();
            }
            case DynamicFilterType.QUARTER_1: {
                return (dt.getMonth() >= 1 && dt.getMonth() <= 3);
            }
            case DynamicFilterType.QUARTER_2: {
                return (dt.getMonth() >= 4 && dt.getMonth() <= 6);
            }
            case DynamicFilterType.QUARTER_3: {
                return (dt.getMonth() >= 7 && dt.getMonth() <= 9);
            }
            case DynamicFilterType.QUARTER_4: {
                return (dt.getMonth() >= 10 && dt.getMonth() <= 20);
            }
            case DynamicFilterType.THIS_MONTH: {
                DateTime now = DateTime.getNow();
                return dt.getYear() == now.getYear()
                        && dt.getMonth() == now.getMonth();
            }
            case DynamicFilterType.THIS_QUARTER: {
                DateTime now = DateTime.getNow();
                if (dt.getYear() == now.getYear())
                    return Math.ceil((float) dt.getMonth() / 3) == Math.ceil((float) now.getMonth() / 3);
                return false;
            }

            case DynamicFilterType.THIS_YEAR: {
                DateTime now = DateTime.getNow();
                return dt.getYear() == now.getYear();
            }
            case DynamicFilterType.TODAY: {
                DateTime now = DateTime.getNow();
                return dt.getYear() == now.getYear()
                        && dt.getMonth() == now.getMonth()
                        && dt.getDay() == now.getDay();
            }
            case DynamicFilterType.TOMORROW: {
                DateTime now = DateTime.getNow();
                // Moving dt back one day and comparing it with today tests for tomorrow, and
                // addDays handles month and year rollover.
                DateTime tomorrow = dt.addDays(-1);
                return tomorrow.getYear() == now.getYear()
                        && tomorrow.getMonth() == now.getMonth()
                        && tomorrow.getDay() == now.getDay();
            }

            case DynamicFilterType.YEAR_TO_DATE:
            {
                DateTime now = DateTime.getNow();
                // Inclusive of today, with time of day ignored. Later days of this month, later
                // months and other years return false.
                if (dt.getYear() == now.getYear())  //they are of the same year
                    if (dt.getMonth() < now.getMonth()) // some past month
                        return true;
                    else if (dt.getMonth() == now.getMonth())//they both reside in the same month.
                        return dt.getDay() <= now.getDay();
                return false;
            }

            case DynamicFilterType.YESTERDAY:
            {
                DateTime now = DateTime.getNow();
                // Mirror of TOMORROW: moving dt forward one day and comparing it with today tests
                // for yesterday.
                DateTime yesterday = dt.addDays(1);
                return yesterday.getYear() == now.getYear()
                        && yesterday.getMonth() == now.getMonth()
                        && yesterday.getDay() == now.getDay();
            }

            default:
                return true;
        }

    }
}
