/*
 * Serializes one worksheet as a sequence of xlsb binary records on the package's zip output
 * stream. The constructor keeps the sheet context and decides whether cell records may leave out
 * their column index. writeTo is the one entry point: it starts the part, writes the opening
 * record, then calls the private writers in a fixed order (dimension, sheet views, properties,
 * columns, rows, protection, edit ranges, scenarios, filters, custom views, merged cells, formats,
 * validations, hyperlinks, page setup, drawing ids, object lists, extended formats, sparklines,
 * slicers, timelines), and ends with a closing record. Every writer reads the shared sheet context
 * and appends to the same output, and most wrap their child records between a numbered begin
 * record and end record. When the save options request it, the worksheet's cells are cleared once
 * everything is written.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Collection;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;

/**
*Provides methods to compose a xlsb worksheet part.
*/
class XlsbWorksheetWriter extends BaseRangeOperation {
    /**
     * Source of every value written: the worksheet model, its relationship collection, hyperlink
     * list, drawing and background ids, object, control and list-entry lists, and the owning
     * document with its save options, style writer and cell streams.
     */
    private SheetContext sheet;

    /**
     * Read by the row writer for each cell record. When true, a cell gets the column-present flag
     * only if it is not directly to the right of the previous cell in the same row. When false,
     * every cell record is flagged.
     */
    private boolean omitColumnIndexes;

    /**
     * Initializes a new instance of the class.
     */
    XlsbWorksheetWriter(PackageDocument spreadsheetDocument, SheetContext worksheet) {
        this.sheet = worksheet;
        // Only an XlsbSaveOptions instance yields xlsb-specific settings; any other save option
        // type leaves xlsbOptions null and the default below stays in force.
        XlsbSaveOptions xlsbOptions = spreadsheetDocument.saveOptions instanceof XlsbSaveOptions ? (XlsbSaveOptions) spreadsheetDocument.saveOptions : null;
        // Omission of column indexes is on unless xlsb options say otherwise, so a document saved
        // with non-xlsb options still writes compact cell records.
        this.omitColumnIndexes = true;
        if (xlsbOptions != null)
        {
            // Turning on "export all column indexes" turns omission off, and every cell then gets
            // the column-present flag.
            this.omitColumnIndexes = !xlsbOptions.getExportAllColumnIndexes();
        }
    }

    /**
     * Compose xlsb worksheet data.
     * 
     * @param output The output stream.
     */
    @Override
    void writeTo(ZipOutputStream output) throws Exception {
        // Runs before any record so that the part for partInfo is set up on this output before the
        // opening record 129 is written.
        XmlReaderFactory.begin(this.partInfo, output);
        Worksheet worksheet = this.sheet.worksheet;
        (new BaseRecord(129)).writeRecord(output);
        // The worksheet info record is filled from the worksheet model and written directly after
        // the opening record, ahead of every section below.
        WorksheetInfoRecord record = new WorksheetInfoRecord();
        record.setWorksheet(worksheet);
        record.writeRecord(output);

        // The calls from here on decide the record order inside the part. Moving a call moves that
        // whole section in the stream, so new sections should be added at their matching position.
        writeDimension(output);
        writeHyperlinks(output);
        writeSheetProperties(output);
        writeColumns(output);
        writeRows(output);

        // With no protection object, nothing is written. When the protection carries a non-empty
        // password, a detail record goes immediately before the sheet protection record; an unset
        // or empty password gives only the sheet protection record.
        Protection protection = this.sheet.worksheet.protection;
        if (protection != null) {
            if (protection.passwordSettings != null && !StringHelper.isNullOrEmpty(protection.passwordSettings.value)) {
                (new ProtectionDetailRecord(protection)).writeRecord(output);
            }
            (new SheetProtectionRecord(protection)).writeRecord(output);
        }

        // Written after protection; writeAllowEditRanges itself returns without output when the
        // collection is empty.
        writeAllowEditRanges(output);
        writeScenarios(output);
        // The autofilter section is written only when the worksheet reports one, so
        // writeAutoFilter never gets a missing filter from here.
        if (worksheet.hasAutofilter()) {
            writeAutoFilter(worksheet.getAutoFilter(), output);
        }

        // writeTables emits the custom sheet views, each with its own panes, selections and page
        // setup.
        writeTables(output);
        // Both the null check and the count check are needed: writeMergedCells reads the
        // collection without testing it and always writes its begin and end records.
        if (worksheet.getCells().mergedAreas != null) {
            // Write merged cell records to output.
            if (worksheet.getCells().mergedAreas.getCount() != 0) {
                writeMergedCells(output);
            }
        }

        // The first of two passes over the conditional formats; this pass handles collections
        // without extended conditions, and the later pass before the sparklines handles the
        // extended ones.
        if (worksheet.conditionalFormattings != null) {
            if (worksheet.getConditionalFormattings().getCount() != 0) {
                writeConditionalFormattings(output);
            }
        }

        // getValidations is read without a null check, so the worksheet is expected to always
        // return a collection here.
        if (worksheet.getValidations().getCount() != 0) {
            writeDataValidations(output);
        }

        // The sheet context's hyperlink list goes out through writeImages, one hyperlink record
        // each and no wrapper records, only when the list exists and is not empty.
        if (this.sheet.hyperlinks != null) {
            if (this.sheet.hyperlinks.size() > 0) {
                writeImages(output);
            }
        }

        // The main page setup uses the worksheet's own settings, sheet name and page breaks;
        // custom views reuse the same writer with their own copies.
        writePageSetup(worksheet.getPageSetup(), this.sheet.sheetName, worksheet.getHorizontalPageBreaks(), worksheet.getVerticalPageBreaks(), output);
        // The drawing reference is written only when the drawing part exists and has a
        // relationship id.
        if (this.sheet.drawingPart != null) {
            if (this.sheet.drawingPart.relationshipId != null) {
                (new StringRecord7(this.sheet.drawingPart.relationshipId)).writeRecord(output);
            }
        }

        // Each of the three optional relationship ids below writes one record of its own type when
        // set and nothing when null.
        if (this.sheet.legacyDrawingId != null) {
            (new UnicodeStringRecord(this.sheet.legacyDrawingId)).writeRecord(output);
        }

        if (this.sheet.legacyHeaderFooterDrawingId != null) {
            (new StringRecord6(this.sheet.legacyHeaderFooterDrawingId)).writeRecord(output);
        }

        if (this.sheet.backgroundPictureId != null) {
            (new BackgroundImageRecord(this.sheet.backgroundPictureId)).writeRecord(output);
        }

        // writePivotTables writes the OLE object list, writeSmartTags the control list and
        // writeCustomProperties the list entries. Each returns without output when its list is
        // empty.
        writePivotTables(output);
        writeSmartTags(output);
        writeCustomProperties(output);
        // Second pass over conditional formats, for collections that report extended conditions;
        // writeConditionalFormatting returns early when the collection has none.
        if (worksheet.conditionalFormattings != null) {
            if (worksheet.conditionalFormattings.getCount() != 0) {
                writeConditionalFormatting(output);
            }
        }

        // Sparklines, slicers and timelines each form a feature block of their own, written only
        // when they have entries.
        writeSparklines(output);
        writeSlicers(output);
        writeTimelines(output);

        (new BaseRecord(130)).writeRecord(output);
        // Clearing happens only after the closing record, when every section has read the cells.
        // After a save with ClearData set, the worksheet no longer holds its cell data, so any
        // later use of the workbook sees empty cells.
        if (this.sheet.document.saveOptions.getClearData()) {
            this.sheet.worksheet.getCells().clear();
        }
    }

