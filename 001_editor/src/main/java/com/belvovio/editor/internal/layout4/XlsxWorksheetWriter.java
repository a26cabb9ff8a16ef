/*
 * Converts a word-processing document tree into a SpreadsheetML workbook. Each section becomes one
 * worksheet, together with any following sections that start continuously or in a new column. Rows
 * of the outermost table become sheet rows, and each paragraph outside a table becomes one row
 * merged across all columns. buildWorkbook drives the export: it opens the workbook part,
 * registers the default cell format, and visits each sheet's nodes through the visitor callbacks.
 * Only then does it write the shared strings and styles, because visiting fills the sharedStrings
 * and cellFormats lists those parts index into. Each new package part pushes its own
 * OoxmlXmlWriter onto a stack and is popped when finished, so xmlWriter names the part currently
 * being written.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.PackageContext;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Visitor callbacks return VisitorAction values; SKIP_THIS_NODE keeps a node's children from being
 * visited, while CONTINUE lets them reach the run and paragraph callbacks.
 */
final class XlsxWorksheetWriter extends DocumentVisitor {
    /**
     * Holds the writers of parts still open; pushWriter saves the previous current writer here, so
     * the first push stores null and the final popWriter in buildWorkbook restores it.
     */
    private ObjectStack<OoxmlXmlWriter> writerStack = new ObjectStack<OoxmlXmlWriter>();
    private EmbeddedFontPart workbookPart;
    private OoxmlXmlWriter xmlWriter;
    /**
     * Shared string items in the order cells reference them; an "s" cell stores the index of its
     * item, so an item may only be removed while it is still the last one, as writeCellContent
     * does for number and date cells.
     */
    private ArrayList<RunHolder> sharedStrings = new ArrayList<RunHolder>();
    /**
     * Distinct cell formats whose list index is the style id in a cell's "s" attribute; index 0 is
     * the default format registered by buildWorkbook, and style id 0 is never written.
     */
    private ArrayList<CellFormatKey2> cellFormats = new ArrayList<CellFormatKey2>();
    /**
     * Zero-based row of the cell being written; writeWorksheet starts it at -1 so the first row or
     * top-level paragraph lands on row 0, which is written as row 1.
     */
    private int rowIndex;
    /**
     * Zero-based column of the current cell; reset to 0 at each table row or top-level paragraph
     * and advanced in visitCellEnd.
     */
    private int columnIndex;
    /**
     * Outermost table being visited, or null outside tables; row and cell callbacks ignore nodes
     * whose parent table differs from it.
     */
    private Table currentTable;
    /**
     * Section whose page setup the sheet uses; writeWorksheet moves it to the section of each
     * visited body, which also makes writeSheets continue after the sections already merged into a
     * sheet.
     */
    private Section currentSection;
    private int sectionIndex;
    /**
     * Rich text gathered for the paragraph or cell being visited; null means no text was appended
     * since the last cell was written.
     */
    private RunHolder currentSharedString;
    /**
     * Output buffer that lives only while writeWorkbook runs; it is flushed after each paragraph
     * and set to null afterwards, which is why the flush calls check for null.
     */
    private OutputBuffer zipBuffer;
    /**
     * Style id of each vertically merged starting cell, keyed by column index, so continuation
     * cells below it in that column can repeat the style.
     */
    private HashMap<Integer, Integer> mergeStartStyles = new HashMap<Integer, Integer>();
    /**
     * Cell ranges such as "B3:D4" gathered for the current sheet's mergeCells element.
     */
    private ArrayList<String> mergeRefs = new ArrayList<String>();
    /**
     * Shapes found outside tables, each with the sheet row it belongs to, written as one drawing
     * after the sheet data.
     */
    private ArrayList<ShapeRow> floatingShapes = new ArrayList<ShapeRow>();
    /**
     * Both flags are set by handleSpecialParagraph on the first paragraph that starts with a
     * matching image or run; afterwards matching shapes and runs are skipped.
     */
    private boolean inEvaluationImage;
    private boolean inEvaluationRun;
    private IWarningCallback warningCallback;
    /**
     * Fields currently open; with inFieldResult it lets isInFieldCode decide whether run text
     * belongs to a field code and is left out.
     */
    private ObjectStack<FieldStart> fieldStack = new ObjectStack<FieldStart>();
    private boolean inFieldResult;
    private PackageContext packageContext;
    private XlsxSaveProcessor exportContext;
    private DrawingWriter drawingWriter;
    /**
     * Per-column widths for the current sheet from TableColumnWidthCalculator, converted by
     * toColumnWidth; the array length is the column count used to merge top-level paragraphs
     * across the sheet.
     */
    private double[] columnWidths;

    /**
     * DrawingWriter receives this instance; writeDrawings later hands it the queued shapes.
     */
    XlsxWorksheetWriter(XlsxSaveProcessor context1, PackageContext packageContext1, IWarningCallback callback) {
        this.exportContext = context1;
        this.packageContext = packageContext1;
        this.warningCallback = callback;
        this.drawingWriter = new DrawingWriter(this);
    }

    /**
     * Order matters: the default format must sit at index 0 before writeWorkbook, since
     * writeSheetFormatPr and toColumnWidth read its font through getDefaultCellFormat; shared
     * strings and styles come last because visiting the sheets fills both lists.
     */
    final void buildWorkbook() throws Exception {
        this.workbookPart = createWorkbookPart();
        pushWriter(new OoxmlXmlWriter(this.workbookPart, getSaveOptions().getPrettyFormat(), this.warningCallback));
        // The font of the style fetched by its fixed identifier becomes the default cell font.
        Font defaultFont = this.exportContext.getDocument().getStyles().getByStyleIdentifier(65).getFont();
        FontKey defaultFontData = FontKey.fromFont(defaultFont, this.exportContext.getDocument());
        // The first cell format is the default one.
        indexOfCellFormat(new CellFormatKey2(defaultFontData, AlignmentKey.DEFAULT, BorderSet.DEFAULT));
        writeWorkbook();
        writeSharedStrings();
        WorkbookStyles.write(this);
        popWriter();
    }

