package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.collections.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutBox;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.system.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.system.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;

/**
 * Handles document-related operations with information about lists
 */
public class ListLinker extends BaseObject {
    /**
     * Marker constructor: skips initialize.
     */
    public ListLinker(ConstructorMarker marker) {}

    public ListLinker() {
        initialize(this);
    }

    protected static void initialize(ListLinker linker) {}

    public static void linkDocument(StyleSheet styleSheet) {
        // hasListMarkers also stores the decimal and digit grouping symbols on the style sheet.
        // readMarker later reads them, so it must run first.
        if (hasListMarkers(styleSheet)) {
            linkLists(styleSheet, true);
        } else {
            linkLists(styleSheet, false);
        }
    }

    /**
     * Adds the cell to the page number candidates of the page when its integer
     * value equals the page number
     * 
     * @param cell
     *            The table cell instance.
     * @param page
     *            The page instance.
     */
    public static void applyListStyle(TableCell cell, PageLayout page) {
        if (cell.format != null) {
            // A cell qualifies only when its integer text equals the formatted page number, e.g.
            // text "7" on page 7.
            if (cell.format.isInteger && ValueConverter.isEqual((String) cell.format.value,
                    (String) BooleanFormatter.format(page.getParentPage().getNumber()))) {
                page.pageNumberCandidates.add(cell);
            }
        }
    }

    /**
     * Reads the markers of all cells and collects page number candidates
     * 
     * @param styleSheet
     *            The style sheet
     * @param hasLists
     *            True, if the hasLists flag was set
     */
    public static void linkLists(StyleSheet styleSheet, boolean hasLists) {
        // Page number candidates are collected only when the document has more than one page.
        boolean findSharedLines = styleSheet.pages.size > 1;
        ObjectList layouts = styleSheet.getLayouts();
        for (int layoutIndex = 0; layoutIndex < layouts.size; layoutIndex++) {
            PageLayout pageLayout = (PageLayout) layouts.get_Item(layoutIndex);
            ObjectList rows = pageLayout.rows;
            for (int rowIndex = 0; rowIndex < rows.size; rowIndex++) {
                TableRow tableRow = (TableRow) rows.get_Item(rowIndex);
                ObjectList cells = tableRow.getCells();
                for (int cellIndex = 0; cellIndex < cells.size; cellIndex++) {
                    TableCell tableCell = (TableCell) cells.get_Item(cellIndex);
                    readMarker(tableCell, styleSheet.decimalSymbol, styleSheet.digitGroupingSymbol, hasLists);
                    if (findSharedLines) {
                        applyListStyle(tableCell, pageLayout);
                    }
                }
            }

            // Remove shared candidates from the sibling pages
            ObjectList candidatePages = styleSheet.getLayouts();
            for (int candidateIndex = 0; candidateIndex < candidatePages.size; candidateIndex++) {
                PageLayout candidatePage = (PageLayout) candidatePages.get_Item(candidateIndex);
                if (candidatePage != pageLayout) {
                    moveSharedLines(pageLayout, candidatePage);
                }
            }
        }
    }

    /**
     * Removes each page number candidate of the layout that overlaps a candidate
     * of the candidate page from the candidate page's list
     * 
     * @param layout
     *            The page layout
     * @param candidatePage
     *            The candidate page
     */
    public static void moveSharedLines(PageLayout layout, PageLayout candidatePage) {
        ObjectList layoutCandidates = layout.pageNumberCandidates;
        for (int aboveIndex = 0; aboveIndex < layoutCandidates.size; aboveIndex++) {
            TableCell cellAbove = (TableCell) layoutCandidates.get_Item(aboveIndex);
            int counter = 0;
            ObjectList candidates = candidatePage.pageNumberCandidates;
            for (int belowIndex = 0; belowIndex < candidates.size; belowIndex++) {
                TableCell cellBelow = (TableCell) candidates.get_Item(belowIndex);
                if (cellAbove.overlapsWith((LayoutBox) cellBelow)) {
                    counter++;
                }
            }

            // A single overlapping candidate is enough to trigger the removal.
            if (counter > 0) {
                candidatePage.pageNumberCandidates.removeItem(cellAbove);
            }
        }
    }

