/*
 * Builds and reads a spreadsheet package held in memory. saveToBytes turns the sheet list, shared
 * strings, styles and theme into zip entries: worksheets, drawings, media, workbook, relationship
 * and content-type parts. openDocument reads such an archive from a path or from bytes back into
 * the same shared objects. initialize must create those shared tables before any document is
 * opened, because opening parses entries straight into them. invoke, getProperty and setProperty
 * expose the methods and fields by string name, and pass unknown or null names to the base
 * package.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.archive.ArchiveReader;
import com.belvovio.editor.internal.c.a.pd.internal.archive.ArchiveWriter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.docprops.OpenPackage;
import com.belvovio.editor.internal.c.a.pd.internal.filesystem.FileSource;
import com.belvovio.editor.internal.c.a.pd.internal.filesystem.FileStreams;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.html3.WorkbookHtmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteArrayReader;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.lists.ArchiveNode;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.zip.Archive;

/**
 * Represents XLSX workbook used to save spreadsheets
 */
public class XlsxWorkbook extends OpenPackage {

    /**
     * Filled from xl/styles.xml when a document is opened, and written back as xl/styles.xml on
     * save.
     */
    public StyleSheetBuilder styles;

    /**
     * Position in this list decides numbering on save: the first sheet becomes sheet1.xml, the
     * second sheet2.xml, and so on.
     */
    public ObjectList<Worksheet2> sheets;
    public SharedStringTable sharedStrings;

    /**
     * Only openDocument adds to this list; saveToBytes writes each sheet's own drawing instead.
     */
    public ObjectList<WorksheetDrawing> drawings;
    /**
     * Receives one generated "SheetN" name per sheet each time saveToBytes runs.
     */
    public LookupTable workBook;
    public WorkbookRelationships workbookXmlRels;
    /**
     * Replaced with a fresh list at the start of every openDocument call, then paired by position
     * with the drawings read.
     */
    public ObjectList<ImageRelationships> drawingRelsBuffer;

    /**
     * Passed to createArchive, ThemeXml.buildTheme and ContentTypes.buildXml when saving.
     */
    public FileFormat2 format;
    public boolean minimizeTheNumberOfWorksheets;
    public boolean insertBlankColumnAtFirst;
    public int maxRowCount;
    public int maxColumnCount;

    /**
     * Initializes the workbook and opens the given document, if any.
     * 
     * @param worbook
     *            the workbook to initialize.
     * @param fileName
     *            the Path and name of the document to open.
     * @param file
     *            The byte array from which is document to be constructed.
     * @param minimize
     *            if the values is set to true, the number of worksheets is minimized.
     * @param insertBlank
     *            if the values is set to true, writer inserts empty column to the index 0
     * @param fileFormat
     *            sets format of workbook; XLSX when null.
     */
    protected static void initialize(XlsxWorkbook worbook, String fileName, ByteBlock file, Object minimize, Object insertBlank, FileFormat2 fileFormat) {
        // 16384 columns and 1048576 rows are the grid limits of an XLSX worksheet; in the shown
        // code these fields are only read and written through the MAX_COLUMN_COUNT and
        // MAX_ROW_COUNT properties.
        worbook.maxColumnCount = 16384;
        worbook.maxRowCount = 1048576;
        // Both flags are reset here and then overwritten from the arguments once the base package
        // is initialized.
        worbook.insertBlankColumnAtFirst = false;
        worbook.minimizeTheNumberOfWorksheets = false;
        OpenPackage.initialize(worbook);
        // The shared string table, sheet list, workbook lookup, relationships and drawing list
        // must exist before openDocument runs, since it parses entries into them.
        worbook.sharedStrings = new SharedStringTable();

        worbook.sheets = new ObjectList<Worksheet2>();
        worbook.workBook = new LookupTable();
        worbook.workbookXmlRels = new WorkbookRelationships();
        worbook.drawings = new ObjectList<WorksheetDrawing>();
        // The casts throw ClassCastException if a non-Boolean object is passed for either flag.
        worbook.minimizeTheNumberOfWorksheets = ValueConverter.asBoolean((Boolean) minimize);
        worbook.insertBlankColumnAtFirst = ValueConverter.asBoolean((Boolean) insertBlank);
        worbook.configure(false);
        // Created before openDocument is called because xl/styles.xml is parsed into this builder.
        worbook.styles = new StyleSheetBuilder();// stylesheet of the workbook
        // A null format falls back to XLSX; the chosen format later selects the archive, theme and
        // content types written by saveToBytes.
        if (fileFormat != null) {
            worbook.format = fileFormat;
        } else {
            worbook.format = FileFormat2.XLSX;
        }
        // A path or bytes triggers opening, and the path wins when both are given; the HTML writer
        // visitor is only assigned to a workbook that starts empty.
        if (fileName != null || file != null) {
            worbook.openDocument(fileName, file);
        } else {
            worbook.visitor = new WorkbookHtmlWriter(worbook);
        }
    }