    /**
     * Writes all allow edit ranges.
     * 
     * @param output The output.
     */
    private void writeAllowEditRanges(InputStreamSource output) throws Exception {
        // Two passes over the same collection place all password-protected ranges ahead of the
        // others. Example: ranges A (no password), B (password) and C (password) come out as B2,
        // B, C2, C, A, where 2 marks ProtectedRangeRecord2.
        ProtectedRangeCollection allowEditRanges = this.sheet.worksheet.getAllowEditRanges();
        if (allowEditRanges.getCount() == 0) {
            return;
        }

        for (int i = 0; i < allowEditRanges.getCount(); i++) {
            ProtectedRange range = allowEditRanges.get(i);
            // A password counts only when its settings exist and the value is non-empty; this test
            // is the exact opposite of the second loop's, so each range is handled by one pass.
            if (range.passwordSettings != null && !StringHelper.isNullOrEmpty(range.passwordSettings.value)) {
                (new ProtectedRangeRecord2(range)).writeRecord(output);
                (new ProtectedRangeRecord(range)).writeRecord(output);
            }
        }

        // Ranges with a null or empty password get only the plain ProtectedRangeRecord, with no
        // paired ProtectedRangeRecord2 ahead of it.
        for (int i = 0; i < allowEditRanges.getCount(); i++) {
            ProtectedRange range = allowEditRanges.get(i);
            if (range.passwordSettings == null || StringHelper.isNullOrEmpty(range.passwordSettings.value)) {
                (new ProtectedRangeRecord(range)).writeRecord(output);
            }
        }
    }

    /**
     * Writes the dimension.
     * 
     * @param output The output.
     */
    private void writeDimension(InputStreamSource output) throws Exception {
        // The used area starts as 0,0,0,0 and is widened only when both a last row and a last
        // column are found.
        int rowIndex = 0;
        int columnIndex = 0;
        int endRowIndex = 0;
        int endColumnIndex = 0;
        Cells cells = this.sheet.worksheet.getCells();
        // A negative result from either search means there is nothing to cover, and the else
        // branch below resets both ends to 0, so an empty sheet writes the one-cell area 0,0 to
        // 0,0.
        endRowIndex = cells.findLastRow(0);
        endColumnIndex = cells.findLastColumn((short)-1);
        if (endRowIndex >= 0 && endColumnIndex >= 0) {
            // Start row and column come from the cell collection's minimum, so the area can begin
            // past A1. Example: cells only in C5 to E9 give start 4,2 and end 8,4 in zero-based
            // indexes.
            columnIndex = cells.getMinColumn();
            rowIndex = cells.getMinRow();
        } else {
            endColumnIndex = 0;
            endRowIndex = 0;
        }

        // The record is built by hand in a 19-byte buffer: three fixed header bytes, then the cell
        // area encoded by writeCellArea from offset 3 up to the end of the buffer.
        byte[] buffer = new byte[19];
        buffer[0] = -108;
        buffer[1] = 1;
        buffer[2] = 16;
        BinaryRecordIO.writeCellArea(CellArea.createCellArea(rowIndex, columnIndex, endRowIndex, endColumnIndex), buffer, 3);
        // The whole buffer is written in one call, with no record object, so header and area have
        // to stay in sync with the buffer length.
        output.write(buffer, 0, buffer.length);
    }

    /**
     * Writes the scenarios.
     * 
     * @param output The output.
     */
    private void writeScenarios(InputStreamSource output) throws Exception {
        // Nothing is written for a null or empty scenario collection, so the begin record never
        // appears without a matching end.
        ScenarioCollection scenarios = this.sheet.worksheet.scenarios;
        if (scenarios != null) {
            if (scenarios.getCount() != 0) {
                (new ScenarioRecord2(scenarios)).writeRecord(output);
                // Each scenario writes its record, then one record per input cell, then the value
                // 503 through writeVarInt to close that scenario; 501 after the loop closes the
                // whole list.
                for (Scenario scenario : (Iterable<Scenario>) scenarios) {
                    (new ScenarioRecord(scenario)).writeRecord(output);
                    for (ScenarioInputCell c : (Iterable<ScenarioInputCell>) scenario.getInputCells()) {
                        (new ScenarioInputCellRecord(c)).writeRecord(output);
                    }

                    BaseRecord.writeVarInt(503, output);
                }

                BaseRecord.writeVarInt(501, output);
            }
        }
    }

    /**
     * Writes the custom sheet views.
     * 
     * @param output The output.
     */
    private void writeTables(InputStreamSource output) throws Exception {
        // Despite the method name, the custom sheet views are written here; a null or empty
        // collection gives no output.
        TypedCollection customSheetViews = this.sheet.worksheet.customViews;
        if (customSheetViews != null) {
            if (customSheetViews.getCount() != 0) {
                (new BaseRecord(422)).writeRecord(output);
                for (WorkbookView view : (Iterable<WorkbookView>) customSheetViews) {
                    (new PageSetupRecord6(view)).writeRecord(output);
                    // Panes and selections are optional for each view. The pane flag passed on is
                    // the view's isViewFlag4 value, not the one the sheet views use.
                    if (view.view.panes != null) {
                        writePanes(view.view.panes, view.isViewFlag4(), output);
                    }
                    if (view.view.selections != null) {
                        writeSelections(view.view.selections, output);
                    }

                    // Each custom view carries its own page setup, sheet name and page breaks,
                    // written through the same writer as the main sheet before the view's closing
                    // record 424.
                    writePageSetup(view.pageSetup, view.sheetName, view.horizontalPageBreaks, view.verticalPageBreaks, output);
                    (new BaseRecord(424)).writeRecord(output);
                }

                (new BaseRecord(425)).writeRecord(output);
            }
        }
    }