    @Override
    public final int visitParagraphStart(Paragraph paragraph) {
        if (this.currentTable == null) {
            this.rowIndex++;
            this.columnIndex = 0;
        }
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitParagraphEnd(Paragraph paragraph) throws Exception {
        // handleSpecialParagraph runs first because it can give back the row taken in
        // visitParagraphStart and drop the paragraph entirely.
        if (handleSpecialParagraph(paragraph))
            return VisitorAction.CONTINUE;

        // writtenAsCell is true when the paragraph collected no text and so gets no cell;
        // shiftFloatingShapes then places the first shape on this row instead of the one after it.
        boolean writtenAsCell = this.currentSharedString == null;
        if (!writtenAsCell && this.currentTable == null) {
            writeParagraphRow(paragraph);
        }

        // Inside a table the text stays pending until visitCellEnd; every paragraph but a cell's
        // last gets a line break, and so does a paragraph in a nested table's cell, whose parent
        // cell is not in currentTable.
        if (this.currentTable != null) {
            Cell nextCell;
            nextCell = (Cell) paragraph.getParentCell() instanceof Cell ? (Cell)paragraph.getParentCell() : null;
            if (nextCell != null && nextCell.getParentRow().getParentTable() == this.currentTable && nextCell.getLastParagraph() == paragraph) {
                // The last paragraph of a cell needs no line break.
            } else {
                appendText("\r\n", paragraph.getParagraphBreakFont());
            }
        } else {
            shiftFloatingShapes(writtenAsCell);
        }

        if (this.zipBuffer != null)
            this.zipBuffer.flush();

        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitRun(Run run) {
        // Text is only appended here; it becomes a cell when the paragraph or cell ends. Runs
        // inside a field code are dropped, so only field results are exported.
        if (this.inEvaluationRun && isEvaluationRun(run))
            return VisitorAction.CONTINUE;

        if (StringUtils.hasText(run.getText()) && !isInFieldCode()) {
            appendText(run.getText(), run.getFont());
        }

        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitTableStart(Table table) {
        // Only the outermost table is tracked; a nested table leaves currentTable unchanged, so
        // its rows and cells fail the parent-table checks and its paragraphs feed the enclosing
        // cell's text.
        if (this.currentTable != null) {
            // unsupported nested table.
            return VisitorAction.CONTINUE;
        }

        this.currentTable = table;

        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitTableEnd(Table table) {
        // Comparing with the table being left keeps currentTable set when an inner table ends.
        if (this.currentTable == table)
            this.currentTable = null;

        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitRowStart(Row row) {
        if (row.getParentTable() != this.currentTable)
            return VisitorAction.CONTINUE; // nested table.

        this.rowIndex++;
        this.columnIndex = 0;
        // NaN leaves out the height attributes, so table rows get no custom height.
        writeRowStart(Double.NaN);

        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitRowEnd(Row row) {
        if (row.getParentTable() != this.currentTable)
            return VisitorAction.CONTINUE; // nested table.

        // The row element opened in visitRowStart is closed only after all its cells.
        writeRowEnd();

        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitCellStart(Cell cell) {
        // A normal cell opens its c element here; writeCellContent closes it in visitCellEnd once
        // the cell's runs have been gathered.
        Cell actualCell = cell;
        CellAttrCollection attr = actualCell.getAttrs();
        if (actualCell.getParentRow().getParentTable() != this.currentTable)
            return VisitorAction.CONTINUE; // nested table.

        if (attr.getHorizontalMerge() == CellMerge.PREVIOUS)
            // Merged to previous cell, the style will be applied with the actual span.
        {
            return VisitorAction.CONTINUE;
        }

        // A vertical continuation writes no c of its own; if the starting cell in this column had
        // a non-default style, styled empty cells are written across the full span, starting at
        // the current column because mergeCell is true.
        if (attr.getVerticalMerge() == CellMerge.PREVIOUS) {
            RefInt styleIdRef = new RefInt(0);
            boolean found = MapUtil.tryGetValue(this.mergeStartStyles, Integer.valueOf(this.columnIndex), styleIdRef);
            int styleId = styleIdRef.get();

            if (found)
                // Apply the style to the content of the merged area.
            {
                writeCellStyles(cell, styleId, true);
            }

            return VisitorAction.CONTINUE;
        }

        writeCellStart();

        // A range is recorded when getFlowDirection returns more than 1 or the cell starts a
        // merge; addMergeRange measures it from the current row and column using the cell's spans.
        if (attr.getFlowDirection() > 1 || attr.getHorizontalMerge() == CellMerge.FIRST || attr.getVerticalMerge() == CellMerge.FIRST)
            addMergeRange(cell);

        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitCellEnd(Cell cell) throws Exception {
        Cell actualCell = cell;
        // Continuation cells opened nothing in visitCellStart, so only other cells are completed
        // below.
        if (actualCell.getParentRow().getParentTable() != this.currentTable)
            return VisitorAction.CONTINUE; // nested table.

        CellAttrCollection attr = actualCell.getAttrs();
        if (attr.getHorizontalMerge() != CellMerge.PREVIOUS && attr.getVerticalMerge() != CellMerge.PREVIOUS) {
            writeCellContent(cell);
        }

        // Every cell, merged or not, advances the column by its getFlowDirection value; a value of
        // 2 puts the next cell two columns to the right.
        this.columnIndex += cell.getAttrs().getFlowDirection();
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitFieldStart(FieldStart fieldStart) {
        // no fields, just output their results.
        this.fieldStack.push(fieldStart);
        // A new field begins in its code part, so result text stays suppressed until its
        // separator.
        this.inFieldResult = false;
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitFieldSeparator(FieldSeparator fieldSeparator) {
        this.inFieldResult = true;
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitFieldEnd(FieldEnd fieldEnd) {
        this.inFieldResult = false;
        this.fieldStack.pop();
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitShapeStart(Shape shape) throws Exception {
        // SKIP_THIS_NODE keeps any text inside the shape out of the cell text; once the image flag
        // is set, matching images are dropped without being queued.
        if (this.inEvaluationImage && isEvaluationImage(shape))
            return VisitorAction.SKIP_THIS_NODE;

        // Export the shape.
        handleShape(shape);
        return VisitorAction.SKIP_THIS_NODE;
    }

    @Override
    public final int visitGroupShapeStart(GroupShape groupShape) {
        // Group shapes take the same path as shapes, but without the image check.
        handleShape(groupShape);
        return VisitorAction.SKIP_THIS_NODE;
    }

    @Override
    public final int visitCommentStart(Comment comment) {
        // Comments and footnotes are skipped whole, so their text never reaches a cell; the
        // unsupported elements handled after footnotes only warn and continue, so nodes inside
        // them are still visited.
        warnUnsupported(1, "Comments are not supported when saving as XLSX.");
        return VisitorAction.SKIP_THIS_NODE;
    }

    @Override
    public final int visitFootnoteStart(Footnote footnote) {
        warnUnsupported(1, "Footnotes are not supported when saving as XLSX.");
        return VisitorAction.SKIP_THIS_NODE;
    }

    @Override
    public final int visitFormField(FormField formField) {
        warnUnsupported(1, "Form fields are not supported when saving as XLSX.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitOfficeMathStart(OfficeMath officeMath) {
        warnUnsupported(1, "Office Math is not supported when saving as XLSX.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitSpecialChar(SpecialChar specialChar) {
        warnUnsupported(1, "Special chars are not supported when saving as XLSX.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitSmartTagStart(SmartTag smartTag) {
        warnUnsupported(1, "Smart tags are not supported when saving as XLSX.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitStructuredDocumentTagStart(StructuredDocumentTag sdt) {
        warnUnsupported(1, "Structured document tags are not supported when saving as XLSX.");
        return VisitorAction.CONTINUE;
    }

    @Override
    public final int visitStructuredDocumentTagRangeStart(StructuredDocumentTagRangeStart sdt) {
        warnUnsupported(1, "Structured document tags are not supported when saving as XLSX.");

        // continue the visit since the range may contain supported content that we would like to add.
        return VisitorAction.CONTINUE;
    }

    /**
     * Callers choose the element names: fontElement wraps the font and fontName tags the face
     * name, with shared strings passing rPr and rFont. Flags become empty child elements; size is
     * left out when within 0.01 of zero, and family, charset and vertical alignment are written
     * only when set.
     */
    final void writeFontElement(FontKey font, String fontElement, String fontName) {
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartElement(fontElement);

        if (font.getBold())
            w.writeEmptyElement("b");
        if (font.getItalic())
            w.writeEmptyElement("i");
        if (font.getStrikeThrough())
            w.writeEmptyElement("strike");
        if (font.getOutline())
            w.writeEmptyElement("outline");
        if (font.getShadow())
            w.writeEmptyElement("shadow");

        if (!NumberUtil.approxEquals(font.getSize(), 0.0, 0.01))
            w.writeDoubleAttribute2("sz", font.getSize());
        // A null or empty color string writes no color element.
        if (font.getColor() != null && !font.getColor().isEmpty())
            w.writeElementWithAttributes("color", "rgb", OoxmlXmlWriter.formatTriple(font.getColor()));
        if (font.getUnderline() != Underline.NONE)
            w.writeStringValue("u", StyleNameMaps.getUnderlineName(font.getUnderline()));
        w.writeStringValue(fontName, font.getName());

        if (font.getFamily() != 0)
            w.writeIntValue("family", font.getFamily());
        if (font.getCharset() > 0)
            w.writeIntValue("charset", font.getCharset());
        if (font.getVerticalAlignment() != 0)
            w.writeStringValue("vertAlign", VertAlignNames.toName(font.getVerticalAlignment()));

        w.writeEndElement(fontElement);
    }

    /**
     * The new image part is related from the part of the current writer, so this must be called
     * while the writer of the part showing the image is current; that part refers to the image by
     * the returned id.
     */
    final String addImageRelationship(byte[] content, int contentLength, String imageExt) throws Exception {
        EmbeddedFontPart part = OoxmlExportBase.createImagePart(6, content, imageExt);
        this.exportContext.getWriter().getParts().add(part);
        EmbeddedFontPart mainPart = this.xmlWriter.getSourceDocument();
        return mainPart.getRelationships().addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", part.getName(), false);
    }

    private void pushWriter(OoxmlXmlWriter writer) {
        // Every push needs a matching popWriter once the pushed part's document has ended.
        this.writerStack.push(this.xmlWriter);
        this.xmlWriter = writer;
    }

    final void popWriter() {
        this.xmlWriter = this.writerStack.pop();
    }

    final String addPart(String path, String contentType, String relationshipType) throws Exception {
        // Creates a child of the part being written and, as a side effect, makes the new part's
        // writer current, so callers read xmlWriter only after this returns and pop it when done.
        return addPartWithHandle(this.xmlWriter.getSourceDocument(), path, contentType, relationshipType);
    }

    private String addPartWithHandle(EmbeddedFontPart parent, String path, String contentType, String relationshipType) throws Exception {
        String id;
        Ref<String> tempRef_id = new Ref<String>(null);
        // The relationship id comes back through the Ref out parameter.
        EmbeddedFontPart part = this.exportContext.getWriter().addPart(parent, path, contentType, relationshipType, tempRef_id);
        id = tempRef_id.get();
        // When the package has a password, each new part gets it before anything is written.
        if (this.packageContext.hasPassword())
            part.setPassword(this.packageContext.getPassword());
        pushWriter(new OoxmlXmlWriter(part, getSaveOptions().getPrettyFormat(), this.warningCallback));
        return id;
    }

    private EmbeddedFontPart createWorkbookPart() throws Exception {
        // A null parent relates the workbook part from the package root with the office document
        // relationship type.
        return this.exportContext.getWriter().addPart(null, "/xl/workbook.xml",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }

    private void writeWorkbook() throws Exception {
        Document doc = this.exportContext.getDocument();
        // The buffer exists only for the sheet pass; closing and clearing it after the workbook
        // ends stops later flushes.
        this.zipBuffer = new OutputBuffer(doc, getSaveOptions(), 262144);

        OoxmlXmlWriter w = this.xmlWriter;
        w.writeRootNamespaces("workbook");

        // The generator comment is added only when the save option asks for it.
        if (getSaveOptions().getExportGeneratorName())
            w.writeComment(com.belvovio.editor.internal.support.internal.StringFormatter.format(" Generated by {0} ", "Aspose.Words for Java 23.6.0"));

        writeSheets(doc);
        w.endDocument();
        this.zipBuffer.close();
        this.zipBuffer = null;
    }

    private void writeSheets(CompositeNode parent) throws Exception {
        String rId;
        // Each pass writes one sheet and then its sheet entry in the workbook; sectionIndex counts
        // sheets rather than sections, because writeWorksheet may move currentSection to the last
        // section merged into the sheet and getNextSibling continues after it.
        this.sectionIndex = 0;
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartElement("sheets");
        this.currentSection = (Section) parent.getFirstChild();
        for (; this.currentSection != null; this.currentSection = (Section) this.currentSection.getNextSibling(), sectionIndex++) {
            rId = writeWorksheet();
            writeSheetElement(rId);
        }

        w.writeEndElement("sheets");
    }

    private void writeSheetElement(String rId) {
        // Sheets are numbered from 1: sectionIndex 0 gives the name "Sheet1", sheetId 1, and the
        // relationship id of its part.
        int sectionNumber = this.sectionIndex + 1;
        this.xmlWriter.writeElementWithAttributes("sheet", "name", com.belvovio.editor.internal.support.internal.StringFormatter.format("Sheet{0}", Integer.toString(sectionNumber)), "sheetId", Integer.toString(sectionNumber), "r:id", rId);
    }

    // Writes worksheet data from the current section.
    private String writeWorksheet() throws Exception {
        // sheetPartName pushes the sheet part's writer, so w below writes the sheet; the closing
        // popWriter returns to the workbook writer, where writeSheets adds the sheet element.
        String rId = sheetPartName();
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeRootNamespaces("worksheet");

        writeSheetViews();
        writeSheetFormatPr();

        // Calculate flattened layout of the current section.
        ArrayList<Node> rows = collectSectionNodes(this.currentSection);
        // Widths come from all collected nodes, so the column count is known before any row is
        // written.
        this.columnWidths = new TableColumnWidthCalculator().calculateWidths(rows);
        // Only per-sheet state is reset here; sharedStrings and cellFormats stay workbook-wide.
        this.mergeStartStyles.clear();
        this.mergeRefs.clear();
        this.floatingShapes.clear();
        this.inEvaluationImage = false;
        this.inEvaluationRun = false;

        writeColumns(w);
        w.writeStartElement("sheetData");

        this.rowIndex = -1;
        this.columnIndex = -1;
        for (Node node : rows) {
            // A body may belong to a following continuous section.
            if (node.getNodeType() == NodeType.BODY)
                this.currentSection = (Section) node.getParentNode();
            node.accept(this);
        }

        // The elements after sheetData follow the order the worksheet schema requires: mergeCells,
        // pageMargins, pageSetup, then drawing.
        w.writeEndElement("sheetData");
        writeMergeCells();
        // Margins and page setup use currentSection, which after visiting is the section owning
        // the last body visited.
        writePageMargins();
        writePageSetup();
        writeDrawings();
        w.endDocument();
        popWriter();
        return rId;
    }

    /**
     * Flattens a sheet into visit order: the section's non-empty headers (first, even, primary),
     * its body, and the bodies of following sections up to the first that starts otherwise than
     * continuously or in a new column. Its non-empty footers come last, in reverse order (primary,
     * even, first). Headers and footers of the merged sections are not included.
     */
    private static ArrayList<Node> collectSectionNodes(Section section) {
        ArrayList<Node> rows = new ArrayList<Node>();

        HeaderFooterCollection headerFooters = section.getHeadersFooters();
        if (!isHeaderFooterEmpty(headerFooters.getByHeaderFooterType(HeaderFooterType.HEADER_FIRST)))
            ListUtil.addItem(rows, headerFooters.getByHeaderFooterType(HeaderFooterType.HEADER_FIRST));
        if (!isHeaderFooterEmpty(headerFooters.getByHeaderFooterType(HeaderFooterType.HEADER_EVEN)))
            ListUtil.addItem(rows, headerFooters.getByHeaderFooterType(HeaderFooterType.HEADER_EVEN));
        if (!isHeaderFooterEmpty(headerFooters.getByHeaderFooterType(HeaderFooterType.HEADER_PRIMARY)))
            ListUtil.addItem(rows, headerFooters.getByHeaderFooterType(HeaderFooterType.HEADER_PRIMARY));

        ListUtil.addItem(rows, section.getBody());

        // Sections that start continuously or in a new column become part of the same sheet.
        Section nextSection = (Section) section.getNextSibling();
        while (nextSection != null) {
            PageSetup pageSetup = nextSection.getPageSetup();
            if (pageSetup.getSectionStart() == SectionStart.CONTINUOUS || pageSetup.getSectionStart() == SectionStart.NEW_COLUMN)
                ListUtil.addItem(rows, nextSection.getBody());
            else
                break;

            nextSection = (Section) nextSection.getNextSibling();
        }

        if (!isHeaderFooterEmpty(headerFooters.getByHeaderFooterType(HeaderFooterType.FOOTER_PRIMARY)))
            ListUtil.addItem(rows, headerFooters.getByHeaderFooterType(HeaderFooterType.FOOTER_PRIMARY));
        if (!isHeaderFooterEmpty(headerFooters.getByHeaderFooterType(HeaderFooterType.FOOTER_EVEN)))
            ListUtil.addItem(rows, headerFooters.getByHeaderFooterType(HeaderFooterType.FOOTER_EVEN));
        if (!isHeaderFooterEmpty(headerFooters.getByHeaderFooterType(HeaderFooterType.FOOTER_FIRST)))
            ListUtil.addItem(rows, headerFooters.getByHeaderFooterType(HeaderFooterType.FOOTER_FIRST));

        return rows;
    }

    /**
     * A missing header or footer counts as empty, as does one with no children or one whose only
     * child is a paragraph without children; a lone paragraph holding an empty run does not count
     * as empty.
     */
    private static boolean isHeaderFooterEmpty(HeaderFooter hf) {
        if (hf == null)
            return true;

        Node child = hf.getFirstChildNode();
        if (child == null)
            return true;
        else if (child.getNodeType() == NodeType.PARAGRAPH && child == hf.getLastChildNode() && ((CompositeNode) child).getFirstChildNode() == null)
            return true;

        return false;
    }

    private void writeMergeCells() {
        // mergeCells is left out when no range was recorded; its count matches the number of
        // mergeCell children.
        if (this.mergeRefs.size() == 0)
            return;

        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartElement("mergeCells");
        w.writeIntAttribute("count", this.mergeRefs.size());
        for (String mergeRef : this.mergeRefs) {
            w.writeElementWithAttributes("mergeCell", "ref", mergeRef);
        }

        w.writeEndElement("mergeCells");
    }

    private void writePageMargins() {
        OoxmlXmlWriter w = this.xmlWriter;

        PageSetup pageSetup = this.currentSection.getPageSetup();
        w.writeStartElement("pageMargins");
        // Page setup values are in points and divided by 72, giving inches: a 72-point margin is
        // written as 1.
        w.writeDoubleAttribute("left", pageSetup.getLeftMargin() / 72.0);
        w.writeDoubleAttribute("right", pageSetup.getRightMargin() / 72.0);
        w.writeDoubleAttribute("top", pageSetup.getTopMargin() / 72.0);
        w.writeDoubleAttribute("bottom", pageSetup.getBottomMargin() / 72.0);
        w.writeDoubleAttribute("header", pageSetup.getHeaderDistance() / 72.0);
        w.writeDoubleAttribute("footer", pageSetup.getFooterDistance() / 72.0);
        w.writeEndElement("pageMargins");
    }

    private void writePageSetup() {
        PageSetup pageSetup = this.currentSection.getPageSetup();
        // paperSize 0 comes with explicit width and height in points; orientation is landscape
        // only when width exceeds height, so a square page is portrait.
        this.xmlWriter.writeElementWithAttributes("pageSetup",
                "paperSize", "0",
                "paperWidth", com.belvovio.editor.internal.support.internal.NumberFormatter.formatNumber(pageSetup.getPageWidth()) + "pt",
                "paperHeight", com.belvovio.editor.internal.support.internal.NumberFormatter.formatNumber(pageSetup.getPageHeight()) + "pt",
                "orientation", pageSetup.getPageWidth() > pageSetup.getPageHeight() ? "landscape" : "portrait");
    }

    private void writeDrawings() throws Exception {
        // The drawing element is written only when shapes were queued; writeDrawingParts returns
        // the relationship id it references.
        if (this.floatingShapes.size() == 0)
            return;

        String id = this.drawingWriter.writeDrawingParts(this.floatingShapes);
        this.xmlWriter.writeElementWithAttributes("drawing", "r:id", id);
    }

    private void writeSheetViews() {
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartElement("sheetViews");
        // Only the first worksheet is selected.
        w.writeElementWithAttributes("sheetView",
                "tabSelected", this.sectionIndex == 0 ? "1" : "0",
                "workbookViewId", "0");
        w.writeEndElement("sheetViews");
    }

    private void writeSheetFormatPr() {
        // Default row height is the default font's line height, e.g. 11 points gives ceil(14.3) =
        // 15.
        double lineHeight = lineHeightOf(getDefaultCellFormat().getFont());
        this.xmlWriter.writeElementWithAttributes("sheetFormatPr", "defaultRowHeight", com.belvovio.editor.internal.support.internal.NumberFormatter.toInvariantString(lineHeight));
    }

    private void writeColumns(OoxmlXmlWriter w) {
        w.writeStartElement("cols");

        // Each column gets its own col element with equal min and max, so the third column writes
        // min=max=3 and a width with four decimals.
        for (int i = 0; i < this.columnWidths.length; i++) {
            String col = Integer.toString(i + 1);
            double columnWidth = toColumnWidth(this.columnWidths[i]);
            w.writeElementWithAttributes("col",
                    "min", col,
                    "max", col,
                    "width", com.belvovio.editor.internal.support.internal.NumberFormatter.formatFixed(columnWidth, 4));
        }

        w.writeEndElement("cols");
    }

    /** Converts a width in points (1/72 inch) to a column width
    measured relative to the default font size, with padding of 5 pixels. */
    private double toColumnWidth(double p) {
        // Trace with px = 100 and a default font of 16 px: 105 + (105 % 8 = 1) - 5 = 101, then 0.9
        // * 101 / (0.48 * 16) = 90.9 / 7.68 ≈ 11.84.
        double px = MapUtil.pointToPixel(p);
        return 0.9 * (px + 5.0 + (px + 5.0) % 8.0 - 5.0) / (0.48 * MapUtil.pointToPixel(getDefaultCellFormat().getFont().getSize()));
    }

    /**
     * Estimates the wrapped height of currentSharedString for a paragraph spanning the sheet; it
     * needs a pending string with at least one run, which writeParagraphRow guarantees by being
     * called only after text was appended.
     */
    private double estimateRowHeight() {
        StringBuilder content = new StringBuilder();

        this.currentSharedString.appendText(content);
        // Turning \r\n into \r first makes both forms end a line exactly once when splitting.
        String[] lines = com.belvovio.editor.internal.support.internal.StringFormatter.split(content.toString().replace("\r\n", "\r"), '\r');
        FontKey firstFont = this.currentSharedString.getFirstRun().getFormat();
        FontKey font = firstFont;

        // font ends as the first run with the largest size; a later run of equal size does not
        // replace it.
        for (StyledText2 run : this.currentSharedString.getRuns()) {
            if (run.getFormat().getSize() > font.getSize())
                font = run.getFormat();
        }

        double maxSize = 0.5 * firstFont.getSize();
        double lineHeight = 0;
        double width = this.currentSection.getPageSetup().getTextWidth();
        width -= 4.7 * maxSize / 2.0;

        // Each line needs ceil(length * maxSize / width) rows and an empty line adds 0; with a
        // 10-point first font and 468 points of text width, maxSize is 5, width becomes 456.25,
        // and a 200-character line takes ceil(2.19) = 3.
        for (String line : lines) {
            lineHeight += (int) Math.ceil(line.length() * maxSize / width);
        }

        // Text that fits on one line in the default font gets NaN, so writeRowStart writes no
        // custom height.
        if (lineHeight <= 1) {
            if (font.equals(getDefaultCellFormat().getFont()))
            // Let Excel handle the line height.
            {
                return Double.NaN;
            }
        }

        // Lines of the first font plus the extra height of the largest font.
        double defaultLineHeight = lineHeightOf(firstFont);
        // Continuing the example, a 10-point first font (13) and a largest font of 14 points (19)
        // give 3 * 13 + 6 = 45.
        lineHeight *= defaultLineHeight;
        lineHeight += lineHeightOf(font) - defaultLineHeight;

        return lineHeight;
    }

    private static double lineHeightOf(FontKey font) {
        // For example, 10 points gives ceil(13.0) = 13 and 11 points gives ceil(14.3) = 15.
        return Math.ceil(font.getSize() * 1.3);
    }

    private String sheetPartName() throws Exception {
        // Sheet part numbers match the sheet element's numbering; the new sheet writer is left
        // current for the caller.
        return addPart(StringFormatter.format("worksheets/sheet{0}.xml", Integer.valueOf(sectionIndex + 1)),
                "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
    }

    private void writeSharedStrings() throws Exception {
        // Written after all sheets so every "s" index is final; count and uniqueCount are both the
        // list size because appendText starts a new item for each cell, so items are never shared.
        addPart("sharedStrings.xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartRootElement("sst");
        w.writeAttribute("xmlns", Namespaces.getSpreadsheetNamespace());
        w.writeIntAttribute("count", sharedStrings.size());
        w.writeIntAttribute("uniqueCount", sharedStrings.size());

        for (RunHolder container : sharedStrings) {
            writeSharedStringItem(container);
        }

        this.xmlWriter.endDocument();
        popWriter();
    }

    private void writeSharedStringItem(RunHolder container) {
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartElement("si");

        for (StyledText2 run : container.getRuns()) {
            // Runs whose escaped text is empty are skipped, which also keeps the charAt checks
            // below from reading an empty string.
            String text = w.escapeText(run.getText());
            if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(text))
                continue;

            w.writeStartElement("r");
            writeFontElement(run.getFormat(), "rPr", "rFont");
            w.writeStartElement("t");

            // Keep leading and trailing whitespace.
            if (text.charAt(0) <= ' ' || text.charAt(text.length() - 1) <= ' ')
                w.writeAttribute("xml:space", "preserve");

            w.writeText(text);
            w.writeEndElement("t");
            w.writeEndElement("r");
        }

        w.writeEndElement("si");
    }

    private void warnUnsupported(int element, String description) {
        // Nothing is reported when no callback was given.
        emitWarning(1, 27, description);
    }

    private void emitWarning(int source, int type, String description) {
        if (this.warningCallback != null)
            this.warningCallback.warning(new WarningInfo(source, 27, description));
    }

    private void writeRowStart(double height) {
        // Opens a row without closing it; its cells follow and writeRowEnd closes it. A NaN height
        // leaves out both ht and customHeight.
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartElement("row");
        // Numbering starts from 1.
        w.writeIntAttribute("r", this.rowIndex + 1);

        if (!Double.isNaN(height)) {
            w.writeDoubleAttribute("ht", height);
            w.writeAttribute("customHeight", "1");
        }
    }

    private void writeRowEnd() {
        this.xmlWriter.writeEndElement("row");
    }

    private void writeCellStart() {
        // The c element stays open so writeCellContent can still add t and s attributes before the
        // v child.
        OoxmlXmlWriter w = this.xmlWriter;
        w.writeStartElement("c");
        w.writeAttribute("r", currentCellRef());
    }

    private void writeCellContent(Node node) throws Exception {
        // node is either a top-level paragraph or a table cell. The font comes from the pending
        // string's first run or, for an empty cell, from the first paragraph's break font.
        // Alignment and borders come from the paragraph or the cell.
        boolean isParagraph = node.getNodeType() == NodeType.PARAGRAPH;
        Cell cell = !isParagraph ? (Cell) node : null;
        FontKey firstRunFont;
        if (this.currentSharedString != null)
            firstRunFont = this.currentSharedString.getFirstRun().getFormat();
        else
            firstRunFont = FontKey.fromFont(cell.getFirstParagraph().getParagraphBreakFont(), this.exportContext.getDocument());

        AlignmentKey alignment = isParagraph ? AlignmentKey.fromParagraph((Paragraph) node) : AlignmentKey.fromCell(cell);
        BorderSet borders = isParagraph ? BorderSet.DEFAULT : BorderSet.fromCollection(cell.getCellFormat().getBorders());
        // classifyCell may rewrite the run text to an invariant number, and that rewritten text is
        // what v receives below.
        CellType cellType = classifyCell(this.currentSharedString);
        // Only shared strings get a t attribute; number and date cells get none and differ by the
        // style carried in the format key.
        if ("s".equals(cellType.getType()))
            // Shared string cell.
            this.xmlWriter.writeAttribute("t", cellType.getType());

        int styleId = indexOfCellFormat(new CellFormatKey2(firstRunFont, alignment, borders, cellType.getStyle()));
        if (styleId > 0)
            this.xmlWriter.writeIntAttribute("s", styleId);

        // appendText adds a pending string to the end of the list when it starts, so the pending
        // string's index is size - 1, e.g. 2 when it is the third item.
        int sharedStringIndex = this.sharedStrings.size() - 1;

        if ("s".equals(cellType.getType()))
            this.xmlWriter.writeIntElement("v", sharedStringIndex);
        else if (this.currentSharedString != null) {
            this.xmlWriter.writeAttributeValue("v", this.currentSharedString.getFirstRun().getText());

            // Move the value instead of copying it to the cell.
            this.sharedStrings.remove(sharedStringIndex);
        }

        this.xmlWriter.writeEndElement("c");
        // Clearing it makes the next text start a new item.
        this.currentSharedString = null;

        if (!isParagraph) {
            // The starting cell's style is remembered per column only after its id is known;
            // writeCellStyles then fills the span columns to the right of the cell.
            if (cell.getAttrs().getVerticalMerge() == CellMerge.FIRST)
                this.mergeStartStyles.put(this.columnIndex, styleId);

            writeCellStyles(cell, styleId, false);
        }

        // With one column there is nothing to merge.
        if (isParagraph && this.columnWidths.length > 1)
        // A paragraph outside of a table spans all columns.
        {
            addMergeRef(this.columnWidths.length, 1);
        }
    }

    private boolean handleSpecialParagraph(Paragraph p) throws Exception {
        // Only the first run or first child node is examined. The first matching paragraph only
        // sets a flag and is exported normally. A later one is dropped if it has a single child:
        // rowIndex is decremented to give back the row taken in visitParagraphStart, and visitRun
        // has already skipped its runs.
        boolean startPrint = false;
        if (isEvaluationRun(p.getFirstRun())) {
            startPrint = this.inEvaluationRun;
            this.inEvaluationRun = true;
        } else if (isEvaluationImage(p.getFirstChildNode())) {
            startPrint = this.inEvaluationImage;
            this.inEvaluationImage = true;
        }

        // A repeated evaluation notice alone in its paragraph is dropped.
        if (startPrint) {
            if (p.getFirstChildNode() == p.getLastChildNode()) {
                --rowIndex;

                if (this.zipBuffer != null)
                    this.zipBuffer.flush();

                return true;
            }
        }

        return false;
    }

    /** Paragraph outside of table cell occupies the full row.
    Sets an empty cell range to include all columns in the currently written row. */
    private void writeParagraphRow(Paragraph p) throws Exception {
        writeRowStart(this.columnWidths.length > 1 ? estimateRowHeight() : Double.NaN);
        writeCellStart();
        writeCellContent(p);
        writeRowEnd();
    }

    private static boolean isEvaluationRun(Run r) {
        // A null run yields false; otherwise the run's grandparent must be a header or footer and
        // its text must contain a fixed marker string.
        if (r != null && r.getParentNode().getParentNode().getNodeType() == NodeType.HEADER_FOOTER &&
                com.belvovio.editor.internal.support.internal.StringUtils.contains(r.getText(), "Created with an evaluation copy of Aspose.Words"))
            return true;

        return false;
    }

    private static boolean isEvaluationImage(Node node) throws Exception {
        // Matches only a shape whose image data reports isImageEmpty and whose bytes match a fixed
        // length and digest hash code.
        if (node != null && node.getNodeType() == NodeType.SHAPE) {
            ImageData data = ((Shape) node).getImageData();
            if (data != null && data.isImageEmpty()) {
                byte[] imageBytes = data.getImageBytes();
                if (imageBytes.length == 8818 && MapUtil.digest(imageBytes).hashCode() == 217815787)
                // Evaluation image by length and hash.
                {
                    return true;
                }
            }
        }

        return false;
    }

    private static CellType classifyCell(RunHolder container) {
        // With no pending text the cell is NONE: it gets neither t nor v.
        if (container == null)
            return CellType.NONE;

        // More than one run means mixed formatting, which only a shared string keeps.
        if (container.getRuns().getCount() > 1)
            return CellType.SHARED_STRING;

        StyledText2 run = container.getFirstRun();
        // The plain parser is tried first and the formatted one second; on success the run text is
        // replaced by toInvariantString of the value.
        double d = NumberFormatter.tryParseDouble(run.getText());
        if (Double.isNaN(d))
            d = NumberFormatter.parseFormattedDouble(run.getText());

        if (!Double.isNaN(d)) {
            // Replace the text with the value as Excel expects.
            run.setText(com.belvovio.editor.internal.support.internal.NumberFormatter.toInvariantString(d));
            return CellType.NUMBER;
        }

        // Date and time serials get a style from their whole and fractional parts: 45000 gives
        // "14", 45000.5 gives "22", and 0.5 gives "20".
        d = parseNumericText(run.getText());
        if (!Double.isNaN(d)) {
            // Replace the text with the value as Excel expects.
            run.setText(com.belvovio.editor.internal.support.internal.NumberFormatter.toInvariantString(d));
            boolean hasDate = Math.abs(d) >= 1.0;
            boolean hasTime = !NumberUtil.approxEquals(d, MathUtil.round(d), 1.157e-08);
            String style = hasDate ? (hasTime ? "22" : "14") : "20";
            return new CellType("d", style);
        }

        return CellType.SHARED_STRING;
    }

    private static double parseNumericText(String input) {
        // Text over 30 characters is rejected before any parsing.
        if (input.length() > 30)
        {
            return Double.NaN;
        }

        // Count the occurrences of the first separator.
        char sep = Character.MIN_VALUE;
        int count = 0;
        // The separator is the first character that is neither a letter or digit nor whitespace or
        // control. "2020-05-12" has '-' twice and goes on to date parsing, "5-12" has it once and
        // yields NaN, and "10:30" passes because a colon needs only one.
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (Character.isLetterOrDigit(ch) || ch <= ' ')
                continue;

            if (sep == Character.MIN_VALUE) {
                sep = ch;
                count++;
            } else if (ch == sep)
                count++;
        }

        if (sep != ':' && count < 2)
            return Double.NaN;

        // The strict date parser is tried before the lenient one.
        DateValue d1 = NumberFormatter.parseDateValue(input, true);
        if (DateValue.isSameValue(d1, DateValue.INVALID))
            d1 = NumberFormatter.parseDateLenient(input, true);

        if (DateValue.isSameValue(d1, DateValue.INVALID))
            return Double.NaN;
        // Colon text must parse as a time and yields only its day fraction; a colon text that
        // parses as another kind gives NaN.
        if (sep == ':') {
            if (DateValue.isSameValue(d1.getKind(), DateValue.getTimeType()))
                return d1.getFraction().asDouble();

            return Double.NaN;
        }

        // Other dates become a serial number through toSerial.
        return d1.toSerial();
    }

    // Writes empty cells included in the merge range.
    private void writeCellStyles(Cell cell, int styleId, boolean mergeCell) {
        // Style id 0 is the default format, so no filler cells are needed. A starting cell begins
        // at i = 1 because its own column already has a c. At column 1, row 4 with colSpan 3, this
        // writes C5 and D5.
        if (styleId == 0)
            return;
        int colSpan = cell.getColumnSpan();
        for (int i = mergeCell ? 0 : 1; i < colSpan; i++) {
            this.xmlWriter.writeElementWithAttributes("c", "r",
                    cellReference(this.rowIndex, this.columnIndex + i), "s",
                    Integer.toString(styleId));
        }
    }

    private void addMergeRange(Cell cell) {
        // A cell spanning 3 columns and 2 rows at row 2, column 1 records "B3:D4".
        addMergeRef(cell.getColumnSpan(), cell.getRowSpan());
    }

    private void addMergeRef(int colSpan, int rowSpan) {
        // A top-level paragraph in a four-column sheet on row 4 records "A5:D5", since
        // visitParagraphStart set the column to 0.
        String range = currentCellRef() + ":" + cellReference(this.rowIndex + rowSpan - 1, this.columnIndex + colSpan - 1);
        ListUtil.addItem(this.mergeRefs, range);
    }

    // Adds the text to the current shared string, starting one if needed.
    private void appendText(String text, Font font) {
        // Text arriving after a cell was written starts a new item at the end of the list, which
        // writeCellContent relies on for its index.
        if (this.currentSharedString == null) {
            this.currentSharedString = new RunHolder();
            ListUtil.addItem(this.sharedStrings, this.currentSharedString);
        }

        // Consecutive runs with matching FontKey formatting join, so "ab" and "cd" in one format
        // become one run "abcd"; classifyCell then sees a single run for a number typed across
        // runs.
        FontKey format = FontKey.fromFont(font, this.exportContext.getDocument());

        // Append run to the last run if it has the same direct formatting.
        StyledText2 lastRun = this.currentSharedString.getLastRun();
        if (lastRun != null && MapUtil.matches(lastRun.getFormat(), format)) {
            lastRun.setText(lastRun.getText() + text);
            return;
        }

        this.currentSharedString.getRuns().add(text, format);
    }

    private void addFloatingShape(ShapeBase shape) {
        // A chart shape with a child is queued as that child. The row is the current rowIndex,
        // i.e. the row of the paragraph holding the shape.
        if (shape.getNodeType() == NodeType.SHAPE && ((Shape) shape).hasChart() && shape.getFirstChildShape() != null) {
            // Use the child shape of the chart.
            shape = shape.getFirstChildShape();
        }

        ListUtil.addItem(this.floatingShapes, new ShapeRow(shape, this.rowIndex));
    }

    private void shiftFloatingShapes(boolean writtenAsCell) {
        // Export shapes as near to the anchor as we can.
        int floatingRow = this.rowIndex;
        int nextCellRow = this.rowIndex + (writtenAsCell ? 0 : 1);
        for (ShapeRow pair : this.floatingShapes) {
            if (pair.getRow() >= floatingRow) {
                this.rowIndex = nextCellRow;
                pair.setRow(nextCellRow);

                nextCellRow++;
                writeRowStart(pair.getShape().getHeight() + 1.5);
                writeRowEnd();
            }
        }
    }

    private int indexOfCellFormat(CellFormatKey2 format) {
        // Linear search by equals; a new format is appended and its index returned, so the first
        // non-default format gets 1.
        for (int i = 0; i < this.cellFormats.size(); i++) {
            if (format.equals(this.cellFormats.get(i)))
                return i;
        }

        ListUtil.addItem(this.cellFormats, format);
        return this.cellFormats.size() - 1;
    }

    private String currentCellRef() {
        return cellReference(this.rowIndex, this.columnIndex);
    }

    /**
     * Bijective base 26: column 0 is "A", 25 is "Z", 26 is "AA". For column 27, value 28 becomes
     * 27 ('B') and then 0 ('A'), reversed to "AB"; row 0 appends "1", giving "AB1".
     */
    private static String cellReference(int row, int column) {
        // Column letters: A..Z, then AA, AB and so on.
        StringBuilder b1 = new StringBuilder();

        int value = column + 1;
        do {
            value--;
            b1.append((char) ('A' + (value % 26)));
            value /= 26;
        }
        while (value != 0);

        // Reverse the column name.
        StringBuilder b2 = new StringBuilder(b1.length());
        for (int i = b1.length() - 1; i >= 0; i--) {
            b2.append(b1.charAt(i));
        }

        b2.append(row + 1);

        return b2.toString();
    }

    private void handleShape(ShapeBase shape) {
        // Shapes outside tables are queued for the drawing with a warning; shapes in tables only
        // produce a warning and are not exported.
        if (this.currentTable == null) {
            warnUnsupported(1, "Shape format may lost when saving as XLSX.");
            addFloatingShape(shape);
        } else {
            warnUnsupported(1, "Shapes in tables are not supported when saving as XLSX.");
        }
    }

    /** The current OOXML writer. */
    final OoxmlXmlWriter getWriter() {
        return this.xmlWriter;
    }

    /**
     * Returns the live list, so formats added later are seen by holders of the list.
     */
    final ArrayList<CellFormatKey2> getCellFormats() {
        return this.cellFormats;
    }

    final CellFormatKey2 getDefaultCellFormat() {
        // Returns null until buildWorkbook has registered the default format.
        return this.cellFormats.size() > 0 ? this.cellFormats.get(0) : null;
    }

    private XlsxSaveOptions getSaveOptions() {
        // The cast assumes the export input carries XlsxSaveOptions.
        return (XlsxSaveOptions) this.exportContext.getInput().options;
    }

    /**
     * In the result of one field the stack holds 1 and inFieldResult is true, so 1 > 1 is false
     * and text is kept; before the separator, 1 > 0 suppresses it. With two open fields the text
     * counts as field code even after a separator.
     */
    private boolean isInFieldCode() {
        // In a field result only the current field is open; more open fields mean field code.
        return (this.fieldStack.size() > (this.inFieldResult ? 1 : 0));
    }

    /**
     * Pairs a queued shape with its sheet row; the row can change because shiftFloatingShapes
     * moves shapes below their paragraph.
     */
    static final class ShapeRow {
        private ShapeBase shape;
        private int row;

        ShapeRow(ShapeBase shape, int row) {
            this.shape = shape;
            this.row = row;
        }

        final ShapeBase getShape() {
            return shape;
        }

        final int getRow() {
            return row;
        }

        final void setRow(int row) {
            this.row = row;
        }
    }

    /**
     * type is written as the t attribute only for "s". style is set only for date cells and goes
     * into CellFormatKey2. NONE marks a cell without text, which gets neither t nor v.
     */
    static final class CellType {
        static CellType SHARED_STRING = new CellType("s", null); // Shared string.
        static CellType NUMBER = new CellType("n", null); // Numeric value.
        static CellType NONE = new CellType(null, null);

        private String type;
        private String style;

        CellType(String type, String style) {
            this.type = type;
            this.style = style;
        }

        final String getType() {
            return type;
        }

        final String getStyle() {
            return style;
        }
    }
}
