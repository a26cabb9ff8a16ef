/*
 * Converts a workbook to Markdown text. The constructor merges save options and initialize picks
 * the image stream provider and base directory. export chooses the sheets, collects hyperlinks
 * either through formula calculation or through a hyperlink visitor, then writes a "# name"
 * heading per sheet and calls writeSheet. writeSheet pulls rows and cells from a CellStream into
 * pipe-delimited table rows, filling gaps with empty or image-only cells, then appends comment
 * footnotes, hyperlink reference definitions and embedded image definitions gathered in the
 * per-sheet MarkdownContext. The line builders read column widths from that context when a padding
 * character is set, so they may run only after writeSheet has created it. resolvePath and
 * resolveStreamPath turn resource names into the paths written into image links.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.vendor.office.cells.runtime.system.TypeCast;
import com.belvovio.editor.internal.vendor.office.cells.runtime.system.DateConverter;
import com.belvovio.editor.internal.vendor.office.cells.runtime.system.Base64Encoder;
import com.belvovio.editor.internal.vendor.office.cells.runtime.drawing.ImageWriter;
import com.belvovio.editor.internal.vendor.office.cells.runtime.io.FileNameUtil;
import com.belvovio.editor.internal.vendor.office.cells.runtime.io.MarkdownWriter;
import com.belvovio.editor.internal.vendor.office.cells.runtime.io.DataStream;
import com.belvovio.editor.internal.vendor.office.cells.runtime.io.ByteStream;
import com.belvovio.editor.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.editor.internal.util.DateCalc;
import com.belvovio.editor.internal.vendor.office.cells.support.paths.PathUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds per-export state: options, hyperlinks collected per worksheet, and a render context that
 * writeSheet replaces for each sheet.
 */
class MarkdownExporter implements Exporter {
    /**
     * While this is null or empty, resolvePath returns resource names unchanged.
     */
    String documentPath = null; // Path that resource names are resolved against

    // Directory of the output file, ending with a path separator.
    String baseDirectory = null;

    // Whether relative stream paths get the base directory prepended
    boolean useBaseDirectory = true;

    Workbook workbook;
    MarkdownSaveOptions saveOptions;
    IStreamProvider streamProvider;
    /**
     * Indexed by worksheet index, not by position in the exported sheet list; export sizes and
     * fills it before any sheet is written.
     */
    HyperlinkCollection[] hyperlinksPerSheet;
    /**
     * Created at the start of each writeSheet call; buildLine, buildDivider, writeEmptyCell,
     * writeLink and writeImage read columnWidths and the reference maps from it, so none of them
     * may run before it is set.
     */
    private MarkdownContext renderContext;

    /**
     * initialize reads saveOptions, so the merge of workbook settings and caller options must come
     * first.
     */
    MarkdownExporter(Workbook book, SaveOptions options) throws Exception {
        workbook = book;
        this.saveOptions = MarkdownSaveOptions.a(workbook.getSettings(), options);
        initialize();
    }

    /**
     * With an empty output path, baseDirectory stays null and useBaseDirectory stays true, which
     * changes how resolveStreamPath builds image paths.
     */
    public void initialize() throws Exception {
        String path = this.saveOptions.o;

        // Get the image stream provider
        streamProvider = saveOptions.getStreamProvider();
        // The fallback provider gets the same output path, which may be null or empty.
        if (streamProvider == null) {
            // Fall back to the default stream provider
            streamProvider = new FileStreamProvider(path);
        }

        // Only done when the output file name is specified
        if (!StringUtil.isNullOrEmpty(path)) {
            // For a bare file name with no directory part, the working directory becomes the base
            // instead.
            FileNameUtil.ensureDirectory(path);

            // If the file name has directory, this is the base directory
            // We do append / at the end of the directory name.
            String bd = FileNameUtil.getDirectory(path);
            if (StringUtil.isNullOrEmpty(bd)) {
                bd = System.getProperty("user.dir"); //current working path
            }

            // baseDirectory always ends with a separator, so a relative name can be appended
            // directly.
            baseDirectory = bd + FileNameUtil.separator;
            // Once an output path is known, resolveStreamPath returns relative stream names
            // without prefixing the base directory.
            useBaseDirectory = false;
        }
    }


