/*
 * Holds the values of a multiple-choice auto filter: trimmed text entries and DateTimeGroupItem
 * entries kept in one list, plus a matchBlank flag for empty cells. The public add(String) and
 * setMatchBlank mark the owning worksheet changed through the filter column chain, while the
 * package-level add, insert and remove methods edit the list without doing so. The two matches
 * methods test a worksheet cell or a plain value against the entries in list order and return true
 * on the first hit, and blank input answers with matchBlank. copyFrom appends fresh copies of date
 * entries and shares the other entries.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.StringUtils;
import com.belvovio.editor.internal.spreadsheet.api.cells.system.lang.DateConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.spreadsheet.api.cells.system.lang.TypeCast;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.Iterator;

public class MultipleFilterCollection extends CollectionBase {
    /**
     * Owning column; it is null when built with the public constructor, and then no change is
     * reported to any worksheet.
     */
    FilterColumn filterColumn;
    boolean matchBlank;
    String text;

    public MultipleFilterCollection() {
    }

    MultipleFilterCollection(FilterColumn filterColumn) {
        this.filterColumn = filterColumn;
    }

    /**
     * Removes only the first DateTimeGroupItem whose grouping type equals groupingType and whose
     * date parts match down to that type's precision. Text items and date items of other types are
     * skipped, and an unknown type removes nothing. The index advances only past items that do not
     * match, since a match returns at once.
     */
    void removeDateTimeGroupItem(int groupingType, int year, int month, int day, int hour, int minute, int second) {
        int index = 0;
        while (index < getCount()) {
            DateTimeGroupItem dateTimeGroupItem = TypeCast.castOrNull(get(index), DateTimeGroupItem.class);
            if (dateTimeGroupItem == null || dateTimeGroupItem.getDateTimeGroupingType() != groupingType) {
                index++;
            } else {
                boolean mismatch;
                // Each grouping type compares the date parts down to its own precision.
                switch (groupingType) {
                    case 0:
                        mismatch = dateTimeGroupItem.getYear() != year || dateTimeGroupItem.getMonth() != month || dateTimeGroupItem.getDay() != day;
                        if (!mismatch) {
                            InnerList.remove(index);
                            return;
                        }
                        break;
                    case 1:
                        mismatch = dateTimeGroupItem.getYear() != year || dateTimeGroupItem.getMonth() != month || dateTimeGroupItem.getDay() != day || dateTimeGroupItem.getHour() != hour;
                        if (!mismatch) {
                            InnerList.remove(index);
                            return;
                        }
                        break;
                    case 2:
                        mismatch = dateTimeGroupItem.getYear() != year || dateTimeGroupItem.getMonth() != month || dateTimeGroupItem.getDay() != day || dateTimeGroupItem.getHour() != hour || dateTimeGroupItem.getMinute() != minute;
                        if (!mismatch) {
                            InnerList.remove(index);
                            return;
                        }
                        break;
                    // Type 3 checks year and month only, so an item with the same year and month
                    // but a different day is still removed.
                    case 3:
                        mismatch = dateTimeGroupItem.getYear() != year || dateTimeGroupItem.getMonth() != month;
                        if (!mismatch) {
                            InnerList.remove(index);
                            return;
                        }
                        break;
                    case 4:
                        mismatch = dateTimeGroupItem.getYear() != year || dateTimeGroupItem.getMonth() != month || dateTimeGroupItem.getDay() != day || dateTimeGroupItem.getHour() != hour || dateTimeGroupItem.getMinute() != minute || dateTimeGroupItem.getSecond() != second;
                        if (!mismatch) {
                            InnerList.remove(index);
                            return;
                        }
                        break;
                    // Type 5 checks the year alone, while types 0, 1, 2 and 4 add day, hour,
                    // minute and second in turn.
                    case 5:
                        mismatch = dateTimeGroupItem.getYear() != year;
                        if (!mismatch) {
                            InnerList.remove(index);
                            return;
                        }
                        break;
                    default:
                        break;
                }
                index++;
            }
        }
    }

    /**
     * A null value stands for the blank entry, so it clears matchBlank instead of removing a list
     * item. Otherwise only the first string equal to value under StringUtil.areEqual is removed,
     * and non-string items are passed over.
     */
    void removeText(String value) {
        if (value == null) {
            this.matchBlank = false;
            return;
        }
        int index = 0;
        while (index < getCount()) {
            String itemText = TypeCast.castOrNull(get(index), String.class);
            if (itemText == null || !StringUtil.areEqual(itemText, value)) {
                index++;
            } else {
                InnerList.remove(index);
                return;
            }
        }
    }

    /**
     * Appends to the current items rather than replacing them. Date items are copied into new
     * objects, so later edits to the date entries of either collection stay separate, and other
     * items are added as the same references.
     */
    void copyFrom(MultipleFilterCollection source) {
        this.matchBlank = source.matchBlank;
        for (int i = 0; i < source.getCount(); i++) {
            Object item = source.get(i);
            DateTimeGroupItem dateTimeGroupItem = TypeCast.castOrNull(item, DateTimeGroupItem.class);
            if (dateTimeGroupItem != null) {
                DateTimeGroupItem dateTimeGroupItemCopy = new DateTimeGroupItem();
                dateTimeGroupItemCopy.copyFrom(dateTimeGroupItem);
                ListUtil.add(InnerList, dateTimeGroupItemCopy);
            } else {
                ListUtil.add(InnerList, item);
            }
        }
    }

    public boolean getMatchBlank() {
        return this.matchBlank;
    }

    /**
     * When a column is attached, reports the change to its worksheet before storing the flag.
     */
    public void setMatchBlank(boolean value) {
        if (this.filterColumn != null) {
            this.filterColumn.getCollection().getAutoFilter().getWorksheet().setChanged(1);
        }
        this.matchBlank = value;
    }

    @Override
    public Object get(int i) {
        return InnerList.get(i);
    }

    /**
     * Stores the trimmed text, so leading or trailing spaces never reach the list; value must not
     * be null, because trim would throw.
     */
    public void add(String value) {
        if (this.filterColumn != null) {
            this.filterColumn.getCollection().getAutoFilter().getWorksheet().setChanged(1);
        }
        ListUtil.add(InnerList, value.trim());
    }

    /**
     * Same as add(String) but without flagging the worksheet as changed.
     */
    void addText(String value) {
        ListUtil.add(InnerList, value.trim());
    }

    void insert(int index, String value) {
        InnerList.add(index, value.trim());
    }

    void addDateTimeGroupItem(DateTimeGroupItem dateTimeGroupItem) {
        ListUtil.add(InnerList, dateTimeGroupItem);
    }

    /**
     * Hour, minute and second are stored as zero.
     */
    public void add(int groupInterval, int year, int month, int day) {
        ListUtil.add(InnerList, new DateTimeGroupItem(groupInterval, year, month, day, 0, 0, 0));
    }

    public void add(int groupInterval, int year, int month, int day, int hour, int minute, int second) {
        ListUtil.add(InnerList, new DateTimeGroupItem(groupInterval, year, month, day, hour, minute, second));
    }

    /**
     * Always reports valid; no contents are checked.
     */
    boolean isValid() {
        return true;
    }

    /**
     * A negative i and a cell whose read type is 0 both count as blank and return matchBlank.
     */
    boolean matches(Cells cells, CellValueReader cellValueReader, int i, CellData cellData) {
        if (i < 0) {
            return this.matchBlank;
        }
        cellData = cellValueReader.readCell(i, cellData, 7);
        if (cellData.type == 0) {
            return this.matchBlank;
        }
        int firstDateItem = 1;
        DateTime dateValue = DateTime.EMPTY;
        String cellText = null;
        boolean isDate = false;
        // With matchBlank on, a cell of type 8 whose string value is null or empty matches at
        // once.
        if (cellData.getCellType() == 8 && this.matchBlank) {
            if (StringUtil.isNullOrEmpty(Cell.getStringValue(cells, cellValueReader, cellData))) {
                return true;
            }
            cellText = null;
        }
        Iterator it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            DateTimeGroupItem dateTimeGroupItem = TypeCast.castOrNull(next, DateTimeGroupItem.class);
            if (dateTimeGroupItem != null) {
                // The cell's date value is resolved once, on the first date group item.
                if (firstDateItem != 0) {
                    firstDateItem = 0;
                    isDate = false;
                    // Only a numeric cell styled as a date-time gets a date value, so any other
                    // cell never matches a date item. The serial number is converted using the
                    // workbook's 1904 date setting.
                    if (cellData.isNumeric() && Cell.getStyle(cells, cellValueReader, cellData).isDateTime()) {
                        isDate = true;
                        dateValue = DateSerialConverter.toDateTime(cellData.getDoubleValue(), cells.worksheet.getWorkbook().getSettings().getDate1904());
                    }
                }
                if (isDate && dateTimeGroupItem.matches(dateValue)) {
                    return true;
                }
            } else {
                // The cell text is read and trimmed once, on the first text item, and with
                // matchBlank on, empty text matches immediately. Each item is converted to text
                // and compared through StringUtils.matches.
                if (cellText == null) {
                    cellText = Cell.getStringValue(cells, cellValueReader, cellData).trim();
                    if (this.matchBlank && cellText.length() < 1) {
                        return true;
                    }
                }
                if (StringUtils.matches(DateConverter.toText(next), cellText)) {
                    return true;
                }
            }
        }
        // No item matched; this is also the result for an empty list once the blank checks have
        // passed.
        return false;
    }

    /**
     * Null counts as blank and returns matchBlank. The value is converted into cellData only when
     * the first date item is reached, and a date item matches only when that call returned false
     * and left a type 1 DateTime value.
     */
    boolean matches(Object value) {
        if (value == null) {
            return this.matchBlank;
        }
        CellData cellData = new CellData();
        boolean converted = false;
        boolean firstDateItem = true;
        String valueText = null;
        Iterator it = iterator();
        while (it.hasNext()) {
            Object next = it.next();
            DateTimeGroupItem dateTimeGroupItem = TypeCast.castOrNull(next, DateTimeGroupItem.class);
            if (dateTimeGroupItem != null) {
                if (firstDateItem) {
                    firstDateItem = false;
                    converted = cellData.setValue(value, false);
                }
                if (!converted && cellData.type == 1 && dateTimeGroupItem.matches((DateTime) cellData.value)) {
                    return true;
                }
            } else if (cellData.type == 2) {
                // A boolean value is compared as the text TRUE or FALSE.
                if (StringUtils.matches(DateConverter.toText(next), ((Boolean) cellData.value).booleanValue() ? "TRUE" : "FALSE")) {
                    return true;
                }
            } else {
                // The text of the value is built and trimmed once, and with matchBlank on, blank
                // text matches immediately.
                if (valueText == null) {
                    valueText = DateConverter.toText(value).trim();
                    if (this.matchBlank && valueText.length() < 1) {
                        return true;
                    }
                }
                if (StringUtils.matches(DateConverter.toText(next), valueText)) {
                    return true;
                }
            }
        }
        return false;
    }
}