    /**
     * The context argument is ignored and initialize is not run, so every field keeps its Java
     * default (null, false or 0) until it is set, for example through setProperty.
     */
    public XlsxWorkbook(Context c) {
        super(Context.EMPTY);
    }

    /**
     * Creates new workbook object, opening the given document, if any.
     * 
     * @param fileName
     *            the Path and name of the document to open.
     * @param file
     *            The byte array from which is document to be constructed.
     * @param minimize
     *            if the values is set to true, the number of worksheets is minimized.
     * @param insertBlank
     *            if the values is set to true, writer inserts empty column to the index 0
     * @param fileFormat
     *            sets format of workbook; XLSX when null.
     */
    public XlsxWorkbook(String fileName, ByteBlock file, Object minimize, Object insertBlank, FileFormat2 fileFormat) {
        super(Context.EMPTY);
        XlsxWorkbook.initialize(this, fileName, file, minimize, insertBlank, fileFormat);
    }

    public boolean isInsertBlankColumnAtFirst() {
        return insertBlankColumnAtFirst;
    }

    public boolean isMinimizeTheNumberOfWorksheets() {
        return minimizeTheNumberOfWorksheets;
    }

    public String getSharedStringsXml() {
        // Delegates with a null argument, as saveToBytes does for the same part.
        return sharedStrings.get_XML(null);
    }

    public String getThemesXml() {
        // Always builds the theme for XLSX, whereas saveToBytes builds it for the workbook's
        // format field.
        return ThemeXml.buildTheme(FileFormat2.XLSX);
    }

    public int addSharedString(TableCell text) {
        // Returns the int produced by the shared table unchanged.
        return sharedStrings.addSharedString(text);
    }

    public Worksheet2 addSheet(boolean addToBook) {
        // The new sheet is appended, so with two existing sheets it is saved as sheet3.xml.
        Worksheet2 ws2 = new Worksheet2(ValueConverter.asBoolean(Boolean.valueOf(addToBook)), this);
        sheets.add(ws2);
        return ws2;
    }

    public ObjectList<Worksheet2> getSheets() {
        return sheets;
    }

    public StyleSheetBuilder getStyles() {
        return styles;
    }