    /**
     * Writes every selected sheet to one MarkdownWriter and flushes once at the end; hyperlinks
     * are recomputed on each call.
     */
    @Override
    public void export(DataStream stream) throws Exception {
        WorksheetCollection wses = workbook.getWorksheets();

        Object marks = null;

        // Get the sheets to export
        SheetIndexList sheets = null;
        // When this workbook feature check passes, only worksheet 0 is exported and any sheet set
        // in the options is ignored; writeSheet makes the same check to append extra text.
        if (WorkbookFeatures.isEnabled(workbook, 2048, 57)) {
           sheets = new SheetIndexList();
           sheets.add(0);
        } else if (saveOptions.getSheetSet() == null) {
            sheets = SheetSet.getAll().a(wses);
        } else {
            sheets = saveOptions.getSheetSet().a(wses);
        }

        // Collect the hyperlinks of all sheets
        int count = workbook.getWorksheets().getCount();
        // Sized to all worksheets so that a sheet's index can address its slot directly.
        hyperlinksPerSheet = new HyperlinkCollection[count];

        boolean recursive;
        CalculationOptions opts = new CalculationOptions();
        // The collected hyperlinks go to the array declared above.
        opts.a = new HyperlinkRecorder(hyperlinksPerSheet);

        // On this path hyperlinks are collected as a side effect of calculation, through the
        // recorder attached to opts.
        if (saveOptions.getCalculateFormula()) {
            // Calculate formulas with the calculation chain disabled,
            // then restore its previous state.
            recursive = workbook.a.a.getEnableCalculationChain();
            // The chain setting is switched off only around the calculation and then put back to
            // the value read just before.
            workbook.a.a.setEnableCalculationChain(false);

            workbook.calculateFormula(opts);
            workbook.a.a.setEnableCalculationChain(recursive);
        } else {
            // At least collect hyperlinks in the sheet
            opts.setRecursive(false);
            // Without calculation, a non-recursive context and a visitor in mode 1 walk the cells
            // only to record hyperlinks.
            CellContext ctx = workbook.c.a(opts);
            HyperlinkVisitor visitor = new HyperlinkVisitor(hyperlinksPerSheet, ctx);
            visitor.setMode(1);

            // Sheets are visited from the last to the first
            for (int i = count - 1; i > -1; i--) {
                Worksheet ws = workbook.getWorksheets().get(i);
                // Only worksheets whose type is 1 are visited; all others keep an empty slot in
                // hyperlinksPerSheet.
                if (ws.getType() != 1) {
                    continue;
                }
                visitor.setWorksheet(ws);
                ws.getCells().b.a(visitor);
            }
        }

        SheetDataAdapter adapter = null;
        WorkbookSession sess = null;
        // saveOptions.b selects a writer built without an explicit encoding; otherwise the
        // configured encoding is passed.
        MarkdownWriter writer = saveOptions.b ?
                new MarkdownWriter(stream) : new MarkdownWriter(stream, saveOptions.getEncoding());

        // s is a position in the selected list; sheets.get(s) gives the worksheet index.
        for (int s = 0; s < sheets.size(); s++) {
            Worksheet ws = wses.get(sheets.get(s));
            Cells cells = ws.getCells();

            CellStream str = null;
            // The streamed path applies only when a provider is set in saveOptions.r and the
            // workbook allows it; if startSheet rejects position s, the sheet is skipped entirely,
            // heading included.
            if (saveOptions.r != null && workbook.c.g()) {
                if (!saveOptions.r.startSheet(s)) {
                        continue;
                }

                // Session, adapter and listeners are created once, on the first streamed sheet,
                // and reused by later sheets.
                if (adapter == null) {
                    sess = new WorkbookSession(workbook, 1);
                    adapter = new SheetDataAdapter(sess, saveOptions.r);
                    // Format strategy 2 registers a row data listener, any other value a session
                    // listener; the data provider listener is registered in both cases.
                    if (saveOptions.getFormatStrategy() == 2) {
                        wses.a(new RowDataListener(adapter));
                    } else {
                        wses.a(new SessionListener(sess));
                    }
                    wses.a(new DataProviderListener(adapter));
                }

                str = adapter.createStream(cells.e);
            } else {
                // Without streaming, cells are read straight from the sheet's cell data.
                str = new DefaultCellStream(cells.e);
            }
            // The current cache flags are saved so the finally block can hand their complement to
            // closeAccessCache.
            int oldFlags = cells.e.b.a();
            try {
                // When flag 2 is not yet set, the cells get a RowLimit of 16383 and the flag is
                // set before the cache opens.
                boolean loadAllCells = cells.e.b.c(2);
                if (!loadAllCells) {
                    cells.c = new RowLimit(cells, 16383);
                    cells.e.b.a(CacheFlags.combine(0, 2));
                }

                cells.e.startAccessCache(CacheFlags.combine(1048577, 4));

                // Each exported sheet gets its own heading; every sheet but the first is separated
                // from the previous output by a blank line.
                if (sheets.size() > 0) {
                    if (s != 0)
                        writer.newLine();
                    writer.writeLine("# " + cells.e.getName());
                    writer.newLine();
                }

                cells.p().a(saveOptions);

                writeSheet(writer, cells, str);
            } finally {
                // Runs even when writeSheet throws, so the access cache is closed and any session
                // is closed for every sheet that was started.
                cells.e.closeAccessCache(~oldFlags);
                if (sess != null) {
                    sess.close();
                }
            }
        }

        // Output is flushed only after all sheets are written.
        writer.flush();
    }

    /**
     * After dispose or clearReferences, workbook and saveOptions are null; a null saveOptions is
     * what selects the base-directory branch in resolvePath.
     */
    @Override
    public void dispose() {
        workbook = null;
        saveOptions = null;
    }

    @Override
    public void clearReferences() {
        workbook = null;
        saveOptions = null;
    }