    /**
     * Writes the extended conditional formattings.
     * 
     * @param output The output.
     */
    private void writeConditionalFormatting(InputStreamSource output) throws Exception {
        // The extended block is skipped entirely when no collection has extended formats, so its
        // feature header and 1135/1136 wrapper never appear empty.
        ConditionalFormattingCollection conditionalCollection = this.sheet.worksheet.conditionalFormattings;
        if (!conditionalCollection.hasExtendedFormats()) {
            return;
        }

        (new FeatureHeaderRecord()).writeRecord(output);
        (new BaseRecord(1135)).writeRecord(output);

        // Only collections with hasExtended(true) are written. Each gets a CondFormatExRecord,
        // then each of its conditions as an ex record plus a type-specific body, closed by 1049
        // per condition and 1047 per collection.
        for (int i = 0; i < conditionalCollection.getCount(); i++) {
            FormatConditionCollection formatCondColl = conditionalCollection.get(i);
            if (formatCondColl.hasExtended(true)) {
                CondFormatExRecord condFormatRecord = new CondFormatExRecord();
                condFormatRecord.setConditions(formatCondColl);
                condFormatRecord.writeRecord(output);
                for (int j = 0; j < formatCondColl.getCount(); j++) {
                    FormatCondition formatCond = formatCondColl.get(j);
                    FormatConditionExRecord conditionRecord = new FormatConditionExRecord();
                    conditionRecord.setCondition(formatCond);
                    conditionRecord.writeRecord(output);
                    // Types 2, 3 and 4 add a color scale, data bar or icon set body in their
                    // extended form; any other type writes only its ex record and closing record.
                    switch (formatCond.getType()) {
                        case 2:
                            writeColorScaleExtended(formatCond, output);
                            break;
                        case 3:
                            writeDataBarExtended(formatCond, output);
                            break;
                        case 4:
                            writeIconSetExtended(formatCond, output);
                            break;
                        default:
                            break;
                    }

                    (new BaseRecord(1049)).writeRecord(output);
                }

                (new BaseRecord(1047)).writeRecord(output);
            }
        }

        (new BaseRecord(1136)).writeRecord(output);
        (new BaseRecord(36)).writeRecord(output);
    }

    /**
     * Writes the sparkline groups.
     * 
     * @param output The output.
     */
    private void writeSparklines(InputStreamSource output) throws Exception {
        // A null or empty sparkline collection writes nothing. Otherwise one feature header and
        // record 1058 open the block and 1059 plus 36 close it.
        SparklineGroupCollection sparklineGroupCollection = this.sheet.worksheet.sparklineGroups;
        if (sparklineGroupCollection != null) {
            if (sparklineGroupCollection.getCount() != 0) {
                (new FeatureHeaderRecord()).writeRecord(output);
                (new BaseRecord(1058)).writeRecord(output);

                // Each group writes its record, then 1056, its sparklines, 1057, and finally 1042
                // to close the group.
                for (SparklineGroup sp : (Iterable<SparklineGroup>) sparklineGroupCollection) {
                    (new SparklineGroupRecord(sp)).writeRecord(output);
                    (new BaseRecord(1056)).writeRecord(output);

                    for (Sparkline sl : (Iterable<Sparkline>) sp.getSparklines()) {
                        (new SparklineRecord(sl)).writeRecord(output);
                    }

                    (new BaseRecord(1057)).writeRecord(output);
                    (new BaseRecord(1042)).writeRecord(output);
                }

                (new BaseRecord(1059)).writeRecord(output);
                (new BaseRecord(36)).writeRecord(output);
            }
        }
    }

    /**
     * Collects timeline relationships of the sheet into one block; with no relationship collection
     * or no matching relationship, nothing is written.
     */
    private void writeTimelines(InputStreamSource output) throws Exception {
        // Check for the timelines.
        RelationshipCollection relCollection = this.sheet.relationshipCollection;
        if (relCollection == null) {
            return;
        }

        boolean first = true;
        // Relationships are matched by their exact type string; all other types are skipped.
        for (Hyperlink2 rel : (Collection<Hyperlink2>) relCollection.relationships.values()) {
            if (!rel.type.equals("http://schemas.microsoft.com/office/2011/relationships/timeline")) {
                continue;
            }

            // The first match writes the opening pair once, and clearing first marks that a
            // closing pair is owed after the loop.
            if (first) {
                new DefaultBiffRecord().writeRecord(output);
                new BaseRecord(2087).writeRecord(output);
                first = false;
            }

            (new UnicodeTextRecord(rel.id)).writeRecord(output);
            (new BaseRecord(2090)).writeRecord(output);
        }

        // The closing pair is written only when first was cleared, so an opened block is always
        // closed and no empty block appears.
        if (!first) {
            (new BaseRecord(2088)).writeRecord(output);
            (new BaseRecord(36)).writeRecord(output);
        }
    }

    /**
     * Same pattern as writeTimelines, but for slicer relationships, with a feature header and its
     * own begin, item and end record numbers.
     */
    private void writeSlicers(InputStreamSource output) throws Exception {
        // Check for the slicers
        RelationshipCollection relCollection = this.sheet.relationshipCollection;
        if (relCollection == null) {
            return;
        }

        boolean first = true;
        for (Hyperlink2 rel : (Collection<Hyperlink2>) relCollection.relationships.values()) {
            if (!rel.type.equals("http://schemas.microsoft.com/office/2007/relationships/slicer")) {
                continue;
            }

            if (first) {
                (new FeatureHeaderRecord()).writeRecord(output);
                (new BaseRecord(1079)).writeRecord(output);
                first = false;
            }

            (new SlicerRecord(rel.id)).writeRecord(output);
            (new BaseRecord(1082)).writeRecord(output);
        }

        if (!first) {
            (new BaseRecord(1080)).writeRecord(output);
            (new BaseRecord(36)).writeRecord(output);
        }
    }

    /**
     * Writes the OLE object list.
     * 
     * @param output The output.
     */
    private void writePivotTables(InputStreamSource output) throws Exception {
        // Despite the method name, the OLE object list is written here. Every element must be a
        // ChartObjectInfo, or the cast below throws.
        ArrayList embObjProps = this.sheet.oleObjects;
        int count = embObjProps.size();
        if (count == 0) {
            return;
        }

        (new BaseRecord(638)).writeRecord(output);
        // One OleObjectRecord per entry, in list order, between begin 638 and end 640.
        for (int i = 0; i < count; i++) {
            ChartObjectInfo embObjProp = (ChartObjectInfo) embObjProps.get(i);
            (new OleObjectRecord(embObjProp)).writeRecord(output);
        }

        (new BaseRecord(640)).writeRecord(output);
    }

    /**
     * Writes the control list.
     * 
     * @param output The output.
     */
    private void writeSmartTags(InputStreamSource output) throws Exception {
        // Writes the control list from shapeEntries; an empty list writes nothing, and every entry
        // must be a ShapeEntry for the cast to succeed.
        if (this.sheet.shapeEntries.size() == 0) {
            return;
        }

        (new BaseRecord(643)).writeRecord(output);
        ArrayList list = this.sheet.shapeEntries;
        for (int i = 0; i < list.size(); i++) {
            ShapeEntry propEntry = (ShapeEntry) list.get(i);
            (new ControlRecord(propEntry)).writeRecord(output);
        }

        (new BaseRecord(645)).writeRecord(output);
    }

    /**
     * Writes the list entries.
     * 
     * @param output The output.
     */
    private void writeCustomProperties(InputStreamSource output) throws Exception {
        // The list-entry count also goes into the opening record 660, so the number of text
        // records that follow matches it.
        int count = this.sheet.listEntries.size();
        if (count == 0) {
            return;
        }

        (new BaseRecord(660, count)).writeRecord(output);
        // Each entry contributes only its style's name as a text record.
        for (ListEntry listEntry : (ArrayList<ListEntry>) this.sheet.listEntries) {
            (new TextRecord(listEntry.style.name)).writeRecord(output);
        }

        (new BaseRecord(662)).writeRecord(output);
    }