    public ByteBlock saveToBytes() {
        // Entries are added in order: the theme, then each sheet with its drawing parts and
        // images, then the parts that list what the loop registered.
        Archive smlWriter = createArchive(format);
        smlWriter.add(createEntry("xl/theme/theme1.xml", ThemeXml.buildTheme(format)));
        // sheetIndex and drawingIndex are separate counters: with sheets [no drawing, drawing,
        // drawing], sheet2 gets drawing1 and sheet3 gets drawing2.
        int sheetIndex = 1;
        int drawingIndex = 1;
        // extensions already registered in the content types
        ObjectList imageExtensions = new ObjectList<>();
        for (int i = 0; i < sheets.count; i++) {
            Worksheet2 sheet = sheets.get(i);
            smlWriter.add(createEntry("xl/worksheets/sheet" + sheetIndex + ".xml", sheet.get_XML(this)));
            ContentTypes.addWorksheet("/xl/worksheets/sheet" + sheetIndex + ".xml");
            // Sheet names are generated from position rather than taken from the sheet, and they
            // are registered again on every call.
            workBook.addSheetName("Sheet" + sheetIndex);
            workbookXmlRels.addRelationship();
            // Sheets without a drawing get no drawing, drawing-relationship or sheet-relationship
            // entry.
            if (sheet.drawing != null) {
                smlWriter.add(createEntry("xl/drawings/drawing" + drawingIndex + ".xml", sheet.drawing.get_XML(null)));
                smlWriter.add(createEntry("xl/drawings/_rels/drawing" + drawingIndex + ".xml.rels", sheet.drawing.drawingXmlRelsDocument.get_XML(null)));
                smlWriter.add(createEntry("xl/worksheets/_rels/sheet" + sheetIndex + ".xml.rels", sheet.relationshipsXml));
                ObjectList images = sheet.drawing.getImages();
                for (int j = 0; j < images.count; j++) {
                    ImageElement image = (ImageElement) images.get(j);
                    // The media file name uses the image's own index field, not drawingIndex, so
                    // numbering follows the images rather than the drawings.
                    smlWriter.add(createBinaryEntry("xl/media/image" + image.index + "." + image.extension, image.data));
                    // indexOf returns -1 when the extension is absent; for images png, png and
                    // jpeg, only png and jpeg are registered, once each.
                    if (imageExtensions.indexOf((Object) image.extension, (Object) null) == -1) {
                        ContentTypes.addImageExtension(image.extension);
                        imageExtensions.add((Object) image.extension);
                    }
                }
                ContentTypes.addDrawing("/xl/drawings/drawing" + drawingIndex + ".xml");
                drawingIndex++;
            }
            sheetIndex++;
        }
        // These parts come after the loop because workbook.xml, the content types and the workbook
        // relationships depend on the names and entries the loop registered.
        smlWriter.add(createEntry("xl/styles.xml", styles.get_XML(this)));
        smlWriter.add(createEntry("xl/workbook.xml", workBook.get_XML()));
        smlWriter.add(createEntry("[Content_Types].xml", ContentTypes.buildXml(format)));
        smlWriter.add(createEntry("xl/sharedStrings.xml", sharedStrings.get_XML(null)));
        smlWriter.add(createEntry("xl/_rels/workbook.xml.rels", workbookXmlRels.get_XML()));
        MemoryStream stream = new MemoryStream();
        // The whole archive is serialized into the memory stream before close clears the shared
        // strings XML, which matches the "saveToBytesAndClose" name used in invoke.
        new ArchiveWriter(stream).write(smlWriter);
        close();
        return stream.toByteBlock();
    }

    public void openDocument(String str, ByteBlock input) {
        String strKey = "";
        drawingRelsBuffer = new ObjectList<ImageRelationships>();
        ImageRelationships drawingsRels;
        Archive zipFile = null;
        // When a path is given, the byte input is ignored.
        if (str != null) {
            FileSource s = FileStreams.open(str, null);
            zipFile = ArchiveReader.read(s);
            // The source is closed only after the whole archive has been read from it.
            s.close();
        }
        else {
            zipFile = ArchiveReader.read(new ByteArrayReader(input, null, null));
        }
        for (ArchiveNode i = zipFile.first; i != null;) {
            Object entry = i.value;
            // The cursor advances before the entry is processed, so the loop moves on through the
            // linked nodes until next is null.
            i = i.next;
            strKey = ValueConverter.asString(ValueConverter.getValue(entry, "fileName", true));
            ByteBlock file = ArchiveReader.readEntry(entry);
            // Only exact names are matched; content types, package and workbook relationships,
            // workbook.xml and the docProps parts are recognized but their content is not loaded.
            if (strKey != null)
                switch (strKey) {
                case "[Content_Types].xml":
                    break;
                case "_rels/.rels":
                    break;
                case "xl/workbook.xml":
                    break;
                case "xl/_rels/workbook.xml.rels":
                    break;
                case "xl/styles.xml":
                    styles.collectPropertyNames(file);
                    break;
                case "xl/sharedStrings.xml":
                    sharedStrings.collectPropertyNames(file);
                    break;
                case "docProps/app.xml":
                    break;
                case "docProps/core.xml":
                    break;
                case "xl/theme/theme1.xml":
                    ThemeXml.load((Object) file);
                    break;
                }
            // The prefix "xl/worksheets/sheet" does not match "xl/worksheets/_rels/sheet…"
            // entries, so relationship files are not mistaken for sheets.
            if (strKey.startsWith(ValueConverter.asString("xl/worksheets/sheet"))) {
                Worksheet2 ws2 = new Worksheet2(ValueConverter.asBoolean(true), this);
                ws2.collectPropertyNames(file);
                // Sheets are appended in archive entry order, not by the number in the file name,
                // so sheet10.xml can end up before sheet2.xml.
                sheets.add(ws2);
            }
            // "xl/drawings/drawing" and "xl/drawings/_rels/drawing" are distinct prefixes, so a
            // relationships entry is only handled by the next check.
            if (strKey.startsWith(ValueConverter.asString("xl/drawings/drawing"))) {
                WorksheetDrawing wsDrawing = new WorksheetDrawing(new ObjectList<LayoutItem>());
                wsDrawing.collectPropertyNames(file);
                drawings.add(wsDrawing);
            }
            if (strKey.startsWith(ValueConverter.asString("xl/drawings/_rels/drawing"))) {
                drawingsRels = new ImageRelationships();
                drawingsRels.collectPropertyNames(file);
                drawingRelsBuffer.add(drawingsRels);
            }
        }
        // drawings and their relationships are paired in the order they were read
        int counter = 0;
        // Expects at least one buffered relationships part for each drawing read; drawing n takes
        // the n-th relationships part encountered.
        for (int index = 0; index < drawings.count; index++) {
            WorksheetDrawing drawingsIt = drawings.get(index);
            // Copies the relationships XML text into the drawing's own relationships document.
            drawingsIt.drawingXmlRelsDocument.set_XML(drawingRelsBuffer.get(counter++).get_XML(null));
        }
    }