    /**
     * Writes one sheet as Markdown tables, works out the row and column bounds, writes the header
     * mode chosen in the options, streams rows while filling missing rows and columns, then
     * appends footnotes and reference definitions.
     */
    private void writeSheet(MarkdownWriter writer, Cells cells, CellStream str) throws Exception {
        // With a nonzero format strategy, row and cell styles are read and values are formatted
        // through them; otherwise values are converted to text directly.
        boolean useStyles = saveOptions.getFormatStrategy() != 0;
        boolean needTable = false;

        WorkbookSettings settings = cells.e.d().getSettings();
        FormatCache formats = settings.e();
        FormatContext ctx = formats.getContext();

        // With zero display off, numeric zeros become empty cells.
        boolean hideZeros = !cells.e.getDisplayZeros();
        boolean showFormulas = cells.e.getShowFormulas();
        boolean isEmptySep = "|".length() == 0;

        int minRow = 0;
        int minCol = 0;

        // Bounds are exclusive ends: if the last data row index is 4, rows 0 to 4 are written and
        // maxRow is 5.
        int maxRow = cells.getMaxDataRow() + 1;
        int maxCol = cells.getMaxDataColumn() + 1;

        int curRow = 0;

        // Create a context
        renderContext = new MarkdownContext(this, cells.e);

        // Only the first print area is exported.
        Range[] ra = cells.e.p().a(false);
        // A print area replaces the data bounds; for example, first row 2 with 3 rows gives minRow
        // 2 and maxRow 5.
        if (ra != null) {
            Range r = ra[0];
            minRow = r.getFirstRow();
            minCol = r.getFirstColumn();
            maxRow = minRow + r.getRowCount();
            maxCol = minCol + r.getColumnCount();
        }

        // When cells.e.E() holds, maxRow is widened so rows holding shapes are written even if
        // they have no cells.
        if (cells.e.E()) {
            // Rows that hold shapes are exported as well, even
            // when they have no cells.
            for (int sh = 0; sh < cells.e.getShapes().getCount(); sh++) {
                Shape shape = cells.e.getShapes().get(sh);

                // Skip shapes in groups
                if (shape.isInGroup()) {
                    continue;
                }

                int row = 0;
                switch (shape.getMsoDrawingType()) {
                    case 25:
                        // A comment is placed by the row of its anchor cell.
                        row = ((CommentShape) shape).a().getRow() + 1;
                        break;
                    default:
                        // Adding one keeps maxRow exclusive: a shape whose top-left cell is in row
                        // 9 makes maxRow at least 10.
                        row = shape.getUpperLeftRow() + 1;
                        break;
                }

                if (row > maxRow) {
                    maxRow = row;
                }
            }
        }

        // Get the line separator
        String eolTag = saveOptions.getLineSeparator();

        int numColSets = 0;

        // delim stands in for a row without cells: "|" then " |" per column, so 3 columns give "|
        // | | |" without padding.
        String delim = this.buildLine("|", " |", maxCol - minCol);

        // Mode 0 defers the header: the first row written becomes the header and the divider
        // follows it. Modes 1 and 2 write a blank header row and a divider before any data; other
        // values write no header.
        switch (saveOptions.e) {
            case 0:
                needTable = true;
                break;
            case 1:
                this.buildColumnHeader("|", maxCol - minCol);
                writer.write(delim);
                writer.write(this.buildDivider("|", maxCol - minCol));
                break;
            case 2:
                writer.write(delim);
                writer.write(this.buildDivider("|", maxCol - minCol));
                break;
            default:
                break;
        }

        cells.p().S();

        // Style table used to look up row styles, column styles and cell styles by index.
        StyleTable tab = cells.p().A();
        Style style = null;
        boolean hasStyle = false;
        CellFormat cellFormat = new CellFormat();
        // One iteration per row from the cell stream; rows the stream skips are filled in from
        // curRow before the current row is written.
        while (true) {
            CellValueReader row = str.nextRow();

            // No more row is present; this is end of the input stream.
            if (row == null) {
                break;
            }

            int rowIndex = 0;
            if (useStyles) {
                // The row format supplies the row index and possibly a row style; only style
                // indexes above 15 are kept as a row style, which later serves cells whose own
                // index is below 15.
                CellFormat rowFormat = row.readFormat(cellFormat, 19);
                rowIndex = rowFormat.rowIndex;

                if (rowFormat.hasStyle() && rowFormat.styleIndex > 15) {
                    style = tab.getStyle(rowFormat.styleIndex);
                    hasStyle = true;
                } else {
                    hasStyle = false;
                }
            } else {
                rowIndex = row.getRowIndex();
            }

            // Clamping lets the gap filling stop at maxRow, and the check after it then ends the
            // loop.
            if (rowIndex >= maxRow)
                rowIndex = maxRow;

            // Write the rows before this one that have no cells
            if (curRow < rowIndex) {
                do {
                    MarkdownRow mdRow = renderContext.getRow(curRow);
                    curRow++;
                    if (!writeRowIfPresent(writer, mdRow, maxCol)) {
                        // When tables are split by blank rows, a blank
                        // row starts a new table.
                        if (saveOptions.getSplitTablesByBlankRow()) {
                            minRow = rowIndex;
                            needTable = true;
                            renderContext.startTableAt(rowIndex);
                            delim = this.buildLine("|", " |", maxCol - minCol);
                            writer.newLine();
                        } else {
                            writer.write(delim);
                        }
                    }
                } while (curRow != rowIndex);
            }

            // Rows at or past maxRow end the body; rows still missing below it are written after
            // this loop.
            if (rowIndex >= maxRow)
                break;

            MarkdownRow mdRow = renderContext.getRow(rowIndex);

            // Write the table delimiter
            if (needTable && rowIndex != minRow) {
                MarkdownRow mdRow2 = renderContext.getRow(curRow);
                if (!writeRowIfPresent(writer, mdRow2, maxCol)) {
                    writer.write(delim);
                }
                writer.write(this.buildDivider("|", maxCol - minCol));
                needTable = false;
            }

            // curRow moves past the row about to be written.
            curRow++;

            int c = minCol;
            // With blank-row splitting, consecutive blank rows are skipped; the first is the
            // current row and each later one is also read from the stream so the stream stays in
            // step. Example: if the stream yields blank rows 4 and 5 and then row 6, rows 4 and 5
            // are dropped and a new table starts at row 6, whose data becomes its header.
            if (saveOptions.getSplitTablesByBlankRow() && rowIndex != minRow) {
                // Skip the blank rows; the row after them starts a new table.
                boolean sts = false;
                while (MarkdownContext.isBlankRow(cells.e, mdRow)) {
                    if (sts) {
                        // Consume the row in the cell stream
                        row = str.nextRow();
                        curRow++;
                    }
                    sts = true;

                    rowIndex++;
                    if (rowIndex == maxRow) {
                        break;
                    }
                    mdRow = renderContext.getRow(rowIndex);
                }

                if (sts) {
                    needTable = true;
                    minRow = rowIndex;
                    writer.newLine();
                    renderContext.startTableAt(rowIndex);
                    delim = buildLine("|", " |", maxCol - minCol);
                    continue;
                }
            }

            // Opens the row; every cell written below closes itself with a pipe.
            writer.write("|");

            // Cells are processed in column order
            while (true) {
                // nextCell returns null at the end of the current row; cells come in column order.
                CellValue2 ce = str.nextCell();

                if (ce == null) {
                    break;
                }

                // Cells of type 0 are skipped; their columns are filled later as empty cells.
                if (ce.type == 0) {
                    continue;
                }

                // Columns past the bounds are clamped to maxCol, so the gap filling stops there
                // and the check below ends the row.
                int colIndex = ce.column;
                // Cells outside the print area are clamped to its end
                if (colIndex >= maxCol) {
                    colIndex = maxCol;
                }

                String hlinkTag = null;
                // The hyperlink is looked up for the clamped column before any gap filling.
                Hyperlink hlink = mdRow.getHyperlink(colIndex);
                // Fills columns c up to colIndex minus one, each with its images and a closing
                // pipe or with an empty cell. Example: c 1 and a cell in column 3 fill columns 1
                // and 2 and leave c at 3.
                if (colIndex > c) {
                    while (true) {
                        // Write the images of an empty cell, or the empty cell itself
                        ArrayList<MarkdownImage> imgs = mdRow.getImages(c, 1);
                        if (imgs != null && imgs.size() > 0) {
                            for (int i = 0; i < imgs.size(); i++) {
                                MarkdownImage img = imgs.get(i);
                                writeImage(writer, img);
                            }

                            writer.write("|");
                        } else {
                            this.writeEmptyCell(writer, c);
                        }

                        if (++c == colIndex)
                            break;
                    }
                }

                if (colIndex >= maxCol) {
                    break;
                }

                // c now points past the column being written.
                c++;

                CellValue2 v = null;
                String txt = null;

                ArrayList<MarkdownImage> imgs = mdRow.getImages(colIndex, 1);
                // In formula view, formula cells (type 5) show their formula and all other cells
                // show their formatted text.
                if (showFormulas) {
                    if (ce.type == 5) {
                        txt = str.currentCell().getFormula();
                    } else {
                        txt = ce.formatText(true, settings);
                    }
                } else {
                    // fc selects the format path handed to the formatter below, 18 unless the
                    // value type sets another; txt stays null for values that still need
                    // formatting.
                    v = ce.getValue();
                    int fc = 18;

                    switch (v.type) {
                        case 0:
                            txt = "";
                            break;
                        case 1:
                            // A double 0.0 with zeros hidden becomes an empty cell instead of
                            // being formatted.
                            if (hideZeros && ((Double) v.value).doubleValue() == 0.0) {
                                txt = "";
                                break;
                            }
                            fc = 14;
                            break;
                        case 2:
                            fc = 3;
                            break;
                        case 3:
                            // Error values are shown as the localized error string for their code.
                            txt = cells.e.getWorkbook().getSettings().getGlobalizationSettings().getErrorValueString(v.getErrorCode());
                            break;
                        case 4:
                            fc = 18;
                            break;
                        case 6:
                            if (hideZeros && ((Integer) v.value).intValue() == 0) {
                                txt = "";
                                break;
                            }
                            fc = 9;
                            break;
                        case 7: {
                            CellRichValue rv = (CellRichValue) v.value;

                            // A rich value without image bytes is shown as its localized error
                            // string.
                            if (rv.getImage() == null || rv.getImage().length <= 0) {
                                txt = cells.e.getWorkbook().getSettings().getGlobalizationSettings()
                                        .getErrorValueString(v.getRichErrorCode());
                                break;
                            }

                            ByteStream stream = new ByteStream(rv.getImage());
                            try {
                                ImageWriter imageWriter = ImageWriter.open(stream);
                                String key = null;
                                // Inline mode: the data header for the configured image type is
                                // followed by the Base64 text of the whole image byte array.
                                if (saveOptions.getExportImagesAsBase64()) {
                                    StringBuilder sbr = new StringBuilder();
                                    ImageOrPrintOptions imgOptions = new ImageOrPrintOptions();
                                    ImageEncoder.appendHeader(sbr, imgOptions, saveOptions.getImageOptions().getImageType());
                                    key = sbr + Base64Encoder.toBase64String(rv.getImage(), 0, (int) stream.getLength());
                                } else {
                                    // File mode: the name "EmbededImage" plus rv.a plus the type's
                                    // extension goes through resolvePath, the provider opens a
                                    // stream for it, the image is saved there in the configured
                                    // format, and the path from resolveStreamPath goes into the
                                    // link.
                                    StreamProviderOptions opts = new StreamProviderOptions();
                                    opts.d = true;
                                    opts.a = resolvePath("EmbededImage" + rv.a + "." + ImageUtil.getExtension(saveOptions.getImageOptions().getImageType()));
                                    streamProvider.initStream(opts);
                                    key = resolveStreamPath(opts);
                                    ImageFormat outFormat = ImageTypeResolver.toFormat(saveOptions.getImageOptions().getImageType());
                                    imageWriter.save(opts.b(), outFormat);
                                    streamProvider.closeStream(opts);
                                }

                                imageWriter.finish();

                                // With reference-style images the cell holds "![][name]" and the
                                // data is stored once per name, to be written as a definition
                                // after the body; otherwise the link target is written inline.
                                if (saveOptions.getExportImagesAsBase64() && saveOptions.a()) {
                                    if (renderContext.embeddedImages == null) {
                                        renderContext.embeddedImages = new HashMap<String, String>();
                                    }
                                    String keyName = "EmbededImage" + rv.a + "." + ImageUtil.getExtension(saveOptions.getImageOptions().getImageType());
                                    if (!renderContext.embeddedImages.containsKey(keyName)) {
                                        renderContext.embeddedImages.put(keyName, key);
                                    }

                                    String sp = "";
                                    if (saveOptions.getAlignColumnPadding() != '\0') {
                                        // The 6 counts the "![][]" characters and the leading
                                        // padding character; for example, a column width 20 and a
                                        // name of width 10 leave 4 padding characters.
                                        int sl = TextWidth.measure(keyName) + 6/* ![][] */;
                                        int shl = renderContext.columnWidths[colIndex] - sl;
                                        if (shl > 0) {
                                            sp = StringUtil.repeat(saveOptions.getAlignColumnPadding(), shl);
                                        }
                                    }

                                    if (sp.length() > 0) {
                                        txt = saveOptions.getAlignColumnPadding() + "![][" + keyName + "]" + sp;
                                    } else {
                                        txt = "![][" + keyName + "]";
                                    }
                                } else {
                                    txt = "![](" + key + ")";
                                }
                            } finally {
                                // The byte stream is closed even when encoding or saving the image
                                // fails.
                                if (stream != null) {
                                    stream.close();
                                }
                            }

                            break;
                        }
                        default:
                            break;
                    }

                    // Values still without text are formatted by style: a cell index below 15 uses
                    // the row style if there is one, otherwise its column's style; a higher index
                    // uses the cell's own style. A formatter that yields no value gives "###".
                    if (txt == null) {
                        if (useStyles) {
                            // Format the value with the style of the cell
                            Style cellStyle;
                            if (ce.styleIndex < 15) {
                                if (hasStyle)
                                    cellStyle = style;
                                else {
                                    cellStyle = tab.getStyle(cells.d.a(ce.column));
                                }
                            } else {
                                cellStyle = tab.getStyle(ce.styleIndex);
                            }
                            FormattedValue fmt = formats.getFormatter(cellStyle).format(ctx, fc, v.value);
                            if (fmt.hasValue()) {
                                txt = fmt.toText(0, true);
                            } else {
                                txt = "###";
                            }
                        } else {
                            // Without styles, the raw value is converted to text directly.
                            txt = DateConverter.asString(v.value);
                        }
                    }
                }

                // Pipe characters are not escaped automatically.
                txt = StringUtil.replace(txt, "|", "\"|");
                // Line breaks would break the table row.
                txt = StringUtil.replace(txt, "\r", "");
                // With carriage returns removed and line feeds turned into spaces, each cell stays
                // on a single Markdown line.
                txt = StringUtil.replace(txt, "\n", " ");

                // If the cell is a member of hyperlink
                if (hlink != null) {
                    // Cells with a hyperlink are written as Markdown links to the target resolved
                    // from the hyperlink and sheet.
                    hlinkTag = MarkdownContext.getLinkTarget(hlink, cells.e);
                    writeLink(writer, rowIndex, colIndex, txt, hlinkTag);
                } else {
                    // Padded cells get one padding character, the trimmed text, the normalized
                    // cell name, then padding up to the column width.
                    if (saveOptions.getAlignColumnPadding() != '\0') {
                        String trim_txt = StringUtil.trimBoth(txt);

                        String sp = Character.toString(saveOptions.getAlignColumnPadding());
                        for (int i = 0; i < 1/* [ */; i++) {
                            writer.write(sp);
                        }
                        writer.write(trim_txt);
                        txt = renderContext.normalize(CellsHelper.cellIndexToName(rowIndex, colIndex));
                        writer.write(txt);

                        // Pad up to the column width
                        int w = TextWidth.measure(trim_txt) + TextWidth.measure(txt) + 1;
                        // w counts the trimmed text, the cell name and the leading padding
                        // character; widths 3 and 2 give 6, so a column width of 10 adds 4 padding
                        // characters.
                        while (w < renderContext.columnWidths[colIndex]) {
                            writer.write(sp);
                            w++;
                        }
                    } else
                        writer.write(txt);
                }

                // Images anchored in this column follow the cell text inside the same cell, before
                // its closing pipe.
                if (imgs != null && imgs.size() > 0) {
                    for (int i = 0; i < imgs.size(); i++) {
                        MarkdownImage img = imgs.get(i);

                        writeImage(writer, img);
                    }
                }

                writer.write("|");
            }

            // Images at or past column c that had no cell are written after the streamed cells,
            // with empty cells filling any columns before each image; each image closes its own
            // cell, and c ends one past the last image column.
            if (mdRow.images != null) {
                MarkdownImage img;
                boolean found = false;
                int cc = c;
                for (int i = 0; i < mdRow.images.size(); i++) {
                    img = (MarkdownImage) mdRow.images.get(i);
                    if (img.getColumn() >= c) {
                        while (cc < img.getColumn()) {
                            this.writeEmptyCell(writer, cc++);
                        }

                        this.writeImage(writer, img);
                        c = img.getColumn();
                        cc++;
                        found = true;
                        writer.write("|");
                    }
                }

                if (found)
                    c++;
            }

            // Add remaining cells as empty cells
            if (c < maxCol) {
                // Pads the row to maxCol so every row has the same column count; c 3 with maxCol 5
                // adds empty columns 3 and 4.
                do {
                    this.writeEmptyCell(writer, c++);
                } while (c < maxCol);
            }

            // Data rows end with the configured line separator.
            writer.write(eolTag);

            // If a header was still pending, this row was it, so the divider follows.
            if (needTable) {
                needTable = false;
                writer.write(this.buildDivider("|", maxCol - minCol));
            }
        }

        // The cell stream has ended, but rows up to the last row
        // still have to be written.
        for (; curRow < maxRow; curRow++) {
            // Rows after the last streamed row, up to maxRow, are written as image-only rows or as
            // blank rows.
            MarkdownRow mdRow = renderContext.getRow(curRow);
            if (!writeRowIfPresent(writer, mdRow, maxCol)) {
                writer.write(delim);
            }
        }

        // Comments are written as footnotes after the body of the worksheet.
        if (renderContext.comments != null && renderContext.comments.size() > 0) {
            // Each comment becomes a footnote "[^id]: text"; note lines are trimmed and
            // continuation lines are indented by four spaces, so "a\nb" gives "[^1]: a" and an
            // indented "b" for id 1.
            Iterator itr = renderContext.comments.entrySet().iterator();
            StringBuilder sb;
            CommentEntry ce;
            while (itr.hasNext()) {
                ce = (CommentEntry) ((DictionaryEntry) itr.next()).getValue();

                sb = new StringBuilder();
                sb.append("[^");
                sb.append(ce.id);
                sb.append("]: ");

                if (ce.comment.isThreadedComment()) {
                    for (int k = 0; k < ce.comment.getThreadedComments().getCount(); k++) {
                        ThreadedComment thc = ce.comment.getThreadedComments().get(k);

                        // For threaded comments, each reply's lines are trimmed and joined with an
                        // indented line break, and its date in M/dd/yyyy hh:mm form follows on an
                        // indented line.
                        if (k > 0)
                            sb.append("    ");

                        String[] lines = StringUtil.split(thc.f, '\n');
                        for (int i = 0; i < lines.length; i++) {
                            if (i > 0) {
                                sb.append("\n    ");
                            }

                            sb.append(lines[i].trim());
                        }

                        sb.append("\n    ");
                        sb.append(DateCalc.format(thc.d, "M/dd/yyyy hh:mm"));
                    }

                    writer.writeLine(DateConverter.asString(sb));
                } else {
                    String[] lines = StringUtil.split(ce.comment.getNote(), '\n');
                    for (int i = 0; i < lines.length; i++) {
                        if (i > 0) {
                            // Continuation lines are indented by 4 spaces
                            sb.append("\n    ");
                        }

                        sb.append(lines[i].trim());
                    }

                    writer.writeLine(DateConverter.asString(sb));
                }
            }

            // Once written, the footnote entries are cleared from the context.
            renderContext.comments.clear();
        }

        // Writes one definition "[refN]: target" per distinct link target collected by writeLink.
        if (saveOptions.getExportHyperlinkAsReference() &&
                renderContext.hyperlinkRefs != null && renderContext.hyperlinkRefs.size() > 0) {
            for (DictionaryEntry en : (Set<DictionaryEntry>) renderContext.hyperlinkRefs.entrySet()) {
                writer.writeLine("[" + en.getValue() + "]: " + en.getKey());
            }

            renderContext.hyperlinkRefs.clear();
        }

        // Writes one "[name]: data" definition per embedded image collected during the sheet.
        if (saveOptions.a()) {
            if (renderContext.embeddedImages != null && renderContext.embeddedImages.size() > 0) {
                for (DictionaryEntry en : (Set<DictionaryEntry>) renderContext.embeddedImages.entrySet()) {
                    writer.writeLine("[" + en.getKey() + "]: " + en.getValue());
                }

                renderContext.embeddedImages.clear();
            }
        }

        // The same workbook feature check as in export; any text it returns is written with "# "
        // before every line, so "a\nb" gives "# a" and "# b".
        String text = cells.p().n().c.e(2048, 57);
        if(text != null) {
            writer.write("# ");
            writer.write(StringUtil.replace(text, "\n", "\n# "));
        }
    }

