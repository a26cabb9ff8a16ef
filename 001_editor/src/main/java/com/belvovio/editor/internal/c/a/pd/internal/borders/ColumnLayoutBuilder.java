/*
 * Turns a run of drawing pages into page layouts on a style sheet, then finishes them for the
 * chosen output format. layoutColumns walks the pages inside the options' start and end page,
 * wraps each in a Page2 and hands it to appendSegment. appendSegment either adds the page's layout
 * as a new entry or merges its rows, columns and lines into the last layout, and keeps the running
 * row total in styles.rowCounts. Whenever a page's section info differs from the last one,
 * addColumnEntry puts a section mark holding the old section into the previous page's layout.
 * After the loop the style sheet is merged and given a closing section mark, or list-linked,
 * depending on the format, and script formatting runs last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.DrawingPage;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.SectionInfo;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Column;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Row;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.SpreadsheetConverterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.system.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.system.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.table.CellMerger;
import com.belvovio.editor.internal.c.a.pd.internal.text2.NumberUtils;

/**
 * Internal class. Layouts page columns for appropriate conversion to some chosen
 * format.
 */
public class ColumnLayoutBuilder extends BaseObject
{
    public static double lineSpacingFactor = 1.24;

    /**
     * Unlike the no-argument constructor, this one does not call initialize.
     */
    public ColumnLayoutBuilder(ConstructorMarker marker)
    {
    }

    public ColumnLayoutBuilder()
    {
        initialize(this);
    }

    protected static void initialize(ColumnLayoutBuilder builder)
    {
    }

    /**
     * Layouts the columns.
     * 
     * @param drawingPages
     *            The drawingPages.
     * @param importOptions
     *            The import options for the cell range.
     * @param styles
     *            The page styles.
     */
    public static void layoutColumns(ObjectList<DrawingPage> drawingPages, SpreadsheetConverterOptions importOptions, StyleSheet styles)
    {
        // True for every format except DOCX, HTML and CSV; the flag shapes each layout and picks
        // the post-processing branch after the loop.
        boolean isSinglePageComponent = supportsColumns(importOptions.format);
        // One-based page number that counts every drawing page, skipped ones included, so it lines
        // up with startPage and endPage; with startPage 3 the first two pages are skipped and
        // index 2 is numbered 3.
        int pageIndex = 1;
        Page2 prevPage = null;
        SectionInfo lastSection = null;

        for (int drawingPageIndex = 0; drawingPageIndex < drawingPages.count; drawingPageIndex++)
        {
            DrawingPage p = drawingPages.get(drawingPageIndex);
            if (pageIndex < importOptions.startPage)
            {
                pageIndex++;
                continue;
            }

            // stop if we are in page range and exceeded end page
            if (importOptions.endPage != -1 && pageIndex > importOptions.endPage)
                break;

            Page2 page = new Page2(p, pageIndex, styles);

            page.setIsFirst(pageIndex == importOptions.startPage);
            // A page is last when it is the final drawing page or equals endPage; with five pages
            // and endPage -1 only page 5 is last.
            page.setIsLast(pageIndex == drawingPages.count || pageIndex == importOptions.endPage);

            // append a drawingPage to the styles
            appendSegment(page, importOptions, isSinglePageComponent, styles);

            // lastSection is seeded only on the first page in range, so the comparison on later
            // pages relies on that page having come first; a changed section closes the old one in
            // the previous page's layout.
            if (page.getIsFirst())
                lastSection = page.getSection();
            else if (!lastSection.isEqualSectionInfo(page))
                lastSection = addColumnEntry(page, prevPage, lastSection);

            // Incremented before appendCommonPrefix, which does not use the page number.
            pageIndex++;

            // look for leading text fragments shared with the previous page
            appendCommonPrefix(page, prevPage);
            // Only pages inside the range become prevPage, so skipped pages never take part in
            // section or prefix comparisons.
            prevPage = page;
        }

        // Cell merging and the closing section mark apply to DOCX, HTML and CSV; every other
        // format has its lists linked instead.
        if (!isSinglePageComponent)
        {
            CellMerger.mergeAdjacentCells(styles);
            appendColumnBreak(styles);
        }
        else
            ListLinker.linkDocument(styles);

        // Runs in both branches, after the style sheet's layouts are complete.
        ScriptLayout.applyFormatting(styles);
    }

    /**
     * Fragments match when their tops agree within a tolerance of 1 and their texts compare equal.
     */
    public static boolean isSameText(TextFragment2 prefixFragment, TextFragment2 fragment)
    {
        return NumberUtils.nearlyEqual(prefixFragment.top, fragment.top, 1) && ValueConverter.areEqual(prefixFragment.getText(), fragment.getText());
    }

    /**
     * Collects the leading text fragments that the page shares with the previous page.
     * The collected prefix is not used.
     */
    public static void appendCommonPrefix(Page2 page, Page2 prevPage)
    {
        // The first page in range has nothing to compare against.
        if (prevPage == null)
            return;

        String prefix = "";
        int prefixPartCount = 0;
        ObjectList fragments = page.getFragments();
        for (int fragmentIndex = 0; fragmentIndex < fragments.count; fragmentIndex++)
        {
            TextFragment2 fragment = (TextFragment2) fragments.get(fragmentIndex);
            // When the previous page has fewer fragments, the remaining indexes are skipped rather
            // than compared; with five fragments against three, indexes 3 and 4 are passed over.
            if (prevPage.getFragments().count <= fragmentIndex)
                continue;

            // Only the leading run of matching fragments counts, so the first mismatch ends the
            // scan.
            if (!isSameText((TextFragment2) page.getFragments().get(fragmentIndex), (TextFragment2) prevPage.getFragments().get(fragmentIndex)))
                break;

            prefix += ((TextFragment2) page.getFragments().get(fragmentIndex)).getText();
            prefixPartCount++;
        }

        boolean addCommonPrefix = prefixPartCount > 0;
    }