    public void close() {
        // Clears the shared strings XML held by the table; saveToBytes calls this after the
        // archive is written.
        sharedStrings.set_XML(null);
    }

    @Override
    public Object invoke(String name, Object[] args) {
        // A null name skips the switch and goes straight to the base class, as does any name not
        // listed.
        boolean unknownProperty = name == null;
        if (name != null)
            switch (name) {
            case "get_Sheets":
                return getSheets();
            case "addSharedString":
                return addSharedString((TableCell) args[0]);
            case "isInsertBlankColumnAtFirst":
                return isInsertBlankColumnAtFirst();
            case "isMinimizeTheNumberOfWorksheets":
                return isMinimizeTheNumberOfWorksheets();
            case "getSharedStringsXML":
                return getSharedStringsXml();
            case "getThemesXML":
                return getThemesXml();
            case "openDocument":
                // Missing arguments become null, so openDocument can be invoked with zero, one or
                // two arguments.
                openDocument(ValueConverter.asString(args.length > 0 ? args[0] : null), (ByteBlock) (args.length > 1 ? args[1] : null));
                return null;
            case "saveToBytesAndClose":
                return saveToBytes();
            case "addSheet":
                // Unlike openDocument, addSheet and addSharedString read args[0] without a length
                // check and cast it directly.
                return addSheet(ValueConverter.asBoolean((Boolean) args[0]));
            case "get_XLStyles":
                return getStyles();
            case "close":
                close();
                return null;
            default:
                unknownProperty = true;
            }
        if (unknownProperty)
            return super.invoke(name, args);
        return null;
    }

    @Override
    public Object setProperty(String name, Object value, boolean throwOnError) {
        // Each handled name assigns its field and returns the value passed in; property names
        // differ from field names in case (e.g. "Sheets" sets sheets).
        boolean unknownProperty = name == null;
        if (name != null)
            switch (name) {
            case "DrawingRelsBuffer":
                drawingRelsBuffer = (ObjectList<ImageRelationships>) value;
                return value;
            case "format":
                format = (FileFormat2) value;
                return value;
            case "SharedStrings":
                sharedStrings = (SharedStringTable) value;
                return value;
            case "WorkBook":
                workBook = (LookupTable) value;
                return value;
            case "Drawings":
                drawings = (ObjectList<WorksheetDrawing>) value;
                return value;
            case "WorkbookXmlRels":
                workbookXmlRels = (WorkbookRelationships) value;
                return value;
            case "insertBlankColumnAtFirst":
                // The cast requires a Boolean value and throws ClassCastException for any other
                // type.
                insertBlankColumnAtFirst = ValueConverter.asBoolean((Boolean) value);
                return value;
            case "minimizeTheNumberOfWorksheets":
                minimizeTheNumberOfWorksheets = ValueConverter.asBoolean((Boolean) value);
                return value;
            case "MAX_ROW_COUNT":
                // Numeric values go through ValueConverter.asInt; setDoubleProperty offers a
                // direct double path for the same two names.
                maxRowCount = ValueConverter.asInt(value);
                return value;
            case "MAX_COLUMN_COUNT":
                maxColumnCount = ValueConverter.asInt(value);
                return value;
            case "Sheets":
                sheets = (ObjectList<Worksheet2>) value;
                return value;
            case "Styles":
                styles = (StyleSheetBuilder) value;
                return value;
            default:
                unknownProperty = true;
            }
        if (unknownProperty)
            return super.setProperty(name, value, throwOnError);
        return null;
    }

