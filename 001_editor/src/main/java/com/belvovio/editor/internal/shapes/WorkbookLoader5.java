/*
 * Tracks the parts of a workbook package while it loads: each part or sheet gets an entry kept
 * both in the entries list and in sheetEntries under its numeric id, and getWorksheet resolves ids
 * through that map. A separate array maps sheet positions to indexes, with a parallel bit set, and
 * must be sized by initSheetIndexes before setSheetIndex or setFlag are called. Shape text is
 * parsed by one lazily created evaluator, which is shared across calls. The load options fix the
 * filter mask and formula parsing in the constructor, and dispose drops most references, after
 * which lookups fail or return -1.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.cells.engine.model.support.system.FormatSource;
import com.belvovio.editor.internal.cells.engine.model.support.system.ResourceDisposer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents workbook loader
 * 
 *
 */
class WorkbookLoader5 implements FormatSource {
    // Member fields
    HashMap parsedSheets = new HashMap();
    private HashMap definedNames;
    HashMap sharedFormulas;
    Workbook workbook;
    LoadOptions loadOptions;
    HashMap sheetEntries;
    ArrayList entries; // Part entries, sorted by id
    ArrayList sheetList;
    HashMap cellStyles;
    ArrayList namedStyles;
    boolean initialized;
    String sharedStringsPath;
    String stylesPath;
    String workbookPath = "xl/workbook.xml";
    String vbaPath;
    String themePath;
    String contentTypesPath;
    int loadFilterOptions;
    boolean hasLightCellsHandler;
    boolean isEncrypted;
    int[] sheetIndexes;
    private BitArray2 flagBits;
    HashMap pathIndex;
    ArrayList pendingParts = new ArrayList();
    private HashMap externalNames = new HashMap();
    ArrayList pendingRelations = new ArrayList();
    ArrayList externalLinks;
    ArrayList chartParts;
    ArrayList drawingParts;
    FormulaEvaluator drawingWriter;
    IndexedStrings packageWriter;
    boolean parseFormulas = true;
    boolean keepUnknownParts = true;

    public void close() {
        this.dispose();
    }

    /**
     * Releases the references held by the loader.
     * 
     */
    @Override
    public void dispose() {
        this.definedNames = null;
        this.sheetList = null;
        this.loadOptions = null;
        this.pendingParts = null;
        this.pathIndex = null;
        this.pendingRelations = null;
        this.externalNames = null;
        this.flagBits = null;
        this.sheetEntries = null;
        this.entries = null;
        this.externalLinks = null;
        this.namedStyles = null;
        this.workbook = null;
        this.sheetIndexes = null;
        this.parsedSheets = null;
        ResourceDisposer.release(this);
    }

    /**
     * Initializes a new instance of the WorkbookLoader5 class without load options.
     * 
     * @param wb The workbook.
     */
    WorkbookLoader5(Workbook wb) {
        this(wb, null);
    }

    /**
     * Returns -1 when i is out of range or before initSheetIndexes has run; with a length of 3, i
     * = 3 gives -1.
     */
    int getSheetIndex(int i) {
        return (i >= 0 && this.sheetIndexes != null && i < this.sheetIndexes.length) ? this.sheetIndexes[i] : -1;
    }

    /**
     * Every slot starts at -1, the same value getSheetIndex reports for an unknown position;
     * setSheetIndex and setFlag do no range checks and rely on this sizing.
     */
    void initSheetIndexes(int length) {
        this.sheetIndexes = new int[length];
        this.flagBits = BitArray2.create2(length);
        for (int i = 0; i < length; i++) {
            this.sheetIndexes[i] = -1;
        }
    }

    void setSheetIndex(int i, int v) {
        this.sheetIndexes[i] = v;
    }

    void setFlag(int i, boolean v) {
        this.flagBits.setBit7(i, v);
    }

    WorkbookLoader5(Workbook wb, LoadOptions opts) {
        this.workbook = wb;
        this.entries = new ArrayList();
        this.sheetEntries = new HashMap();
        this.pathIndex = new HashMap();
        this.loadOptions = opts;

        if (opts == null) {
            // Without options every bit below the sign bit is set in the filter mask, and
            // parseFormulas keeps its default of true.
            this.loadFilterOptions = Integer.MAX_VALUE;
            this.hasLightCellsHandler = false;
        } else {
            this.loadFilterOptions = opts.getLoadFilter().getLoadDataFilterOptions();
            this.hasLightCellsHandler = opts.getLightCellsDataHandler() != null;
            this.parseFormulas = opts.getParsingFormulaOnOpen();
        }

        this.sharedFormulas = new HashMap();
    }