    /**
     * Writes the sheet properties.
     * 
     * @param output The output.
     */
    private void writeSheetProperties(InputStreamSource output) throws Exception {
        (new ColumnWidthRecord2(this.sheet.worksheet)).writeRecord(output);
    }

    /**
     * Writes the auto filter.
     * 
     * @param autoFilter The auto filter.
     * @param output The output.
     */
    static void writeAutoFilter(AutoFilter autoFilter, InputStreamSource output) throws Exception {
        (new AutoFilterRecord(autoFilter.getAreaInfo())).writeRecord(output);
        // Type 6 columns that are empty and not marked preserved are skipped completely, with no
        // column record and no closing 164; every other column is written.
        for (FilterColumn filterColumn : (Iterable<FilterColumn>) autoFilter.filterColumns) {
            if (filterColumn.getFilterType() == 6) {
                if (filterColumn.isEmptyFilter() && !filterColumn.isPreserved()) {
                    continue;
                }
            }

            (new FilterColumnRecord(filterColumn)).writeRecord(output);
            // Each filter type casts getFilter to its own class, so the filter object must match
            // the column's type or the cast throws.
            switch (filterColumn.getFilterType()) {
                case 1:
                {
                    CustomFilterCollection customFilterColl = (CustomFilterCollection) filterColumn.getFilter();
                    // The flag is set only for an And filter with at least two conditions.
                    // Example: And with one condition gives 0, And with two gives 1, Or with two
                    // gives 0.
                    boolean flag = customFilterColl.getAnd() && customFilterColl.getCount() > 1;
                    int val = flag ? 1 : 0;

                    (new BaseRecord(172, val)).writeRecord(output);
                    // Each custom condition writes its own record between begin 172 and end 173.
                    for (int i = 0; i < customFilterColl.getCount(); i++) {
                        CustomFilterRecord customFilterRecord = new CustomFilterRecord();
                        customFilterRecord.setFilter(customFilterColl.get(i));
                        customFilterRecord.writeRecord(output);
                    }

                    (new BaseRecord(173)).writeRecord(output);
                    break;
                }
                case 3:
                {
                    // Items in a multiple-value filter are either DateTimeGroupItem objects or
                    // plain strings; anything that is not a date group item is cast to String.
                    MultipleFilterCollection multiFilterColl = (MultipleFilterCollection) filterColumn.getFilter();
                    (new MultipleFilterRecord(multiFilterColl)).writeRecord(output);
                    for (int i = 0; i < multiFilterColl.getCount(); i++) {
                        Object dateValue = multiFilterColl.get(i);
                        DateTimeGroupItem item = (dateValue) instanceof DateTimeGroupItem ? (DateTimeGroupItem) (dateValue) : null;
                        if (item == null) {
                            (new FilterValueRecord((String) dateValue)).writeRecord(output);
                        } else {
                            DateGroupItemRecord itemRecord = new DateGroupItemRecord();
                            itemRecord.setItem(item);
                            itemRecord.writeRecord(output);
                        }
                    }

                    (new BaseRecord(166)).writeRecord(output);
                    break;
                }
                case 2:
                {
                    // Dynamic, icon and top-10 filters each write a single record filled from the
                    // filter, with no extra wrapper.
                    DynamicFilter dynamicFilter = (DynamicFilter) filterColumn.getFilter();
                    DynamicFilterRecord dynamicFilterRecord = new DynamicFilterRecord();
                    dynamicFilterRecord.setFilter(dynamicFilter);
                    dynamicFilterRecord.writeRecord(output);
                    break;
                }
                case 4:
                {
                    IconFilter iconFilter = (IconFilter) filterColumn.getFilter();
                    IconFilterRecord iconFilterRecord = new IconFilterRecord();
                    iconFilterRecord.setFilter(iconFilter);
                    iconFilterRecord.writeRecord(output);
                    break;
                }
                case 5:
                {
                    Top10Filter top10Filter = (Top10Filter) filterColumn.getFilter();
                    Top10FilterRecord top10FilterRecord = new Top10FilterRecord();
                    top10FilterRecord.writeFilter(top10Filter);
                    top10FilterRecord.writeRecord(output);
                    break;
                }
                case 0:
                {
                    ColorFilter colorFilter = (ColorFilter) filterColumn.getFilter();
                    ColorFilterRecord colorFilterRecord = new ColorFilterRecord();
                    colorFilterRecord.setColorFilter(colorFilter);
                    colorFilterRecord.writeRecord(output);
                }
                default:
                    break;
            }

            (new BaseRecord(164)).writeRecord(output);
        }

        (new BaseRecord(162)).writeRecord(output);
    }

    /**
     * Writes the page setup.
     * 
     * @param pageSetup The page setup.
     * @param sheetName Name of the sheet.
     * @param horizontalPageBreaks The horizontal page breaks.
     * @param verticalPageBreaks The vertical page breaks.
     * @param output The output.
     */
    private void writePageSetup(PageSetup pageSetup, String sheetName, HorizontalPageBreakCollection horizontalPageBreaks, VerticalPageBreakCollection verticalPageBreaks, InputStreamSource output) throws Exception {
        // A null page setup skips both the three leading setup records and the header/footer pair
        // at the end, while page breaks are still written.
        if (pageSetup != null) {
            (new PrintOptionsRecord(pageSetup)).writeRecord(output);
            (new PageSetupRecord5(pageSetup)).writeRecord(output);
            (new PageSetupRecord3(pageSetup, sheetName)).writeRecord(output);
        }

        // Horizontal breaks are wrapped only when there is at least one, with one break record per
        // entry and 393 as the closing record.
        if (horizontalPageBreaks != null) {
            if (horizontalPageBreaks.getCount() > 0) {
                (new HorizontalPageBreaksRecord2(horizontalPageBreaks)).writeRecord(output);
                for (int i = 0; i < horizontalPageBreaks.getCount(); i++) {
                    PageBreakRecord pageBreakRecord = new PageBreakRecord();
                    pageBreakRecord.fillHorizontal(horizontalPageBreaks.get(i));
                    pageBreakRecord.writeRecord(output);
                }

                (new BaseRecord(393)).writeRecord(output);
            }
        }

        // Vertical breaks follow the same pattern, with 395 as the closing record.
        if (verticalPageBreaks != null) {
            if (verticalPageBreaks.getCount() > 0) {
                (new VerticalPageBreakRecord(verticalPageBreaks)).writeRecord(output);
                for (int i = 0; i < verticalPageBreaks.getCount(); i++) {
                    PageBreakRecord pageBreakRecord = new PageBreakRecord();
                    pageBreakRecord.fillVertical(verticalPageBreaks.get(i));
                    pageBreakRecord.writeRecord(output);
                }

                (new BaseRecord(395)).writeRecord(output);
            }
        }

        // The header/footer record is encoded from the same page setup and followed by 480.
        if (pageSetup != null) {
            HeaderFooterRecord headerFooterRecord = new HeaderFooterRecord();
            headerFooterRecord.encodeHeaderFooter(pageSetup);
            headerFooterRecord.writeRecord(output);
            (new BaseRecord(480)).writeRecord(output);
        }
    }

