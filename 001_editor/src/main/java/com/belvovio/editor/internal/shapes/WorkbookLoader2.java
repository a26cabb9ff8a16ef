/*
 * Loads a workbook from an archive, resolving records by sheet or part key on demand and caching
 * what it builds. Construction opens the index: if the archive holds index.zip, that entry is
 * copied into memory and opened as the current storage, and then the Metadata part is loaded.
 * findRecord loads a missing part through loadSheet, which runs each path at most once, then reads
 * entries from recordBlocks; remove requests drop a block once it is empty. Styles, rich text runs
 * and shared strings are cached in maps keyed by index or id.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.bytestreams.util.StreamCopier;
import com.belvovio.editor.internal.shapes.compat.system.FormatSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.compat.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.zip.ArchiveEntry;
import com.belvovio.editor.internal.zip.DocumentStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

class WorkbookLoader2 implements FormatSource {
    Workbook workbook;
    /**
     * Either the root archive or the in-memory index archive opened by loadIndex; dispose closes
     * it only in the second case.
     */
    DocumentStream currentStorage;
    DocumentStream rootStorage;
    HashMap recordBlocks;
    HashMap sheetsByKey;
    HashMap objectMap;
    FormulaState formulaContext;
    DocumentProperties documentProperties;
    HashMap loadedParts;
    HashMap cachedItems;
    HashMap styleCache;
    StyleFactory styleFactory;
    ArrayList pendingRecords;
    HashMap indexByName;
    ArrayList bindings;
    HashMap sharedStrings;
    MarkerRecord activeSheet;
    MarkerRecord selectedSheet;
    HashMap extraData;
    NumbersLoadOptions loadOptions;
    FormulaEvaluator workbookWriter;
    /**
     * Set by findRecord as a side effect: first to the caller's ref, then to the part it resolves,
     * and then to the owner of the block it finds.
     */
    ParsedRecord currentSheet;

    WorkbookLoader2(Workbook sheets, DocumentStream storage, LoadOptions loadOptions) throws Exception {
        this.workbook = sheets;
        this.rootStorage = storage;
        this.loadOptions = NumbersLoadOptions.fromLoadOptions(loadOptions);
        this.currentStorage = this.rootStorage;
        this.formulaContext = new FormulaState();
        this.loadedParts = new HashMap();
        this.cachedItems = new HashMap();
        this.styleCache = new HashMap();
        this.styleFactory = new StyleFactory(this);
        this.pendingRecords = new ArrayList();
        this.indexByName = new HashMap();
        this.bindings = new ArrayList();
        this.sharedStrings = new HashMap();
        this.objectMap = new HashMap();
        this.extraData = new HashMap();
        loadIndex();
    }

    /**
     * Stores the new evaluator in workbookWriter with recalculation turned off, so each call
     * replaces the previous one.
     */
    FormulaEvaluator createWriter() {
        this.workbookWriter = new FormulaEvaluator(this.workbook, 1, false, this.workbook.getFileFormat());
        this.workbookWriter.recalculate = false;
        return this.workbookWriter;
    }

    /**
     * Reads from the root archive under Data/ plus the full name, or the short name when the full
     * name is null. A missing entry gives null.
     */
    byte[] loadPictureData(PictureInfo picture) throws Exception {
        String name = picture.fullName != null ? picture.fullName : picture.name;
        ArchiveEntry entry = this.rootStorage.getEntry(new StringBuilder().append("Data/").append(name).toString());
        if (entry == null) {
            return null;
        }
        return StreamCopier.copy(this.rootStorage.openEntry(entry), true);
    }

    @Override
    public void dispose() throws Exception {
        if (this.currentStorage != this.rootStorage) {
            this.currentStorage.close();
        }
    }

    /**
     * The record and sheet maps are created before the Metadata part is loaded, so they exist when
     * loadSheet runs.
     */
    private void loadIndex() throws Exception {
        ArchiveEntry entry = this.rootStorage.getEntry("index.zip");
        if (entry != null) {
            InputStreamSource stream = this.rootStorage.openEntry(entry);
            ByteArrayOutput temp = new ByteArrayOutput();
            StreamCopier.copy(stream, temp);
            temp.seek(0L, 0);
            this.currentStorage = DocumentStream.open(temp);
        }
        this.recordBlocks = new HashMap();
        this.sheetsByKey = new HashMap();
        loadSheet("Metadata", null);
    }

    /**
     * Finds the first binding whose range equals the given one and returns the index stored for
     * its sheet. Without such a binding or stored index, it resolves the default style through the
     * XF table, passing 65535 for both remaining arguments.
     */
    int getXfIndex(RangeMessage range) {
        MarkerRecord sheet = null;
        Iterator it = this.bindings.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SheetBinding item = (SheetBinding) it.next();
            if (item.range != null && item.range.equals(range)) {
                sheet = item.sheet;
                break;
            }
        }
        if (sheet != null && this.indexByName.containsKey(sheet.index)) {
            return ((Integer) this.indexByName.get(sheet.index)).intValue();
        }
        return this.workbook.getWorksheets().getXfTable().resolveXf(this.workbook.getWorksheets().getDefaultStyle(), 65535, 65535);
    }

    /**
     * The path is recorded before the part loader runs, so a nested request for the same path
     * during loading returns at once instead of loading it again.
     */
    void loadSheet(String path, ParsedRecord context) throws Exception {
        if (this.loadedParts.get(path) != null) {
            return;
        }
        this.loadedParts.put(path, path);
        new SheetPartLoader(this, context).load(path);
    }

    void loadSheetRef(ParsedRecord ref) throws Exception {
        String label = ref.label == null ? ref.name : ref.label;
        loadSheet(label, ref);
    }

    /**
     * Returns the cached style for the marker's index, or else tries record ids 6004, 2022 and
     * 2021 in that order and builds the style from the first one that has data. Only built styles
     * are cached, so a miss is searched again on the next call.
     */
    Style getStyle(MarkerRecord marker, ParsedRecord key) throws Exception {
        RecordEntry entry;
        if (marker == null) {
            return null;
        }
        if (this.styleCache.containsKey(marker.index)) {
            return (Style) this.styleCache.get(marker.index);
        }
        int[] ids = { 6004, 2022, 2021 };
        RecordEntry entry2 = findRecord(marker.index, ids[0], key, true);
        RecordReader reader = toReader(entry2);
        if (reader == null && ids.length > 1) {
            for (int i = 1; i < ids.length; i++) {
                entry = findRecord(marker.index, ids[i], key, true);
                reader = toReader(entry);
                if (reader != null) {
                    entry2 = entry;
                    break;
                }
            }
        }
        if (reader == null) {
            return null;
        }
        Style style = this.styleFactory.create(reader, entry2.styleIndex);
        this.styleCache.put(marker.index, style);
        return style;
    }

    String getStringById(int id) {
        return (String) this.sharedStrings.get(Integer.valueOf(id));
    }

    /**
     * Does a linear search over the loaded sheet records using StringHelper.matches, returning
     * null when none matches.
     */
    ParsedRecord findSheetByName(String name) {
        for (ParsedRecord ref : (Collection<ParsedRecord>) this.sheetsByKey.values()) {
            if (StringHelper.matches(ref.name, name)) {
                return ref;
            }
        }
        return null;
    }

    /**
     * Searches every loaded block for record id 11006, removing the entry if it is found.
     */
    RecordReader getCellFormatRecord(int key, boolean remove) {
        RecordEntry entry = findCellRecord(11006, true);
        return toReader(entry);
    }

    /**
     * Takes the first block, in HashMap iteration order, that holds the id. That order is not
     * defined, so when several blocks hold the id, any one of them may be returned.
     */
    RecordEntry findCellRecord(int id, boolean remove) {
        RecordEntry entry = null;
        IndexedItemList2 list = null;
        for (IndexedItemList2 item : (Collection<IndexedItemList2>) this.recordBlocks.values()) {
            entry = item.findItem(id, remove);
            if (entry != null) {
                list = item;
                break;
            }
        }
        if (remove && entry != null && list.isEmpty()) {
            this.recordBlocks.remove(Integer.valueOf(list.count));
        }
        return entry;
    }

    /**
     * Tries each id in order and returns the first reader with data, or null when none has any.
     */
    RecordReader resolveCellRecord(int sheetId, int[] ids, ParsedRecord ref, boolean remove) throws Exception {
        RecordReader reader = toReader(findRecord(sheetId, ids[0], ref, true));
        if (reader == null && ids.length > 1) {
            int i = 1;
            while (i < ids.length) {
                RecordReader reader2 = toReader(findRecord(sheetId, ids[i], ref, true));
                if (reader2 == null) {
                    i++;
                } else {
                    return reader2;
                }
            }
        }
        return reader;
    }

    RecordReader resolveRecord(int key, int value, ParsedRecord record, boolean remove) throws Exception {
        return toReader(findRecord(key, value, record, true));
    }

    /**
     * An entry without data is treated the same as a missing one.
     */
    private RecordReader toReader(RecordEntry entry) {
        if (entry == null || entry.data == null) {
            return null;
        }
        return new RecordReader(entry.data, this.formulaContext);
    }

    /**
     * When no block is loaded for sheetId, the part is found through ref.entries, mapped with
     * ShortWriter.toIndex, or directly in sheetsByKey. A null ref, an unknown key or a flagged
     * part gives null. The part is then loaded by its label, or by its name when the label is
     * null, and the block is looked up again, since loading may still not produce it.
     */
    RecordEntry findRecord(int sheetId, int rowIndex, ParsedRecord ref, boolean remove) throws Exception {
        this.currentSheet = ref;
        if (!this.recordBlocks.containsKey(sheetId)) {
            if (ref == null) {
                return null;
            }
            if (ref.entries.containsKey(sheetId)) {
                int index = ShortWriter.toIndex(ref.entries.get(sheetId));
                if (!this.sheetsByKey.containsKey(Integer.valueOf(index))) {
                    return null;
                }
                this.currentSheet = (ParsedRecord) this.sheetsByKey.get(Integer.valueOf(index));
            } else if (this.sheetsByKey.containsKey(Integer.valueOf(sheetId))) {
                this.currentSheet = (ParsedRecord) this.sheetsByKey.get(Integer.valueOf(sheetId));
            } else {
                return null;
            }
            if (this.currentSheet.flagged) {
                return null;
            }
            ParsedRecord ref2 = this.currentSheet;
            String label = this.currentSheet.label == null ? this.currentSheet.name : this.currentSheet.label;
            loadSheet(label, ref2);
        }
        if (!this.recordBlocks.containsKey(sheetId)) {
            return null;
        }
        IndexedItemList2 list = (IndexedItemList2) this.recordBlocks.get(sheetId);
        if (list.owner != null) {
            this.currentSheet = list.owner;
        }
        RecordEntry entry = list.findItem(rowIndex, remove);
        // With remove set, an emptied block is dropped, so later lookups go through the load path,
        // where loadSheet does not reload a path it has already loaded.
        if (list.isEmpty() && remove) {
            this.recordBlocks.remove(Integer.valueOf(sheetId));
        }
        return entry;
    }

    /**
     * Runs are cached by sheetId alone, so a later call for that sheetId returns the cached run
     * whatever rowIndex is given. A null run is not cached and is looked up again.
     */
    RichTextRun loadCachedItem(int sheetId, int rowIndex, ParsedRecord ref, boolean remove) throws Exception {
        if (this.cachedItems.containsKey(sheetId)) {
            return (RichTextRun) this.cachedItems.get(sheetId);
        }
        RecordReader reader = resolveRecord(sheetId, rowIndex, ref, remove);
        if (reader == null) {
            return null;
        }
        RichTextRun value = RichTextRun.readRichTextRecord(this, reader, -1);
        if (value != null) {
            this.cachedItems.put(sheetId, value);
        }
        return value;
    }
}