    /**
     * Column names start at column A whatever minCol is; with padding, each name gets one leading
     * padding character and is padded up to its column width. Example: width 5 and name "A" give w
     * 2, so three padding characters follow.
     */
    private String buildColumnHeader(String tag, int colCount) {
        StringBuilder sb = new StringBuilder();
        sb.append(tag);
        if (saveOptions.getAlignColumnPadding() != '\0') {
            String sp = Character.toString(saveOptions.getAlignColumnPadding());
            String txt;
            for (int col = 0; col < colCount; col++) {
                txt = CellsHelper.columnIndexToName(col);
                for (int i = 0; i < 1/* [ */; i++) {
                    sb.append(sp);
                }
                sb.append(txt);

                // Pad up to the column width, counting the leading space
                int w = 1 + TextWidth.measure(txt);
                while (w < renderContext.columnWidths[col]) {
                    sb.append(sp);
                    w++;
                }
            }
        } else {
            for (int col = 0; col < colCount; col++) {
                sb.append(CellsHelper.columnIndexToName(col));
            }
        }
        sb.append(saveOptions.d);

        return DateConverter.asString(sb);
    }

    /**
     * With padding, each column is a run of padding characters as wide as the column plus a
     * delimiter, so width 3 with spaces gives "|   |   |" for 2 columns; without padding, each
     * column adds tag, so 2 columns give "| | |".
     */
    private String buildLine(String delim, String tag, int colCount) {
        StringBuilder builder = null;

        if (saveOptions.getAlignColumnPadding() != '\0') {
            builder = new StringBuilder();
            builder.append(delim);
            for (int i = 0; i < colCount; i++) {
                for (int j = 0; j < renderContext.columnWidths[i]; j++)
                    builder.append(saveOptions.getAlignColumnPadding());
                builder.append(delim);
            }
        } else {
            builder = new StringBuilder(tag.length() * colCount + delim.length());
            builder.append(delim);
            for (int i = 0; i < colCount; i++) {
                builder.append(tag);
            }
        }

        builder.append(saveOptions.d);
        return DateConverter.asString(builder);
    }