    /**
     * Writes the hyperlink records.
     * 
     * @param output The output.
     */
    private void writeImages(InputStreamSource output) throws Exception {
        // Called only after the caller has checked the list is non-null and non-empty. Each entry
        // must be a HyperlinkInfo and is serialized into its own record.
        for (int i = 0; i < this.sheet.hyperlinks.size(); i++) {
            HyperlinkInfo info = (HyperlinkInfo) this.sheet.hyperlinks.get(i);
            HyperlinkRecord2 hRecord = new HyperlinkRecord2();
            hRecord.serialize(info);
            hRecord.writeRecord(output);
        }
    }

    /**
     * Writes the data validation.
     * 
     * @param output The output.
     */
    private void writeDataValidations(InputStreamSource output) throws Exception {
        // An empty collection returns before the header, so the header and closing 574 always come
        // as a pair.
        ValidationCollection dvColl = this.sheet.worksheet.getValidations();
        if (dvColl.getCount() == 0) {
            return;
        }

        // The header record is filled from the whole collection, then each validation follows in
        // index order.
        DataValidationRecord3 dvHeaderRecord = new DataValidationRecord3();
        dvHeaderRecord.setValidations(dvColl);
        dvHeaderRecord.writeRecord(output);
        for (int i = 0; i < dvColl.getCount(); i++) {
            Validation dv = dvColl.get(i);
            DataValidationRecord dvRecord = new DataValidationRecord();
            // This overload fills the record from the validation; the next call writes it to the
            // output.
            dvRecord.writeRecord(dv);
            dvRecord.writeRecord(output);
        }

        (new BaseRecord(574)).writeRecord(output);
    }

    /**
     * Writes the conditional formattings.
     * 
     * @param output The output.
     */
    private void writeConditionalFormattings(InputStreamSource output) throws Exception {
        // Also returns on null or empty, although writeTo checks both before calling.
        ConditionalFormattingCollection formattingCollection = this.sheet.worksheet.conditionalFormattings;
        if (formattingCollection == null) {
            return;
        }

        if (formattingCollection.getCount() == 0) {
            return;
        }

        // prepare is called with null save options before any record is written, so the collection
        // is prepared before serialization.
        formattingCollection.prepare((SaveOptions) null);
        for (int i = 0; i < formattingCollection.getCount(); i++) {
            FormatConditionCollection formatCondColl = formattingCollection.get(i);
            // Only collections with no conditions counted by countExtended(false) are written
            // here; the others are left to writeConditionalFormatting.
            if (formatCondColl.countExtended(false) == 0) {
                ConditionalFormattingRecord3 conditionalRecord = new ConditionalFormattingRecord3();
                conditionalRecord.writeRecord(formatCondColl);
                conditionalRecord.writeRecord(output);
                for (int j = 0; j < formatCondColl.getCount(); j++) {
                    FormatCondition formatCond = formatCondColl.get(j);
                    FormatConditionRecord conditionRecord = new FormatConditionRecord();
                    conditionRecord.setCondition(formatCond);
                    conditionRecord.writeRecord(output);
                    // Type 4 adds an icon set body and type 2 a color scale body; other types
                    // write only their condition record before the closing 464.
                    if (formatCond.getType() == 4) {
                        writeIconSet(formatCond, output);
                    } else if (formatCond.getType() == 3) {
                        // A data bar is followed by its own feature header, an image key from the
                        // condition's extension id and record 36, so a type 3 condition here needs
                        // a non-null extension.
                        writeDataBar(formatCond, output);
                        (new FeatureHeaderRecord()).writeRecord(output);
                        (new ImageKeyRecord(formatCond.getExtension().getId())).writeRecord(output);
                        (new BaseRecord(36)).writeRecord(output);
                    } else if (formatCond.getType() == 2) {
                        writeColorScale(formatCond, output);
                    }

                    (new BaseRecord(464)).writeRecord(output);
                }

                (new BaseRecord(462)).writeRecord(output);
            }
        }
    }

    /**
     * Writes the IconSet conditional formatting type value to output.
     * 
     * @param fc The FormatCondition type.
     * @param output The output.
     */
    private void writeIconSet(FormatCondition fc, InputStreamSource output) throws Exception {
        // Writes the icon set in its plain form: header record, every threshold value in order,
        // then 466.
        IconSet iconSet = fc.getIconSet();
        IconSetRecord iconSetRecord = new IconSetRecord(false);
        iconSetRecord.fillFlags(iconSet);
        iconSetRecord.writeRecord(output);
        for (int i = 0; i < iconSet.getCfvos().getCount(); i++) {
            writeCfvo(iconSet.getCfvos().get(i), false, output);
        }

        (new BaseRecord(466)).writeRecord(output);
    }

    /**
     * Writes the IconSet Extended conditional formatting type value to output.
     * 
     * @param fc The FormatCondition type.
     * @param output The output.
     */
    private void writeIconSetExtended(FormatCondition fc, InputStreamSource output) throws Exception {
        // The extended icon set writes its thresholds in extended form. Custom icons are added
        // only when isCustom is true, ahead of the closing 1155.
        IconSet iconSet = fc.getIconSet();
        IconSetRecord iconSetRecord = new IconSetRecord(true);
        iconSetRecord.fillFlags(iconSet);
        iconSetRecord.writeRecord(output);
        for (int i = 0; i < iconSet.getCfvos().getCount(); i++) {
            writeCfvo(iconSet.getCfvos().get(i), true, output);
        }

        // A non-custom icon set writes no icon records, even if its icon collection has entries.
        if (iconSet.isCustom()) {
            for (int i = 0; i < iconSet.getCfIcons().getCount(); i++) {
                ConditionalFormattingIcon cfIconSet = iconSet.getCfIcons().get(i);
                (new CfIconRecord(cfIconSet)).writeRecord(output);
            }
        }

        (new BaseRecord(1155)).writeRecord(output);
    }

    /**
     * Writes a conditional formatting value.
     * 
     * @param cfvo The value.
     * @param isExtended Whether the extended record form is written.
     * @param output The output.
     */
    private void writeCfvo(ConditionalFormattingValue cfvo, boolean isExtended, InputStreamSource output) throws Exception {
        (new ConditionalFormattingRecord(cfvo, isExtended)).writeRecord(output);
    }

    /**
     * Writes the DataBar conditional formatting type value to output.
     * 
     * @param fc The FormatCondition type.
     * @param output The output.
     */
    private void writeDataBar(FormatCondition fc, InputStreamSource output) throws Exception {
        // DataBar record.
        DataBar dataBar = fc.getDataBar();
        // The plain data bar writes its header, minimum then maximum value, and one bar color
        // record before 468.
        DataBarRecord dataBarRecord = new DataBarRecord(dataBar, false);
        dataBarRecord.writeRecord(output);
        writeCfvo(dataBar.minCfvo, false, output);
        writeCfvo(dataBar.maxCfvo, false, output);

        // DataBar color.
        ColorValueRecord color = new ColorValueRecord(dataBar.getBarColorValue(), this.sheet.document.workbook, false);
        // The color record resolves the color against the document's workbook; the false flag
        // selects the plain form, matching the other records of this block.
        color.writeRecord(output);

        (new BaseRecord(468)).writeRecord(output);
    }

