/*
 * Walks a style sheet's page layouts and their containers and reports each row to an HtmlVisitor,
 * either as a standalone paragraph cell or as part of a table with start and end events. After the
 * pages it reports the document-wide list styles, background colors, font styles, border styles,
 * number formats and cell styles, then ends the document. toVisitor drives the pass and calls
 * processContainer for each container, or for each whole layout when combining. processContainer
 * relies on closePreviousRow and closePreviousTable to emit the matching end events. The
 * isTableStarted and isRowStarted flags are state shared by these methods, so each table or row
 * start gets exactly one end. The setMember, getMember and invokeMember overrides expose fields
 * and methods by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

/// Walks the page layouts, table containers and styles of a style sheet
/// and reports them to an <see cref="HtmlVisitor"/>.
///
public class ContentProcessor extends BaseObject {
    /**
     * Receives every event; it must be set before toVisitor or processContainer runs, because they
     * call it directly.
     */
    public HtmlVisitor visitor;
    /**
     * True between a visitTableStart and its matching visitTableEnd; closePreviousTable emits the
     * end only while this is set, then clears it.
     */
    public boolean isTableStarted;
    /**
     * True between a visitTableRowStart and its visitTableRowEnd; closePreviousRow reads and
     * clears it.
     */
    public boolean isRowStarted;
    /**
     * When true, rows flagged isPartOfParagraph are reported as a single paragraph cell instead of
     * as table rows.
     */
    public boolean recognizeParagraphs;
    /**
     * Defaults to true through reset; it can be read and written by name through getMember and
     * setMember.
     */
    public boolean recognizeLists;

    ///
    /// Initializes a new instance of the <see cref="ContentProcessor"/> class without resetting its flags.
    ///
    public ContentProcessor(Context context) {
    }

    ///
    /// Initializes a new instance of the <see cref="ContentProcessor"/> class with default flags.
    ///
    public ContentProcessor() {
        // Turns both recognition flags on and clears the table and row state; the Context
        // constructor skips this, so its flags keep Java's default of false.
        ContentProcessor.reset(this);
    }

    /**
     * Static so it can be applied to any instance.
     */
    protected static void reset(ContentProcessor target) {
        target.recognizeLists = true;
        target.recognizeParagraphs = true;
        target.isRowStarted = false;
        target.isTableStarted = false;
    }

    /**
     * Closes the open row first, so the visitor always sees the row end before the table end. A
     * second call emits nothing because both flags are already false.
     */
    public void closePreviousTable(TableRow prevRow, Section2 section) {
        closePreviousRow(prevRow);
        if (isTableStarted) {
            visitor.visitTableEnd(section);
            isTableStarted = false;
        }
    }

    public void setVisitor(HtmlVisitor visitor) {
        this.visitor = visitor;
    }

    public boolean getRecognizeParagraphs() {
        return recognizeParagraphs;
    }

    /**
     * Returns the argument so invokeMember can hand it back as the result of
     * set_RecognizeParagraphs.
     */
    public boolean setRecognizeParagraphs(boolean aRecognizeParagraphs) {
        this.recognizeParagraphs = aRecognizeParagraphs;
        return aRecognizeParagraphs;
    }

    /**
     * Only the flag decides whether an end is emitted; the row, which may be null, is just passed
     * on to the visitor.
     */
    public void closePreviousRow(TableRow row) {
        if (isRowStarted) {
            visitor.visitTableRowEnd(row);
            isRowStarted = false;
        }
    }

    /**
     * Has no isImage check of its own; every caller in this class checks it before calling.
     */
    public void processImage(TableCell cell) {
        ImageElement image = cell.getImage();
        visitor.visitImage(image);
    }

    /**
     * Emits events for every row of one container and leaves both state flags false when it
     * returns.
     */
    public void processContainer(Section2 container, StyleSheet styleSheet,
                                 boolean combineTablesWithParagraphs) {
        // With a blank first column, the content of a paragraph row sits in cell 1 instead of cell
        // 0. For example, cells [blank, text] read index 1.
        int firstCellIndex = 0;
        if (styleSheet.hasBlankColumnAtFirst()) {
            firstCellIndex = 1;
        }
        int columnCount = container.columns.count;
        TableRow prevRow = null;
        ObjectList rows = container.rows;
        for (int rowIndex = 0; rowIndex < rows.count; rowIndex++) {
            TableRow row = (TableRow) rows.get(rowIndex);
            // From the second row on, this ends the row left open by the previous iteration; on
            // the first row prevRow is null and nothing is closed here.
            if (null != prevRow) {
                closePreviousRow(prevRow);
            }
            if ((row.isPartOfParagraph) && (recognizeParagraphs)) {
                // Ends any table opened by earlier table rows, so paragraph content is never
                // reported inside a table.
                closePreviousTable(prevRow, container); // close previous table
                // With no cell styles defined, the cell is reported with a null font style.
                if (styleSheet.getCellStyles().count == 0) {
                    visitor.visitTableCell((TableCell) row.getCells().get(firstCellIndex), null, styleSheet.hasBlankColumnAtFirst());
                } else {
                    TableCell cell = row.getFirstCell();
                    if (null != cell) {
                        // The font style is found by reading the cell style's "FontIndex" property
                        // and using it as an index into the font styles. For example, styleIndex 2
                        // whose style has FontIndex 5 gives font style 5. An out-of-range style
                        // index falls back to null.
                        if (((TableCell) row.getCells().get(firstCellIndex)).styleIndex < styleSheet.getCellStyles().count) {
                            visitor.visitTableCell(cell, styleSheet.getFontStyles().get((int) ValueConverter.getProperty(styleSheet.getCellStyles().get(cell.styleIndex), "FontIndex", true)), styleSheet.hasBlankColumnAtFirst());
                        } else {
                            visitor.visitTableCell(cell, null, styleSheet.hasBlankColumnAtFirst());
                        }
                    }
                }

                // After the cell event, the same cell's image and paragraph text are reported.
                if (row.getCells().get(firstCellIndex) != null) {
                    if (((TableCell) row.getCells().get(firstCellIndex)).isImage()) {
                        processImage((TableCell) row.getCells().get(firstCellIndex));
                    }
                    if (((TableCell) row.getCells().get(firstCellIndex)).paragraphs != null) {
                        ObjectList paragraphs = ((TableCell) row.getCells().get(firstCellIndex)).paragraphs;
                        // For each paragraph the visitor gets visitParagraph, then one
                        // visitFragment per text line, in order.
                        for (int paragraphIndex = 0; paragraphIndex < paragraphs.count; paragraphIndex++) {
                            Paragraph2 paragraph = (Paragraph2) paragraphs.get(paragraphIndex);
                            visitor.visitParagraph(paragraph);
                            ObjectList textLines = paragraph.textLines;
                            for (int lineIndex = 0; lineIndex < textLines.count; lineIndex++) {
                                TextLine line = (TextLine) textLines.get(lineIndex);
                                visitor.visitFragment(line.fragments);
                            }
                        }
                    }
                }
            } else {
                // The table is opened lazily, so consecutive table rows share one table until a
                // paragraph row or the end of the container closes it.
                if (!isTableStarted) {
                    visitor.visitTableStart(container);
                    isTableStarted = true;
                }

                // The top of this iteration has already cleared isRowStarted, so every table row
                // gets its own start event.
                if (!isRowStarted) {
                    visitor.visitTableRowStart(row);
                    isRowStarted = true;
                }

                ObjectList cells = row.getCells();
                for (int cellIndex = 0; cellIndex < cells.count; cellIndex++) {
                    TableCell cell = (TableCell) cells.get(cellIndex);
                    // Images are reported before the fake-cell check, so a skipped fake cell still
                    // has its image reported.
                    if (cell.isImage()) {
                        processImage(cell);
                    }
                    // Fake cells are skipped only when containers are processed one by one; they
                    // are kept when a whole layout is combined.
                    if (!combineTablesWithParagraphs && cell.isFakeCell) {
                        continue;
                    }
                    // Same font-style lookup as in the paragraph branch, with null when there are
                    // no styles or the index is out of range.
                    if (styleSheet.getCellStyles().count == 0) {
                        visitor.visitTableCellStart(cell, null);
                    } else {
                        if (cell.styleIndex < styleSheet.getCellStyles().count) {
                            visitor.visitTableCellStart(cell, styleSheet.getFontStyles().get((int) ValueConverter.getProperty(styleSheet.getCellStyles().get(cell.styleIndex), "FontIndex", true)));
                        } else {
                            visitor.visitTableCellStart(cell, null);
                        }
                    }

                    if (cell.paragraphs != null) {
                        ObjectList paragraphs = cell.paragraphs;
                        for (int paragraphIndex = 0; paragraphIndex < paragraphs.count; paragraphIndex++) {
                            Paragraph2 paragraph = (Paragraph2) paragraphs.get(paragraphIndex);
                            visitor.visitParagraph(paragraph);
                            ObjectList textLines = paragraph.textLines;
                            for (int lineIndex = 0; lineIndex < textLines.count; lineIndex++) {
                                TextLine line = (TextLine) textLines.get(lineIndex);
                                visitor.visitFragment(line.fragments);
                            }
                        }
                    }
                    // Every started cell gets an end, including cells without paragraphs.
                    visitor.visitTableCellEnd();
                }
            }
            // Remembered so the next iteration and the final close can pass it to the row-end
            // event.
            prevRow = row;
        }
        // Closes whatever row and table are still open after the last row. For an empty container
        // prevRow stays null, and nothing is emitted because both flags are already false.
        closePreviousTable(prevRow, container);
    }

    ///
    /// Walks through the page layouts, their containers and the styles of
    /// the given style sheet and calls the visitor methods of the
    /// <see cref="HtmlVisitor"/> instance.
    ///
    ///  <param name="styleSheet">The style sheet.</param>
    ///  <param name="tagDocument">Passed to the visitor when the document begins.</param>
    ///  <param name="combineTablesWithParagraphs">If <c>true</c> then each page layout is processed as a single container</param>
    public void toVisitor(StyleSheet styleSheet, boolean tagDocument, boolean combineTablesWithParagraphs) {
        // Clears state left by an earlier run, so no stale end event fires for this document.
        isTableStarted = false;
        isRowStarted = false;
        visitor.beginDocument(styleSheet, tagDocument);

        int x = 0;
        ObjectList layouts = styleSheet.getLayouts();
        for (int layoutIndex = 0; layoutIndex < layouts.count; layoutIndex++) {
            PageLayout layout = (PageLayout) layouts.get(layoutIndex);
            visitor.visitPageLayout(layout);
            // When combining, the whole layout is processed as one container, and background
            // images and section marks get no separate events.
            if (combineTablesWithParagraphs) {
                processContainer(layout, styleSheet, combineTablesWithParagraphs);
            } else {
                // Background images are reported before the containers; each image gets its
                // parentPage set just before its visit.
                ObjectList images = layout.getParentPage().images;
                for (int imageIndex = 0; imageIndex < images.count; imageIndex++) {
                    ImageElement image = (ImageElement) images.get(imageIndex);
                    if (image.isBackground) {
                        image.parentPage = layout.getParentPage();
                        visitor.visitImage(image);
                    }
                }
                ObjectList containers = layout.containers;
                for (int containerIndex = 0; containerIndex < containers.count; containerIndex++) {
                    Section2 container = (Section2) containers.get(containerIndex);
                    // Section marks get their own event instead of being processed as rows.
                    if (container.isSectionMark()) {
                        visitor.visitSectionMark(container.sectionMark);
                    } else {
                        processContainer(container, styleSheet, combineTablesWithParagraphs);
                    }
                }
            }

            // Any image whose pageImageNumber is not -1 marks the page as having page images. The
            // flag is only set, never cleared, and it is set before visitPage, so the visitor sees
            // it.
            ObjectList pageImages = layout.getParentPage().images;
            for (int imageIndex = 0; imageIndex < pageImages.count; imageIndex++) {
                ImageElement image = (ImageElement) pageImages.get(imageIndex);
                if (image.pageImageNumber != -1) {
                    layout.getParentPage().hasPageImages = true;
                }
            }

            visitor.visitPage(layout.getParentPage());
            x++;
        }

        // After all pages, document-wide resources follow in a fixed order: list styles,
        // background colors, font styles, border styles, number formats, cell styles, then
        // endDocument.
        ObjectList lists = styleSheet.documentListStyles.lists;
        for (int listIndex = 0; listIndex < lists.count; listIndex++) {
            ObjectList x1 = (ObjectList) lists.get(listIndex);
            visitor.visitListStyle(x1);
        }

        ObjectList colors = styleSheet.getBackgroundColors();
        for (int colorIndex = 0; colorIndex < colors.count; colorIndex++) {
            ArgbColor2 c = (ArgbColor2) colors.get(colorIndex);
            visitor.visitColor(c);
        }

        ObjectList fontStyles = styleSheet.getFontStyles();
        for (int fontIndex = 0; fontIndex < fontStyles.count; fontIndex++) {
            Object f = fontStyles.get(fontIndex);
            visitor.visitFontStyle(f);
        }

        ObjectList borderStyles = styleSheet.getBorderStyles();
        for (int borderIndex = 0; borderIndex < borderStyles.count; borderIndex++) {
            Object b = borderStyles.get(borderIndex);
            visitor.visitBorderStyle(b);
        }

        ObjectList cellFormats = styleSheet.getCellFormats();
        for (int formatIndex = 0; formatIndex < cellFormats.count; formatIndex++) {
            NumberFormatSpec n = (NumberFormatSpec) cellFormats.get(formatIndex);
            visitor.visitNumberFormat(n);
        }

        ObjectList cellStyles = styleSheet.getCellStyles();
        for (int styleIndex = 0; styleIndex < cellStyles.count; styleIndex++) {
            Object cs = cellStyles.get(styleIndex);
            // Each cell style is passed together with the whole cell-format list.
            visitor.visitCellStyle(cs, styleSheet.getCellFormats());
        }

        visitor.endDocument(styleSheet);
    }

    /// Sets a field of this instance by its name.
    @Override
    public Object setMember(String name, Object value, boolean option) {
        // Known names set their field and return the value as given; null or unknown names fall
        // through to the base class. Boolean values are cast first, so a value that is not a
        // Boolean throws ClassCastException.
        if (name != null) {
            switch (name) {
                case "recognizeLists":
                    recognizeLists = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "isTableStarted":
                    isTableStarted = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "isRowStarted":
                    isRowStarted = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "visitor":
                    visitor = (HtmlVisitor) value;
                    return value;
                case "recognizeParagraphs":
                    recognizeParagraphs = ValueConverter.toBoolean((Boolean) value);
                    return value;
                // Goes through the setter, while the lower-case name writes the field directly;
                // both have the same effect.
                case "RecognizeParagraphs":
                    setRecognizeParagraphs(ValueConverter.toBoolean((Boolean) value));
                    return value;
                default:
                    break;
            }
        }
        return super.setMember(name, value, option);
    }

    /// Returns a field value or a method reference of this instance by its name.
    @Override
    public Object getMember(String name, boolean option, boolean secondOption, boolean thirdOption) {
        // Field names return current values, and method names return a DynamicInvoker bound to
        // this instance and name. "RecognizeParagraphs" returns the value itself, while the get_
        // and set_ names return invokers.
        if (name != null) {
            switch (name) {
                case "recognizeLists":
                    return recognizeLists;
                case "toVisitor":
                    return new DynamicInvoker(this, "toVisitor");
                case "isTableStarted":
                    return isTableStarted;
                case "setVisitor":
                    return new DynamicInvoker(this, "setVisitor");
                case "isRowStarted":
                    return isRowStarted;
                case "processContainer":
                    return new DynamicInvoker(this, "processContainer");
                case "get_RecognizeParagraphs":
                    return new DynamicInvoker(this, "get_RecognizeParagraphs");
                case "visitor":
                    return visitor;
                case "recognizeParagraphs":
                    return recognizeParagraphs;
                case "RecognizeParagraphs":
                    return getRecognizeParagraphs();
                case "closePreviousRow":
                    return new DynamicInvoker(this, "closePreviousRow");
                case "closePreviousTable":
                    return new DynamicInvoker(this, "closePreviousTable");
                case "processImage":
                    return new DynamicInvoker(this, "processImage");
                case "set_RecognizeParagraphs":
                    return new DynamicInvoker(this, "set_RecognizeParagraphs");
                default:
                    break;
            }
        }
        return super.getMember(name, option, secondOption, thirdOption);
    }

    /// Calls a method of this instance by its name.
    @Override
    public Object invokeMember(String name, Object[] args) {
        // Marks whether a case ran. The void methods break out and return null; the two accessors
        // return their value directly.
        boolean notHandled = true;
        if (name != null) {
            switch (name) {
                case "toVisitor":
                    notHandled = false;
                    // Arguments are cast by position, so a wrong count or type throws instead of
                    // being ignored.
                    toVisitor((StyleSheet) args[0],
                            ValueConverter.toBoolean((Boolean) args[1]),
                            ValueConverter.toBoolean((Boolean) args[2]));
                    break;
                case "setVisitor":
                    notHandled = false;
                    setVisitor((HtmlVisitor) args[0]);
                    break;
                case "processContainer":
                    notHandled = false;
                    processContainer((Section2) args[0],
                            (StyleSheet) args[1],
                            ValueConverter.toBoolean((Boolean) args[2]));
                    break;
                case "get_RecognizeParagraphs":
                    return getRecognizeParagraphs();
                case "closePreviousRow":
                    notHandled = false;
                    closePreviousRow((TableRow) args[0]);
                    break;
                case "closePreviousTable":
                    notHandled = false;
                    closePreviousTable((TableRow) args[0], (Section2) args[1]);
                    break;
                case "processImage":
                    notHandled = false;
                    processImage((TableCell) args[0]);
                    break;
                case "set_RecognizeParagraphs":
                    return setRecognizeParagraphs(ValueConverter.toBoolean((Boolean) args[0]));
                default:
                    break;
            }
        }
        // Only names not matched above, or a null name, are passed to the base class.
        if (notHandled) {
            return super.invokeMember(name, args);
        }
        return null;
    }

    @Override
    public void collectMemberNames(ObjectList<String> names) {
        names.add("recognizeLists");
        names.add("recognizeParagraphs");
        names.add("RecognizeParagraphs");
        names.add("isRowStarted");
        names.add("isTableStarted");
        names.add("visitor");
        super.collectMemberNames(names);
    }

}