    /**
     * The mark goes into the previous page's layout and carries the section that just ended; the
     * current page's section is returned to become the new lastSection, and prevPage must not be
     * null here.
     */
    public static SectionInfo addColumnEntry(Page2 page, Page2 prevPage, SectionInfo lastSection)
    {
        Section2 columnSection = new Section2(prevPage.layout);
        columnSection.sectionMark = lastSection;
        prevPage.layout.containers.add(columnSection);
        return page.getSection();
    }

    public static void appendColumnBreak(StyleSheet styles)
    {
        // append a section mark flagged as the last section to the last layout
        Section2 sectionCell = new Section2((PageLayout) styles.getLayouts().get(styles.getLayouts().count - 1));

        // Needs at least one layout, and the last layout's parent-page section is flagged as the
        // final section.
        sectionCell.sectionMark = ((PageLayout) styles.getLayouts().get(styles.getLayouts().count - 1)).getParentPage();
        sectionCell.sectionMark.isLastSection = true;
        ((PageLayout) styles.getLayouts().get(styles.getLayouts().count - 1)).containers.add(sectionCell);
    }

    public static boolean supportsColumns(FileFormat2 fileFormat)
    {
        // Example: XLSX passes both tests and returns true, while DOCX, HTML and CSV return false.
        if (fileFormat != FileFormat2.DOCX && fileFormat != FileFormat2.HTML)
            return fileFormat != FileFormat2.CSV;
        return false;
    }

    /**
     * @param page
     *            Page which represents a worksheet.
     */
    public static void appendSegment(Page2 page, SpreadsheetConverterOptions importOptions, boolean isSinglePageComponent, StyleSheet styles)
    {
        // Every page is recorded on the style sheet, even when its layout is merged into an
        // earlier one.
        styles.pages.add(page);
        PageLayout pageLayout = PageLayoutFactory.createLayout(page, isSinglePageComponent, importOptions.format);
        // rowCounts is the running total of rows in the current last layout plus this page.
        styles.rowCounts += pageLayout.rows.count;

        // gather columns
        if (importOptions.format == FileFormat2.XMLSpreadSheet2003 && styles.rowCounts >= 65535 //ExcelMaxRows 2003
                || (importOptions.format == FileFormat2.XLSX || importOptions.format == FileFormat2.XLSM) && styles.rowCounts >= 1048575 //ExcelMaxRows 2007
                || !importOptions.minimizeWorksheets || page.getNumber() == 1)
        {
            // A fresh layout starts with page 1, when minimizeWorksheets is off, or when the total
            // reaches the row limit for the format; with XLSX, 1,000,000 existing rows plus 50,000
            // new ones reach 1,048,575, so rowCounts resets to 50,000.
            styles.getLayouts().add(pageLayout);
            styles.rowCounts = pageLayout.rows.count;
        }
        else
        {
            int prevLayoutRowCount = 0;
            PageLayout prevLayout = (PageLayout) styles.getLayouts().get(styles.getLayouts().count - 1);
            // Merged rows are renumbered after the rows already there; with 10 existing rows, a
            // row with finalIndex 0 becomes 10.
            int baseRowIndex = prevLayoutRowCount + prevLayout.rows.count;
            for (int rowIndex = 0; rowIndex < pageLayout.rows.count; rowIndex++)
            {
                Row row = (Row) pageLayout.rows.get(rowIndex);
                prevLayout.rows.add(row);
                // Each moved row is re-parented so that it points at the layout that now holds it.
                row.parentLayout = prevLayout;
                row.finalIndex += baseRowIndex;
            }

            // Columns the previous layout lacks are taken over from the new page as they are.
            if (pageLayout.columns.count > prevLayout.columns.count)
                for (int i = prevLayout.columns.count; i < pageLayout.columns.count; i++)
                {
                    prevLayout.columns.add(pageLayout.columns.get(i));
                }

            // Columns are paired by position and each keeps the larger height and width of the
            // pair, so the merged grid fits both pages.
            int columnIndex = 0;
            for (int prevColumnIndex = 0; prevColumnIndex < prevLayout.columns.count; prevColumnIndex++)
            {
                Column col = (Column) prevLayout.columns.get(prevColumnIndex);
                if (pageLayout.columns.count > columnIndex)
                {
                    col.height = Math.max(col.height, pageLayout.columns.get(columnIndex).height);
                    col.width = Math.max(col.width, pageLayout.columns.get(columnIndex).width);
                }

                columnIndex++;
            }

            // Both line lists of the page are appended to the matching lists of the previous
            // layout.
            ObjectList firstLines = pageLayout.lines.getFirstList();
            for (int lineIndex = 0; lineIndex < firstLines.count; lineIndex++)
            {
                Object line = firstLines.get(lineIndex);
                prevLayout.lines.getFirstList().add(line);
            }

            ObjectList secondLines = pageLayout.lines.getSecondList();
            for (int lineIndex = 0; lineIndex < secondLines.count; lineIndex++)
            {
                Object line = secondLines.get(lineIndex);
                prevLayout.lines.getSecondList().add(line);
            }
        }
    }
}