    /**
     * Writes the DataBar Extended conditional formatting type value to output.
     * 
     * @param fc The FormatCondition type.
     * @param output The output.
     */
    private void writeDataBarExtended(FormatCondition fc, InputStreamSource output) throws Exception {
        // DataBar record.
        DataBar dataBar = fc.getDataBar();
        // The extended data bar writes extended thresholds and then a variable number of color
        // records built up below.
        DataBarRecord dataBarRecord = new DataBarRecord(dataBar, true);
        dataBarRecord.writeRecord(output);
        writeCfvo(dataBar.minCfvo, true, output);
        writeCfvo(dataBar.maxCfvo, true, output);

        // DataBar Colors.
        ArrayList<ColorValue2> colors = new ArrayList<ColorValue2>();

        // Colors are added in a fixed order: border, negative fill, negative border, axis. The
        // order of these checks is the order of the records.
        if (dataBar.getBarBorder().getType() == 1) {
            ListUtil.add(colors, dataBar.getBarBorder().getColorValue());
        }

        // Example: border type 1, negative color type 1, negative border color type 0 and axis
        // position 2 give two color records, border then negative border.
        if (dataBar.getNegativeBarFormat().getColorType() == 0) {
            ListUtil.add(colors, dataBar.getNegativeBarFormat().getFillColorValue());
        }

        if (dataBar.getNegativeBarFormat().getBorderColorType() == 0) {
            ListUtil.add(colors, dataBar.getNegativeBarFormat().getBorderColorValue());
        }

        // Axis position 2 is the only value that leaves out the axis color.
        if (dataBar.getAxisPosition() != 2) {
            ListUtil.add(colors, dataBar.getAxisColorValue());
        }

        for (ColorValue2 colorValue : colors) {
            (new ColorValueRecord(colorValue, sheet.document.workbook, true)).writeRecord(output);
        }

        (new BaseRecord(1156)).writeRecord(output);
    }

    /**
     * Writes the ColorScale conditional formatting type value to output.
     * 
     * @param fc The FormatCondition type.
     * @param output The output.
     */
    private void writeColorScale(FormatCondition fc, InputStreamSource output) throws Exception {
        // Begin 469 is written, then minimum, optional middle and maximum thresholds, then colors
        // in the same order, and finally 470.
        ColorScale colorScale = fc.getColorScale();

        // Starts current CF
        (new BaseRecord(469)).writeRecord(output);

        // Set the CFVO from the color scale object.
        writeCfvo(colorScale.minCfvo, false, output);
        // Whether the middle color is written depends on the middle threshold, not on the color,
        // so a two-point scale writes two thresholds and two colors and a three-point scale three
        // of each.
        if (colorScale.midCfvo != null) {
            writeCfvo(colorScale.midCfvo, false, output);
        }

        writeCfvo(colorScale.maxCfvo, false, output);

        // Write the color scale object colors.
        Workbook workbook = this.sheet.document.workbook;
        // Colors resolve against the workbook in plain form, in the same order as their
        // thresholds.
        new ColorValueRecord(colorScale.getMinColorValue(), workbook, false).writeRecord(output);
        if (colorScale.midCfvo != null) {
            new ColorValueRecord(colorScale.getMidColorValue(), workbook, false).writeRecord(output);
        }

        new ColorValueRecord(colorScale.getMaxColorValue(), workbook, false).writeRecord(output);

        // Close the current CF block
        (new BaseRecord(470)).writeRecord(output);
    }

    /**
     * Writes the ColorScale Extended conditional formatting type value to output.
     * 
     * @param fc The FormatCondition type.
     * @param output The output.
     */
    private void writeColorScaleExtended(FormatCondition fc, InputStreamSource output) throws Exception {
        // Opens the CF Block
        (new BaseRecord(1157)).writeRecord(output);

        // The extended form opens with 1157 before the scale is read and closes with 1158;
        // otherwise it follows the same threshold and color pairing as writeColorScale.
        ColorScale colorScale = fc.getColorScale();

        // Set the CFVO from the color scale object.
        writeCfvo(colorScale.minCfvo, true, output);
        // Middle threshold and middle color are again both gated on midCfvo being set.
        if (colorScale.midCfvo != null) {
            writeCfvo(colorScale.midCfvo, true, output);
        }

        writeCfvo(colorScale.maxCfvo, true, output);

        // Write the color scale object colors.
        Workbook workbook = this.sheet.document.workbook;
        new ColorValueRecord(colorScale.getMinColorValue(), workbook, true).writeRecord(output);
        if (colorScale.midCfvo != null) {
            new ColorValueRecord(colorScale.getMidColorValue(), workbook, true).writeRecord(output);
        }

        new ColorValueRecord(colorScale.getMaxColorValue(), workbook, true).writeRecord(output);

        // Close the current CF block
        (new BaseRecord(1158)).writeRecord(output);
    }

    /**
     * Writes the merged cells.
     * 
     * @param output The output.
     */
    private void writeMergedCells(InputStreamSource output) throws Exception {
        // The caller has checked that the collection is non-null and non-empty; the count is also
        // written into the opening record 177.
        MergedAreaCollection mergedCellsColl = this.sheet.worksheet.getCells().mergedAreas;
        int count = mergedCellsColl.getCount();

        (new BaseRecord(177, count)).writeRecord(output);
        for (int i = 0; i < count; i++) {
            CellArea cellArea = mergedCellsColl.getArea(i);
            (new MergedCellRecord(cellArea)).writeRecord(output);
        }

        (new BaseRecord(178)).writeRecord(output);
    }