    /**
     * Detects the decimal and digit grouping symbols of numbered cells. Returns
     * false when the symbols differ between cells or no decimal symbol is found.
     */
    public static boolean hasListMarkers(StyleSheet styleSheet) {
        ObjectList layouts = styleSheet.getLayouts();
        for (int layoutIndex = 0; layoutIndex < layouts.size; layoutIndex++) {
            PageLayout pageLayout = (PageLayout) layouts.get_Item(layoutIndex);
            ObjectList containers = pageLayout.containers;
            for (int sectionIndex = 0; sectionIndex < containers.size; sectionIndex++) {
                Section2 section = (Section2) containers.get_Item(sectionIndex);
                ObjectList rows = section.rows;
                for (int rowIndex = 0; rowIndex < rows.size; rowIndex++) {
                    TableRow tableRow = (TableRow) rows.get_Item(rowIndex);
                    ObjectList cells = tableRow.getCells();
                    for (int cellIndex = 0; cellIndex < cells.size; cellIndex++) {
                        TableCell tableCell = (TableCell) cells.get_Item(cellIndex);
                        NumberFormatSpec format = NumberFormatSpec.parse(tableCell.getText());
                        if (format != null) {
                            // The first numbered cell sets the decimal symbol. While it is unset,
                            // cells with a numeric cell directly below are skipped.
                            if (styleSheet.decimalSymbol == null) {
                                // skip cells with a numeric cell below
                                if (tableCell.cellOnBottom != null &&
                                        TextUtils.isNumeric(tableCell.cellOnBottom.getText())) {
                                    continue;
                                }

                                styleSheet.decimalSymbol = format.decimalSymbol;
                            } else if (!ValueConverter.isEqual((String) styleSheet.decimalSymbol,
                                    (String) format.decimalSymbol)) {
                                // On a conflict the method returns early. Symbols found so far
                                // stay set on the style sheet.
                                return false;
                            }

                            // The grouping symbol is optional. A cell without one neither sets nor
                            // contradicts it.
                            if (format.digitGroupingSymbol != null) {
                                if (styleSheet.digitGroupingSymbol == null) {
                                    styleSheet.digitGroupingSymbol = format.digitGroupingSymbol;
                                } else if (!ValueConverter.isEqual((String) styleSheet.digitGroupingSymbol,
                                        (String) format.digitGroupingSymbol)) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }

        // No numbered cell, or only skipped ones, means no decimal symbol and no list parsing.
        if (styleSheet.decimalSymbol == null) {
            return false;
        }

        return true;
    }

    /**
     * Checks the cell if it contains a marker, and takes an action
     * 
     * @param tableCell
     *            The table cell instance.
     * @param decimalSymbol
     *            The decimalSymbol.
     * @param digitGroupingSymbol
     *            The digit Grouping Symbol.
     * @param hasLists
     *            True, if document has lists.
     */
    public static void readMarker(TableCell tableCell, String decimalSymbol, String digitGroupingSymbol,
            boolean hasLists) {
        // Empty cells are left with whatever format they already have.
        if (tableCell.isEmpty) {
            return;
        }

        // Only cells with a single paragraph of a single line are read.
        if (tableCell.paragraphs.size == 1 && tableCell.paragraphs.get_Item(0).lines.size == 1) {
            String text = ((String) tableCell.paragraphs.get_Item(0).lines.get_Item(0).getText()).trim();
            // Plain integers always get a default integer format, whether or not hasLists is set.
            // The stored value is the trimmed text.
            if (TextUtils.isPlainInteger(text)) {
                tableCell.format = new NumberFormatSpec();
                tableCell.format.isInteger = true;
                tableCell.format.isDefault = true;
                tableCell.format.value = text;
            } else if (hasLists) {
                NumberFormatSpec format = NumberFormatSpec.parseFormat(text, decimalSymbol, digitGroupingSymbol);
                // Parsed formats are kept only if they are float or integer.
                if (format != null && (format.isFloat || format.isInteger)) {
                    tableCell.format = format;
                }
            }
        }
    }
}