    /**
     * Without padding each column adds "|---" before a closing "|", so 2 columns give "|---|---|";
     * with padding, the dash count equals the column width.
     */
    private String buildDivider(String delim, int colSize) {
        boolean aligned = saveOptions.getAlignColumnPadding() != '\0';

        int i, c = 0;
        StringBuilder dashes = new StringBuilder((delim.length() + 1) * (colSize + 1));
        if (aligned) {
            for (i = 0; i < colSize; i++) {
                dashes.append(delim);
                for (c = 0; c < renderContext.columnWidths[i]; c++) {
                    dashes.append("-");
                }
            }
        } else {
            for (i = 0; i < colSize; i++) {
                dashes.append(delim);
                dashes.append("---");
            }
        }
        dashes.append(delim);
        dashes.append(saveOptions.d);

        return DateConverter.asString(dashes);
    }

    /**
     * Returns false for a row without images so the caller writes a blank row instead. Otherwise
     * it writes a full row: empty cells up to each image column, the image, a closing pipe, then
     * empty cells up to maxCol. Example: one image in column 2 and maxCol 4 give empty cells 0 and
     * 1, the image, then empty cell 3.
     */
    private boolean writeRowIfPresent(MarkdownWriter writer, MarkdownRow mdRow, int maxCol)
            throws Exception {
        int colIndex = 0;
        final boolean result;

        if (mdRow.images != null && mdRow.images.size() > 0) {
            writer.write("|");

            MarkdownImage img;
            boolean found = false;
            for (int i = 0; i < mdRow.images.size(); i++) {
                img = (MarkdownImage) mdRow.images.get(i);
                if (colIndex <= img.getColumn()) {
                    while (colIndex < img.getColumn()) {
                        this.writeEmptyCell(writer, colIndex++);
                    }
                    writeImage(writer, img);

                    colIndex = img.getColumn();
                    found = true;
                }

                if (found)
                    writer.write("|");

                colIndex++;
            }

            while (colIndex < maxCol) {
                writeEmptyCell(writer, colIndex++);
            }

            writer.write(saveOptions.d);

            result = true;
        } else
            result = false;

        return result;
    }

