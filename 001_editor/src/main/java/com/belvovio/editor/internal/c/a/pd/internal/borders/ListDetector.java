package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.pdf.internal.list.ListLevel2;
import com.belvovio.editor.internal.c.a.pd.internal.system.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.system.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.CellKind;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;

/**
 * Detects list markers in the table cells of a section and attaches them to
 * the list items.
 */
public class ListDetector extends BaseObject {
    /**
     * Max distance between a cell and the marker cell on its left, as a multiple
     * of the marker cell width
     */
    public static int gapFactor = 5;

    /**
     * Marker constructor: leaves static defaults as they are and skips initialize.
     */
    public ListDetector(ConstructorMarker marker) {}

    public ListDetector() {
        initialize(this);
    }

    protected static void initialize(ListDetector detector) {}

    /**
     * Searches the section for list markers and attaches them to the list items.
     * 
     * @param section The section reference.
     * @param hasLists Has lists flag.
     * @return True, if any cell was removed, merged with its marker or attached to a list
     */
    public static boolean detectLists(Section2 section, boolean hasLists) {
        // Bullet markers and numbered markers are collected separately because they are finished
        // differently. Bullets get their levels from their positions; numbered items already carry
        // levels, so only parents are linked.
        boolean result = false;
        ObjectList<TextFragment2> bulletItems = new ObjectList<TextFragment2>();
        ObjectList<TextFragment2> markerItems = new ObjectList<TextFragment2>();
        Page2 page = section.parent.getParentPage();

        ObjectList rows = section.rows;
        for (int rowIndex = 0; rowIndex < rows.size; rowIndex++) {
            TableRow row = (TableRow) rows.get_Item(rowIndex);
            ObjectList cells = row.getCells();
            for (int cellIndex = 0; cellIndex < cells.size; cellIndex++) {
                TableCell cell = (TableCell) cells.get_Item(cellIndex);
                // Once a cell is removed or attached, the remaining checks are skipped for it.
                if (absorbPeriodItem(row, cell)) {
                    result = true;
                    continue;
                }
                if (!cell.getNotPartOfTable() && cell.cellOnLeft != null) {
                    if (attachLeftMarker(cell)) {
                        attachMarker(section.parent, row, cell, bulletItems);
                        result = true;
                        continue;
                    }
                    if (!hasLists) {
                        ListLevel2 listItem = TableCellFinder.findCell(cell);
                        if (listItem != null) {
                            // Only the first numbered item found in the section looks back for its
                            // parent item. Later items rely on linkParentItems instead.
                            if (markerItems.size == 0) {
                                TableCell item = findSimilarItem(listItem, cell);
                                if (item != null) {
                                    TableCell markerCell = item.cellOnLeft;
                                    ListLevel2 parent = TableCellFinder.parseNumber(markerCell);
                                    if (parent != null) {
                                        // Hanging indent is the gap between the item text and its
                                        // marker, e.g. left 72 and marker right 60 give 12.
                                        parent.hanging = item.left - markerCell.right;
                                        parent.isFirst = true;
                                        parent.pageNumber = page.getNumber();
                                        TableCellFinder.attachCell(section.parent, item.getParentRow(), item, parent);
                                        // The parent's marker is added before the current item's,
                                        // so the parent precedes its child in markerItems.
                                        markerItems.add(markerCell.textFragments.get_Item(0));
                                    }
                                }
                            }

                            TableCell cellOnLeft = cell.cellOnLeft;

                            listItem.pageNumber = page.getNumber();
                            TableCellFinder.attachCell(section.parent, row, cell, listItem);
                            markerItems.add(cellOnLeft.textFragments.get_Item(0));
                            result = true;
                            continue;
                        }
                    }
                }

                // Only single-character cells not already claimed as list items are tested as
                // bullets. Their text is left aligned so the marker keeps its position.
                if (cell.cellKind != CellKind.ListItem && cell.getText().length() == 1 && isListItemMarker(cell)) {
                	bulletItems.add(cell.textFragments.get_Item(0));
                    cell.horizontalAlignment = HorizontalAlignment2.Left;
                }
            }
        }

		StyleSheet styleSheet = page.parentDocument;
        if (bulletItems.size > 0) {
            assignLevels(bulletItems, page, styleSheet);
            setOffsets(bulletItems, styleSheet, page.getNumber());
            // The flag is set only when at least one marker was collected in this section.
            section.parent.getParentPage().hasLists = true;
        }

        if (markerItems.size > 0) {
            linkParentItems(markerItems);
            setOffsets(markerItems, styleSheet, page.getNumber());
            section.parent.getParentPage().hasLists = true;
        }

        return result;
    }