    /**
     * Writes the column info records. Adjacent columns with the same format are
     * written as one span.
     */
    private void writeColumns(InputStreamSource out) throws Exception {
        // With no explicit columns, the section is written only when there is a default column
        // with a style; otherwise it is skipped.
        ColumnCollection columns = this.sheet.worksheet.getCells().getColumns();
        if (columns.getCount() == 0) {
            if (columns.defaultColumn == null) {
                return;
            }

            if (!columns.defaultColumn.hasStyle()) {
                return;
            }
        }

        (new BaseRecord(390)).writeRecord(out);
        // 0x3FFF is 16383, the highest column index handled here and the same bound the row writer
        // uses. The default start stays there when there is no styled default column.
        Column defaultColumnStyle = null;
        int defaultStartColumn = 0x3FFF;
        if (columns.defaultColumn != null && columns.defaultColumn.hasStyle()) {
            // A copy of the default column with the collection's default style is built once; its
            // start index is reset before each gap it fills.
            defaultColumnStyle = new Column(columns.defaultColumn.getIndex(), this.sheet.worksheet, columns.getDefaultStyle(), columns.defaultColumn);
            defaultStartColumn = defaultColumnStyle.getIndex();
        }

        WorksheetCollection worksheets = this.sheet.document.workbook.getWorksheets();

        StylesheetWriter xlsbStyle = this.sheet.document.styleWriter;
        int colCount = columns.getCount();
        int nextIndex = 0;
        // Explicit columns are walked in order, each gap before a column is filled with the
        // default style, and each run of adjacent columns with the same format is merged into one
        // record.
        for (int i = 0; i < colCount; i++) {
            Column column = columns.getColumnByIndex(i);

            // Write the default style to the cells between current column
            // and next column.
            if (column.getIndex() - nextIndex != 0) {
                // A gap is filled only when a default style exists and the column lies past the
                // default start. The fill begins no earlier than the default start and ends just
                // before the current column.
                if (defaultColumnStyle != null && column.getIndex() > defaultStartColumn) {
                    if (nextIndex < defaultStartColumn) {
                        nextIndex = defaultStartColumn;
                    }

                    defaultColumnStyle.setStartIndex(nextIndex);
                    ColumnInfoRecord record = new ColumnInfoRecord();
                    record.writeColumnInfo(defaultColumnStyle, column.getIndex() - 1, ColumnWidthUtils.getDefaultPadding(worksheets), ((Integer) xlsbStyle.getXfIndex(column.getStyleIndex())).intValue());
                    record.writeRecord(out);
                }
            }

            column.getStyleIndex();
            int colCount2 = 0;
            // Counts the columns that directly follow this one with consecutive indexes and the
            // same format, and stops at the first gap or format change.
            for (int j = i + 1; j < colCount; j++) {
                Column column2 = columns.getColumnByIndex(j);
                if (!(column2.getIndex() == column.getIndex() + colCount2 + 1)) {
                    break;
                }

                if (!column.isSameFormat(column2)) {
                    break;
                }

                colCount2++;
            }

            ColumnInfoRecord columnInfoRecord = new ColumnInfoRecord();
            // The record covers the column through index plus the merged count. Example: columns
            // 2, 3, 4 with the same format and 6 different give one record for 2 to 4, nextIndex
            // 5, and a default fill of 5 to 5 when the default start is below 6.
            columnInfoRecord.writeColumnInfo(column, column.getIndex() + colCount2, ColumnWidthUtils.getDefaultPadding(worksheets), ((Integer) xlsbStyle.getXfIndex(column.getStyleIndex())).intValue());
            columnInfoRecord.writeRecord(out);

            // nextIndex marks the first column not yet covered, and the gap check for the next
            // explicit column compares against it.
            nextIndex = column.getIndex() + colCount2 + 1;
            // Skip the columns merged into this span.
            i += colCount2;
        }

        // Write the last default column style to the end if necessary.
        if (defaultColumnStyle != null && nextIndex <= 0x3FFF) {
            // The trailing fill runs from nextIndex, or from the default start if that is later,
            // to 16383. It is skipped when the last explicit span already reached 16383 and
            // nextIndex became 16384.
            if (nextIndex < defaultStartColumn) {
                nextIndex = defaultStartColumn;
            }

            defaultColumnStyle.setStartIndex(nextIndex);
            ColumnInfoRecord spanRecord = new ColumnInfoRecord();
            spanRecord.writeColumnInfo(defaultColumnStyle, 0x3FFF, ColumnWidthUtils.getDefaultPadding(worksheets), ((Integer) xlsbStyle.getXfIndex(defaultColumnStyle.getStyleIndex())).intValue());
            spanRecord.writeRecord(out);
        }

        (new BaseRecord(391)).writeRecord(out);
    }