    void initDrawingWriter() {
        // The evaluator is built with validation turned off.
        this.drawingWriter = new FormulaEvaluator(this.workbook, 1, false, this.workbook.getFileFormat());
        this.drawingWriter.validate = false;
    }

    /**
     * Returns null for null or empty text without creating the evaluator; because the evaluator is
     * shared, the worksheet and shape are set again on each call before parsing.
     */
    byte[] renderShapeData(Shape shape, String text) {
        if (StringHelper.isNullOrEmpty(text)) {
            return null;
        }

        if (this.drawingWriter == null) {
            this.initDrawingWriter();
        }

        this.drawingWriter.setWorksheet(shape.getWorksheet());
        this.drawingWriter.setShape(shape);
        return this.drawingWriter.parse(text, true);
    }

    /**
     * Reuses the entry already stored for the id, replacing its paths, or creates a detached
     * entry. For "xl/worksheets/sheet1.xml" the last slash is at 13, giving the folder
     * "xl/worksheets" and the relationships path "xl/worksheets/_rels/sheet1.xml.rels". A path
     * without '/' makes substring(0, -1) throw.
     */
    void addPart(int index, String partPath) {
        boolean insertMode = false;

        PivotCacheContext entry = (PivotCacheContext)this.sheetEntries.get(index);
        if (entry == null) {
            insertMode = true;
            entry = new PivotCacheContext(this, null);
        }

        entry.id = index;
        entry.partPaths = new String[3];
        entry.partPaths[0] = partPath;
        int pos = partPath.lastIndexOf('/');
        String path = partPath.substring(0, 0 + pos);
        entry.partPaths[1] = path + "/_rels/" + partPath.substring(pos + 1) + ".rels";
        entry.partPaths[2] = path;

        if (insertMode) {
            // Walks back from the end past entries with larger ids and inserts after the first
            // entry whose id is not larger; ids [1, 3, 5] with index 4 yield [1, 3, 4, 5], and an
            // equal id goes after the existing one.
            pos = this.entries.size() - 1;
            while (pos >= 0 && ((PivotCacheContext)this.entries.get(pos)).id > index) {
                pos--;
            }

            this.entries.add(pos + 1, entry);
            this.sheetEntries.put(index, entry);
        }
    }

    /**
     * Always builds a new entry, so the map entry for destId is replaced while any earlier list
     * entry with that id remains in the list.
     */
    void insertPart(int destId, String partPath) {
        PivotCacheContext entry = new PivotCacheContext(this, null);
        entry.id = destId;
        entry.partPaths = new String[3];
        entry.partPaths[0] = partPath;
        int pos = partPath.lastIndexOf('/');
        String path = partPath.substring(0, 0 + pos);
        entry.partPaths[1] = path + "/_rels/" + partPath.substring(pos + 1) + ".rels";
        entry.partPaths[2] = path;
        pos = this.entries.size() - 1;
        while (pos >= 0 && ((PivotCacheContext)this.entries.get(pos)).id > destId) {
            pos--;
        }

        this.entries.add(pos + 1, entry);
        this.sheetEntries.put(destId, entry);
    }

    void addSheet(Worksheet worksheet, int sheetId, String name, String stringIndex) {
        int id = 0;
        if (!StringHelper.isNullOrEmpty(name)) {
            id = NumberFormatter2.parseValue(name);
        }

        if (id < 1) {
            int nextId = this.entries.size() + 1;
        }

        // Mark the worksheet when the string index is empty, but keep loading
        if (StringHelper.isNullOrEmpty(stringIndex)) {
            worksheet.loadInfo.missingPart = true;
        }

        // The entry is appended at the end of the list, and the map entry is keyed by sheetId,
        // replacing any earlier one.
        PivotCacheContext entry = new PivotCacheContext(this, worksheet);
        entry.id = sheetId;
        entry.name = name;
        entry.relationId = stringIndex;
        ListUtil.add(this.entries, entry);
        this.sheetEntries.put(sheetId, entry);
    }

    /**
     * Unknown ids raise CellsException code 6. Entries created by addPart or insertPart have no
     * worksheet, so their ids return null.
     */
    Worksheet getWorksheet(int index) {
        if (!this.sheetEntries.containsKey(index)) {
            throw new CellsException(6, "Invalid localSheetId");
        }

        return ((PivotCacheContext)this.sheetEntries.get(index)).worksheet;
    }

    HashMap getDefinedNames() {
        return this.definedNames;
    }

    void setDefinedNames(HashMap value) {
        this.definedNames = value;
    }

    HashMap getExternalNames() {
        return this.externalNames;
    }

    void setExternalNames(HashMap value) {
        this.externalNames = value;
    }
}