    /**
     * With padding, an empty cell is as wide as its column, or " |" past the end of the width
     * array; without padding it is always " |".
     */
    private void writeEmptyCell(MarkdownWriter writer, int column) throws Exception {
        if (saveOptions.getAlignColumnPadding() != '\0') {
            if (column < renderContext.columnWidths.length) {
                for (int j = 0; j < renderContext.columnWidths[column]; j++) {
                    writer.write(saveOptions.getAlignColumnPadding());
                }
                writer.write("|");
            } else {
                writer.write(" |");
            }
        } else {
            writer.write(" |");
        }
    }

    /**
     * Escapes brackets and parentheses in the text so it stays inside the link label; the
     * normalized cell name is used only for the width calculation.
     */
    private void writeLink(MarkdownWriter writer, int row, int column,
                           String text, String tag) throws Exception {
            text = (text == null) ? "" : StringUtil.replace(text, "[", "\\[");
            text = StringUtil.replace(text, "]", "\\]");
            text = StringUtil.replace(text, "(", "\\(");
            text = StringUtil.replace(text, ")", "\\)");
            String sp = null;
            String txt = CellsHelper.cellIndexToName(row, column);
            txt = renderContext.normalize(txt);

            if (saveOptions.getExportHyperlinkAsReference()) {
                sp = "";
                String refId = "";
                int w = 0;

                if (renderContext.hyperlinkRefs == null) {
                    renderContext.hyperlinkRefs = new HashMap<String, String>();
                }

                // Each distinct target gets one id, "ref" plus one more than the number of targets
                // seen, so the third target gives "ref3"; "(1)" is appended while the id clashes
                // with an embedded image name.
                if (renderContext.hyperlinkRefs.containsKey(tag)) {
                    refId = (String) renderContext.hyperlinkRefs.get(tag);
                } else {
                    // One reference id per link target; ids already used
                    // by embedded images are avoided.
                    refId = "ref" + (renderContext.hyperlinkRefs.size() + 1);

                    while (renderContext.embeddedImages != null &&
                            renderContext.embeddedImages.containsKey(refId)) {
                        refId = refId + "(1)";
                    }

                    renderContext.hyperlinkRefs.put(tag, refId);
                }

                // The 4 and 1 count the link brackets and the leading padding character; the rest
                // of the column width becomes trailing padding.
                if (saveOptions.getAlignColumnPadding() != '\0') {
                    w = TextWidth.measure(text) + TextWidth.measure(refId) + TextWidth.measure(txt) + 4 + 1;
                    int s = renderContext.columnWidths[column] - w;
                    if (s > 0) {
                        sp = StringUtil.repeat(saveOptions.getAlignColumnPadding(), s);
                    }
                }

                if (sp.length() > 0)
                    for (int i = 0; i < 1/* [ */; i++) {
                        writer.write(saveOptions.getAlignColumnPadding());
                    }
                writer.write("[");
                writer.write(text);
                writer.write("]");

                writer.write("[" + refId + "]");

                writer.write(sp);
            } else {
                sp = "";

                // Inline links use the target itself in the width calculation and are written as
                // "[text](target)".
                if (saveOptions.getAlignColumnPadding() != '\0') {
                    int w = TextWidth.measure(text) + TextWidth.measure(tag) + TextWidth.measure(txt) + 4 + 1;
                    int s = renderContext.columnWidths[column] - w;
                    if (s > 0) {
                        sp = StringUtil.repeat(saveOptions.getAlignColumnPadding(), s);
                    }
                }

                if (sp.length() > 0)
                    for (int i = 0; i < 1/* [ */; i++) {
                        writer.write(saveOptions.getAlignColumnPadding());
                    }
                writer.write("[");
                writer.write(text);
                writer.write("]");

                writer.write("(");
                writer.write(tag);
                writer.write(")");

                writer.write(sp);
            }
    }