    /**
     * Removes a standalone single dot item
     * 
     * @param row
     *            The row.
     * @param cell
     *            The cell.
     *            
     * @return True, if the cell was removed
     */
    public static boolean absorbPeriodItem(TableRow row, TableCell cell) {
        if (cell.textFragments.size == 1 && ValueConverter.isEqual((String) cell.textFragments.get_Item(0).getValue(), (String) ".") && cell.getStyle().isBold() && cell.getStyle().isItalic() &&
                cell.getStyle().getIndex() == 0) {
            // Removing the cell shifts the later cells of the row down by one index.
            row.getCells().removeItem(cell);
            return true;
        }

        return false;
    }

    /**
     * Helper method, merges a cell into the marker cell on its left and removes
     * the cell from its row
     * 
     * @param page
     *            The page.
     * @param row
     *            The row.
     * @param cell
     *            The cell.
     * @param bulletItems
     *            The bullet items.
     */
    public static void attachMarker(PageLayout page, TableRow row, TableCell cell, ObjectList<TextFragment2> bulletItems) {
        TableCell item = (cell.cellOnLeft);
        // The right cell's fragments are merged into the marker cell before the right cell leaves
        // the row. The first fragment of the marker cell is recorded as the bullet.
        item.addIntersectedXFragment(cell);
        item.horizontalAlignment = HorizontalAlignment2.Left;
        bulletItems.add(item.textFragments.get_Item(0));
        row.getCells().removeItem(cell);
        TableRecognizer.processCell(item, page);
    }

    /**
     * Finds an earlier row whose first cell has the parent level text of the given
     * item and is aligned with the marker cell
     * 
     * @param parentItem
     *            The parent item
     * @param cell
     *            The cell
     * @return The found item
     */
    public static TableCell findSimilarItem(ListLevel2 parentItem, TableCell cell) {
        TableCell item = cell.cellOnLeft;
        TableRow row = item.getParentRow();
        Section2 section = row.parentContainer;
        String parentText = parentItem.getParentLevelText();

        ObjectList rows = section.rows;
        for (int rowIndex = 0; rowIndex < rows.size; rowIndex++) {
            TableRow tableRow = (TableRow) rows.get_Item(rowIndex);
            // The scan stops at the first row whose top is not below the marker row's top.
            if (tableRow.top <= row.top) {
                break;
            }

            if (ValueConverter.isEqual((String) ((TableCell) tableRow.getCells().get_Item(0)).getText(), (String) parentText) && tableRow.getCells().size > 1 &&
                    NumberUtils.withinPercent(item.getMaxRightMargin(), ((TableCell) tableRow.getCells().get_Item(0)).getMaxRightMargin(), 10.0)) {
                // Returns the text cell next to the matching number, not the number cell itself.
                return ((TableCell) tableRow.getCells().get_Item(0)).cellOnRight;
            }
        }

        return null;
    }

    /**
     * Assigns list levels, font sizes and list styles to the marker items
     * 
     * @param markerItems
     *            The list of marker items of a section.
     * @param page
     *            The parent page of section
     * @param styleSheet
     *            The parent document.
     */
    public static void assignLevels(ObjectList<TextFragment2> markerItems, Page2 page, StyleSheet styleSheet) {
        int currentLevel = -1;
        double prevItemYPos = 0;
        // Levels are derived from consecutive positions, so the items must be sorted first.
        addFilter(markerItems);
        for (int index = 0; index < markerItems.size; index++) {
            TextFragment2 markerItem = markerItems.get_Item(index);

           	int indent = 0;

            // The first item sets the reference position. Its level stays as created and only its
            // style fields are filled below.
            if (currentLevel == -1) {
                prevItemYPos = markerItem.y;
                currentLevel = 0;
                indent = markerItem.parentCell.columnIndex;
            } else {
                // An item whose y is within half its own width of the previous item's y keeps the
                // current level. Otherwise the level either goes up by one or returns to 0,
                // depending on padding or left margin.
                if (!NumberUtils.nearlyEqual(prevItemYPos, markerItem.y, (markerItem.getWidth() / 2.0))) {
                    TableCell cell = markerItem.parentCell;
                    if ((cell.getPaddingLeft() != 0 && (markerItem.y - cell.getPaddingLeft()) > prevItemYPos) || 
                    	(cell.getMaxLeftMargin() != 0 && (markerItem.y - cell.getMaxLeftMargin()) > prevItemYPos)) {
                        currentLevel = 0;
                    } else {
                        currentLevel++;
                    }
                    prevItemYPos = markerItem.y;
                }
                markerItem.listLevel.level = currentLevel;
            }

            markerItem.listLevel.fontSize = (int) ValueConverter.getProperty(markerItem.getFont(), "size", true);
            // The bullet mark and font come from the document list style at the same index as the
            // level.
            markerItem.listLevel.customBulletMark = styleSheet.documentListStyles.get_Item(currentLevel).customBulletMark;
            markerItem.listLevel.fontName = styleSheet.documentListStyles.get_Item(currentLevel).fontName;
        }
    }

