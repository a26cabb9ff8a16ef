/*
 * Holds the shared state of one ODS import: the target workbook, lookup maps from style, font,
 * image, range, chart and other names to imported objects, the load options and the archive reader
 * used to open entries. readEntry needs entryReader assigned first, since the field starts null.
 * getSheetContext adds a worksheet on first use and switches localTablePrefix to that sheet's
 * name. getStyleIndex turns a style name into a workbook style index, adding unregistered styles
 * to the style list when they are first asked for.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.ArchiveEntry;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.runtime.system.ObjectCasts;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents the context of importing an ods document.
 */
class OdsImportContext {
    /**
     * Gets the workbook being imported.
     */
    Workbook workbook;

    HashMap styleIndexes;

    HashMap columnStyles;

    HashMap rowStyles;

    LocaleFormatLookup nameTable;

    HashMap cellStyleMap;

    HashMap fontMap;

    HashMap imageMap;

    HashMap rangeMap;

    HashMap tableStyles;
    ArrayList pendingItems;
    HashMap namedRangeMap;
    HashMap validationMap;
    HashMap chartMap;
    HashMap commentMap;
    HashMap hyperlinkMap;
    HashMap drawingMap;
    ArrayList sheetList;
    LocalTableSheet sheetContext;
    FormulaContext mainWriter;
    FormulaContext auxWriter;
    /**
     * Must be assigned before readEntry is called.
     */
    DocumentStream entryReader = null;
    /**
     * Holds the device DPI from UnitConverter.
     */
    double culture;
    int sheetCount;
    String defaultSheetName = "Default";
    DocumentMetadata metadata;
    HashMap shapeMap;
    /**
     * Replaced by the new sheet's name plus "." once getSheetContext creates its sheet.
     */
    String localTablePrefix = "local-table.";
    OdsLoadOptions loadOptions;

    /**
     * Groups keys by name, creating the list on first use; repeated keys are appended again.
     */
    void addChartItem(String str, ConditionKey conditionKey) {
        ConditionKeyList rangeEntry = ObjectCasts.asType(this.chartMap.get(str), ConditionKeyList.class);
        if (rangeEntry == null) {
            rangeEntry = new ConditionKeyList();
            this.chartMap.put(str, rangeEntry);
        }

        rangeEntry.items.add(conditionKey);
    }

    LocalTableSheet getSheetContext() {
        if (this.sheetContext == null) {
            int worksheet = this.workbook.getWorksheets().add();
            Worksheet worksheet2 = workbook.getWorksheets().get(worksheet);
            this.localTablePrefix = worksheet2.getName() + ".";
            this.sheetContext = new LocalTableSheet(this, worksheet2);
        }

        return this.sheetContext;
    }

    /**
     * Options that are not OdsLoadOptions, null included, are replaced by new OdsLoadOptions built
     * with 14 and then given the passed options; mainWriter and auxWriter stay null until
     * initWriter.
     */
    OdsImportContext(Workbook workbook, LoadOptions loadOptions) {
        this.workbook = workbook;
        this.culture = UnitConverter.getDeviceDpi();
        this.styleIndexes = new HashMap();
        this.columnStyles = new HashMap();
        this.rowStyles = new HashMap();
        this.nameTable = new LocaleFormatLookup();
        this.cellStyleMap = new HashMap();
        this.fontMap = new HashMap();
        this.imageMap = new HashMap();
        this.rangeMap = new HashMap();
        this.tableStyles = new HashMap();
        this.namedRangeMap = new HashMap();
        this.pendingItems = new ArrayList();
        this.metadata = new DocumentMetadata();
        this.validationMap = new HashMap();
        this.shapeMap = new HashMap();
        this.chartMap = new HashMap();
        this.commentMap = new HashMap();
        if (loadOptions == null || !(loadOptions instanceof OdsLoadOptions)) {
            this.loadOptions = new OdsLoadOptions(14);
            this.loadOptions.refreshPivotTables(loadOptions);
        } else {
            this.loadOptions = (OdsLoadOptions) loadOptions;
        }

        this.hyperlinkMap = new HashMap();
        this.drawingMap = new HashMap();
        this.sheetList = new ArrayList();
    }

    /**
     * True builds mainWriter and false builds auxWriter, each non-strict; the other writer is left
     * as it was.
     */
    void initWriter(boolean zeroReferenced) {
        if (zeroReferenced) {
            this.mainWriter = new FormulaContext(this.workbook, 1, false, 14, false);
            this.mainWriter.strict = false;
        } else {
            this.auxWriter = new FormulaContext(this.workbook, 1, false, 6, false);
            this.auxWriter.strict = false;
        }
    }

    /**
     * Returns null when the archive has no entry of that name.
     */
    InputStreamSource readEntry(String entryName) throws Exception {
        DocumentStream archive = this.entryReader;
        ArchiveEntry rule = archive.getEntry(entryName);
        return rule == null ? null : archive.openEntry(rule);
    }

    /**
     * Returns 15 for a null or unknown name; a stored index whose style is registered is returned
     * as is, otherwise the style is added and the new index replaces the old one, so a name mapped
     * to 40 whose add returns 52 is mapped to 52 for every later call.
     */
    int getStyleIndex(String styleName) {
        if (styleName == null) {
            return 15;
        }

        Object val = this.styleIndexes.get(styleName);
        if (val == null) {
            return 15;
        }

        int num = (Integer) val;
        Style style = workbook.getWorksheets().getStyleList().get(num);
        if (style.isRegistered()) {
            return num;
        }

        final int index = workbook.getWorksheets().getStyleList().add(style);
        this.styleIndexes.put(styleName, index);
        return index;
    }
}