    /**
     * Compose xlsb rows data.
     * 
     * @param output The output.
     */
    private void writeRows(InputStreamSource output) throws Exception {
        (new BaseRecord(145)).writeRecord(output);

        // Cells are read row by row through a cell stream. The document-level stream for this
        // worksheet is used when there is one, and otherwise a WorksheetCellStream over the
        // worksheet.
        Cells tempVariable = this.sheet.worksheet.getCells();
        CellStreamProvider cellStream = null;
        boolean rowShared = false;
        int prevCellIndex = 0;
        if (this.sheet.document.cellStreams != null) {
            cellStream = this.sheet.document.cellStreams.getStream(this.sheet.worksheet);
            if (cellStream == null) {
                cellStream = new WorksheetCellStream(this.sheet.worksheet);
            } else {
                rowShared = true;
            }
        } else {
            cellStream = new WorksheetCellStream(this.sheet.worksheet);
        }

        StylesheetWriter xlsbStyle = this.sheet.document.styleWriter;
        AbstractInterruptMonitor interruptMonitor = this.sheet.owner.interruptMonitor;
        // Column style lookup for cells that have neither a cell style nor a row style.
        ColumnStyleLookup cellStyle = new ColumnStyleLookup(tempVariable, 0, -1);
        while (true) {
            // getBorder returns the next row and getFill the next cell of that row; null ends the
            // rows or the current row's cells.
            RowData row = cellStream.getBorder();

            if (row == null) {
                break;
            }

            // Rows past index 1048575 end the whole loop, so those rows and all later rows are not
            // written.
            if (row.getRowIndex() > 1048575) {
                break;
            }

            // An interruption request stops writing rows, but the closing 146 after the loop is
            // still written.
            if (interruptMonitor.checkInterruptionAt(200)) {
                break;
            }

            int rowExtFormatIndex = Row.getExtFormatIndex(row);
            RecordHeader2 rowHeader = new RecordHeader2();
            // A row with no cells is written as a header with first and last column 0 and gets no
            // cell records.
            if (row.getCellCount() < 1) {
                rowHeader.writeHeader(row, 0, 0, ((Integer) xlsbStyle.getXfIndex(rowExtFormatIndex)).intValue());
                rowHeader.writeRecord(output);
                continue;
            }

            // The column span in the row header comes from findCell with the two flag values and
            // is then mapped to column numbers.
            int tempVariable_7 = row.getColumn(row.findCell(-1, false));
            int tempVariable_8 = row.getColumn(row.findCell(-1, true));
            rowHeader.writeHeader(row, tempVariable_7, tempVariable_8, ((Integer) xlsbStyle.getXfIndex(rowExtFormatIndex)).intValue());
            rowHeader.writeRecord(output);
            // Reset per row, so the first cell of each row has its column omitted only when it
            // sits in column 0 and omission is on.
            prevCellIndex = 0;
            while (true) {
                CellData cell = cellStream.getFill();
                if (cell == null) {
                    break;
                }

                // A cell column outside 0 to 16383 stops the current row; the remaining cells of
                // that row are not written.
                if (cell.column < 0 || cell.column > 16383) {
                    break;
                }

                if (interruptMonitor.checkInterruptionAt(200)) {
                    break;
                }

                // Use the row style, or the column style, if the cell has no style.
                int cellExtFormatIndex = cell.styleIndex;
                // Style falls back in order: cell, row, column. Example: a cell with -1 in a row
                // with format 7 uses 7; if the row also has -1, the column's style index is used.
                if (cellExtFormatIndex < 0) {
                    cellExtFormatIndex = rowExtFormatIndex < 0 ? cellStyle.getStyleIndex(cell.column) : rowExtFormatIndex;
                }

                Object value = cell.value;
                int type = cell.type;
                if (type == 5) {
                    // Type 5 marks a linked value. The first one met in the document triggers
                    // writeLinks once, and linksPending is cleared before the call so it is not
                    // run again.
                    CellLocation cl = (CellLocation) cell.value;

                    if (this.sheet.document.linksPending) {
                        this.sheet.document.linksPending = false;
                        this.sheet.document.writeLinks(tempVariable.linkTable, cl);
                    }

                    // A resolved link can write a view-options record and then replaces type and
                    // value with the resolved ones, so the switch below writes it as an ordinary
                    // cell.
                    if (cl.isResolved(false)) {
                        if (cl.hasViewOptions()) {
                            (new ViewOptionsRecord((CellAnchoredLink) cl)).writeRecord(output);
                        }

                        type = cl.type;
                        value = cl.value;
                    } else {
                        if (cl.hasFormatRuns() && ((FormattedCellValue) cl).getFormatRunCount() != 0) {
                            // Unresolved values with format runs are preceded by a hand-built
                            // 6-byte record: two fixed header bytes and the document font index
                            // written at offset 2.
                            byte[] fontByte = new byte[6];
                            fontByte[0] = 49;
                            fontByte[1] = 4;
                            ShortWriter.write(fontByte,
                                    2,
                                    sheet.document.getFontIndex());

                            output.write(fontByte, 0, fontByte.length);
                        }
                        // The unresolved value is written as a variant record and keeps type 5, so
                        // no switch case writes a second record for it.
                        VariantRecordWriter cellRec = new VariantRecordWriter();
                        cellRec.writeRecord(output,
                                cell.column,
                                ((Integer) xlsbStyle.getXfIndex(cellExtFormatIndex)).intValue(),
                                cl);
                        cellRec.writeRecord(output);

                    }
                }

                // Every branch looks up the xf index through the style writer and passes the
                // column-present flag, true unless omission is on and the cell directly follows
                // the previous one.
                switch (type) {
                    case 0:
                        BlankCellRecord.write(output,
                                !omitColumnIndexes
                                    || prevCellIndex != cell.column,
                                cell.column,
                                ((Integer) xlsbStyle.getXfIndex(cellExtFormatIndex)).intValue());

                        break;

                    case 2:
                        BoolCellRecord.write(output,
                                !omitColumnIndexes
                                    || prevCellIndex != cell.column,
                                cell.column,
                                ((Integer) xlsbStyle.getXfIndex(cellExtFormatIndex)).intValue(),
                                (boolean) value);

                        break;

                    case 1:
                    case 6:
                        NumberCellRecord.write(output,
                                !omitColumnIndexes
                                    || prevCellIndex != cell.column,
                                cell.column,
                                ((Integer) xlsbStyle.getXfIndex(cellExtFormatIndex)).intValue(),
                                type,
                                value);

                        break;
                    case 4:
                        // A cell that was not a link holds a NamedToken; its Name becomes the
                        // text. A token Value above -1 makes the cell use the overload that takes
                        // that Value instead of the text.
                        if (cell.type != 5) {
                            value = ((NamedToken) value).Name;

                            if (((NamedToken) cell.value).Value > -1) {
                                StringCellRecord.write(output,
                                        !omitColumnIndexes | prevCellIndex != cell.column,
                                        cell.column,
                                        ((Integer) xlsbStyle.getXfIndex(cellExtFormatIndex)).intValue(),
                                        ((NamedToken) cell.value).Value);
                                break;
                            }
                        }

                        (new StringCellRecord(!omitColumnIndexes | prevCellIndex != cell.column, cell.column, (Integer) xlsbStyle.getXfIndex(cellExtFormatIndex), (String) value)).writeRecord(output);

                        break;
                    case 3:
                        ErrorCellRecord.write(output,
                                !omitColumnIndexes
                                    || prevCellIndex != cell.column,
                                cell.column,
                                ((Integer) xlsbStyle.getXfIndex(cellExtFormatIndex)).intValue(),
                                ((Byte) cell.value).byteValue());

                        break;
                    default:
                        break;
                }

                // Set to the column just after this cell. Example: cells at 3 and 4 give
                // prevCellIndex 4 after the first, so the cell at 4 is not flagged while a cell at
                // 6 would be.
                prevCellIndex = cell.column + 1;

                // The check uses the possibly replaced type, so rich-text runs or a prefix record
                // follow only a cell still of type 5, right after its cell record.
                if (type == 5) {
                    CellLocation cl = (CellLocation) cell.value;
                    if (cl.hasFormatRuns()) {
                        (new RichTextRunsRecord((FormattedCellValue) cl)).writeRecord(output);
                    } else if (cl.isPrefixed()) {
                        (new PrefixedRecord((FormattedCellValue) cl)).writeRecord(output);
                    }
                }
            }
        }

        (new BaseRecord(146)).writeRecord(output);
    }

    /**
     * Writes the sheet views with their panes and selections.
     */
    private void writeHyperlinks(InputStreamSource output) throws Exception {
        (new BaseRecord(133)).writeRecord(output);

        // Despite the method name, the sheet views are written here, inside 133/134, which are
        // written even when there are no views. Each view writes its record, its panes, its
        // selections and closing 138.
        for (SheetView sheetView : (ArrayList<SheetView>) this.sheet.worksheet.sheetViews) {
            ExtendedFormatRecord viewRecord = new ExtendedFormatRecord();
            viewRecord.populate(sheetView);
            viewRecord.writeRecord(output);

            // Panes(Frozen panes, splits)
            writePanes(sheetView.panes, sheetView.isPaneActive(), output);

            // Selections{cursor and selected Cells}
            writeSelections(sheetView.selections, output);

            (new BaseRecord(138)).writeRecord(output);
        }

        (new BaseRecord(134)).writeRecord(output);
    }

    /**
     * @param panes The panes.
     * @param paneFlag The pane flag.
     * @param output The output.
     */
    private void writePanes(PaneCollection panes, boolean paneFlag, InputStreamSource output) throws Exception {
        // A null pane collection writes nothing; otherwise one pane record is built from the
        // panes, the caller's flag and the worksheet context's view flag.
        if (panes == null) {
            return;
        }

        PaneRecord paneRecord = new PaneRecord();
        paneRecord.setPanes(panes, paneFlag, this.sheet.worksheet.getContext().getViewFlag());
        paneRecord.writeRecord(output);
    }

    /**
     * @param selections The selection.
     * @param output The output.
     */
    private void writeSelections(PaneCollectionHolder selections, InputStreamSource output) throws Exception {
        // A null collection writes nothing; otherwise one selection record per entry in index
        // order, with no wrapper records.
        if (selections == null) {
            return;
        }

        for (int i = 0; i < selections.getCount(); i++) {
            PaneSelection sl = selections.getAt(i);
            SelectionRecord selectionRecord = new SelectionRecord();
            selectionRecord.setSelection(sl);
            selectionRecord.writeRecord(output);
        }
    }

}