    /**
     * Calculates document list indices for the list items
     * 
     * @param bulletItems
     *            The bullet items of a section
     * @param styleSheet
     *            The parent style sheet
     * @param pageNumber
     *            The parent page number
     */
    public static void setOffsets(ObjectList<TextFragment2> bulletItems, StyleSheet styleSheet, int pageNumber) {
        for (int index = 0; index < bulletItems.size; index++) {
            TextFragment2 listItem = bulletItems.get_Item(index);
            // This overwrites any style index the item already had.
            listItem.listLevel.listStyleIndex = styleSheet.documentListStyles.getOffset(listItem.listLevel, pageNumber);
        }
    }

    /**
     * Links each item to the previous item when the previous one is its parent
     * 
     * @param listItems
     *            The marker fragments
     */
    public static void linkParentItems(ObjectList<TextFragment2> listItems) {
        TextFragment2 prevItem = null;
        for (int index = 0; index < listItems.size; index++) {
            TextFragment2 fragment = listItems.get_Item(index);
            // Only the directly preceding item is considered as a parent. A gap of one unrelated
            // item breaks the link.
            if (prevItem != null && prevItem.listLevel.isParentOf(fragment.listLevel)) {
                fragment.listLevel.parentItem = prevItem.listLevel;
            }
            prevItem = fragment;
        }
    }

    /**
     * Sorts the items with the shared coordinate comparator
     * 
     * @param levelItems
     *            The level items.
     */
    public static void addFilter(ObjectList<TextFragment2> levelItems) {
        // Sorts in place. The comparator is created on first use and then reused.
        levelItems.sort(YCoordinateComparator.instance != null ? YCoordinateComparator.instance
                : (YCoordinateComparator.instance = new YCoordinateComparator()));
    }

    /**
     * Gets a tableCell marker if tableCell contains marker, null otherwise. Marker
     * is a single mark, equal on all lines, located inside a single table cell.
     * 
     * @param tableCell
     *            The table cell instance.
     * @return The marker.
     */
    public static String getListMarker(TableCell tableCell) {
        // Returns null when the cell has no lines, and also when the line list is empty.
        if (tableCell.textLines == null) {
            return null;
        }

        String result = null;

        ObjectList textLines = tableCell.textLines;
        for (int index = 0; index < textLines.size; index++) {
            TextLine textLine = (TextLine) textLines.get_Item(index);
            // Every line must hold exactly one fragment with the same single marker character.
            if (textLine.fragments.size != 1) {
                return null;
            }

            if (result != null && !ValueConverter.isEqual((String) result, (String) textLine.fragments.get_Item(0).getValue())) {
                return null;
            }

            if (!isMarkerChar(textLine.fragments.get_Item(0).getValue())) {
                return null;
            }

            result = textLine.fragments.get_Item(0).getValue();
        }

        return result;
    }

