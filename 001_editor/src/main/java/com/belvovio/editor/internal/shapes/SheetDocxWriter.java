/*
 * Writes a workbook as a WordprocessingML package. writeStyles first calls renderSheetImages,
 * which picks the output mode and renders every page of every sheet. In image mode each page
 * becomes a picture part under an .emf name. In table mode each page becomes a RowLayout, and the
 * pictures it holds are saved as PNG parts. Each picture gets an id from nextImageId, an image
 * relationship and an EMU size in imageSizes. writeStyles then emits word/document.xml as inline
 * pictures or as one table per page, ending with a section sized to the largest first-page size.
 * writeAppProperties writes the relations list, so it has to run after the pictures are registered
 * for them to appear.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;
import com.belvovio.editor.internal.shapes.common.util.ResourceReader;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.port.system.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.port.system.io.ByteArrayOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.belvovio.editor.internal.c.a.c.Color;

class SheetDocxWriter extends WorkbookPackageWriter {
    /**
     * Maps an image id, as a decimal string, to "cx_cy" (width and height in EMU joined by an
     * underscore); readers split on '_' and take the two parts.
     */
    protected HashMap imageSizes;
    /**
     * Next unused image id, starting at 1. saveImage and writeImage both take the current value
     * and advance it, so ids are unique and consecutive across both kinds of picture.
     */
    protected int nextImageId = 1;
    /**
     * One RowLayout per rendered page, in sheet then page order; only filled in table mode and
     * dropped by flush.
     */
    private ArrayList pages;
    private DocxSaveOptions options;
    /**
     * Starts from the save options but can be forced to true by writeContentTypes; nothing in this
     * class sets it back to false.
     */
    private boolean renderAsImages;

    public SheetDocxWriter(Workbook workbook, SaveOptions saveOptions) {
        super(workbook);
        this.imageSizes = new HashMap();
        this.pages = new ArrayList();
        // The cast throws ClassCastException if the caller passes any other SaveOptions type.
        this.options = (DocxSaveOptions) saveOptions;
        this.renderAsImages = this.options.renderAsImages;
    }

    @Override
    public void flush() {
        // The base flush runs first, then the page layouts are released so their rows and pictures
        // can be collected.
        super.flush();
        this.pages = null;
    }

    @Override
    void writeTheme() throws Exception {
        // Writes the package-level relationship part with a single entry, rId1, pointing at
        // word/document.xml as the main document.
        this.writeSinglePart("_rels/.rels", "rId1", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument", "word/document.xml");
    }

    @Override
    void writeAppProperties() throws Exception {
        // Serialises the accumulated relations list, which holds the template parts plus one entry
        // per saved picture. Pictures registered after this call would be missing from the part.
        this.writePart("word/_rels/document.xml.rels", this.relations);
    }

    private void writeNamespaces(XmlWriter writer) throws Exception {
        // The picture-only body needs far fewer prefixes; it declares a and pic at the root, so
        // the inline picture markup in writeStyles can use them directly.
        if (this.renderAsImages) {
            writer.attribute("xmlns:ve", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            writer.attribute("xmlns:o", "urn:schemas-microsoft-com:office:office");
            writer.attribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.attribute("xmlns:m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
            writer.attribute("xmlns:v", "urn:schemas-microsoft-com:vml");
            writer.attribute("xmlns:w10", "urn:schemas-microsoft-com:office:word");
            writer.attribute("xmlns:wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
            writer.attribute("xmlns:w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
            writer.attribute("xmlns:wne", "http://schemas.microsoft.com/office/word/2006/wordml");
            writer.attribute("xmlns:w14", "http://schemas.microsoft.com/office/word/2010/wordml");
            writer.attribute("xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
            writer.attribute("xmlns:pic", "http://schemas.openxmlformats.org/drawingml/2006/picture");
            writer.attribute("xmlns:a14", "http://schemas.microsoft.com/office/drawing/2010/main");
        } else {
            writer.attribute("xmlns:wpc", "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas");
            writer.attribute("xmlns:cx", "http://schemas.microsoft.com/office/drawing/2014/chartex");
            writer.attribute("xmlns:cx1", "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex");
            writer.attribute("xmlns:cx2", "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex");
            writer.attribute("xmlns:cx3", "http://schemas.microsoft.com/office/drawing/2016/5/9/chartex");
            writer.attribute("xmlns:cx4", "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex");
            writer.attribute("xmlns:cx5", "http://schemas.microsoft.com/office/drawing/2016/5/11/chartex");
            writer.attribute("xmlns:cx6", "http://schemas.microsoft.com/office/drawing/2016/5/12/chartex");
            writer.attribute("xmlns:cx7", "http://schemas.microsoft.com/office/drawing/2016/5/13/chartex");
            writer.attribute("xmlns:cx8", "http://schemas.microsoft.com/office/drawing/2016/5/14/chartex");
            writer.attribute("xmlns:mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            writer.attribute("xmlns:aink", "http://schemas.microsoft.com/office/drawing/2016/ink");
            writer.attribute("xmlns:am3d", "http://schemas.microsoft.com/office/drawing/2017/model3d");
            writer.attribute("xmlns:o", "urn:schemas-microsoft-com:office:office");
            writer.attribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            writer.attribute("xmlns:m", "http://schemas.openxmlformats.org/officeDocument/2006/math");
            writer.attribute("xmlns:v", "urn:schemas-microsoft-com:vml");
            writer.attribute("xmlns:wp14", "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing");
            writer.attribute("xmlns:wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
            writer.attribute("xmlns:w10", "urn:schemas-microsoft-com:office:word");
            writer.attribute("xmlns:w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
            writer.attribute("xmlns:w14", "http://schemas.microsoft.com/office/word/2010/wordml");
            writer.attribute("xmlns:w15", "http://schemas.microsoft.com/office/word/2012/wordml");
            writer.attribute("xmlns:w16cex", "http://schemas.microsoft.com/office/word/2018/wordml/cex");
            writer.attribute("xmlns:w16cid", "http://schemas.microsoft.com/office/word/2016/wordml/cid");
            writer.attribute("xmlns:w16", "http://schemas.microsoft.com/office/word/2018/wordml");
            writer.attribute("xmlns:w16se", "http://schemas.microsoft.com/office/word/2015/wordml/symex");
            writer.attribute("xmlns:wpg", "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup");
            writer.attribute("xmlns:wpi", "http://schemas.microsoft.com/office/word/2010/wordprocessingInk");
            writer.attribute("xmlns:wne", "http://schemas.microsoft.com/office/word/2006/wordml");
            writer.attribute("xmlns:wps", "http://schemas.microsoft.com/office/word/2010/wordprocessingShape");
            // Every prefix listed in mc:Ignorable is declared above; a consumer that does not know
            // one of them may skip its content instead of rejecting the document.
            writer.attribute("mc:Ignorable", "w14 w15 w16se w16cid w16 w16cex wp14");
        }

    }

    @Override
    void writeStyles() throws Exception {
        // Must come first: it decides renderAsImages and fills pages, imageSizes, maxWidthInch and
        // maxHeightInch, all of which the body and the section properties below depend on.
        this.renderSheetImages();
        // An override entry for the main document part, unlike the extension-based defaults added
        // in addDefaultContentTypes.
        ContentTypeEntry documentType = new ContentTypeEntry(false, "/word/document.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml", (String) null);
        ListUtil.add(this.contentTypes, documentType);
        XmlWriter writer = XmlReaderFactory.openWriter("word/document.xml", this.xmlWriter, true);
        writer.writeRaw("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone = \"yes\"?>");
        writer.startElement("w:document");
        this.writeNamespaces(writer);
        writer.startElement("w:body");
        // The mode is fixed for the whole document: either every page is a table or every page is
        // a picture.
        if (!this.renderAsImages) {
            for (RowLayout page : (ArrayList<RowLayout>) this.pages) {
                this.writeTable(writer, page, page.worksheet);
            }
        } else {
            // Walks every id handed out so far, 1 to nextImageId-1. An id with no imageSizes entry
            // is skipped and produces no paragraph.
            for (int id = 1; id < this.nextImageId; id++) {
                String key = ValueConverter.intToString(id);
                // Uses the same id-to-relationship mapping as writeImage, so id 1 is rId6 and the
                // blip points at the picture written under that id.
                String relId = "rId" + ValueConverter.intToString(id + 5);
                String sizes = (String) this.imageSizes.get(key);

                if (sizes != null) {
                    // The stored value "cx_cy" is split into EMU width and height; both feed
                    // wp:extent and a:ext so the frame and the picture agree.
                    String[] sizeParts = StringHelper.split(sizes, '_');
                    String cx = sizeParts[0];
                    String cy = sizeParts[1];
                    // Each picture is its own paragraph holding a run with an inline drawing, so
                    // pictures stack vertically in id order.
                    writer.startElement("w:p");
                    writer.startElement("w:r");
                    writer.writeRaw("<w:rPr><w:noProof/></w:rPr>");
                    writer.startElement("w:drawing");
                    writer.startElement("wp:inline");
                    writer.attribute("distT", "0");
                    writer.attribute("distB", "0");
                    writer.attribute("distL", "0");
                    writer.attribute("distR", "0");
                    writer.startElement("wp:extent");
                    writer.attribute("cx", cx);
                    writer.attribute("cy", cy);
                    writer.endElement();
                    writer.writeRaw("<wp:effectExtent l=\"0\" t=\"0\" r=\"0\" b=\"0\"/>");
                    writer.startElement("wp:docPr");
                    writer.attribute("id", key);
                    writer.attribute("name", "Image" + key);
                    writer.endElement();
                    writer.writeRaw("<wp:cNvGraphicFramePr><a:graphicFrameLocks noChangeAspect=\"1\"/></wp:cNvGraphicFramePr>");
                    writer.startElement("a:graphic");
                    writer.startElement("a:graphicData");
                    writer.attribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/picture");
                    writer.startElement("pic:pic");
                    StringBuilder nvPicPr = new StringBuilder();
                    nvPicPr.append("<pic:nvPicPr><pic:cNvPr id=\"").append(key).append("\" name=\"").append("Image ").append(key).append("\"/><pic:cNvPicPr/></pic:nvPicPr>");
                    writer.writeRaw(HexParser.toText(nvPicPr));

                    StringBuilder blipFill = new StringBuilder();
                    blipFill.append("<pic:blipFill><a:blip r:embed=\"").append(relId).append("\"/><a:stretch><a:fillRect/></a:stretch></pic:blipFill>");
                    writer.writeRaw(HexParser.toText(blipFill));

                    StringBuilder spPr = new StringBuilder();
                    spPr.append("<pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"").append(cx).append("\" cy=\"").append(cy).append("\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr>");
                    writer.writeRaw(HexParser.toText(spPr));
                    // Closes, in order, pic:pic, a:graphicData, a:graphic, wp:inline, w:drawing,
                    // w:r and w:p; this count must change with any element added above.
                    writer.endElement();
                    writer.endElement();
                    writer.endElement();
                    writer.endElement();
                    writer.endElement();
                    writer.endElement();
                    writer.endElement();
                }
            }
        }

        // The section properties come after all content as the last child of w:body; one section
        // covers every page.
        writer.startElement("w:sectPr");
        writer.startElement("w:pgSz");
        // The largest first-page width is converted to points, then multiplied by 20 for
        // twentieths of a point as w:pgSz expects. Adding 0.5 before truncating rounds to the
        // nearest unit for non-negative sizes; for example 612.0 points gives 12240.5, written as
        // 12240.
        int pageWidth = (int) (UnitConverter.ratioToPoints(this.maxWidthInch, CellsHelper.getDPI()) * 20.0D + 0.5D);
        writer.attribute("w:w", CellRangeFormatter.formatInt(pageWidth));
        int pageHeight = (int) (UnitConverter.ratioToPoints(maxHeightInch, CellsHelper.getDPI()) * 20.0D + 0.5D);
        writer.attribute("w:h", CellRangeFormatter.formatInt(pageHeight));
        writer.endElement();
        // Margins and header/footer distances are fixed twip values and do not depend on the
        // workbook's page setup.
        writer.writeRaw("<w:pgMar w:top=\"230\" w:right=\"173\" w:bottom=\"1440\" w:left=\"230\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/>");
        writer.writeRaw("<w:cols w:space=\"708\"/><w:docGrid w:linePitch=\"360\"/>");
        // Closes w:sectPr, w:body and w:document, in that order.
        writer.endElement();
        writer.endElement();
        writer.endElement();
        writer.finish();
        writer.close();
    }

    // Switches to page images when a sheet has few rows or a page spans more than 25 columns.
    private void writeContentTypes() throws Exception {
        // Scans sheets in order and returns at the first sheet that triggers image mode, since one
        // trigger decides the whole document. It only ever sets renderAsImages to true and never
        // clears it.
        int sheetIndex = 0;

        while (sheetIndex < this.workbook.getWorksheets().getCount()) {
            Worksheet worksheet = this.workbook.getWorksheets().get(sheetIndex);
            SheetRender render = new SheetRender(worksheet, this.options.printOptions);
            int pageCount = render.getPageCount();
            // The row check runs before any page of the sheet is looked at, so a short sheet
            // triggers image mode even when all its pages are narrow.
            if (render.getRowCount() < 30) {
                this.renderAsImages = true;
                return;
            }

            for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {
                CellArea pageArea = render.getPageArea(pageIndex);
                // End minus start counts columns after the first: columns 0 to 25 give 25 and stay
                // in table mode, while 0 to 26 give 26 and switch.
                if (pageArea.EndColumn - pageArea.StartColumn > 25) {
                    this.renderAsImages = true;
                    return;
                }
            }

            ++sheetIndex;
        }

    }

    @Override
    void renderSheetImages() throws Exception {
        // Run before any page is rendered, because the branch below reads renderAsImages for every
        // page.
        this.writeContentTypes();
        int sheetIndex = 0;

        while (sheetIndex < this.workbook.getWorksheets().getCount()) {
            Worksheet worksheet = this.workbook.getWorksheets().get(sheetIndex);
            SheetRender render = new SheetRender(worksheet, this.options.printOptions);
            int pageCount = render.getPageCount();
            // Holds the first page's size and is reused for every later page of the same sheet.
            float[] pageSize = new float[2];

            for (int pageIndex = 0; pageIndex < pageCount; ++pageIndex) {
                float[] firstPageSize;
                // Only the first page of each sheet is measured; later pages keep that size.
                // maxWidthInch and maxHeightInch keep the largest value over all sheets for the
                // section size.
                if (pageIndex == 0) {
                    firstPageSize = this.getPageSize(render, this.options.printOptions, pageIndex);
                    pageSize[0] = firstPageSize[0];
                    pageSize[1] = firstPageSize[1];

                    if (pageSize[0] > this.maxWidthInch) {
                        this.maxWidthInch = pageSize[0];
                    }

                    if (pageSize[1] > this.maxHeightInch) {
                        this.maxHeightInch = pageSize[1];
                    }
                }

                if (this.renderAsImages) {
                    ByteArrayOutput imageStream = new ByteArrayOutput();

                    try {
                        render.renderPage(pageIndex, imageStream);
                        // The float size is truncated to int before it is passed on as the picture
                        // size.
                        this.writeImage(imageStream, (int) pageSize[0], (int) pageSize[1]);
                    } finally {
                        if (imageStream != null) {
                            // Runs even when rendering or writing throws, so the buffer is always
                            // closed; the null test cannot fail, because the stream is assigned
                            // before the try.
                            imageStream.close();
                        }

                    }
                } else {
                    ByteArrayOutput pageStream = new ByteArrayOutput();

                    try {
                        RowLayout layout = new RowLayout(worksheet);
                        // True only for the last page of the last sheet. writeTable reads it to
                        // leave out the page break after the final table, so the document does not
                        // end on an empty page.
                        layout.changed = sheetIndex == this.workbook.getWorksheets().getCount() - 1 && pageIndex == pageCount - 1;
                        render.renderPage(pageIndex, pageStream, layout);
                        // The layout is kept for writeStyles, which writes it as a table after all
                        // rendering is done.
                        ListUtil.add(this.pages, layout);
                        Iterator records = layout.pendingRecords.iterator();

                        while (records.hasNext()) {
                            ImageRecord record = (ImageRecord) records.next();
                            // Pictures are saved as soon as the page is rendered, which gives each
                            // record its imageId and its imageSizes entry before
                            // writeFloatingImages looks them up.
                            this.saveImage(record);
                        }
                    } finally {
                        if (pageStream != null) {
                            pageStream.close();
                        }

                    }
                }
            }

            ++sheetIndex;
        }

    }

    /**
     * Puts a title row at the top of a page's table; nothing is added when the workbook title is
     * null or empty. It is called once for each table, so each page starts with its own title row.
     */
    private void addTitleRow(RowLayout layout) {
        String title = this.workbook.getTitle();
        if (!StringHelper.isNullOrEmpty(title)) {
            PointCollection titleRow = new PointCollection(0, 12.75F);
            ChartPoint titleCell = new ChartPoint();
            titleRow.items.add(titleCell);
            Style style = new Style(this.workbook.getWorksheets());
            style.getFont().setName("Arial");
            style.getFont().setSize(10);
            style.getFont().setColor(Color.getRed());
            style.getFont().setBold(true);
            style.getFont().setItalic(true);
            titleCell.text = title;
            // Spans every column of the page area, inclusive at both ends: StartColumn 0 and
            // EndColumn 4 give a span of 5.
            titleCell.columnSpan = layout.context.EndColumn - layout.context.StartColumn + 1;
            titleCell.font = style.getFont();
            // An empty fill makes writeCell skip shading, so the title has no background.
            titleCell.fillColor = Color.getEmpty();
            // Inserted at index 0 so it is written before the page's own rows.
            layout.rows.add(0, titleRow);
        }

    }

    private void writeTable(XmlWriter writer, RowLayout layout, Worksheet worksheet) throws Exception {
        // Runs first so that the rows iterated below already include any continuation cells;
        // writeCell writes those as vertical-merge continuations.
        layout.insertRowContinuations();
        writer.startElement("w:tbl");
        writer.startElement("w:tblPr");
        writer.writeRaw("<w:tblW w:w=\"0\" w:type=\"auto\"/>");
        // Whole-table borders are only written when the sheet's page setup prints gridlines;
        // otherwise only borders from individual cell styles appear.
        if (worksheet.getPageSetup().getPrintGridlines()) {
            writer.startElement("w:tblBorders");
            writer.writeRaw("<w:top w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"auto\"/>");
            writer.writeRaw("<w:left w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"auto\"/>");
            writer.writeRaw("<w:bottom w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"auto\"/>");
            writer.writeRaw("<w:right w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"auto\"/>");
            writer.writeRaw("<w:insideH w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"auto\"/>");
            writer.writeRaw("<w:insideV w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"auto\"/>");
            writer.endElement();
        }

        // A fixed layout makes the table use the explicit w:tcW cell widths rather than resizing
        // columns to fit the content.
        writer.writeRaw("<w:tblLayout w:type=\"fixed\"/>");
        writer.writeRaw("<w:tblLook w:val=\"04A0\" w:firstRow=\"1\" w:lastRow=\"0\" w:firstColumn=\"1\" w:lastColumn=\"0\" w:noHBand=\"0\" w:noVBand=\"1\"/>");
        writer.endElement();
        writer.startElement("w:tblGrid");
        writer.writeRaw("<w:gridCol w:w=\"1020\"/>");
        writer.writeRaw("<w:gridCol w:w=\"1020\"/>");
        writer.endElement();
        // Added after insertRowContinuations, so the title row is not part of that step.
        this.addTitleRow(layout);
        Iterator rows = layout.rows.iterator();

        while (rows.hasNext()) {
            PointCollection row = (PointCollection) rows.next();
            this.writeRow(writer, row, layout);
        }

        writer.endElement();
        // Every table except the one marked by the final-page flag is followed by a paragraph with
        // a hard page break, giving one sheet page per document page.
        if (!layout.changed) {
            writer.startElement("w:p");
            writer.startElement("w:r");
            writer.writeRaw("<w:br w:type=\"page\"/>");
            writer.endElement();
            writer.endElement();
        }

    }

    private void writeRow(XmlWriter writer, PointCollection row, RowLayout layout) throws Exception {
        // A row with no cells writes nothing; a table row without cells would not be valid
        // WordprocessingML.
        if (row.items.size() > 0) {
            row.computeSpacing();
            writer.startElement("w:tr");
            writer.startElement("w:trPr");
            writer.startElement("w:trHeight");
            // The cast applies before the multiply, so a row offset of 12.75 becomes 12 and then
            // 240 twips. The exact rule keeps the row at that height whatever its content.
            writer.attribute("w:val", ValueConverter.intToString((int) row.offset * 20));
            writer.attribute("w:hRule", "exact");
            writer.endElement();
            writer.endElement();
            // Tracks the first column not yet covered by an earlier cell in this row; writeCell
            // advances it past each cell's span.
            int nextColumn = 0;
            Iterator cells = row.items.iterator();

            while (cells.hasNext()) {
                ChartPoint cell = (ChartPoint) cells.next();
                // A one-element array lets writeCell return the updated column alongside its
                // writing.
                int[] columnRef = new int[]{nextColumn};
                this.writeCell(writer, cell, layout, columnRef);
                nextColumn = columnRef[0];
            }

            writer.endElement();
        }

    }

    /**
     * Writes nothing unless style.isModified(256) is true. Otherwise it writes a single-line
     * border of size 4 (eighths of a point, so half a point) for the side given by borderType.
     */
    private void writeCellBorder(XmlWriter writer, Style style, int modifyFlag, int borderType, String elementName) throws Exception {

        if (!style.isModified(256)) {
            return;
        } else {
            Border border = style.getBorders().getByBorderType(borderType);
            writer.startElement(elementName);
            writer.attribute("w:val", "single");
            writer.attribute("w:sz", "4");
            writer.attribute("w:space", "0");
            Color color = border.getColor();
            // An empty border color leaves out w:color, so the consumer's default border color is
            // used.
            if (!color.isEmpty()) {
                // The mask 16777215 keeps only the low 24 bits, dropping alpha: ARGB 0xFFFF0000
                // becomes 0xFF0000 before being turned to hex.
                writer.attribute("w:color", NumberFormatter.toHex(color.toArgb() & 16777215));
            }

            writer.endElement();
        }
    }

    private void writeCell(XmlWriter writer, ChartPoint cell, RowLayout layout, int[] nextColumn) throws Exception {
        // Cells that start inside an earlier cell's span are skipped. A cell at column 0 spanning
        // 3 sets nextColumn to 3, so cells at columns 1 and 2 are not written and the next cell
        // written is the one at column 3.
        if (nextColumn[0] <= cell.column) {
            nextColumn[0] = cell.column + cell.columnSpan;
            writer.startElement("w:tc");
            writer.startElement("w:tcPr");
            int cellWidth;
            if (cell.columnSpan > 1) {
                // A spanning cell takes the total width of its columns plus a w:gridSpan equal to
                // its span. The cast comes before the multiply, so 48.5 points gives 48 * 20 = 960
                // dxa.
                cellWidth = (int) cell.totalWidth * 20;
                writer.startElement("w:tcW");
                writer.attribute("w:w", ValueConverter.intToString(cellWidth));
                writer.attribute("w:type", "dxa");
                writer.endElement();
                writer.startElement("w:gridSpan");
                writer.attribute("w:val", ValueConverter.intToString(cell.columnSpan));
                writer.endElement();
            } else {
                // A single-column cell uses its own width, converted the same way: points
                // truncated to int, then multiplied by 20.
                cellWidth = (int) cell.width * 20;
                writer.startElement("w:tcW");
                writer.attribute("w:w", ValueConverter.intToString(cellWidth));
                writer.attribute("w:type", "dxa");
                writer.endElement();
            }

            if (cell.borders != null && cell.borders.hasBorders()) {
                writer.startElement("w:tcBorders");
                // Each call passes the element name and border type for one side; all four are
                // written inside one w:tcBorders, which is only opened when the cell reports at
                // least one border.
                this.writeCellBorder(writer, cell.borders, 1024, 4, "w:top");
                this.writeCellBorder(writer, cell.borders, 256, 1, "w:left");
                this.writeCellBorder(writer, cell.borders, 2048, 8, "w:bottom");
                this.writeCellBorder(writer, cell.borders, 512, 2, "w:right");
                writer.endElement();
            }

            // A cell spanning rows opens a vertical merge with restart, and each continuation cell
            // joins it with continue. A cell that is neither gets no w:vMerge.
            if (cell.rowSpan > 1 || cell.continuation) {
                writer.startElement("w:vMerge");
                if (cell.continuation) {
                    writer.attribute("w:val", "continue");
                } else {
                    writer.attribute("w:val", "restart");
                }

                writer.endElement();
            }

            writer.startElement("w:vAlign");
            writer.attribute("w:val", ValueNames.verticalAlignToString(cell.verticalAlignment));
            writer.endElement();
            if (!cell.fillColor.isEmpty()) {
                this.writeCellShading(writer, cell);
            }

            // Closes w:tcPr; every w:tc needs at least one paragraph after its properties, so the
            // paragraph below is written even for continuation cells.
            writer.endElement();
            writer.startElement("w:p");
            writer.startElement("w:pPr");
            writer.startElement("w:jc");
            writer.attribute("w:val", ValueNames.horizontalAlignToString(cell.horizontalAlignment));
            writer.endElement();
            writer.endElement();
            writer.startElement("w:r");
            writer.startElement("w:rPr");
            // Run properties are written even for continuation cells, which then hold an empty
            // run.
            this.writeRunProperties(writer, cell);
            writer.endElement();
            // Continuation cells carry no text, because the merged region's text belongs to the
            // cell that opened it.
            if (!cell.continuation) {
                writer.startElement("w:t");
                writer.writeText(cell.text);
                writer.endElement();
            }

            // Floating pictures are placed in the same run as the cell text, so they are anchored
            // to this cell.
            this.writeFloatingImages(writer, cell, layout, nextColumn[0]);
            // Closes w:r, w:p and w:tc in that order.
            writer.endElement();
            writer.endElement();
            writer.endElement();
        }

    }

    private void writeCellShading(XmlWriter writer, ChartPoint cell) throws Exception {
        writer.startElement("w:shd");
        // The clear pattern with an auto pattern color leaves only the fill color visible as the
        // cell background.
        writer.attribute("w:val", "clear");
        writer.attribute("w:color", "auto");
        writer.attribute("w:fill", CellRangeFormatter.formatColor(cell.fillColor));
        writer.endElement();
    }

    private void writeRunProperties(XmlWriter writer, ChartPoint cell) throws Exception {
        Font font = cell.font;
        writer.startElement("w:rFonts");
        // Only the ASCII font slot is set, so text in other scripts falls back to the style
        // defaults.
        writer.attribute("w:ascii", font.getName());
        writer.endElement();
        writer.startElement("w:sz");
        // w:sz is in half-points, so a 10-point font is written as 20.
        writer.attribute("w:val", ValueConverter.intToString(font.getSize() * 2));
        writer.endElement();
        writer.startElement("w:b");
        // Bold and italic are always written with an explicit on or off value instead of being
        // left out, so a cell overrides any inherited bold or italic either way.
        writer.attribute("w:val", ValueNames.onOffToString(cell.font.isBold()));
        writer.endElement();
        writer.startElement("w:i");
        writer.attribute("w:val", ValueNames.onOffToString(cell.font.isItalic()));
        writer.endElement();
        writer.startElement("w:u");
        writer.attribute("w:val", ValueNames.underlineToString(cell.font.getUnderline()));
        writer.endElement();
        // Without a font color the run inherits the document default; when present, alpha is
        // dropped with the same 24-bit mask as borders.
        if (cell.font.hasColor()) {
            writer.startElement("w:color");
            writer.attribute("w:val", NumberFormatter.toHex(cell.font.getColor().toArgb() & 16777215));
            writer.endElement();
        }

    }

    private void saveImage(ImageRecord record) throws Exception {
        ByteArrayOutput imageStream = new ByteArrayOutput();

        try {
            // The picture is always stored as PNG whatever its source format, which matches the
            // .png file name and the png default content type.
            record.picture.save(imageStream, ImageFormat.getPng());
            // Moves the position back to the start after saving; toByteArray and size below take
            // the buffer contents.
            imageStream.seek(0L, 0);
            int width = record.width;
            int height = record.height;
            String key = ValueConverter.intToString(this.nextImageId);
            // rId1..rId5 are taken by the default parts, so image relationships are offset by 5
            String relId = "rId" + ValueConverter.intToString(this.nextImageId + 5);
            // Stored on the record so writeFloatingImages can find the relationship id and size
            // for the picture when the cell is written later.
            record.imageId = this.nextImageId;
            String fileName = "Image" + key + ".png";
            BinaryPartWriter.write(this.xmlWriter, "word/media/" + fileName, imageStream.toByteArray(), 0, (int) imageStream.size());
            StringEntry relation = new StringEntry(relId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "media/" + fileName, (String) null);
            ListUtil.add(this.relations, relation);
            // The size comes from the record's pixel width and height converted to EMU; for
            // example 96 pixels become 914400 EMU if pixelsToEmu uses the common 9525 EMU per
            // pixel.
            this.imageSizes.put(key, UnitConverter.pixelsToEmu(width) + "_" + UnitConverter.pixelsToEmu(height));
            // Advanced only after the part, the relationship and the size entry are all added, so
            // an exception before this point leaves the id unused.
            ++this.nextImageId;
        } finally {
            // Always closes the buffer, including when saving or writing the part fails.
            if (imageStream != null) {
                imageStream.close();
            }

        }
    }

    /**
     * Writes a floating drawing for each pending picture whose row and column both equal this
     * cell's. Pictures with no imageSizes entry are skipped, and the method returns once the
     * iterator is exhausted.
     */
    private void writeFloatingImages(XmlWriter writer, ChartPoint cell, RowLayout layout, int nextColumn) throws Exception {
        Iterator records = layout.pendingRecords.iterator();

        while (true) {
            ImageRecord record;
            do {
                // The inner loop skips records for other cells; the outer loop keeps going after a
                // match, so several pictures can be anchored to one cell.
                if (!records.hasNext()) {
                    return;
                }

                record = (ImageRecord) records.next();
            } while (record.row != cell.row || record.column != cell.column);

            int imageId = record.imageId;
            String key = ValueConverter.intToString(imageId);
            // Rebuilt from the record's id with the same mapping saveImage used, so the blip
            // refers to the right media part.
            String relId = "rId" + ValueConverter.intToString(imageId + 5);
            String sizes = (String) this.imageSizes.get(key);
            if (sizes != null) {
                String[] sizeParts = StringHelper.split(sizes, '_');
                String cx = sizeParts[0];
                String cy = sizeParts[1];
                writer.startElement("w:drawing");
                writer.startElement("wp:anchor");
                writer.attribute("distT", "0");
                writer.attribute("distB", "0");
                writer.attribute("distL", "0");
                writer.attribute("distR", "0");
                // simplePos off means the positionH and positionV offsets below place the picture,
                // not the wp:simplePos coordinates.
                writer.attribute("simplePos", "0");
                // Keeps the sheet's stacking order: zIndex 0 gives 50 and zIndex 3 gives 65, so a
                // higher zIndex is drawn above a lower one.
                writer.attribute("relativeHeight", ValueConverter.intToString((record.zIndex + 10) * 5));
                writer.attribute("behindDoc", "0");
                writer.attribute("locked", "0");
                writer.attribute("layoutInCell", "1");
                writer.attribute("allowOverlap", "1");
                writer.startElement("wp:simplePos");
                writer.attribute("x", "0");
                writer.attribute("y", "0");
                writer.endElement();
                // The record's point offsets are converted to EMU, the unit wp:posOffset expects,
                // relative to the inside margin.
                int offsetX = UnitConverter.pointsToEmu(record.offsetX);
                writer.startElement("wp:positionH");
                writer.attribute("relativeFrom", "insideMargin");
                writer.writeRaw("<wp:posOffset>" + ValueConverter.intToString(offsetX) + "</wp:posOffset>");
                writer.endElement();
                int offsetY = UnitConverter.pointsToEmu(record.offsetY);
                writer.startElement("wp:positionV");
                writer.attribute("relativeFrom", "insideMargin");
                writer.writeRaw("<wp:posOffset>" + ValueConverter.intToString(offsetY) + "</wp:posOffset>");
                writer.endElement();
                writer.startElement("wp:extent");
                writer.attribute("cx", cx);
                writer.attribute("cy", cy);
                writer.endElement();
                writer.writeRaw("<wp:effectExtent l=\"0\" t=\"0\" r=\"0\" b=\"0\"/>");
                // No wrapping, so the picture floats over the table without moving cell text.
                writer.writeRaw("<wp:wrapNone/>");
                writer.startElement("wp:docPr");
                writer.attribute("id", key);
                writer.attribute("name", "Image" + key);
                writer.endElement();
                // The a prefix is declared again on these elements because table mode does not
                // declare it at the document root.
                writer.writeRaw("<wp:cNvGraphicFramePr><a:graphicFrameLocks xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" noChangeAspect=\"1\"/></wp:cNvGraphicFramePr>");
                writer.startElement("a:graphic");
                writer.attribute("xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
                writer.startElement("a:graphicData");
                writer.attribute("uri", "http://schemas.openxmlformats.org/drawingml/2006/picture");
                writer.startElement("pic:pic");
                // The pic prefix is declared here for the same reason as a above.
                writer.attribute("xmlns:pic", "http://schemas.openxmlformats.org/drawingml/2006/picture");

                StringBuilder nvPicPr = new StringBuilder();
                nvPicPr.append("<pic:nvPicPr><pic:cNvPr id=\"").append(key).append("\" name=\"").append("Image ").append(key).append("\"/><pic:cNvPicPr/></pic:nvPicPr>");
                writer.writeRaw(HexParser.toText(nvPicPr));

                StringBuilder blipFill = new StringBuilder();
                blipFill.append("<pic:blipFill><a:blip r:embed=\"").append(relId).append("\"/><a:stretch><a:fillRect/></a:stretch></pic:blipFill>");
                writer.writeRaw(HexParser.toText(blipFill));

                StringBuilder spPr = new StringBuilder();
                spPr.append("<pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"").append(cx).append("\" cy=\"").append(cy).append("\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr>");
                writer.writeRaw(HexParser.toText(spPr));

                // Closes pic:pic, a:graphicData, a:graphic, wp:anchor and w:drawing; the
                // surrounding run is closed by writeCell.
                writer.endElement();
                writer.endElement();
                writer.endElement();
                writer.endElement();
                writer.endElement();
            }
        }
    }

    @Override
    void writeImage(ByteArrayOutput imageStream, int width, int height) throws Exception {
        String key = ValueConverter.intToString(this.nextImageId);
        String relId = "rId" + ValueConverter.intToString(this.nextImageId + 5);
        ++this.nextImageId;
        // Stored under an .emf name; the emf default content type from addDefaultContentTypes
        // covers it.
        String fileName = "Image" + key + ".emf";
        BinaryPartWriter.write(this.xmlWriter, "word/media/" + fileName, imageStream.toByteArray(), 0, (int) imageStream.size());
        StringEntry relation = new StringEntry(relId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "media/" + fileName, (String) null);
        ListUtil.add(this.relations, relation);
        // Width and height are converted from pixels to EMU and joined with '_', the format
        // writeStyles splits when it writes the inline picture.
        this.imageSizes.put(key, UnitConverter.pixelsToEmu(width) + "_" + UnitConverter.pixelsToEmu(height));
    }

    @Override
    void addDefaultContentTypes() throws Exception {
        Object partName = null;
        ContentTypeEntry jpegType = new ContentTypeEntry(true, (String) partName, "image/jpeg", "jpeg");
        ListUtil.add(this.contentTypes, jpegType);
        ContentTypeEntry emfType = new ContentTypeEntry(true, (String) partName, "image/emf", "emf");
        ListUtil.add(this.contentTypes, emfType);
        ContentTypeEntry pngType = new ContentTypeEntry(true, (String) partName, "image/png", "png");
        ListUtil.add(this.contentTypes, pngType);
        ContentTypeEntry relsType = new ContentTypeEntry(true, (String) partName, "application/vnd.openxmlformats-package.relationships+xml", "rels");
        ListUtil.add(this.contentTypes, relsType);
        ContentTypeEntry xmlType = new ContentTypeEntry(true, (String) partName, "application/xml", "xml");
        ListUtil.add(this.contentTypes, xmlType);
        // Opens a bundled template resource as the source that addPart copies fixed document parts
        // from; it has to be open before the addPart calls below.
        this.output = DocumentStream.open(ResourceReader.read("Aspose.Cells.dx"));
        // The five fixed relationship ids rId1 to rId5 used here have to stay in step with the
        // offset of 5 that image ids use, or image relationships would collide with these.
        this.addPart("word/styles.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml", "rId1", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles", "styles.xml");
        this.addPart("word/settings.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml", "rId2", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings", "settings.xml");
        this.addPart("word/webSettings.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.webSettings+xml", "rId3", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/webSettings", "webSettings.xml");
        this.addPart("word/theme/theme1.xml", "application/vnd.openxmlformats-officedocument.theme+xml", "rId4", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme", "theme/theme1.xml");
        this.addPart("word/fontTable.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml", "rId5", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable", "fontTable.xml");
    }

    void addPart(String path, String contentType, String relId, String relType, String target) throws Exception {
        // Writes the package entry at path using the template opened into output, then registers
        // both an override content type and a document relationship for it.
        CadObject.writeEntry(this.output, this.xmlWriter, path, path, false);
        // Override part names need a leading slash, while the relationship target below is
        // relative to the word folder.
        ContentTypeEntry partType = new ContentTypeEntry(false, "/" + path, contentType, (String) null);
        ListUtil.add(this.contentTypes, partType);
        StringEntry relation = new StringEntry(relId, relType, target, (String) null);
        ListUtil.add(this.relations, relation);
    }
}