    @Override
    public Object getProperty(String name, boolean getIndex, boolean isCase, boolean throwOnError) {
        boolean unknownProperty = name == null;
        if (name != null)
            switch (name) {
            // Method names return a DynamicInvoker bound to this object and to a name that matches
            // a case in invoke.
            case "close":
                return new DynamicInvoker(this, "close");
            case "get_Sheets":
                return new DynamicInvoker(this, "get_Sheets");
            case "addSharedString":
                return new DynamicInvoker(this, "addSharedString");
            case "isInsertBlankColumnAtFirst":
                return new DynamicInvoker(this, "isInsertBlankColumnAtFirst");
            case "isMinimizeTheNumberOfWorksheets":
                return new DynamicInvoker(this, "isMinimizeTheNumberOfWorksheets");
            case "getSharedStringsXML":
                return new DynamicInvoker(this, "getSharedStringsXML");
            case "getThemesXML":
                return new DynamicInvoker(this, "getThemesXML");
            case "openDocument":
                return new DynamicInvoker(this, "openDocument");
            case "saveToBytesAndClose":
                return new DynamicInvoker(this, "saveToBytesAndClose");
            case "addSheet":
                return new DynamicInvoker(this, "addSheet");
            case "get_XLStyles":
                return new DynamicInvoker(this, "get_XLStyles");
            case "DrawingRelsBuffer":
                return drawingRelsBuffer;
            case "format":
                return format;
            case "SharedStrings":
                return sharedStrings;
            case "WorkBook":
                return workBook;
            case "Drawings":
                return drawings;
            case "WorkbookXmlRels":
                return workbookXmlRels;
            // Boolean and int fields are returned autoboxed; getIndex and isCase are only
            // forwarded to the base class.
            case "insertBlankColumnAtFirst":
                return insertBlankColumnAtFirst;
            case "minimizeTheNumberOfWorksheets":
                return minimizeTheNumberOfWorksheets;
            case "MAX_ROW_COUNT":
                return maxRowCount;
            case "MAX_COLUMN_COUNT":
                return maxColumnCount;
            case "Sheets":
                return sheets;
            case "Styles":
                return styles;
            default:
                unknownProperty = true;
            }
        if (unknownProperty)
            return super.getProperty(name, getIndex, isCase, throwOnError);
        return null;
    }

    @Override
    public double setDoubleProperty(String name, double value, boolean throwOnError) {
        boolean unknownProperty = name == null;
        if (name != null)
            switch (name) {
            case "MAX_ROW_COUNT":
                // The (int) cast truncates toward zero, so 1048575.9 stores 1048575, NaN stores 0,
                // and values beyond the int range saturate; the untruncated value is returned.
                maxRowCount = (int) value;
                return value;
            case "MAX_COLUMN_COUNT":
                maxColumnCount = (int) value;
                return value;
            default:
                unknownProperty = true;
            }
        if (unknownProperty)
            return super.setDoubleProperty(name, value, throwOnError);
        return 0;
    }

    @Override
    public double getDoubleProperty(String name, boolean getIndex, boolean isCase) {
        boolean unknownProperty = name == null;
        if (name != null)
            switch (name) {
            case "MAX_ROW_COUNT":
                // The int fields widen to double exactly.
                return maxRowCount;
            case "MAX_COLUMN_COUNT":
                return maxColumnCount;
            default:
                unknownProperty = true;
            }
        if (unknownProperty)
            return super.getDoubleProperty(name, getIndex, isCase);
        return 0;
    }

    @Override
    public void collectNames(ObjectList<String> list) {
        // Lists the twelve data property names handled by setProperty and getProperty, not the
        // method names, then appends the base class names.
        list.add("MAX_COLUMN_COUNT");
        list.add("MAX_ROW_COUNT");
        list.add("insertBlankColumnAtFirst");
        list.add("minimizeTheNumberOfWorksheets");
        list.add("format");
        list.add("DrawingRelsBuffer");
        list.add("WorkbookXmlRels");
        list.add("WorkBook");
        list.add("Drawings");
        list.add("SharedStrings");
        list.add("Sheets");
        list.add("Styles");
        super.collectNames(list);
    }
}