    /**
     * Checks whether the cell on the left holds a list marker located close to
     * the given cell and, if so, creates list levels for the marker fragments
     * whose lines intersect the lines of the given cell
     * 
     * @param cell
     *            The processing cell.
     * @return True, if the cell on the left contains a list item marker
     */
    public static boolean attachLeftMarker(TableCell cell) {
        String marker = getListMarker(cell.cellOnLeft);
        // The marker cell must exist and hold a marker, and the gap to this cell must be below
        // gapFactor marker widths.
        if (marker != null && cell.cellOnLeft.distanceTo(cell) < cell.cellOnLeft.getWidth() * gapFactor) {
            ObjectList intersectedCells = cell.cellOnLeft.getIntersectedCells();
            for (int index = 0; index < intersectedCells.size; index++) {
                TableCell mustBeFirstLine = (TableCell) intersectedCells.get_Item(index);
                if (ValueConverter.isEqual((String) mustBeFirstLine.getText(), (String) marker) ||
                        mustBeFirstLine.textLines.get_Item(0).fragments.get_Item(0).isSymbolFont()) {
                    ObjectList leftCellLines = cell.cellOnLeft.textLines;
                    for (int leftIndex = 0; leftIndex < leftCellLines.size; leftIndex++) {
                        TextLine leftCellLine = (TextLine) leftCellLines.get_Item(leftIndex);
                        ObjectList cellLines = cell.textLines;
                        for (int lineIndex = 0; lineIndex < cellLines.size; lineIndex++) {
                            TextLine cellLine = (TextLine) cellLines.get_Item(lineIndex);
                            if (cellLine.isIntersectByY(leftCellLine)) {
                                // Each marker line that overlaps any line of this cell vertically
                                // gets a fresh list level, replacing an earlier one. Its hanging
                                // indent is the gap between the two cells.
                                leftCellLine.fragments.get_Item(0).listLevel = new ListLevel2();
                                leftCellLine.fragments.get_Item(0).listLevel.hanging = cell.left - cell.cellOnLeft.right;
                            }
                        }
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a value indicating whether the string is a single character that
     * may serve as a list marker.
     * 
     * @param character
     *            The character
     * @return True if char is a marker
     */
    public static boolean isMarkerChar(String character) {
        // Only single characters can be markers. Longer strings and the empty string are rejected
        // here.
        if (character.length() != 1) {
            return false;
        }
        if (TextUtils.isNotEmpty(character) || (isCaseless(character) && !ValueConverter.isEqual((String) character, (String) "o"))) {
            return false;
        }

        return !(ValueConverter.isEqual((String) character, (String) "\u2014") || ValueConverter.isEqual((String) character, (String) ")"));
    }

    /**
     * Checks whether a single character cell is a list item marker, i.e. an
     * intersected cell holds the same character in a symbol font, and marks the
     * cell as a list item in that case.
     * 
     * @param cell
     *            The cell.
     * @return True, if item is item marker
     */
    public static boolean isListItemMarker(TableCell cell) {
        String character = cell.getText();
        if (!isMarkerChar(character)) {
            return false;
        }

        // Ignore cells whose right neighbour is not farther than ten times their width
        if (cell.cellOnRight != null && cell.cellOnRight.distanceTo(cell) <= cell.getWidth() * 10.0) {
            return false;
        }

        if (TextUtils.isNotEmpty(character) || (isCaseless(character) && !ValueConverter.isEqual((String) character, (String) "o"))) {
            return false;
        }

        // search for intersected cells with the same character in a symbol font
        ObjectList intersectedCells = cell.getIntersectedCells();
        for (int index = 0; index < intersectedCells.size; index++) {
            TableCell cellOnRight = (TableCell) intersectedCells.get_Item(index);
            if (ValueConverter.isEqual((String) cellOnRight.getText(), (String) character) && cellOnRight.textLines.get_Item(0).fragments.get_Item(0).isSymbolFont()) {
                // Marks the cell as a list item before the level is attached.
                cell.cellKind = CellKind.ListItem;
                double hanging = 0;
                // With no right neighbour the hanging indent stays 0. With one, it is the distance
                // between the left edges, e.g. 90 minus 72 gives 18.
                if (cell.cellOnRight != null) {
                    hanging = cell.cellOnRight.left - cell.left;
                }
                cell.textFragments.get_Item(0).listLevel = new ListLevel2();
                cell.textFragments.get_Item(0).listLevel.hanging = hanging;
                return true;
            }
        }

        return false;
    }

    public static boolean isCaseless(String character) {
        // True when the character has distinct upper- and lower-case forms, e.g. "a". False for
        // digits and most punctuation. Case mapping uses the default locale.
        return !ValueConverter.isEqual((String) character.toUpperCase(), (String) character.toLowerCase());
    }
}