    /**
     * Writes one image without a closing pipe; callers add it.
     */
    private void writeImage(MarkdownWriter writer, MarkdownImage img)
            throws Exception {
        int mathContentType = saveOptions.getOfficeMathOutputType();
        // With math output type 1, an equation shape is written as its equation text and nothing
        // else.
        if(mathContentType == 1 &&
                img.getShape() != null && img.getShape().isEquation()) {
            writer.write(img.getEquation());
            return;
        }

        // Base64 mode: a picture of image type 68 whose bytes are SVG, with image option f off,
        // gets an SVG data header; all others get the header for the configured image type.
        if (saveOptions.getExportImagesAsBase64()) {
            Picture pic = TypeCast.cast(img.getShape(), Picture.class);
            StringBuilder builder = new StringBuilder();
            ImageOrPrintOptions imgOptions = new ImageOrPrintOptions();

            if (!saveOptions.getImageOptions().f && pic != null &&
                    pic.getImageType() == 68 && ImageTypeResolver.isSvg(pic.a().getBytes())) {
                builder.append("data:image/svg+xml;base64,");

            } else {
                ImageEncoder.appendHeader(builder, imgOptions, saveOptions.getImageOptions().getImageType());
            }

            // External images write their path into the data text instead of encoded bytes.
            if (img.external) {
                builder.append(img.getPath());
                builder.append("\"");
            } else {
                Shape shape = img.getShape();

                String tmp = null;
                // When ImageUtil finds the shape in the image options, its stored bytes are
                // encoded directly, for pictures (type 8) or OLE objects (type 24); otherwise the
                // shape is rendered into a stream and that output is encoded.
                if (ImageUtil.indexOf(shape, saveOptions.getImageOptions())
                        > -1) {
                    ImageData idt = null;
                    switch (shape.getMsoDrawingType()) {
                        case 8:
                            idt = ((Picture) shape).a();
                            break;
                        case 24:
                            idt = ((OleObject) shape).e();
                            break;
                        default:
                            break;
                    }

                    byte[] bytes = idt.getBytes();
                    tmp = ImageEncoder.toBase64(bytes, bytes == null ? 0 : bytes.length);
                } else {
                    ByteStream stream = CellsHelper.getCustomImplementationFactory().a();
                    try {
                        shape.a(stream, imgOptions);

                        tmp = ImageEncoder.toBase64(stream.toByteArray(), (int) stream.getLength());
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                }

                if (tmp != null) {
                    builder.append(tmp);
                }
            }

            // With reference-style images, the data is stored once per image path and the cell
            // holds "![alt][path]"; otherwise the data text is written inline between parentheses.
            if (saveOptions.a()) {
                // Store the image data; it is written as a reference
                // definition after the worksheet body.
                if (renderContext.embeddedImages == null) {
                    renderContext.embeddedImages = new HashMap<String, String>();
                }

                if (!renderContext.embeddedImages.containsKey(img.getPath())) {
                    String btStr = DateConverter.asString(builder);
                    renderContext.embeddedImages.put(img.getPath(), btStr);
                }

                String sp = "";
                int w = 0;
                if (saveOptions.getAlignColumnPadding() != '\0') {
                    // The used width is img.startColumn plus one; the rest of the column width
                    // becomes trailing padding.
                    w = img.startColumn + 1;
                    // The space after the link
                    int s = renderContext.columnWidths[img.getColumn()] - w;
                    if (s > 0) {
                        sp = StringUtil.repeat(saveOptions.getAlignColumnPadding(), s);
                    }
                }

                // A leading padding character is written only when padding is needed and the image
                // is not leading or is trailing.
                if (sp.length() > 0 && (!img.leading || img.trailing)) {
                    writer.write(saveOptions.getAlignColumnPadding());
                }

                writer.write("![");
                writer.write(img.altText);
                writer.write("]");

                writer.write("[");
                writer.write(img.getPath());
                writer.write("]");

                // An image with a span count of 0 gets the trailing padding; a leading image
                // spanning further gets a single space instead.
                if (img.spanCount == 0) {
                    writer.write(sp);
                } else if (img.leading) {
                    writer.write(" ");
                }
            } else {
                writer.write("![");
                writer.write(img.altText);
                writer.write("]");

                writer.write("(");
                writer.write(DateConverter.asString(builder));
                writer.write(")");
            }
        } else {
            String sp = "";
            if (saveOptions.getAlignColumnPadding() != '\0') {
                // 5 - for ![]() and one leading space
                int l = TextWidth.measure(img.altText) + TextWidth.measure(img.getPath()) + 5 + 1;
                // File-path mode pads after "![alt](path)"; the width counts alt text, path, the
                // five link characters and one leading space.
                int s = renderContext.columnWidths[img.getColumn()] - l;
                if (s > 0) {
                    sp = StringUtil.repeat(saveOptions.getAlignColumnPadding(), s);
                }
            }

            if (sp.length() > 0)
                writer.write(saveOptions.getAlignColumnPadding());
            writer.write("![");
            writer.write(img.altText);
            writer.write("]");

            writer.write("(");
            writer.write(img.getPath());
            writer.write(")");

            writer.write(sp);
        }
    }

    // Convert physical file path to logical path name
    String resolvePath(String resource) throws Exception {
        // Without a document path the resource name is used as is
        if (StringUtil.isNullOrEmpty(documentPath))
            return resource;

        // With saveOptions null and documentPath starting with the base directory, the matching
        // prefix, trimmed of backslashes, is combined with the resource; otherwise documentPath
        // itself is the base.
        if (saveOptions == null) {
            String s;

            String bd = StringUtil.ensureSuffix(baseDirectory, FileNameUtil.separator);
            int index = documentPath.indexOf(bd);

            if (index == 0) {
                s = StringUtil.substring(documentPath, 0, bd.length());
                s = StringUtil.trimChar(s, '\\');
                return FileNameUtil.combine(s, resource).replace('\\', '/');
            }
        }

        // Backslashes become forward slashes so the result works as a Markdown link target.
        return FileNameUtil.combine(documentPath, resource).replace('\\', '/');
    }

    // Convert physical file path to logical path name
    String resolveStreamPath(StreamProviderOptions opts) {
        // A path set by the stream provider wins; otherwise without an output path, rooted names
        // are returned as they are and relative ones get the base directory, or nothing when it is
        // null, in front. With an output path, the name is returned unchanged.
        if (!StringUtil.isNullOrEmpty(opts.b)) {
            return opts.b;
        }

        String resource;

        if (useBaseDirectory) {
            if (PathUtil.isRooted(opts.a)) {
                return opts.a;
            }

            resource = (baseDirectory == null ? "" : baseDirectory) + opts.a;
        } else {
            resource = opts.a;
        }

        return resource;
    }

}
