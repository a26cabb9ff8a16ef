/*
 * Turns the record stream of one worksheet into the sheet model: parseSheetRecords reads a record
 * type, hands the reader to the method for that type, and returns at the sheet's end record. Most
 * readers read one length-prefixed body, then loop over nested records until their own closing
 * type, skipping unknown records by their varint length. The fields recordType, recordData and
 * recordLength are scratch space that every reader overwrites, so they only ever hold the latest
 * record. Cell values go through state inherited from MergeAreaHandler, and anchored ranges
 * counted in pendingCount divert later values that fall inside them.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Builds on MergeAreaHandler, which supplies cells, currentRow, currentCell, pending, the load
 * flags and the cell-setting methods used below. The overrides of the key builders and of
 * setCellString and setCellValue let values that land inside an anchored range be routed to that
 * range instead of to a plain cell.
 */
class SheetRecordParser extends MergeAreaHandler
{
    /**
     * workbook, source and settings are fixed at construction. The fields below them are replaced
     * on every parseSheetRecords call, so one parser instance can read several sheets in turn, as
     * long as the calls do not overlap.
     */
    private final Workbook workbook;
    private final DocumentModel source;
    /**
     * The model's loader supplies loadFilterOptions, getSheetIndex and packageWriter during cell
     * reading, and its loadOptions go to the base handler.
     */
    private final WorkbookLoader5 settings;
    private Worksheet worksheet;
    private RecordReader2 reader;
    private PivotCacheContext target;
    /**
     * Shared scratch state: the type of the record last read, the body last loaded and the length
     * last skipped. Every reader writes to these, including nested ones, so a caller cannot rely
     * on recordData after calling another reader.
     */
    private int recordType;
    private byte[] recordData;
    private int recordLength;

    /**
     * a flag telling if fit-to-page option is set in the sheet properties.
     */
    private boolean fitToPage;

    /**
     * number of anchored areas whose cells have not all been read yet.
     */
    private int pendingCount = 0;

    /**
     * Passes the workbook's worksheet collection and the loader's load options to the base
     * handler. Both model.workbook and model.loader are dereferenced here, so they must be set
     * before the parser is built.
     */
    SheetRecordParser(final DocumentModel model)
    {
        super(model.workbook.getWorksheets(), model.loader.loadOptions);

        this.source = model;
        this.workbook = model.workbook;
        this.settings = model.loader;
    }

    /**
     * Reads the records of one worksheet until its end record.
     *
     * @param context
     * @param r
     * @throws Exception
     */
    void parseSheetRecords(final PivotCacheContext context, final RecordReader2 r) throws Exception
    {
        // A reader holder, when the model has one, is pointed at this stream before any record is
        // read.
        if (this.source.readerHolder != null)
        {
            this.source.readerHolder.reader = r;
        }

        this.target = context;
        this.worksheet = context.worksheet;
        // cells is an inherited field. It has to be set before the loop, because readCellRecords
        // and the value setters write into it and readColumns-style readers rely on the same
        // worksheet.
        this.cells = this.worksheet.getCells();
        this.reader = r;

        // firstTime stays true until the first 0x91 record sets up cell storage. It also decides
        // whether finishSheet runs at 0x82: finishing happens only after the setup has run in the
        // normal path. In light-cells mode it is turned back on when prepareLightCells succeeds,
        // so each following 0x91 runs that preparation again.
        boolean firstTime = true;

        // Each pass reads one record type. Every case must consume exactly its record's bytes,
        // nested records included, or the next type would be read from the middle of a record.
        while (true)
        {
            this.recordType = r.readCompressedInt();

            switch (this.recordType)
            {
            case 0x3c:
                readColumns();
                break;
            // 0x82 ends the sheet. Cell data is finished only when cell loading is on and the
            // storage setup has run. skip(1) steps over the single length byte of this empty
            // record before returning.
            case 0x82:
                if (!skipCellData && !firstTime)
                {
                    finishSheet();
                }
                r.skip(1);

                return;
            case 0x85:
                readSheetViews();
                break;
            // 0x91 opens the cell block. Storage is sized once, with 4096, 4096 and 64 in the
            // normal path or 128, 128 and 16 in light-cells mode, and reset with the loader's
            // filter options.
            case 0x91:
                if (firstTime)
                {
                    firstTime = false;

                    if (lightCellsMode)
                    {
                        // When prepareLightCells returns false, nothing is allocated or reset here
                        // and firstTime stays false, so later 0x91 records skip the setup
                        // entirely.
                        if (prepareLightCells(this.worksheet))
                        {
                            cells.initCapacity(128, 128, 16);
                            firstTime = true;
                            reset(cells, settings.loadFilterOptions);
                        }
                    }
                    else
                    {
                        cells.initCapacity(4096, 4096, 64);
                        reset(cells, settings.loadFilterOptions);
                    }
                }

                r.skip(1);

                // readCellRecords returns false on a record too short to hold its fields. The
                // current row is flushed either way, and on false the sheet read stops at once
                // without finishSheet.
                if (!skipCellData)
                {
                    boolean ok = readCellRecords();

                    flushRow();

                    if (!ok)
                    {
                        return;
                    }
                }

                break;
            case 0x93:
                readOutlineProperties();

                break;
            case 0xa1:
                readAutoFilter();

                break;
            case 0xb1:
                readMergedCells();

                break;
            case 0x188:
                readHorizontalPageBreaks(this.worksheet.getHorizontalPageBreaks());
                break;

            case 0x18a:
                readVerticalPageBreaks(this.worksheet.getVerticalPageBreaks());
                break;
            case 0x1a6:
                readPageSetupRecords();
                break;
            // readConditionalFormatting returns true when it meets record type 0 inside its block,
            // and that also ends the sheet read here; on its normal close it returns false and the
            // loop goes on.
            case 0x1cd:
                if (readConditionalFormatting())
                {
                    return;
                }

                break;
            case 0x1dc:
                readPageMargins(this.worksheet.getPageSetup());
                break;

            case 0x1dd:
                readPrintOptions(this.worksheet.getPageSetup());
                break;

            case 0x1de:
                readPageSetup(this.worksheet.getPageSetup(), null);
                break;

            case 0x1df:
                readHeaderFooter(this.worksheet.getPageSetup());
                break;
            case 0x1e5:
                readDefaultDimensions();

                break;
            case 0x1ee:
                readHyperlink();

                break;
            case 0x1f4:
                readScenarios();

                break;
            case 0x217:
                readProtection();

                break;
            case 0x218:
                readAllowEditRangeLegacy();

                break;
            // Records 0x226, 0x227, 0x228 and 0x232 each hold one length-prefixed Unicode string
            // at offset 0. The strings are stored on the context, not on the worksheet.
            case 0x226:
            {
                this.recordData = r.readLengthPrefixedBytes();
                context.codeName = BinaryRecordIO.readUnicodeString(this.recordData, 0);

                break;
            }
            case 0x227:
            {
                this.recordData = r.readLengthPrefixedBytes();
                context.title = BinaryRecordIO.readUnicodeString(this.recordData, 0);

                break;
            }
            case 0x228:
            {
                this.recordData = r.readLengthPrefixedBytes();
                context.description = BinaryRecordIO.readUnicodeString(this.recordData, 0);

                break;
            }
            case 0x232:
            {
                this.recordData = r.readLengthPrefixedBytes();
                context.altText = BinaryRecordIO.readUnicodeString(this.recordData, 0);

                break;
            }
            case 0x23d:
                readDataValidations();
                break;
            case 0x27f:
                readExternalName();

                break;
            case 0x284:
                readExternalLink();

                break;
            case 0x2a6:
                readProtectionExtended();

                break;
            case 0x2a8:
                readAllowEditRange();

                break;
            case 0x411:
                readSparklineGroups();
                break;
            case 0x41e:
                readDataValidationsExtended();
                break;
            case 0x46f:
                this.readConditionalFormattings();

                break;
            // Unknown records are stepped over: the varint length first, then that many bytes,
            // which keeps the loop aligned on the next record type.
            default:
                this.recordLength = r.readVarInt();
                r.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Reads one sparkline group body, then its nested sparkline records until 0x423. The body
     * holds range formulas, a 2-byte flag word, eight 8-byte colours, two 8-byte axis limits, an
     * 8-byte line weight and a type byte. ptr walks through it in exactly that order, so the
     * colour blocks must stay in sequence and each one must advance 8 bytes.
     */
    private void readSparklineGroups() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();
        final SparklineGroup sparklineGroup = new SparklineGroup(this.worksheet.getSparklineGroups());
        // The group is added to the sheet before its fields are read, so it stays in the
        // collection even if a later read throws.
        this.worksheet.getSparklineGroups().addGroup(sparklineGroup);

        // Type 0 and plot-empty mode 1 are defaults. The type byte at the end of the body
        // overwrites the type only when it holds 0, 1 or 2.
        sparklineGroup.setType(0);
        sparklineGroup.setPlotEmptyCellsType(1);

        int ptr = 0;

        RangeFormulaReader ref = new RangeFormulaReader();
        // read returns the offset just past the formulas, and that offset becomes the start of the
        // fixed fields. A longer formula list therefore shifts every field below it.
        ptr = ref.read(this.recordData, ptr);

        // 2 bytes
        sparklineGroup.flags = ByteConverter2.toInt16(this.recordData, ptr);
        ptr += 2;

        // Bit 0 of the flag word says the group carries its own data range. Only then is the first
        // parsed formula used, and only if there is one.
        if ((sparklineGroup.flags & 0x0001) != 0) // Group has range?
        {
            if (ref.formulas != null && ref.formulas.length > 0)
            {
                sparklineGroup.dataRange = ref.formulas[0];
            }
        }

        // ColorSeries
        {
            // Each colour takes 8 bytes whatever readColor reports. isDefault is a one-element
            // array used as an out parameter: a default colour leaves the group's existing colour
            // untouched instead of replacing it.
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                // The colour is wrapped with the owning workbook's palette, reached through
                // target.owner.
                sparklineGroup.setSeriesColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // ColorNegative
        {
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                sparklineGroup.setNegativePointsColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // ColorAxis
        {
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                sparklineGroup.setHorizontalAxisColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // ColorMarkers
        {
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                sparklineGroup.setMarkersColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // ColorFirst
        {
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                sparklineGroup.setFirstPointColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // ColorLast
        {
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                sparklineGroup.setLastPointColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // ColorHigh
        {
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                sparklineGroup.setHighPointColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // ColorLow
        {
            boolean[] isDefault = {false};
            ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isDefault);
            ptr += 8;

            if (!isDefault[0])
            {
                sparklineGroup.setLowPointColor(new CellsColor(this.target.owner.palette, color));
            }
        }

        // Max and min are read only when the axis type is 2, but ptr advances 8 bytes either way
        // so the line weight and type byte keep their offsets. The types are taken from the group
        // as it stands when these bytes are reached.
        if (sparklineGroup.getVerticalAxisMaxValueType() == 2)
        {
            sparklineGroup.maxValue = ByteConverter2.toDouble(this.recordData, ptr);
        }

        ptr += 8;

        if (sparklineGroup.getVerticalAxisMinValueType() == 2)
        {
            sparklineGroup.minValue = ByteConverter2.toDouble(this.recordData, ptr);
        }

        ptr += 8;
        sparklineGroup.setLineWeight(ByteConverter2.toDouble(this.recordData, ptr));

        ptr += 8;

        // Any other type byte keeps the type 0 set at the start of the method.
        switch (this.recordData[ptr])
        {
        case 0x00:
            sparklineGroup.setType(0);

            break;
        case 0x01:
            sparklineGroup.setType(1);

            break;
        case 0x02:
            sparklineGroup.setType(2);

            break;
        }

        // Nested loop: each 0x413 record adds one sparkline to this group. 0x423 closes the group;
        // it is skipped by its length like an ordinary record and then the method returns.
        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x413:
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();

                    // The sparkline is added before its position is known. Its row and column come
                    // from the first area's top-left cell, and with no parsed formulas its data
                    // range stays unset.
                    final Sparkline sparkline = new Sparkline(sparklineGroup.getSparklines());
                    sparklineGroup.getSparklines().addSparkline(sparkline);

                    RangeFormulaReader ref2 = new RangeFormulaReader();
                    ref2.read(this.recordData, 0);

                    final CellArea area = ref2.getAreas()
                            .getArea(0);

                    sparkline.setRowIndex(area.StartRow); // Row
                    sparkline.setColumnIndex(area.StartColumn); // Col.

                    if (ref2.formulas != null)
                    {
                        sparkline.dataRange = ref2.formulas[0]; // data range
                    }

                    break;
                }

            case 0x423:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                return;

            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Body: active index at 0, last selected at 2 (both 16-bit), result cell areas from 4. Then
     * 0x1f6 opens a scenario, 0x1f8 adds an input cell to the open one, 0x1f7 closes it and 0x1f5
     * ends the list.
     */
    void readScenarios() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();
        final ScenarioCollection z = this.worksheet.getScenarios();
        z.activeIndex = ByteConverter2.toInt16(this.recordData, 0);
        z.lastSelected = ByteConverter2.toInt16(this.recordData, 2);
        z.resultCells = BinaryRecordIO.readCellAreaList(this.recordData, 4);
        Scenario current = null;

        while (true)
        {

            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x1f5:
                this.reader.skip(1);
                return;

            case 0x1f6:
            {
                this.recordData = this.reader.readLengthPrefixedBytes();
                current = new Scenario();
                z.addScenario(current);

                // Scenario body: locked byte at 2, hidden byte at 6, then three length-prefixed
                // UTF-16 strings. Each string takes 4 length bytes plus 2 per char, with null
                // counted as 0 chars. For a name "Best" at 10, the comment starts at 10 + 4 + 8 =
                // 22.
                int ptr = 2;

                current.locked = this.recordData[ptr] == 1;

                ptr += 4;
                current.hidden = this.recordData[ptr] == 1;

                ptr += 4;
                current.name = BinaryRecordIO.readUnicodeString(this.recordData, ptr);

                ptr += 4 + (current.name == null ? 0 : current.name.length() * 2);
                current.comment = BinaryRecordIO.readUnicodeString(this.recordData, ptr);

                ptr += 4 + (current.getComment() == null ? 0 : current.getComment().length() * 2);
                current.user = BinaryRecordIO.readUnicodeString(this.recordData, ptr);

                break;
            }
            case 0x1f7:
                this.reader.skip(1);
                current = null;

                break;
            case 0x1f8:
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                // The input cell is built even when no scenario is open, but then it is stored
                // nowhere and its fields are read only to be dropped.
                final ScenarioInputCell cell = new ScenarioInputCell();
                if (current != null)
                {
                    current.getInputCells().addCell(cell);
                }

                // Row at 0, column at 4, then 8 bytes left unread, 16-bit flags at 16 and the
                // value string at 18.
                int ptr = 0;

                cell.row = ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 4;

                cell.column = ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 12;

                cell.flags = ByteConverter2.toInt16(this.recordData, ptr);
                ptr += 2;

                cell.value = BinaryRecordIO.readUnicodeString(this.recordData, ptr);

                break;
            }

            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Reads the custom view block until 0x1a9. view starts as a view that is not added to the
     * custom views here. Each 0x1a7 creates and registers a new view that the following pane,
     * selection, break and page records fill. 0x1a8 swaps in another unregistered view, so records
     * after it change nothing stored.
     */
    void readPageSetupRecords() throws Exception
    {

        this.reader.skip(1);
        WorkbookView view = new WorkbookView(this.worksheet);

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x97:
                readPane(view.getPanes());
                break;
            case 0x98:
                readSelection(view.window);
                break;
            case 0x188:
                readHorizontalPageBreaks(view.getHorizontalPageBreaks());
                break;

            case 0x18a:
                readVerticalPageBreaks(view.getVerticalPageBreaks());
                break;

            case 0x1a7:
            {
                view = new WorkbookView(this.worksheet);
                this.worksheet.getCustomViews().add(view);

                this.recordData = this.reader.readLengthPrefixedBytes();

                // Body layout: 16-byte GUID, index, freeze row, default column width, a 32-bit
                // flag word, then the top-left area. Each int is 4 bytes, so the flags sit at
                // offset 28 and the area at 32.
                int ptr = 0;
                byte[] bytes = new byte[16];

                System.arraycopy(this.recordData, ptr, bytes, 0, 16);
                view.protection = new Guid2(bytes);
                ptr += 16;

                view.index = ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 4;

                view.setFreezeRow(ByteConverter2.toInt32(this.recordData, ptr));
                ptr += 4;

                view.setDefaultColumnWidth(ByteConverter2.toInt32(this.recordData, ptr));
                ptr += 4;

                final int flags = ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 4;

                // Flag bits map one by one to view and page setup options. The bit order matters,
                // since each mask is tested independently and a shift of one mask would move a
                // setting to the wrong option.
                view.setFlag4((flags & 0x00000001) != 0);
                view.setViewFlag1((flags & 0x00000002) != 0);
                view.setViewFlag2((flags & 0x00000004) != 0);
                view.setViewFlag3((flags & 0x00000008) != 0);
                view.setViewFlag8((flags & 0x00000010) != 0);

                view.setViewFlag5((flags & 0x00000020) != 0);
                view.getPageSetup().setCenterHorizontally((flags & 0x00000040) != 0);
                view.getPageSetup().setCenterVertically((flags & 0x00000080) != 0);

                view.getPageSetup().setPrintHeadings((flags & 0x00000100) != 0);
                view.getPageSetup().setPrintGridlines((flags & 0x00000200) != 0);
                view.getPageSetup().setPercentScale((flags & 0x00000400) != 0);

                view.setFlag8((flags & 0x00000800) != 0);
                view.setFlag9((flags & 0x00001000) != 0);
                view.setFlag6((flags & 0x00002000) != 0);

                view.setFlag5((flags & 0x00004000) != 0);

                view.setFlag11((flags & 0x00020000) != 0);
                view.setFlag10((flags & 0x00040000) != 0);
                view.setFlag1((flags & 0x00080000) != 0);

                view.setFlag2((flags & 0x00200000) != 0);

                // Bits 22 and 23 pick display mode 0, 1 or 2. With both bits set, no case matches
                // and the mode keeps its previous value.
                switch (flags & 0x00C00000)
                {
                case 0x00000000:
                    view.setDisplayMode(0);

                    break;
                case 0x00400000:
                    view.setDisplayMode(1);

                    break;
                case 0x00800000:
                    view.setDisplayMode(2);

                    break;
                }

                view.setFlag7((flags & 0x02000000) != 0);

                // Bits 26 and 27 likewise pick a freeze column value of 0, 1 or 2. Both bits set
                // is ignored and leaves the value as it was.
                switch (flags & 0x0C000000)
                {
                case 0x00000000:
                    view.setFreezeColumn(0);

                    break;
                case 0x04000000:
                    view.setFreezeColumn(1);

                    break;
                case 0x08000000:
                    view.setFreezeColumn(2);

                    break;
                }

                view.setSelectedTab((flags & 0x20000000) != 0);

                {
                    // Only the start row and column of the area are kept, as the view's top-left
                    // position; the end row and column are discarded.
                    final CellArea area = BinaryRecordIO.readCellArea(this.recordData, ptr);
                    view.setTopRow(area.StartRow);
                    view.setLeftColumn(area.StartColumn);
                }
                break;
            }
            case 0x1a8:
                this.reader.skip(1);
                view = new WorkbookView(this.worksheet);
                break;

            case 0x1a9:
                this.reader.skip(1);
                return;

            case 0x1dc:
                readPageMargins(view.getPageSetup());
                break;

            case 0x1dd:
                readPrintOptions(view.getPageSetup());
                break;

            case 0x1de:
                readPageSetup(view.getPageSetup(), view);
                break;

            case 0x1df:
                readHeaderFooter(view.getPageSetup());
                break;
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Put the defined names which refers to external sheets into external links.
     *
     * @throws Exception
     */
    private void readExternalName() throws Exception
    {
        // Builds an external name link from one body and stores it in target.externalLinks under a
        // key of a NUL char, 's' and the link id, the same key form readExternalLink uses.
        final ExternalNameLink ddeLink = new ExternalNameLink(false);

        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 0;

        // Offsets: kind int at 0, auto flag at 4, id at 8, OLE and picture bits at 12 (2 bytes),
        // name string at 14. A kind of 1 is standard; any other value marks the link as not
        // standard.
        ddeLink.notStandard = ByteConverter2.toInt32(this.recordData, ptr) != 0x0001;
        ptr += 4;

        ddeLink.autoLink = (this.recordData[ptr] & 0xff & 0x0001) == 0x0001;
        ptr += 4;

        ddeLink.id = ExternalIdHelper.toKey(ByteConverter2.toInt32(this.recordData, ptr));
        ptr += 4;

        ddeLink.isOleLink = (this.recordData[ptr] & 0xff & 0x0001) != 0;
        ddeLink.pictureLink = (this.recordData[ptr] & 0xff & 0x0002) != 0;
        ptr += 2;

        // readString takes its start offset in a one-element array and leaves the position after
        // the string there. Each following field starts at that returned position.
        int[] nameLength = {ptr};
        ddeLink.name = BinaryRecordIO.readString(this.recordData, nameLength);
        ptr = nameLength[0];

        if (ddeLink.isOleLink)
        {
            // OLE data is copied from the length field itself, together with 4 more bytes, hence
            // the +8. A stored length of 10 copies 18 bytes starting at the length.
            ddeLink.oleData = new byte[ByteConverter2.toInt32(this.recordData, ptr) + 8];

            System.arraycopy(this.recordData, ptr, ddeLink.oleData, 0, ddeLink.oleData.length);
        }
        else
        {
            // Otherwise the next string is looked up as a relationship; the link's target is
            // copied only when one is found, and left unset otherwise.
            nameLength[0] = ptr;

            final String sFile = BinaryRecordIO.readString(this.recordData, nameLength);

            final Hyperlink2 link = this.target.findRelationship(sFile);
            if (link != null)
            {
                ddeLink.target = link.target;
            }
        }

        this.target.externalLinks.put("\0" + 's' + ddeLink.id, ddeLink);
    }

    /**
     * Body: id at 0, a relationship string from 4, then the sheet name string right after it. The
     * relationship found for the first string is stored on the link as it comes back.
     */
    private void readExternalLink() throws Exception
    {
        final ExternalBookLink extBookLink = new ExternalBookLink(false);

        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 4;

        extBookLink.id = ExternalIdHelper.toKey(ByteConverter2.toInt32(this.recordData, 0));

        int[] nameLength = {ptr};
        final String sFile = BinaryRecordIO.readString(this.recordData, nameLength);
        ptr = nameLength[0];

        final Hyperlink2 link = this.target.getRelationship(sFile);
        extBookLink.relationship = link;

        nameLength[0] = ptr;
        extBookLink.sheetName = BinaryRecordIO.readString(this.recordData, nameLength);

        this.target.externalLinks.put("\0" + 's' + extBookLink.id, extBookLink);
    }

    /**
     * The breaks come in nested 0x18C records until 0x189. The vertical reader below has the same
     * structure and differs only in its closing type and in which collection it fills.
     */
    private void readHorizontalPageBreaks(final HorizontalPageBreakCollection pbs) throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();
        ByteConverter2.toInt32(this.recordData, 0);

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x189:
                this.reader.skip(1);
                return;
            case 0x18C:
                this.readPageBreak(false, null, pbs);
                break;

            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);
                break;
            }
        }
    }

    private void readVerticalPageBreaks(final VerticalPageBreakCollection pbs) throws Exception
    {

        this.recordData = this.reader.readLengthPrefixedBytes();
        ByteConverter2.toInt32(this.recordData, 0);

        while (true)
        {

            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x18B:
                this.reader.skip(1);
                return;

            case 0x18C:
                this.readPageBreak(true, pbs, null);
                break;

            default:
                this.recordLength = this.reader.readVarInt();

                this.reader.skip(this.recordLength);
                break;
            }
        }
    }

    /**
     * Body: position at 0, the two bounds at 4 and 8. The bounds are swapped when given in
     * reverse, so min is never above max at insertion: 10 and 3 become 3 and 10. The two
     * collections take the values in different orders, (min, max, pos) and (pos, min, max).
     */
    private void readPageBreak(final boolean isVertical, final VerticalPageBreakCollection vbs, final HorizontalPageBreakCollection hbs)
            throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final int pos = ByteConverter2.toInt32(this.recordData, 0);
        int min = ByteConverter2.toInt32(this.recordData, 4);
        int max = ByteConverter2.toInt32(this.recordData, 8);

        if (max < min)
        {
            final int s = min;

            min = max;
            max = s;
        }

        if (isVertical)
        {
            vbs.insertBreak(min, max, pos);
        }
        else
        {
            hbs.insertBreak(pos, min, max);
        }
    }

    /**
     * The filter range is first taken from the sheet-scoped name _FILTERDATABASE when it exists.
     * readAutoFilterRecords then sets the area again from the record itself, so the record's area
     * is what remains.
     */
    private void readAutoFilter() throws Exception
    {
        final AutoFilter filter = this.worksheet.getAutoFilter();

        {
            final Name name = this.workbook.getWorksheets().getNames().find("_FILTERDATABASE", this.worksheet.getIndex());

            if (name != null)
            {
                filter.applyRange(name.getRange());
            }
        }

        readAutoFilterRecords(filter, this.reader);
    }

    /**
     * Static and given the reader explicitly, so it does not depend on this parser's state. The
     * first body gives four ints at 0, 4, 8 and 12, passed to setArea as first row, first column,
     * last row, last column. Nested 0xa3 records each describe one column until 0xa2.
     */
    static void readAutoFilterRecords(final AutoFilter filter, final RecordReader2 r) throws Exception
    {
        // read AutoFilter record (0xA1)
        {
            final byte[] data = r.readLengthPrefixedBytes();

            final int firstRow = ByteConverter2.toInt32(data, 0);
            final int lastRow = ByteConverter2.toInt32(data, 4);
            final int firstColumn = ByteConverter2.toInt32(data, 8);
            final int lastColumn = ByteConverter2.toInt32(data, 12);

            filter.setArea(firstRow, firstColumn, lastRow, lastColumn, false);
        }

        while (true)
        {
            final int type = r.readCompressedInt();

            switch (type)
            {
            case 0xa2:
                r.skip(1);

                return;
            case 0xa3:
                readFilterColumn(filter, r);
                break;
            default:
                r.skip(r.readVarInt());
                break;
            }
        }
    }

    /**
     * Reads one filter column. Bit 0 of byte 4 gives the join rule; bit 1 set hides the drop-down.
     * Each nested filter record builds a fresh FilterColumn in fc, so when several appear only the
     * last survives. The column reaches the filter only at the closing 0xa4.
     */
    private static void readFilterColumn(final AutoFilter filter, final RecordReader2 r) throws Exception
    {
        final byte[] data = r.readLengthPrefixedBytes();
        final int colIndex = ByteConverter2.toInt32(data, 0);

        final boolean joinRule = (data[4] & 0xff & 0x01) == 0x01;
        final boolean canShowDropDownIcon = (data[4] & 0xff & 0x02) == 0;

        FilterColumn fc = null;

        while (true)
        {
            final int type = r.readCompressedInt();

            switch (type)
            {
            case 0xa4:
                r.skip(1);
                // With no filter record, the column is still kept when it has a join rule or a
                // hidden drop-down, so that state is not lost. A plain column with neither is
                // dropped.
                if (fc != null)
                {
                    filter.filterColumns.addColumn(fc);
                }
                else if (joinRule || !canShowDropDownIcon)
                {
                    fc = new FilterColumn(filter.filterColumns, colIndex, joinRule, canShowDropDownIcon);
                    filter.filterColumns.addColumn(fc);
                }

                return;
            case 0xa5:
            {
                // Multiple-value filter, type 3. Its values and date items come from the nested
                // records that readMultipleFilters consumes, including its own closing record.
                fc = new FilterColumn(filter.filterColumns, colIndex, joinRule, canShowDropDownIcon);
                fc.setFilterType(3);

                final MultipleFilterCollection mfc = new MultipleFilterCollection();
                fc.setFilter(mfc);

                readMultipleFilters(mfc, r);

                break;
            }
            case 0xa8:
            {
                final byte[] data1 = r.readLengthPrefixedBytes();
                fc = new FilterColumn(filter.filterColumns, colIndex, joinRule, canShowDropDownIcon);
                fc.setFilterType(0);

                final ColorFilter colorFilter = new ColorFilter();
                fc.setFilter(colorFilter);

                // Colour filter, type 0: the DXF index is the int at 0 and byte 4 equal to 1
                // filters by fill colour.
                colorFilter.setFilterByFillColor(data1[4] == 0x01);
                colorFilter.setDxfIndex(ByteConverter2.toInt32(data1, 0));

                break;
            }
            case 0xa9:
            {
                final byte[] data1 = r.readLengthPrefixedBytes();

                final int iconSetType = ByteConverter2.toInt32(data1, 0);
                // An icon set type of -1 adds no filter and leaves fc as it was, so an earlier
                // filter record of this column stays in place.
                if (iconSetType != -1)
                {
                    final int iconID = ByteConverter2.toInt32(data1, 4);
                    fc = new FilterColumn(filter.filterColumns, colIndex, joinRule, canShowDropDownIcon);
                    fc.setFilterType(4);

                    final IconFilter iconFilter = new IconFilter(fc);
                    fc.setFilter(iconFilter);

                    iconFilter.setIconSetType(EnumMapper.toIconSetType(iconSetType));
                    iconFilter.setIconId(iconID);
                }

                break;
            }
            case 0xaa:
            {
                final byte[] data1 = r.readLengthPrefixedBytes();
                fc = new FilterColumn(filter.filterColumns, colIndex, joinRule, canShowDropDownIcon);
                fc.setFilterType(5);

                // Flag bits 0 and 1 go to the Top10Filter as given. When bit 2 marks a percent,
                // the count is the first double truncated, so 12.7 gives 12; otherwise the count
                // is 10. The second double at 9 becomes the criteria.
                final boolean b1 = (data1[0] & 0xff & 0x01) != 0;
                final boolean b2 = (data1[0] & 0xff & 0x02) != 0;
                final boolean isPercent = (data1[0] & 0xff & 0x04) != 0;

                final double value = ByteConverter2.toDouble(data1, 1);
                final double value2 = ByteConverter2.toDouble(data1, 9);
                int count = 10;

                if (isPercent)
                {
                    count = (int) value;
                }

                final Top10Filter top10Filter = new Top10Filter(b1, b2, count);
                fc.setFilter(top10Filter);

                top10Filter.setCriteria(value2);

                break;
            }
            case 0xab:
            {
                final byte[] data1 = r.readLengthPrefixedBytes();
                fc = new FilterColumn(filter.filterColumns, colIndex, joinRule, canShowDropDownIcon);
                fc.setFilterType(2);

                final DynamicFilter df = new DynamicFilter();
                fc.setFilter(df);

                // Dynamic filter, type 2: the kind is the int at 0, then a flag byte at 4 and
                // doubles at 5 and 13.
                df.setDynamicFilterType(EnumMapper.toDynamicFilterType(ByteConverter2.toInt32(data1, 0)));

                final boolean filterType = (data1[4] & 0xff & 0x01) == 0x01;
                final double value = ByteConverter2.toDouble(data1, 0x05);
                final double value2 = ByteConverter2.toDouble(data1, 0x0d);

                // Bit 0 of byte 4 says a second value is present; the max value is set only then,
                // while the first value is always stored.
                if (filterType)
                {
                    df.setMaxValue(value2);
                }

                df.setValue(value);
            }

                break;

            case 0xac:
            {
                fc = new FilterColumn(filter.filterColumns, colIndex, joinRule, canShowDropDownIcon);
                fc.setFilterType(1);

                final CustomFilterCollection cfs = new CustomFilterCollection();
                fc.setFilter(cfs);

                readCustomFilters(fc, cfs, r);

                break;
            }
            default:
                r.skip(r.readVarInt());

                break;
            }
        }
    }

    /**
     * The first body byte equal to 1 means both conditions must hold. Each 0xae adds one
     * condition: type byte 0x06 marks a string read from offset 10, and any other type a double at
     * offset 2. The operator byte at 1 is mapped the same way in both cases.
     */
    private static void readCustomFilters(final FilterColumn fc, final CustomFilterCollection cfs,
            final RecordReader2 r) throws Exception
    {
        final byte[] data = r.readLengthPrefixedBytes();

        cfs.setAnd(data[0] == 1);

        while (true)
        {
            final int type = r.readCompressedInt();

            switch (type)
            {
            case 0xad:
                r.skip(1);
                return;
            case 0xae:
            {
                final byte[] data1 = r.readLengthPrefixedBytes();

                final byte filterType = data1[0];

                final byte operation = data1[1];

                final CustomFilter filter = new CustomFilter(fc);
                cfs.addFilter(filter);

                if (filterType == 0x06)
                {
                    // string
                    filter.setCondition(EnumMapper.toFilterOperator(operation & 0xff), 4,
                            BinaryRecordIO.readUnicodeString(data1, 10));
                }
                else
                {
                    // double
                    filter.setCondition(EnumMapper.toFilterOperator(operation & 0xff), 1,
                            Double.valueOf(ByteConverter2.toDouble(data1, 2)));
                }

                break;
            }
            }
        }
    }

    /**
     * Body byte 0 equal to 1 marks matching blanks, and the int at 4 gives the kind. 0xa7 adds one
     * string value. 0xaf adds one date-time item at fixed offsets: year 0, month 2, day 4 (4
     * bytes), hour 8, minute 10, second 12, grouping type 20.
     */
    private static void readMultipleFilters(final MultipleFilterCollection mfs, final RecordReader2 r)
            throws Exception
    {
        {
            final byte[] data = r.readLengthPrefixedBytes();
            mfs.setMatchBlank(data[0] == 0x01);

            mfs.filterKind = EnumMapper.toMultipleFilterType(ByteConverter2.toInt32(data, 4));
        }

        while (true)
        {
            final int type = r.readCompressedInt();

            switch (type)
            {
            case 0xa6:
                r.skip(1);
                return;
            case 0xa7:
                mfs.add(BinaryRecordIO.readUnicodeString(r.readLengthPrefixedBytes(), 0));

                break;
            case 0xaf:
            {
                final byte[] data = r.readLengthPrefixedBytes();
                final DateTimeGroupItem dtgi = new DateTimeGroupItem();
                mfs.addDateTimeItem(dtgi);

                dtgi.setYear(ByteConverter2.toInt16(data, 0));
                dtgi.setMonth(ByteConverter2.toInt16(data, 2));
                dtgi.setDay(ByteConverter2.toInt32(data, 4));
                dtgi.setHour(ByteConverter2.toInt16(data, 8));
                dtgi.setMinute(ByteConverter2.toInt16(data, 10));
                dtgi.setSecond(ByteConverter2.toInt16(data, 12));
                dtgi.setDateTimeGroupingType(EnumMapper.toDateTimeGroupingType(ByteConverter2.toInt32(data, 20)));

                break;
            }
            default:
                r.skip(r.readVarInt());

                break;
            }
        }
    }

    /**
     * Reads the extended conditional format block until 0x470. A range record 0x416 opens a
     * collection, 0x418 records add conditions to it, and 0x417 closes it, adding it to the sheet
     * only when it holds at least one condition. A condition whose GUID matches one already on the
     * sheet is updated in place instead of added again.
     */
    private void readConditionalFormattings() throws Exception
    {
        this.reader.skip(1);

        FormatConditionCollection cfs = null;
        FormatCondition currentFC = null;

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            // 0x1fb and 0x493 both attach a cell format read from offset 4 to the condition last
            // opened. With no condition open, the format is read and dropped.
            case 0x1fb:
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                final FormatReference ref = StyleRecordReader
                        .readCellFormat(this.recordData, 4, this.worksheet.styleContext);

                if (currentFC != null)
                {
                    currentFC.extendedFormat = ref.format;
                }

                break;
            }
            case 0x416:
                // Conditional format range
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();
                    cfs = new FormatConditionCollection(this.worksheet.getConditionalFormattings());

                    final RangeFormulaReader ref = new RangeFormulaReader();
                    final int ptr = ref.read(this.recordData, 0);

                    // The scope flag is the byte four past the end of the range formulas.
                    cfs.scopeFlag = this.recordData[ptr + 4] == 1;
                    cfs.areas = ref.getAreas();
                    break;
                }
            // A 0x416 record must have opened cfs before this close record. The collection
            // reference is cleared afterwards, so each range record starts a new collection.
            case 0x417:
                currentFC = null;

                if (cfs.getCount() > 0)
                {
                    this.worksheet.getConditionalFormattings().addCollection(cfs);
                }

                cfs = null;
                this.reader.skip(1);
                break;

            case 0x418:
            {
                // Conditional format
                currentFC = null;
                boolean createNew = true;

                this.recordData = this.reader.readLengthPrefixedBytes();

                int ptr = 0;

                final RangeFormulaReader ref = new RangeFormulaReader();
                ptr = ref.read(this.recordData, ptr);

                // A 16-byte GUID sits at 0x2e past the formulas, followed by a byte that is 1 when
                // the GUID is to be used.
                boolean hasID = this.recordData[ptr + 0x2e + 0x10] == 1;

                if (hasID)
                {
                    final byte[] guid = new byte[16];
                    System.arraycopy(this.recordData, ptr + 0x2e, guid, 0, 16);

                    final Guid2 gid = new Guid2(guid);
                    final int c = this.worksheet.getConditionalFormattings().getCount();

                    if (c > 0 && hasID)
                    {

                        // Every collection already on the sheet is searched, and the first
                        // condition with an equal GUID becomes currentFC. createNew then stays
                        // false, so that condition is updated with the values below but not added
                        // to cfs.
                        for (int i2 = 0; i2 < c; ++i2)
                        {
                            final FormatConditionCollection existing = this.worksheet.getConditionalFormattings()
                                    .get(i2);

                            for (int i = 0; i < existing.getCount(); i++)
                            {
                                final FormatCondition candidate = existing.get(i);

                                if (gid.equals(candidate.getGuid()))
                                {
                                    createNew = false;
                                    currentFC = candidate;
                                    break;
                                }
                            }

                            if (currentFC != null)
                            {
                                break;
                            }
                        }
                    }
                }

                if (currentFC == null)
                {
                    currentFC = new FormatCondition(cfs);
                }

                // Offsets past the formulas: format byte 0, attribute 4, DXF index 8, 16-bit
                // priority 12, operator 16, flag byte 28.
                int format = this.recordData[ptr] & 0xff;
                final int attr = ByteConverter2.toInt32(this.recordData, ptr + 4);
                final int dxfID = ByteConverter2.toInt32(this.recordData, ptr + 8);

                final short priority = ByteConverter2.toInt16(this.recordData, ptr + 12);
                // Priority -1 leaves the condition's existing priority, which keeps the value of a
                // matched condition when the record does not carry one.
                if (priority != -1)
                {
                    currentFC.priority = priority;
                }

                final int opr = ByteConverter2.toInt32(this.recordData, ptr + 16);

                EnumMapper.applyConditionType(this.recordData, format, attr, opr, currentFC);
                currentFC.setOperator(EnumMapper.toOperatorType(opr));

                // Only a DXF index within 0 to count - 1 applies a differential style; a negative
                // or too large index applies none.
                if (dxfID >= 0 && dxfID < this.workbook.getWorksheets().getDxfs().getCount())
                {
                    currentFC.getStyle().applyDifferential(this.workbook.getWorksheets().getDxfs().get(dxfID), null);
                }

                currentFC.setStopIfTrue((this.recordData[ptr + 28] & 0xff & 0x02) != 0);

                ByteConverter2.toInt32(this.recordData, ptr + 30);
                ByteConverter2.toInt32(this.recordData, ptr + 34);
                ByteConverter2.toInt32(this.recordData, ptr + 38);

                // The first formula is formula1, and any later one overwrites formula2, so with
                // three formulas the third is the one kept.
                if (ref.formulas != null)
                {
                    for (int i2 = 0; i2 < ref.formulas.length; ++i2)
                    {
                        if (i2 == 0)
                        {
                            currentFC.setFormula1Data(ref.formulas[0]); // formula1

                        }
                        else
                        {
                            currentFC.setFormula2Data(ref.formulas[i2]); // formula2
                        }
                    }
                }

                // The optional text starts after the GUID block at 0x2e + 20 = 66 bytes past the
                // formulas, and is read only when at least 4 bytes remain from there.
                ptr += 0x2e;

                ptr += 20;

                if (ptr + 4 <= this.recordData.length)
                {
                    final String text = BinaryRecordIO.readOptionalString(this.recordData, ptr, true);
                    currentFC.setText(text);
                }

                // A matched condition already belongs to its own collection and is not added a
                // second time.
                if (createNew)
                {
                    cfs.addCondition(currentFC);
                }
            }

                break;

            // 0x419 ends one condition, so later colour or format records do not attach to it.
            case 0x419:
                currentFC = null;
                this.reader.skip(1);
                break;

            case 0x41b: // data bar ext
                readDataBarExtended(currentFC);

                break;

            case 0x41c: // icon ext set
                readIconSetExtended(currentFC);

                break;

            case 0x470:
                this.reader.skip(1);
                return;

            case 0x485: // color scale ext
                readColorScaleExtended(currentFC);

                break;

            case 0x493:
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                final FormatReference ref = StyleRecordReader
                        .readCellFormat(this.recordData, 4, this.worksheet.styleContext);

                if (currentFC != null)
                {
                    currentFC.extendedFormat = ref.format;
                }

                break;
            }
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);
                break;
            }
        }
    }

    /**
     * Reads the older conditional format block: a new collection is added first, with its scope
     * byte at 4 and areas from 8, then rule records follow until 0x1ce. Returns true only on
     * record type 0, which the caller treats as the end of the sheet, and false on the normal
     * close.
     */
    private boolean readConditionalFormatting() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final int index = this.worksheet.getConditionalFormattings().add();
        final FormatConditionCollection faCollection = this.worksheet
                .getConditionalFormattings().get(index);

        boolean rowFlag = this.recordData[4] == 1;
        faCollection.scopeFlag = rowFlag;

        FormatCondition currentCondition = null;

        faCollection.areas = BinaryRecordIO.readCellAreaCollection(this.recordData, 8);

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x000:
                return true;

            case 0x1ce:
                this.reader.skip(1);
                return false;

            case 0x1cf:
                // Conditional format rule
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                // Rule body offsets: format byte 0, attribute 4, DXF index 8, 16-bit priority 12,
                // operator 16, flag byte 28, formula presence ints at 30 and 34, text string at
                // 42. The rule is added to the collection before its text and formulas are read.
                currentCondition = new FormatCondition(faCollection);

                int format = this.recordData[0] & 0xff;
                final int attr = ByteConverter2.toInt32(this.recordData, 4);
                final int opr = ByteConverter2.toInt32(this.recordData, 16);

                EnumMapper.applyConditionType(this.recordData, format, attr, opr, currentCondition);
                currentCondition.setOperator(EnumMapper.toOperatorType(ByteConverter2.toInt32(this.recordData, 16)));

                final int dxfID = ByteConverter2.toInt32(this.recordData, 8);

                // A DXF index of -1 means no style, and an index at or past the DXF count applies
                // none either.
                if (dxfID != -1 && dxfID < this.workbook.getWorksheets().getDxfs().getCount())
                {
                    currentCondition.getStyle().applyDifferential(this.workbook.getWorksheets().getDxfs().get(dxfID), null);
                }

                currentCondition.setStopIfTrue((this.recordData[28] & 0xff & 0x02) != 0);

                currentCondition.priority = ByteConverter2.toInt16(this.recordData, 12);

                faCollection.addCondition(currentCondition);

                final int bc = ByteConverter2.toInt32(this.recordData, 30);
                final int ec = ByteConverter2.toInt32(this.recordData, 34);
                ByteConverter2.toInt32(this.recordData, 38);

                currentCondition.setText(BinaryRecordIO.readUnicodeString(this.recordData, 42));

                // Formula data is only read when the rule has no text.
                if (currentCondition.getText() != null)
                {
                    break;
                }

                // Formula bytes begin at 46. Each formula is copied together with its 4-byte
                // length and 4 more bytes, so a 12-byte formula takes 20 bytes and the second one
                // starts at 66.
                int ptr = 46;

                // byte array of the first formula followed by the byte array of the second one
                if (bc != 0)
                {
                    final int length = ByteConverter2.toInt32(this.recordData, ptr);
                    // A first formula that claims more bytes than remain ends this rule there,
                    // keeping everything read so far.
                    if (ptr + length > this.recordData.length)
                    {
                        break;
                    }

                    currentCondition.setFormula1Data(new byte[length + 8]);
                    System.arraycopy(this.recordData, ptr, currentCondition.getFormula1Data(), 0,
                            currentCondition.getFormula1Data().length);

                    ptr += currentCondition.getFormula1Data().length;
                }

                if (ec != 0)
                {
                    currentCondition.setFormula2Data(new byte[ByteConverter2.toInt32(this.recordData, ptr) + 8]);
                    System.arraycopy(this.recordData, ptr, currentCondition.getFormula2Data(), 0,
                            currentCondition.getFormula2Data().length);
                }
            }

                break;
            case 0x1d1:
                //IconSet.
                readIconSet(currentCondition);

                break;

            case 0x1d3: // Data bar
                readDataBar(currentCondition);
                break;

            case 0x1d5: // Color scale
                readColorScale(currentCondition);
                break;

            // 0x47a carries a GUID at offset 4 for the last rule read. That GUID is what
            // readConditionalFormattings compares against to update a rule instead of adding it.
            case 0x47a:
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                int ptr = 4;
                final byte[] guid = new byte[16];

                System.arraycopy(this.recordData, ptr, guid, 0, 16);

                if (currentCondition != null)
                {
                    currentCondition.setGuid(new Guid2(guid));
                }
            }

                break;

            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Bit 1 of byte 4 set hides the value and bit 2 reverses the icons. The icon set is attached
     * to the condition before its thresholds are read; each 0x1d7 adds one threshold until 0x1d2.
     */
    private void readIconSet(final FormatCondition currentCondition) throws Exception
    {
        final IconSet iconSet = new IconSet(currentCondition);

        this.recordData = this.reader.readLengthPrefixedBytes();

        int iconSetType = ByteConverter2.toInt32(this.recordData, 0);
        iconSet.setIconType(EnumMapper.toIconSetType(iconSetType));

        if (((this.recordData[4] & 0xff) & 0x02) == 0)
        {
            iconSet.setShowValue(true);
        }
        else
        {
            iconSet.setShowValue(false);
        }

        if (((this.recordData[4] & 0xff) & 0x04) != 0)
        {
            iconSet.reversed = true;
        }

        currentCondition.setIconSetFormat(iconSet);

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x1d2:
                this.reader.skip(1);
                return;

            case 0x1d7: // cfvo
            {
                final ConditionalFormattingValue cfv = readCfValue(currentCondition);
                iconSet.getCfvos().addValue(cfv);

                break;
            }
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Same flags as readIconSet, but 4 bytes later. Nested 0x41a records add thresholds, and 0x458
     * records set icons in order, the n-th such record updating getCfIcons().get(n). The block
     * ends at 0x483.
     */
    private void readIconSetExtended(final FormatCondition currentCondition) throws Exception
    {
        final IconSet iconSet = new IconSet(currentCondition);

        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 4;

        int iconSetType = ByteConverter2.toInt32(this.recordData, ptr);
        iconSet.setIconType(EnumMapper.toIconSetType(iconSetType));

        if (((this.recordData[ptr + 4] & 0xff) & 0x02) == 0)
        {
            iconSet.setShowValue(true);
        }
        else
        {
            iconSet.setShowValue(false);
        }

        if (((this.recordData[ptr + 4] & 0xff) & 0x04) != 0)
        {
            iconSet.reversed = true;
        }

        currentCondition.setIconSetFormat(iconSet);
        int cnt = 0;

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x41a: // cfvo
            {
                final ConditionalFormattingValue cfv = readCfValueExtended(currentCondition);
                iconSet.getCfvos().addValue(cfv);

                break;
            }
            case 0x458:
                // The icon of one threshold.
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                // Icon record: icon set type at 4, icon index at 8. ptr is reset here because the
                // body variable now holds this record, not the icon set body.
                ptr = 4;

                iconSetType = ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 4;

                final ConditionalFormattingIcon cfIcon = iconSet.getCfIcons()
                        .get(cnt++);
                cfIcon.setType(EnumMapper.toIconSetType(iconSetType));
                cfIcon.setIndex(ByteConverter2.toInt32(this.recordData, ptr));
            }

                break;
            case 0x483:
                this.reader.skip(1);

                return;
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Threshold layout: type at 0, number at 4, a byte at 12 that says whether the next flag
     * counts, that GTE byte at 16, formula length at 20 and formula bytes from 24. When the byte
     * at 12 is not 1, GTE keeps its default.
     */
    private ConditionalFormattingValue readCfValue(final FormatCondition currentCondition) throws Exception
    {
        final ConditionalFormattingValue cfv = new ConditionalFormattingValue(currentCondition);

        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 0;

        cfv.setType(EnumMapper.toCfvoType(ByteConverter2.toInt32(this.recordData, ptr)));
        ptr += 4;

        cfv.setNumber(ByteConverter2.toDouble(this.recordData, ptr));
        ptr += 8;

        final byte D2 = this.recordData[ptr];
        ptr += 4;

        if (D2 == 1)
        {
            if ((this.recordData[ptr] & 0xff) == 1)
            {
                cfv.setGTE(true);
            }
            else
            {
                cfv.setGTE(false);
            }
        }

        ptr += 4;

        final int len = ByteConverter2.toInt32(this.recordData, ptr);
        ptr += 4;

        // When the length is positive, every byte from 24 to the end of the body is kept as
        // formula bytes, not just len of them.
        if (len > 0)
        {
            final byte[] array = new byte[this.recordData.length - ptr];
            System.arraycopy(this.recordData, ptr, array, 0, array.length);
            cfv.setFormulaBytes(array);
        }

        return cfv;
    }

    /**
     * Same fixed fields as readCfValue, but placed after range formulas. The formula itself is the
     * first parsed formula, used only when the length field is positive.
     */
    private ConditionalFormattingValue readCfValueExtended(final FormatCondition currentCondition)
            throws Exception
    {
        final ConditionalFormattingValue cfv = new ConditionalFormattingValue(currentCondition);

        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 0;

        final RangeFormulaReader ref = new RangeFormulaReader();
        ptr = ref.read(this.recordData, ptr);

        cfv.setType(EnumMapper.toCfvoType(ByteConverter2.toInt32(this.recordData, ptr + 0)));
        ptr += 4;

        cfv.setNumber(ByteConverter2.toDouble(this.recordData, ptr));
        ptr += 8;

        final byte D2 = this.recordData[ptr];
        ptr += 4;

        if (D2 == 1)
        {
            if ((this.recordData[ptr] & 0xff) == 1)
            {
                cfv.setGTE(true);
            }
            else
            {
                cfv.setGTE(false);
            }
        }

        ptr += 4;

        final int len = ByteConverter2.toInt32(this.recordData, ptr);

        if (len > 0)
        {
            cfv.setFormulaBytes(ref.formulas[0]);
        }

        return cfv;
    }

    /**
     * Bytes 0 and 1 give the minimum and maximum length, and byte 2 equal to 1 shows the value.
     * The bar is attached to the condition only at the closing 0x1d4, so records before it only
     * fill the local object.
     */
    private void readDataBar(final FormatCondition currentCondition) throws Exception
    {
        final DataBar dataBar = new DataBar(currentCondition);

        this.recordData = this.reader.readLengthPrefixedBytes();

        dataBar.setMinLength(this.recordData[0]);
        dataBar.setMaxLength(this.recordData[1]);

        if (this.recordData[2] == 1)
        {
            dataBar.setShowValue(true);
        }
        else
        {
            dataBar.setShowValue(false);
        }

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x1d4:
                this.reader.skip(1);
                currentCondition.setDataBarFormat(dataBar);
                return;

            case 0x1d7: // cfvo
            {
                final ConditionalFormattingValue cfv = readCfValue(currentCondition);
                // The first threshold becomes the minimum and any later one the maximum, so a
                // third threshold would replace the maximum.
                if (dataBar.minCfvo == null)
                {
                    dataBar.minCfvo = cfv;
                }
                else
                {
                    dataBar.maxCfvo = cfv;
                }

                break;
            }

            case 0x234: // ColorV12
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                int ptr = 0;

                // The bar colour is taken from offset 0 whether or not readColor marks it as
                // default.
                boolean[] isColorDefault = {false};
                final ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isColorDefault);

                dataBar.setColorValue(color);
            }

                break;
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Works on the data bar the condition already holds instead of building a new one, then
     * attaches it again at the closing 0x484. Offsets are 4 bytes later than in readDataBar.
     */
    private void readDataBarExtended(final FormatCondition currentCondition) throws Exception
    {
        final DataBar dataBar = currentCondition.getDataBar();

        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 4;

        dataBar.setMinLength(this.recordData[ptr + 0]);
        dataBar.setMaxLength(this.recordData[ptr + 1]);

        if (this.recordData[ptr + 2] == 1)
        {
            dataBar.setShowValue(true);
        }
        else
        {
            dataBar.setShowValue(false);
        }

        // Byte ptr + 3 gives the direction and byte ptr + 4 the axis position, both mapped through
        // EnumMapper.
        dataBar.setDirection(EnumMapper.toDataBarDirection(this.recordData[ptr + 3] & 0xff));
        dataBar.setAxisPosition(EnumMapper.toDataBarAxisPosition(this.recordData[ptr + 4] & 0xff));

        // Flag bits: 1 sets a border of type 1, 2 selects fill type 1, and 4 and 8 set the
        // negative bar's fill and border colour types to 0.
        final byte flags = this.recordData[ptr + 5];
        if ((flags & 0xff & 0x01) != 0)
        {
            dataBar.getBarBorder().setType(1);
        }
        else
        {
            dataBar.getBarBorder().setType(0);
        }

        if ((flags & 0xff & 0x02) != 0)
        {
            dataBar.setBarFillType(1);
        }
        else
        {
            dataBar.setBarFillType(0);
        }

        if ((flags & 0xff & 0x04) != 0)
        {
            dataBar.getNegativeBarFormat().setColorType(0);
        }

        if ((flags & 0xff & 0x08) != 0)
        {
            dataBar.getNegativeBarFormat().setBorderColorType(0);
        }

        // allColors lists, in a fixed order, the colour objects that later 0x41f records
        // overwrite: border, negative fill, negative border and axis, each only when in use. With
        // a border and an axis but no negative colours, the first colour record fills the border
        // and the second the axis. Extra colour records are counted and ignored.
        int cnt = 0;
        // Colors that the following color records fill in, in this order.
        ArrayList<ColorValue2> allColors = new ArrayList<>();

        if (dataBar.getBarBorder().getType() == 1) // not "none" border
        {
            ListUtil.add(allColors, dataBar.getBarBorder().getColorValue());
        }

        if (dataBar.getNegativeBarFormat().getColorType() == 0)
        {
            ListUtil.add(allColors, dataBar.getNegativeBarFormat().getFillColorValue());
        }

        if (dataBar.getNegativeBarFormat().getBorderColorType() == 0)
        {
            ListUtil.add(allColors, dataBar.getNegativeBarFormat().getBorderColorValue());
        }

        if (dataBar.getAxisPosition() != 2) // non-none position
        {
            ListUtil.add(allColors, dataBar.getAxisColorValue());
        }

        while (true)
        {

            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x41a: // cfvo
            {
                final ConditionalFormattingValue cfv = readCfValueExtended(currentCondition);
                if (dataBar.minCfvo == null)
                {
                    dataBar.minCfvo = cfv;
                }
                else
                {
                    dataBar.maxCfvo = cfv;
                }

                break;
            }
            case 0x41f: // ColorV12
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                ptr = 4;

                boolean[] isColorDefault = new boolean[] {false};
                final ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isColorDefault);

                if (cnt < allColors.size())
                {
                    allColors.get(cnt).copyFrom(color);
                }

                cnt++;
            }

                break;
            case 0x484:
                this.reader.skip(1);
                currentCondition.setDataBarFormat(dataBar);
                return;

            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Thresholds and colours are collected in reading order, then paired at 0x1d6: two thresholds
     * make a two-colour scale and three a three-colour one. Colours are taken by position, so the
     * n-th colour goes with the n-th threshold. With any other count the scale has no thresholds
     * but is still attached.
     */
    private void readColorScale(final FormatCondition currentCondition) throws Exception
    {
        final ColorScale colorScale = new ColorScale(currentCondition);
        final ConditionalFormattingValueCollection cfvos = new ConditionalFormattingValueCollection(
                currentCondition);
        final ArrayList<ColorValue2> allColors = new ArrayList<>(3);

        this.recordData = this.reader.readLengthPrefixedBytes();

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x1d6:
                this.reader.skip(1);

                if (cfvos.getCount() == 2)
                {
                    colorScale.minCfvo = cfvos.get(0);
                    colorScale.maxCfvo = cfvos.get(1);

                    colorScale.minColor = allColors.get(0);
                    colorScale.setMaxColorValue(allColors.get(1));
                }
                else if (cfvos.getCount() == 3)
                {
                    colorScale.minCfvo = cfvos.get(0);
                    colorScale.midCfvo = cfvos.get(1);
                    colorScale.maxCfvo = cfvos.get(2);

                    colorScale.setMinColorValue(allColors.get(0));
                    colorScale.setMidColorValue(allColors.get(1));
                    colorScale.setMaxColorValue(allColors.get(2));
                }

                currentCondition.setColorScaleFormat(colorScale);

                return;
            case 0x1d7: // cfvo
            {
                final ConditionalFormattingValue cfv = readCfValue(currentCondition);
                cfvos.addValue(cfv);

                break;
            }

            case 0x234: // ColorV12
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                int ptr = 0;

                boolean[] isColorDefault = {false};
                final ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isColorDefault);

                ListUtil.add(allColors, color);
            }

                break;
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Same pairing as readColorScale, ending at 0x486. Its colour records hold the colour at
     * offset 4, and thresholds come from readCfValueExtended.
     */
    private void readColorScaleExtended(final FormatCondition currentCondition) throws Exception
    {
        final ColorScale colorScale = new ColorScale(currentCondition);
        final ConditionalFormattingValueCollection cfvos = new ConditionalFormattingValueCollection(
                currentCondition);
        final ArrayList<ColorValue2> allColors = new ArrayList<>(3);

        this.recordData = this.reader.readLengthPrefixedBytes();

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x41a: // cfvo
            {
                final ConditionalFormattingValue cfv = readCfValueExtended(currentCondition);
                cfvos.addValue(cfv);

                break;
            }

            case 0x41f: // ColorV12
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                int ptr = 4;

                boolean[] isColorDefault = new boolean[] {false};
                final ColorValue2 color = StyleRecordReader.readColor(this.recordData, ptr, isColorDefault);

                ListUtil.add(allColors, color);
            }

                break;

            case 0x486:
                this.reader.skip(1);

                if (cfvos.getCount() == 2)
                {
                    colorScale.minCfvo = cfvos.get(0);
                    colorScale.maxCfvo = cfvos.get(1);

                    colorScale.minColor = allColors.get(0);
                    colorScale.setMaxColorValue(allColors.get(1));
                }
                else if (cfvos.getCount() == 3)
                {
                    colorScale.minCfvo = cfvos.get(0);
                    colorScale.midCfvo = cfvos.get(1);
                    colorScale.maxCfvo = cfvos.get(2);

                    colorScale.setMinColorValue(allColors.get(0));
                    colorScale.setMidColorValue(allColors.get(1));
                    colorScale.setMaxColorValue(allColors.get(2));
                }

                currentCondition.setColorScaleFormat(colorScale);

                return;
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Reads the validation block until 0x23e. Each 0x40 record adds one validation to the sheet's
     * collection before its fields are filled.
     */
    private void readDataValidations() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final ValidationCollection vs = this.worksheet.getValidations();

        while (true)
        {

            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x40:
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                final Validation v = new Validation(vs);
                vs.addValidation(v);

                // The low nibble of byte 0 gives the type 0 to 7. Bits 4 to 6 give the alert
                // style: 0x00 maps to 1, 0x10 to 2 and 0x20 to 0, and other values keep the
                // default.
                switch (this.recordData[0] & 0xff & 0x0f)
                {
                case 0x00:
                    v.setType(0);
                    break;

                case 0x01:
                    v.setType(1);
                    break;

                case 0x02:
                    v.setType(2);
                    break;

                case 0x03:
                    v.setType(3);
                    break;

                case 0x04:
                    v.setType(4);
                    break;

                case 0x05:
                    v.setType(5);
                    break;

                case 0x06:
                    v.setType(6);
                    break;

                case 0x07:
                    v.setType(7);
                    break;
                }

                switch (this.recordData[0] & 0xff & 0x70)
                {
                case 0x00:
                    v.setAlertStyle(1);
                    break;

                case 0x10:
                    v.setAlertStyle(2);
                    break;

                case 0x20:
                    v.setAlertStyle(0);
                    break;
                }

                // Bit 0 of byte 1 means blanks are ignored; bit 1 clear means the in-cell
                // drop-down is shown.
                boolean[] allowFlags = {
                        (this.recordData[1] & 0xff & 0x01) != 0, (this.recordData[1] & 0xff & 0x02) == 0
                };

                v.setIgnoreBlank(allowFlags[0]);
                v.setInCellDropDown(allowFlags[1]);

                // The compare kind is split across bytes: the low two bits of byte 2 form its high
                // part and the top six bits of byte 1 its low part. For byte 1 = 0x08 and byte 2 =
                // 0x00 it is (0 << 6) + (0x08 >> 2) = 2. Values 4 to 10 leave the kind unchanged;
                // 3 and anything above 10 fall back to 0.
                final int compare = ((this.recordData[2] & 0xff & 0x03) << 6)
                        + ((this.recordData[1] & 0xff & 0xfc) >> 2);
                switch (compare)
                {
                case 0x00:
                    v.setCompareKind(0);
                    break;

                case 0x01:
                    v.setCompareKind(1);
                    break;

                case 0x02:
                    v.setCompareKind(2);
                    break;

                case 0x04:
                case 0x05:
                case 0x06:
                case 0x07:
                case 0x08:
                case 0x09:
                case 0x0a:
                    break;
                default:
                    v.setCompareKind(0);

                    break;
                }

                // Bits 2 and 3 of byte 2 turn the input prompt and the error alert on.
                boolean hasInput = (this.recordData[2] & 0xff & 0x04) != 0;
                boolean hasError = (this.recordData[2] & 0xff & 0x08) != 0;

                v.setShowInput(hasInput);
                v.setShowError(hasError);

                // The high nibble of byte 2 maps to the operator through a fixed table, for
                // example 0x10 to 7 and 0x20 to 1; the same table appears in readValidationFlags.
                switch (this.recordData[2] & 0xff & 0xf0)
                {
                case 0x00:
                    v.setOperator(0);
                    break;

                case 0x10:
                    v.setOperator(7);
                    break;

                case 0x20:
                    v.setOperator(1);
                    break;

                case 0x30:
                    v.setOperator(8);
                    break;

                case 0x40:
                    v.setOperator(2);
                    break;

                case 0x50:
                    v.setOperator(4);
                    break;

                case 0x60:
                    v.setOperator(3);
                    break;

                case 0x70:
                    v.setOperator(5);
                    break;
                }

                // Area count at 4, then 16 bytes per area: start row, end row, start column, end
                // column. Areas that fail isValidFor(0xfffff, 0x3fff) are dropped, but ptr still
                // advances so the next area stays aligned.
                int ptr = 4;
                int count = ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 4;

                for (int i = 0; i < count; ++i)
                {
                    final CellArea area = new CellArea();
                    area.StartRow = ByteConverter2.toInt32(this.recordData, ptr);
                    area.EndRow = ByteConverter2.toInt32(this.recordData, ptr + 4);
                    area.StartColumn = ByteConverter2.toInt32(this.recordData, ptr + 8);
                    area.EndColumn = ByteConverter2.toInt32(this.recordData, ptr + 12);

                    if (area.isValidFor(0xfffff, 0x3fff))
                    {
                        v.areas.addArea(area);
                    }

                    ptr += 16;
                }

                // Error title.
                int[] nameLength = {ptr};
                v.setErrorTitle(BinaryRecordIO.readString(this.recordData, nameLength));

                // Error.
                v.setErrorMessage(BinaryRecordIO.readString(this.recordData, nameLength));

                // Input title.
                v.setInputTitle(BinaryRecordIO.readString(this.recordData, nameLength));

                // Input.
                v.setInputMessage(BinaryRecordIO.readString(this.recordData, nameLength));
                ptr = nameLength[0];

                // Each formula is copied with its 4-byte length and 4 more bytes. A length of 0 or
                // less means no formula, and the second length is then read at the same spot,
                // otherwise right after the first formula.
                final int len = ByteConverter2.toInt32(this.recordData, ptr);

                if (len > 0)
                {
                    v.formula1Data = new byte[len + 8];
                    System.arraycopy(this.recordData, ptr, v.formula1Data, 0, v.formula1Data.length);
                    ptr += v.formula1Data.length;
                }

                final int len2 = ByteConverter2.toInt32(this.recordData, ptr);

                if (len2 > 0)
                {
                    v.formula2Data = new byte[len2 + 8];
                    System.arraycopy(this.recordData, ptr, v.formula2Data, 0, v.formula2Data.length);
                }

                break;
            }
            case 0x23e:
                this.reader.skip(1);
                return;

            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Extended validations until 0x482. Body: option byte 0 with bit 2 meaning formulas follow,
     * ints at 4 and 8 passed over, area count at 12 and 16-byte areas from 16, then the optional
     * formula arrays and finally the flag bytes read by readValidationFlags. Areas here are kept
     * without a range check.
     */
    private void readDataValidationsExtended() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final ValidationCollection vs = this.worksheet.getValidations();

        while (true)
        {

            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x41d:
            {
                this.recordData = this.reader.readLengthPrefixedBytes();

                Validation v = new Validation(vs);
                vs.addValidation(v);

                byte opt = this.recordData[0];

                boolean hasFormulas = (opt & 0xff & 0x04) != 0;

                int ptr = 4;

                ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 4;

                ptr += 4;

                int count = ByteConverter2.toInt32(this.recordData, ptr);
                ptr += 4;

                if (count > 0)
                {
                    for (int i = 0; i < count; ++i)
                    {
                        final CellArea area = new CellArea();
                        area.StartRow = ByteConverter2.toInt32(this.recordData, ptr);
                        area.EndRow = ByteConverter2.toInt32(this.recordData, ptr + 4);
                        area.StartColumn = ByteConverter2.toInt32(this.recordData, ptr + 8);
                        area.EndColumn = ByteConverter2.toInt32(this.recordData, ptr + 12);

                        v.areas.addArea(area);

                        ptr += 16;
                    }
                }

                if (hasFormulas)
                {
                    int[] nameLength = {ptr};
                    // readByteArrays returns the formulas and leaves the position after them in
                    // nameLength, which is where the flag bytes begin.
                    final byte[][] fmla = BinaryRecordIO.readByteArrays(this.recordData, nameLength);

                    if (fmla != null)
                    {
                        if (fmla.length > 0 && fmla[0] != null)
                        {
                            v.formula1Data = fmla[0];
                        }

                        if (fmla.length > 1 && fmla[1] != null)
                        {
                            v.formula2Data = fmla[1];
                        }
                    }

                    ptr = nameLength[0];
                }

                readValidationFlags(ptr, v);

                break;
            }
            case 0x482:
                this.reader.skip(1);
                return;
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Decodes three flag bytes from ptr with the same bit layout and tables as the 0x40 record in
     * readDataValidations, so a change to one mapping needs the same change in the other.
     */
    private void readValidationFlags(final int ptr, final Validation v)
    {
        switch (this.recordData[ptr] & 0xff & 0x0f)
        {
        case 0x00:
            v.setType(0);
            break;

        case 0x01:
            v.setType(1);
            break;

        case 0x02:
            v.setType(2);
            break;

        case 0x03:
            v.setType(3);
            break;

        case 0x04:
            v.setType(4);
            break;

        case 0x05:
            v.setType(5);
            break;

        case 0x06:
            v.setType(6);
            break;

        case 0x07:
            v.setType(7);
            break;
        }

        switch (this.recordData[ptr] & 0xff & 0x70)
        {
        case 0x00:
            v.setAlertStyle(1);
            break;

        case 0x10:
            v.setAlertStyle(2);
            break;

        case 0x20:
            v.setAlertStyle(0);
            break;
        }

        if (((this.recordData[ptr + 1] & 0xff) & 0x01) != 0)
        {
            v.setIgnoreBlank(true);
        }
        else
        {
            v.setIgnoreBlank(false);
        }

        if (((this.recordData[ptr + 1] & 0xff) & 0x02) == 0)
        {
            v.setInCellDropDown(true);
        }
        else
        {
            v.setInCellDropDown(false);
        }

        // Same split as in readDataValidations: low two bits of byte ptr + 2 above the top six
        // bits of byte ptr + 1, with 4 to 10 keeping the current kind.
        final int compare = ((this.recordData[ptr + 2] & 0xff & 0x03) << 6)
                + ((this.recordData[ptr + 1] & 0xff & 0xfc) >> 2);
        switch (compare)
        {
        case 0x00:
            v.setCompareKind(0);
            break;

        case 0x01:
            v.setCompareKind(1);
            break;

        case 0x02:
            v.setCompareKind(2);
            break;

        case 0x04:
        case 0x05:
        case 0x06:
        case 0x07:
        case 0x08:
        case 0x09:
        case 0x0a:
            break;
        default:
            v.setCompareKind(0);

            break;
        }

        if (((this.recordData[ptr + 2] & 0xff) & 0x04) == 0)
        {
            v.setShowInput(false);
        }
        else
        {
            v.setShowInput(true);
        }

        if (((this.recordData[ptr + 2] & 0xff) & 0x08) == 0)
        {
            v.setShowError(false);
        }
        else
        {
            v.setShowError(true);
        }

        switch (this.recordData[ptr + 2] & 0xff & 0xf0)
        {
        case 0x00:
            v.setOperator(0);
            break;

        case 0x10:
            v.setOperator(7);
            break;

        case 0x20:
            v.setOperator(1);
            break;

        case 0x30:
            v.setOperator(8);
            break;

        case 0x40:
            v.setOperator(2);
            break;

        case 0x50:
            v.setOperator(4);
            break;

        case 0x60:
            v.setOperator(3);
            break;

        case 0x70:
            v.setOperator(5);
            break;
        }

    }

    /**
     * Byte 0 holds the flags, and six strings follow from offset 2 in fixed order: header, footer,
     * even header, even footer, first-page header, first-page footer. Each nonempty string is
     * split by HeaderFooterSplitter into sections, and each non-null section i is set on the page
     * setup. Empty or null strings leave that part unchanged.
     */
    private void readHeaderFooter(final PageSetup ps) throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        ps.setHeaderFooterFlags(this.recordData[0]);

        int ptr = 2;
        int[] nameLength = {ptr};

        final String header = BinaryRecordIO.readString(this.recordData, nameLength);
        ptr = nameLength[0];

        if (!StringHelper.isNullOrEmpty(header))
        {
            final String[] arrHeader = HeaderFooterSplitter.split(header);

            for (int i = 0; i < arrHeader.length; i++)
            {
                if (arrHeader[i] != null)
                {
                    ps.setHeader(i, arrHeader[i]);
                }
            }
        }

        // nameLength is reset from ptr before each read, so every string starts where the previous
        // one ended.
        nameLength[0] = ptr;
        final String footer = BinaryRecordIO.readString(this.recordData, nameLength);
        ptr = nameLength[0];

        if (!StringHelper.isNullOrEmpty(footer))
        {
            final String[] arrFooter = HeaderFooterSplitter.split(footer);

            for (int i = 0; i < arrFooter.length; i++)
            {
                if (arrFooter[i] != null)
                {
                    ps.setFooter(i, arrFooter[i]);
                }
            }
        }

        nameLength[0] = ptr;
        final String evenHeader = BinaryRecordIO.readString(this.recordData, nameLength);
        ptr = nameLength[0];

        if (!StringHelper.isNullOrEmpty(evenHeader))
        {
            final String[] arrEvenHeader = HeaderFooterSplitter.split(evenHeader);

            for (int i = 0; i < arrEvenHeader.length; i++)
            {
                if (arrEvenHeader[i] != null)
                {
                    ps.setEvenHeader(i, arrEvenHeader[i]);
                }
            }
        }

        nameLength[0] = ptr;
        final String evenFooter = BinaryRecordIO.readString(this.recordData, nameLength);
        ptr = nameLength[0];

        if (!StringHelper.isNullOrEmpty(evenFooter))
        {
            final String[] arrEvenFooter = HeaderFooterSplitter.split(evenFooter);

            for (int i = 0; i < arrEvenFooter.length; i++)
            {
                if (arrEvenFooter[i] != null)
                {
                    ps.setEvenFooter(i, arrEvenFooter[i]);
                }
            }
        }

        nameLength[0] = ptr;
        final String firstPageHeader = BinaryRecordIO.readString(this.recordData, nameLength);
        ptr = nameLength[0];

        if (!StringHelper.isNullOrEmpty(firstPageHeader))
        {
            final String[] arrFirstHeader = HeaderFooterSplitter.split(firstPageHeader);

            for (int i = 0; i < arrFirstHeader.length; i++)
            {
                if (arrFirstHeader[i] != null)
                {
                    ps.setFirstPageHeader(i, arrFirstHeader[i]);
                }
            }
        }

        nameLength[0] = ptr;
        final String firstPageFooter = BinaryRecordIO.readString(this.recordData, nameLength);

        if (!StringHelper.isNullOrEmpty(firstPageFooter))
        {
            final String[] arrFirstFooter = HeaderFooterSplitter.split(firstPageFooter);

            for (int i = 0; i < arrFirstFooter.length; i++)
            {
                if (arrFirstFooter[i] != null)
                {
                    ps.setFirstPageFooter(i, arrFirstFooter[i]);
                }
            }
        }
    }

    /**
     * Body: a cell area in the first 16 bytes, then strings for a relationship id, an address, a
     * screen tip and one more. When the address is null or empty and the id names a known
     * relationship, the relationship's target is used instead.
     */
    private void readHyperlink() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final CellArea area = BinaryRecordIO.readCellArea(this.recordData, 0);

        int ptr = 16;

        int[] nameLength = {ptr};
        final String temp1 = BinaryRecordIO.readString(this.recordData, nameLength); // ID

        String addr = BinaryRecordIO.readString(this.recordData, nameLength); // Url

        final String scrnTip = BinaryRecordIO.readString(this.recordData, nameLength); // ScreenTip

        BinaryRecordIO.readString(this.recordData, nameLength);

        if (temp1 != null)
        {
            final HashMap hp = this.target.relationships;
            if (hp != null && hp.containsKey(temp1))
            {
                final Hyperlink2 hpLink = (Hyperlink2) hp.get(temp1);
                if (addr == null || "".equals(addr))
                {
                    addr = hpLink.target;
                }
            }
        }

        // The link covers the whole area: start row 2 and end row 4 give a height of 4 - 2 + 1 =
        // 3.
        final int index = this.worksheet.getHyperlinks().addLink(area.StartRow, area.StartColumn,
                area.EndRow - area.StartRow + 1, area.EndColumn - area.StartColumn + 1, addr, false, 0);

        final Hyperlink hpLink = this.worksheet.getHyperlinks()
                .get(index);

        // An empty or null screen tip leaves the link's default tip.
        if (scrnTip != null && scrnTip.length() != 0)
        {
            hpLink.setScreenTip(scrnTip);
        }
    }

    /**
     * Shared by the sheet, with view null, and by custom views. When bit 2 of flag byte 32 is set,
     * paper size, zoom, fit values, resolution and orientation are all left alone.
     */
    void readPageSetup(final PageSetup pageSetup, final WorkbookView view) throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        if ((this.recordData[32] & 0xff & 0x04) == 0)
        {
            pageSetup.setPaperSize(ByteConverter2.toInt32(this.recordData, 0));

            // Zoom is clamped to 10..400, so 5 becomes 10 and 500 becomes 400. fitToPage decides
            // whether it becomes the fit zoom with pages wide and tall or the plain zoom. That
            // field is set by readOutlineProperties, so the outline record must come first for the
            // fit values to be used.
            int zoom = ByteConverter2.toInt32(this.recordData, 4);
            if (zoom < 10)
            {
                zoom = 10;
            }
            else if (zoom > 400)
            {
                zoom = 400;
            }

            if (this.fitToPage)
            {
                pageSetup.setFitToPagesWide(ByteConverter2.toInt32(this.recordData, 24));
                pageSetup.setFitToPagesTall(ByteConverter2.toInt32(this.recordData, 28));
                pageSetup.setFitZoom(zoom);
            }
            else
            {
                pageSetup.setZoom(zoom);
            }

            pageSetup.setHorizontalResolution(ByteConverter2.toInt32(this.recordData, 8)); //xdpi
            pageSetup.setVerticalResolution(ByteConverter2.toInt32(this.recordData, 12)); //ydpi

            // Bit 6 set leaves the orientation as it was; otherwise bit 1 set gives 0 and clear
            // gives 1.
            if ((this.recordData[32] & 0xff & 0x40) == 0)
            {
                pageSetup.setOrientation(((this.recordData[32] & 0xff & 0x02) != 0 ? 0 : 1));
            }
        }

        // Bit 7 means a fixed first page number, read from offset 20, and turns the automatic
        // numbering off.
        if ((this.recordData[32] & 0xff & 0x80) != 0)
        {
            pageSetup.setFirstPageNumber(ByteConverter2.toInt32(this.recordData, 20));
            pageSetup.setAutoFirstPageNumber(false);
        }

        pageSetup.setOrder(((this.recordData[32] & 0xff & 0x01) != 0 ? 1 : 0));
        pageSetup.setBlackAndWhite((this.recordData[32] & 0xff & 0x08) != 0);
        pageSetup.setPrintDraft((this.recordData[32] & 0xff & 0x10) != 0);

        // Print comments: bit 5 of byte 32 gives 0 and bit 0 of byte 33 gives 2; the second wins
        // when both are set, since it is applied last.
        if ((this.recordData[32] & 0xff & 0x20) != 0)
        {
            pageSetup.setPrintComments(0);
        }

        if ((this.recordData[33] & 0xff & 0x01) != 0)
        {
            pageSetup.setPrintComments(2);
        }

        // Bits 1 and 2 of byte 33 map 0, 1, 2, 3 to print error modes 2, 0, 1, 3.
        switch ((this.recordData[33] & 0xff & 0x06) >> 1)
        {
        case 0x00:
            pageSetup.setPrintErrors(2);
            break;
        case 0x01:
            pageSetup.setPrintErrors(0);
            break;
        case 0x02:
            pageSetup.setPrintErrors(1);
            break;
        case 0x03:
            pageSetup.setPrintErrors(3);
            break;
        }

        final int ptr = 34;
        int[] nameLength = {ptr};

        final String temp2 = BinaryRecordIO.readString(this.recordData, nameLength); // Printer name
        // The string at 34 becomes the context's printer name for the sheet, but the view's
        // sheetName for a custom view.
        if (view == null)
        {
            this.target.printerName = temp2;
        }
        else
        {
            view.sheetName = temp2;
        }
    }

    /**
     * Gridlines need both bits 3 and 4 set; 0x08 or 0x10 alone leaves them off.
     */
    void readPrintOptions(final PageSetup pageSetup) throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        pageSetup.setCenterHorizontally((this.recordData[0] & 0xff & 0x01) != 0);
        pageSetup.setCenterVertically(((this.recordData[0] & 0xff & 0x02) != 0));
        pageSetup.setPrintHeadings((this.recordData[0] & 0xff & 0x04) != 0);
        pageSetup.setPrintGridlines(((this.recordData[0] & 0xff & 0x18) == 0x18));
    }

    /**
     * Six doubles in inches, 8 bytes apart: left, right, top, bottom, header, footer.
     */
    void readPageMargins(final PageSetup pageSetup) throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        pageSetup.setLeftMarginInch(ByteConverter2.toDouble(this.recordData, 0));
        pageSetup.setRightMarginInch(ByteConverter2.toDouble(this.recordData, 8));
        pageSetup.setTopMarginInch(ByteConverter2.toDouble(this.recordData, 16));
        pageSetup.setBottomMarginInch(ByteConverter2.toDouble(this.recordData, 24));
        pageSetup.setHeaderMarginInch(ByteConverter2.toDouble(this.recordData, 32));
        pageSetup.setFooterMarginInch(ByteConverter2.toDouble(this.recordData, 40));
    }

    /**
     * Count at 0, then up to that many 0xb0 records, each holding one area. Any other type ends
     * the loop early: 0xb2 is consumed by its one length byte, and any other type moves the reader
     * back two bytes before returning, leaving that record to the caller.
     */
    void readMergedCells() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final int count = ByteConverter2.toInt32(this.recordData, 0);
        final MergedAreaCollection mcs = this.worksheet.getCells().mergedAreas;

        for (int i = 0; i < count; ++i)
        {
            this.recordType = this.reader.readCompressedInt();
            if (this.recordType != 0x00b0)
            {
                if (this.recordType == 0x00b2)
                {
                    this.reader.skip(1);
                }
                else
                {
                    this.reader.skip(-2);
                }

                return;
            }

            this.recordData = this.reader.readLengthPrefixedBytes();

            mcs.add(BinaryRecordIO.readCellArea(this.recordData, 0));
        }
    }

    /**
     * Total length at 0, areas from 4 (4 count bytes plus 16 per area), then the name as a
     * length-prefixed UTF-16 string, then a length-prefixed block stepped over, then the password
     * data read by readStringPair within the total length. With two areas and name "Range1", the
     * name starts at 4 + 4 + 32 = 40 and the skipped block at 40 + 4 + 12 = 56.
     */
    private void readAllowEditRange() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 0;
        final ProtectedRange range = new ProtectedRange(this.worksheet.getAllowEditRanges());

        int length = ByteConverter2.toInt32(this.recordData, ptr); // total length.
        ptr += 4;

        range.areas = BinaryRecordIO.readCellAreaList(this.recordData, ptr);
        ptr += 4 + range.areas.size() * 4 * 4;

        range.setName(BinaryRecordIO.readUnicodeString(this.recordData, ptr));
        ptr += 4 + range.getName().length() * 2;

        ptr += 4 + ByteConverter2.toInt32(this.recordData, ptr);
        WorkbookRecordParser.readStringPair(range.getPasswordInfo(), this.recordData, ptr, length);

        // A range whose name equals the last stored one replaces it, so this record takes over
        // from an earlier 0x218 record with the same name.
        if (this.worksheet.getAllowEditRanges().getCount() > 0)
        {
            if (StringHelper.areEqual(
                    this.worksheet.getAllowEditRanges().get(this.worksheet.getAllowEditRanges().getCount() - 1)
                            .getName(), range.getName()))
            {
                this.worksheet.getAllowEditRanges().removeAt(this.worksheet.getAllowEditRanges().getCount() - 1);
            }

            this.worksheet.getAllowEditRanges().addRange(range);
        }
        else
        {
            this.worksheet.getAllowEditRanges().addRange(range);
        }
    }

    /**
     * Unsigned 16-bit hash at 0, areas from 2 and the name after them. The range is added unless
     * its name equals that of the last stored range, in which case the stored one is kept.
     */
    private void readAllowEditRangeLegacy() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        int ptr = 0;
        final ProtectedRange range = new ProtectedRange(this.worksheet.getAllowEditRanges());

        range.setPasswordHash(ByteConverter2.toUInt16(this.recordData, ptr));
        ptr += 2;

        range.areas = BinaryRecordIO.readCellAreaList(this.recordData, ptr);
        ptr += 4 + range.areas.size() * 4 * 4;

        range.setName(BinaryRecordIO.readUnicodeString(this.recordData, ptr));

        if (this.worksheet.getAllowEditRanges().getCount() > 0)
        {
            if (!StringHelper.areEqual(
                    this.worksheet.getAllowEditRanges()
                            .get(this.worksheet.getAllowEditRanges().getCount() - 1)
                            .getName(),
                    range.getName()))
            {
                this.worksheet.getAllowEditRanges().addRange(range);
            }
        }
        else
        {
            this.worksheet.getAllowEditRanges().addRange(range);
        }
    }

    /**
     * The 16-bit hash at 0 and the option flags are applied only while the protection has no
     * password info or no hash, so a hash already present is kept.
     */
    private void readProtection() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final Protection p = this.worksheet.getProtection();

        final int flag = ByteConverter2.toUInt16(this.recordData, 0);
        if (p.passwordInfo == null || p.passwordInfo.hash == null)
        {
            p.setPasswordHash(flag);
            readProtectionFlags(p, 0);
        }
    }

    /**
     * The option flags start 2 bytes later than in the legacy record. readProtectionFlags returns
     * the offset after them, where the password pair is read within the total length at 0.
     */
    private void readProtectionExtended() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final Protection p = this.worksheet.getProtection();

        final int length = ByteConverter2.toInt32(this.recordData, 0);

        final int ptr = readProtectionFlags(p, 2);

        // string pair
        WorkbookRecordParser.readStringPair(p.getPasswordInfo(), this.recordData, ptr, length);
    }

    /**
     * Sixteen options at 4-byte steps from offset 2 + ptr. Editing content is allowed when its
     * byte is 0, every other option when its byte is 1. Returns 66 + ptr, the offset after the
     * last field: 66 for ptr 0 and 68 for ptr 2.
     */
    private int readProtectionFlags(final Protection p, final int ptr)
    {
        p.setAllowEditingContent(this.recordData[2 + ptr] == 0);
        p.setAllowEditingObject(this.recordData[6 + ptr] == 1);
        p.setAllowEditingScenario(this.recordData[10 + ptr] == 1);
        p.setAllowFormattingCell(this.recordData[14 + ptr] == 1);
        p.setAllowFormattingColumn(this.recordData[18 + ptr] == 1);
        p.setAllowFormattingRow(this.recordData[22 + ptr] == 1);
        p.setAllowInsertingColumn(this.recordData[26 + ptr] == 1);
        p.setAllowInsertingRow(this.recordData[30 + ptr] == 1);
        p.setAllowInsertingHyperlink(this.recordData[34 + ptr] == 1);
        p.setAllowDeletingColumn(this.recordData[38 + ptr] == 1);
        p.setAllowDeletingRow(this.recordData[42 + ptr] == 1);
        p.setAllowSelectingLockedCell(this.recordData[46 + ptr] == 1);
        p.setAllowSorting(this.recordData[50 + ptr] == 1);
        p.setAllowFiltering(this.recordData[54 + ptr] == 1);
        p.setAllowUsingPivotTable(this.recordData[58 + ptr] == 1);
        p.setAllowSelectingUnlockedCell(this.recordData[62 + ptr] == 1);

        return 66 + ptr;
    }

    /**
     * Packs the row into the bits above 16 and the column into the low 16: row 3, column 5 gives
     * (3 << 16) | 5 = 196613, returned as a Long.
     */
    @Override
    protected Object BuildKey(final CellLocation cell)
    {
        return (long) cell.row << 16 | cell.column;
    }

    /**
     * Reads a key from where writeRecordKey put the row (4 bytes at 5) and the column (2 bytes at
     * 9). Bytes 9 and 10 form the low 16 bits, and bytes 5 to 8 supply bits 16 to 47 in rising
     * order.
     */
    @Override
    protected Object BuildRecordKey(final byte[] data)
    {
        return (data[5] & 0xff) << 16 | ((long) (data[5 + 1] & 0xff)) << 24
                | ((long) (data[5 + 2] & 0xff)) << 32 | ((long)
                (data[5 + 3] & 0xff)) << 40
                | data[5 + 4] & 0xff | (data[5 + 5] & 0xff) << 8;
    }

    /**
     * Writes the row at offset 5 and the column as a short at 9, the positions BuildRecordKey
     * reads back.
     */
    @Override
    protected void writeRecordKey(final byte[] data, final int r, final int c)
    {
        ShortWriter.writeInt(data, 5, r);
        ShortWriter.writeShort(data, 5 + 4, (short) c);
    }

    /**
     * While anchored ranges are pending, a string is first offered to tryApplyToPendingArea with
     * value type 4; the base handler stores it only when no range claims the current cell.
     */
    @Override
    void setCellString(final int a, final String s)
    {
        if (this.pendingCount > 0 && this.tryApplyToPendingArea(a, 4, s))
        {
            return;
        }

        super.setCellString(a, s);
    }

    /**
     * Same diversion as setCellString. pendingCount is checked first so that with no pending range
     * the loop over pending is not run at all.
     */
    @Override
    void setCellValue(final int a, final int c, final Object v)
    {
        if (this.pendingCount > 0 && this.tryApplyToPendingArea(a, c, v))
        {
            return;
        }

        super.setCellValue(a, c, v);
    }

    /**
     * Checks the active pending ranges against the current row and column. At a range's top-left
     * cell the value is kept on the range and the cell gets type 5 pointing to it. The
     * bottom-right cell and every other covered cell go through setAreaCellValue. pendingCount
     * drops at the bottom-right cell, or at once for a one-cell range. Returns false when no
     * active range covers the cell.
     */
    private boolean tryApplyToPendingArea(final int a, final int c, final Object s)
    {
        final int r = currentRow.rowIndex;

        for (final CellAreaClearer lc : (Collection<CellAreaClearer>) this.pending.values())
        {
            if (lc.isActive())
            {
                final CellArea k = lc.getArea();

                if (k.StartRow == r && k.StartColumn == currentCell.column)
                {
                    if (k.isSingleCell())
                    {
                        --this.pendingCount;
                    }

                    lc.valueType = c;
                    lc.value = s;

                    currentCell.valueType = 5;
                    currentCell.value = lc;

                    this.cells.pendingCells.add(lc);
                    this.commitCell();

                    return true;
                }

                if (k.EndRow == r && k.EndColumn == currentCell.column)
                {
                    --this.pendingCount;
                    this.setAreaCellValue(lc, a, c, s);

                    return true;
                }

                if (k.containsCell(r, currentCell.column))
                {
                    this.setAreaCellValue(lc, a, c, s);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads the body length and the 4-byte int that opens the body, then skips the rest. That int
     * is the one isColumnIncluded tests, and callers keep it in previousType so the next compact
     * record can count on from it.
     */
    private int peekRecordType() throws Exception
    {
        final int length = this.reader.readVarInt();
        final int type = this.reader.readInt();
        this.reader.skip(length - 4);

        return type;
    }

    /**
     * Like readRecordData but with the length already read. A column that isColumnIncluded accepts
     * has its remaining bytes loaded; any other is skipped and returned as -column - 1, so column
     * 0 gives -1 and every negative result means skipped.
     */
    private int readRecordIdAt(final int length) throws Exception
    {
        final int type = this.reader.readInt();

        if (isColumnIncluded(type))
        {
            this.recordData = this.reader.readBytes(length);

            return type;
        }
        else
        {
            this.reader.skip(length);

            return -type - 1;
        }
    }

    /**
     * The varint length includes the 4-byte column int, so 4 is taken off first; a length below 4
     * returns -1 without reading further.
     */
    private int readRecordData() throws Exception
    {
        final int length = this.reader.readVarInt() - 4;
        if (length < 0)
        {
            return -1;
        }

        final int type = this.reader.readInt();

        if (isColumnIncluded(type))
        {
            this.recordData = this.reader.readBytes(length);
            return type;
        }
        else
        {
            this.reader.skip(length);
            return -type - 1;
        }
    }

    /**
     * Reads cell records until 0x92. Row records 0x00 open a row; 0x01 to 0x0b carry an explicit
     * column int; 0x0c to 0x12 are compact records whose column is the previous one plus 1; 0x1aa,
     * 0x1ab and 0x1ac attach ranges to the cell just read. Returns false on a row or value too
     * short to read, and true at the closing record.
     */
    private boolean readCellRecords() throws Exception
    {
        // With none of the bits in 0x400003f set in the filter options, no row is read: every 0x00
        // record is skipped, rowSkipped stays true, and the value cases only peek.
        final boolean skipExistingCells = (this.settings.loadFilterOptions & 0x400003f) == 0;
        // rowSkipped starts true, so value records before the first row record are only peeked.
        this.rowSkipped = true;

        boolean skip = skipExistingCells;
        int row = 0;
        int previousType = 0;

        // ignoreRange holds the int from a 0x31 record until the next array record uses it; -1
        // means none.
        int ignoreRange = -1;

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x00:
                if (skipExistingCells)
                {
                    this.reader.skipLengthPrefixedBytes();
                }
                else
                {
                    // The previous row is flushed before currentRow is replaced, so no row's cells
                    // are left behind when a new row starts.
                    this.flushRow();
                    final int length = this.reader.readVarInt() - 4;
                    // A body of 8 bytes or less after the row int is treated as malformed and ends
                    // cell reading with false.
                    if (length <= 8)
                    {
                        return false;
                    }

                    row = this.reader.readInt();

                    // In light-cells mode the handler may refuse the row. Its bytes are then
                    // skipped, and later value records are only peeked until the next row record.
                    if (this.lightCellsMode && !this.lightCellsHandler.startRow(row))
                    {
                        this.reader.skip(length);
                        this.rowSkipped = true;
                        skip = true;

                        continue;
                    }

                    this.recordData = this.reader.readBytes(length);
                    this.rowSkipped = false;

                    this.currentRow = new RowFormat();
                    this.currentRow.rowIndex = row;

                    {
                        // In the body copy, offset 0 holds an int for getSheetIndex, offset 4 the
                        // 16-bit height, and byte 7's low three bits the level; the same byte
                        // shifted left by one becomes the flags.
                        this.currentRow.height = ByteConverter2.toInt16(this.recordData, 4);
                        this.currentRow.flags = (byte) ((this.recordData[7] & 0xff) << 1);

                        this.currentRow.setLevel((byte) (this.recordData[7] & 0xff & 0x07));

                        if (this.currentRow.hasBit80())
                        {
                            this.currentRow.outlineLevel = this.settings
                                    .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0));
                        }
                    }

                    // The row stays open until the next 0x00 record flushes it, or until
                    // parseSheetRecords flushes it after this method returns.
                    this.beginRow();
                }

                break;

            // Blank cell with an explicit column. The length was already read here, so
            // readRecordIdAt is used instead of readRecordData; a skipped column still updates
            // previousType.
            case 0x01:
                if (!this.rowSkipped && this.loadBlanks)
                {
                    final int length = this.reader.readVarInt() - 4;
                    if (length <= 0)
                    {
                        return false;
                    }

                    previousType = this.readRecordIdAt(length);
                    if (previousType < 0)
                    {
                        break;
                    }

                    // Every value record passes its first int, masked to 24 bits, through
                    // getSheetIndex as the first setter argument: 0x05001234 keeps 0x001234.
                    this.setCellValue(this.settings
                            .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 0, null);

                    break;
                }

                // When blanks are not loaded the record is still peeked, so previousType tracks
                // its column for any compact records that follow.
                previousType = this.peekRecordType();

                break;

            case 0x02:
                if (!this.rowSkipped && this.loadNumbers)
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        break;
                    }

                    // Integer value, type 6, from the int at 4.
                    this.setCellValue(this.settings
                            .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 6,
                            Integer.valueOf(ByteConverter2.toInt32(this.recordData, 4)));
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x03:
                if (!this.rowSkipped && this.loadErrors)
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        break;
                    }

                    // Error value, type 3, converted from the byte at 4.
                    this.setCellValue(this.settings
                            .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 3,
                            ShortWriter.toErrorValue(this.recordData[4]));
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x04:
                if (!this.rowSkipped && this.loadBooleans)
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        break;
                    }

                    // Boolean value, type 2: any nonzero byte at 4 counts as true.
                    this.setCellValue(this.settings
                            .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 2,
                            this.recordData[4] != 0 ? CellsConstants.trueValue
                                                    : CellsConstants.falseValue);
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x05:
                if (!this.rowSkipped && this.loadNumbers)
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        break;
                    }

                    // Double value, type 1, from the 8 bytes at 4.
                    this.setCellValue(this.settings
                            .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 1,
                            Double.valueOf(ByteConverter2.toDouble(this.recordData, 4)));
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x06:
                if (!this.rowSkipped && this.loadStrings)
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        break;
                    }

                    this.setCellString(this.settings.getSheetIndex(
                            ByteConverter2.toInt32(this.recordData, 0) & 0xffffff),
                            BinaryRecordIO.readUnicodeString(this.recordData, 4));
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x07:
                if (!this.rowSkipped && this.loadStrings)
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        break;
                    }

                    // Shared string: the int at 4 is passed on as the shared string index.
                    this.setCellSharedString(this.settings.getSheetIndex(
                            ByteConverter2.toInt32(this.recordData, 0) & 0xffffff),
                            ByteConverter2.toInt32(this.recordData, 4));
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x08:
                if (!this.rowSkipped && (this.loadFormulas || this.loadStrings))
                {
                    // A skipped column sets skip, so a following array or table range for this
                    // cell is only registered, and a single-cell one is dropped.
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        skip = true;
                        break;
                    }

                    int ptr = 4;
                    int[] nameLength = {ptr};

                    final String textValue = BinaryRecordIO.readString(this.recordData, nameLength);
                    ptr = nameLength[0];

                    // sharedSize is the body less 10 bytes and 2 per text char: a 3-char text in a
                    // 30-byte body leaves 30 - 10 - 6 = 14 formula bytes, copied from 2 past where
                    // the text ends. Bit 1 of the byte where the text ends marks the formula for
                    // recalculation.
                    final int sharedSize = this.recordData.length - 10 - textValue.length() * 2;

                    // Without formula loading, or with no formula bytes, only the cached text is
                    // stored.
                    if (this.loadFormulas && sharedSize > 0)
                    {
                        skip = false;
                        final byte[] sharedBytes = new byte[sharedSize];
                        System.arraycopy(this.recordData, ptr + 2, sharedBytes, 0, sharedBytes.length);

                        this.setCellFormula(this.settings
                                        .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 4,
                                textValue, sharedBytes, (this.recordData[ptr] & 0xff & 0x02) != 0);
                    }
                    else
                    {
                        this.setCellString(this.settings
                                .getSheetIndex(ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), textValue);
                    }
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x09:
                // Double value.
                if (!this.rowSkipped && (this.loadFormulas || this.loadNumbers))
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        skip = true;
                        break;
                    }

                    // With formulas: value double at 4, flag byte at 12 whose bit 1 marks
                    // recalculation, formula bytes from 14 to the end.
                    if (this.loadFormulas)
                    {
                        skip = false;
                        final byte[] sharedBytes = new byte[this.recordData.length - 14];
                        System.arraycopy(this.recordData, 14, sharedBytes, 0, sharedBytes.length);

                        this.setCellFormula(this.settings.getSheetIndex(
                                ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 1,
                                Double.valueOf(ByteConverter2.toDouble(this.recordData, 4)),
                                sharedBytes, (this.recordData[12] & 0xff & 0x02) != 0);
                    }
                    else
                    {
                        this.setCellValue(this.settings
                                        .getSheetIndex(ByteConverter2.toInt32(this.recordData, 4) & 0xffffff), 1,
                                Double.valueOf(ByteConverter2.toDouble(this.recordData, 8)));
                    }
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x0a:
                // Boolean.
                if (!this.rowSkipped && (this.loadFormulas || this.loadBooleans))
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        skip = true;
                        break;
                    }

                    // Boolean formula: byte 4 equal to 1 means true, flag byte 5, formula bytes
                    // from 7.
                    if (this.loadFormulas)
                    {
                        skip = false;
                        final byte[] sharedBytes = new byte[this.recordData.length - 7];
                        System.arraycopy(this.recordData, 7, sharedBytes, 0, sharedBytes.length);

                        this.setCellFormula(this.settings.getSheetIndex(
                                ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 2,
                                this.recordData[4] == 1 ? CellsConstants.trueValue
                                                        : CellsConstants.falseValue,
                                sharedBytes, (this.recordData[5] & 0xff & 0x02) != 0);
                    }
                    else
                    {
                        this.setCellValue(this.settings.getSheetIndex(
                                        ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 2,
                                this.recordData[4] == 1 ? CellsConstants.trueValue
                                                        : CellsConstants.falseValue);
                    }
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            case 0x0b:
                // Error.
                if (!this.rowSkipped && (this.loadFormulas || this.loadErrors))
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        skip = true;
                        break;
                    }

                    // Error formula: error byte at 4, flag byte 5, formula bytes from 7.
                    if (this.loadFormulas)
                    {
                        skip = false;
                        final byte[] sharedBytes = new byte[this.recordData.length - 7];
                        System.arraycopy(this.recordData, 7, sharedBytes, 0, sharedBytes.length);

                        this.setCellFormula(this.settings.getSheetIndex(
                                        ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 3,
                                ShortWriter.toErrorValue(this.recordData[4]), sharedBytes,
                                (this.recordData[5] & 0xff & 0x02) != 0);
                    }
                    else
                    {
                        this.setCellValue(this.settings.getSheetIndex(
                                        ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 3,
                                ShortWriter.toErrorValue(this.recordData[4]));
                    }
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;

            // Compact records carry no column: previousType becomes the previous column plus one.
            // A negative previousType from a skipped record, -c - 1, turns into c + 1 by negation,
            // the same next column. For a skipped column 4 stored as -5, the next compact cell is
            // column 5.
            case 0x0c: // blank value.
            {
                if (previousType < 0)
                {
                    previousType = -previousType;
                }
                else
                {
                    ++previousType;
                }

                // A blank body under 4 bytes ends cell reading with false. A cell the filter
                // rejects, or one on a skipped row, is stepped over by its length.
                if (!this.rowSkipped && this.loadBlanks && isColumnIncluded(previousType))
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();
                    if (this.recordData.length < 4)
                    {
                        return false;
                    }

                    this.setCellValue(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 0, null);
                    break;
                }

                this.reader.skipLengthPrefixedBytes();
                break;
            }

            case 0x0d:
            {
                if (previousType < 0)
                {
                    previousType = -previousType;
                }
                else
                {
                    ++previousType;
                }

                if (!this.rowSkipped && this.loadNumbers && isColumnIncluded(previousType))
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();
                    this.setCellValue(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 6,
                            Integer.valueOf(ByteConverter2.toInt32(this.recordData, 4)));

                    break;
                }

                this.reader.skipLengthPrefixedBytes();
                break;
            }
            case 0x0e:
            {
                if (previousType < 0)
                {
                    previousType = -previousType;
                }
                else
                {
                    ++previousType;
                }

                if (!this.rowSkipped && this.loadErrors && isColumnIncluded(previousType))
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();
                    this.setCellValue(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 3,
                            ShortWriter.toErrorValue(this.recordData[4]));

                    break;
                }

                this.reader.skipLengthPrefixedBytes();
                break;
            }
            case 0x0f:
            {
                if (previousType < 0)
                {
                    previousType = -previousType;
                }
                else
                {
                    ++previousType;
                }

                if (!this.rowSkipped && this.loadBooleans && isColumnIncluded(previousType))
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();
                    if (this.recordData.length < 4)
                    {
                        return false;
                    }

                    this.setCellValue(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 2,
                            this.recordData[4] != 0 ? CellsConstants.trueValue
                                                    : CellsConstants.falseValue);
                    break;
                }

                this.reader.skipLengthPrefixedBytes();
                break;
            }
            case 0x10:
            {
                if (previousType < 0)
                {
                    previousType = -previousType;
                }
                else
                {
                    ++previousType;
                }

                if (!this.rowSkipped && this.loadNumbers && isColumnIncluded(previousType))
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();

                    this.setCellValue(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff), 1,
                            Double.valueOf(ByteConverter2.toDouble(this.recordData, 4)));

                    break;
                }

                this.reader.skipLengthPrefixedBytes();
                break;
            }
            case 0x11:
            {
                if (previousType < 0)
                {
                    previousType = -previousType;
                }
                else
                {
                    ++previousType;
                }

                if (!this.rowSkipped && this.loadStrings && isColumnIncluded(previousType))
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();
                    this.setCellString(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff),
                            BinaryRecordIO.readUnicodeString(this.recordData, 4));
                    break;
                }

                this.reader.skipLengthPrefixedBytes();
                break;
            }
            case 0x12:
            {
                if (previousType < 0)
                {
                    previousType = -previousType;
                }
                else
                {
                    ++previousType;
                }

                if (!this.rowSkipped && this.loadStrings && isColumnIncluded(previousType))
                {
                    this.recordData = this.reader.readLengthPrefixedBytes();
                    this.setCellSharedString(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff),
                            ByteConverter2.toInt32(this.recordData, 4));
                    break;
                }

                this.reader.skipLengthPrefixedBytes();
                break;
            }
            // Without formula loading the record is skipped whole. Otherwise its single length
            // byte is stepped over and the int is kept in ignoreRange for the next array record.
            case 0x31:
                if (!this.loadFormulas)
                {
                    this.reader.skipLengthPrefixedBytes();
                }
                else
                {
                    this.reader.skip(1);
                    ignoreRange = this.reader.readInt();
                }
                break;

            // Pre-evaluated values
            //
            case 0x3e:
            {
                // The body after the first int is parsed by RecordParser with the owner's formula
                // context, and the result is stored as a string after the current cell's type is
                // set to 4.
                if (!this.rowSkipped && this.loadStrings)
                {
                    previousType = this.readRecordData();
                    if (previousType < 0)
                    {
                        break;
                    }

                    currentCell.valueType = 4;

                    this.setCellString(this.settings.getSheetIndex(
                                    ByteConverter2.toInt32(this.recordData, 0) & 0xffffff),
                            RecordParser.parseRecord(this.recordData, 4, this.target.owner.getFormulaContext()));
                }
                else
                {
                    previousType = this.peekRecordType();
                }

                break;
            }

            // 0x92 closes the cell block; its length byte is consumed so the caller reads the next
            // record type cleanly.
            case 0x92:
                this.reader.skip(1);
                return true;

            // Array value.
            //
            case 0x1aa:
            {
                // Array range: area in the first 16 bytes, formula bytes from 17. On a skipped row
                // the range is dropped only when empty; on a read row a single-cell range is
                // dropped when its own cell was skipped.
                if (!this.loadFormulas)
                {
                    this.reader.skipLengthPrefixedBytes();
                    break;
                }

                this.recordData = this.reader.readLengthPrefixedBytes();

                final CellArea area = BinaryRecordIO.readCellArea(this.recordData, 0);

                if (rowSkipped ? area.isEmptyArea() : (skip && area.isSingleCell()))
                {
                    break;
                }

                final byte[] sharedBytes = new byte[this.recordData.length - 17];
                System.arraycopy(this.recordData, 17, sharedBytes, 0, sharedBytes.length);

                // The column is recovered from previousType: -c - 1 from a skipped cell gives c
                // again, so column 3 stored as -4 yields 3.
                final SharedFormulaRange link =
                        new SharedFormulaRange(row, previousType < 0 ? -previousType - 1 : previousType, area, sharedBytes);

                // When packageWriter contains the kept 0x31 int, the range is marked kind 1. The
                // int is cleared either way, so it applies to one array only.
                if (ignoreRange > -1)
                {
                    if (this.settings.packageWriter != null
                            && this.settings.packageWriter.contains(ignoreRange))
                    {
                        link.setKind(1);
                    }

                    ignoreRange = -1;
                }

                link.setArrayFlag(true);

                // A range for a skipped cell is only registered. Otherwise it takes the cell's
                // value, its formula becomes a reference to its own cell, a multi-cell range is
                // registered, and its location is added.
                if (skip)
                {
                    this.register(link);
                }
                else
                {
                    link.valueType = currentCell.valueType;
                    link.value = currentCell.value;

                    link.formulaData = FormulaEvaluator.buildCellReference(link.row, link.column, false, (byte) 1);

                    if (!area.isSingleCell())
                    {
                        this.register(lightCellsMode ? this.wrapForLightCells(link) : link);
                    }

                    this.addCellLocation((CellLocation) link);
                }

                break;
            }

            // Table value.
            //
            case 0x1ab:
            {
                // Same as the array case, but the formula bytes start at 16, ignoreRange is not
                // used, and multi-cell table ranges are registered only in light-cells mode.
                if (!this.loadFormulas)
                {
                    this.reader.skipLengthPrefixedBytes();
                    break;
                }

                this.recordData = this.reader.readLengthPrefixedBytes();

                final CellArea area = BinaryRecordIO.readCellArea(this.recordData, 0);

                if (rowSkipped ? area.isEmptyArea() : (skip && area.isSingleCell()))
                {
                    break;
                }

                final byte[] sharedBytes = new byte[this.recordData.length - 16];
                System.arraycopy(this.recordData, 16, sharedBytes, 0, sharedBytes.length);

                final SharedFormulaRange link =
                        new SharedFormulaRange(row, previousType < 0 ? -previousType - 1 : previousType, area, sharedBytes);

                if (skip)
                {
                    this.register(link);
                }
                else
                {
                    link.valueType = currentCell.valueType;
                    link.value = currentCell.value;

                    link.formulaData = FormulaEvaluator.buildCellReference(link.row, link.column, false, (byte) 1);

                    if (lightCellsMode && !area.isSingleCell())
                    {
                        this.register(this.wrapForLightCells(link));
                    }

                    this.addCellLocation((CellLocation) link);
                }

                break;
            }

            // Cell anchoring.
            //
            case 0x1ac:
            {
                // Anchor body: area at 0, four ints at 16, 20, 24 and 28, and option byte 32 whose
                // bits 0 to 4 give the flags. Each anchor adds one to pendingCount, which
                // setCellString and setCellValue check before routing values through
                // tryApplyToPendingArea.
                if (!this.loadFormulas)
                {
                    this.reader.skipLengthPrefixedBytes();
                    break;
                }

                this.recordData = this.reader.readLengthPrefixedBytes();

                final CellArea area = BinaryRecordIO.readCellArea(this.recordData, 0);

                if (rowSkipped ? area.isEmptyArea() : (skip && area.isSingleCell()))
                {
                    break;
                }

                final int o = this.recordData[32] & 0xff;

                final CellAnchor anchor = new CellAnchor(row, area.StartColumn, area, this.cells,
                        (o & 0x02) != 0, (o & 0x01) != 0, ByteConverter2.toInt32(this.recordData, 16),
                        ByteConverter2.toInt32(this.recordData, 20), ByteConverter2.toInt32(this.recordData, 24),
                        ByteConverter2.toInt32(this.recordData, 28), (o & 0x04) != 0, (o & 0x08) != 0);

                anchor.setLocked((o & 0x10) != 0);
                this.register(lightCellsMode ? this.wrapForLightCells(anchor) : anchor);

                ++this.pendingCount;

                break;
            }

            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Formula tag 5 with byte 4 equal to 1 or 2 is read as a single-cell reference with row at 5
     * and column at 13. A reference to the cell itself keeps only value and style. Other such
     * references become a 15-byte tag-7 form, row at 5 and column at 9, which light-cells mode
     * also accepts directly. References go first to tryJoinFormula; the rest go to addFormulaCell.
     */
    private void setCellFormula(final int styleIndex, final int type, final Object value, byte[] formula,
            final boolean flag)
    {
        boolean isReference;

        if (formula[0] == 5 && (formula[4] == 1 || formula[4] == 2))
        {
            // A formula pointing to the cell itself only keeps its value.
            if (ByteConverter2.toInt32(formula, 5) == currentRow.rowIndex
                    && (ByteConverter2.toUInt16(formula, 13) & 0xffff) == currentCell.column)
            {
                currentCell.styleIndex = styleIndex;
                currentCell.valueType = type;
                currentCell.value = value;
                return;
            }

            // The short form copies byte 4, the 4-byte row and the 2-byte column; bytes 1 to 3
            // stay zero, matching what the tag-7 branch below requires.
            final byte[] shortened = new byte[15];
            shortened[0] = 7;
            shortened[4] = formula[4];
            System.arraycopy(formula, 5, shortened, 5, 4);
            System.arraycopy(formula, 13, shortened, 9, 2);
            formula = shortened;
            isReference = true;
        }
        else if (lightCellsMode && formula[0] == 7 && formula[1] == 0 && formula[2] == 0 && formula[3] == 0
                && (formula[4] == 1 || formula[4] == 2))
        {
            if (ByteConverter2.toInt32(formula, 5) == currentRow.rowIndex
                    && (ByteConverter2.toUInt16(formula, 9) & 0xffff) == currentCell.column)
            {
                currentCell.styleIndex = styleIndex;
                currentCell.valueType = type;
                currentCell.value = value;
                return;
            }

            isReference = true;
        }
        else
        {
            isReference = false;
        }

        // The formula cell is built at the current row and column and marked for recalculation
        // from flag.
        final CellLocation cell = new CellLocation(currentRow.rowIndex, currentCell.column);
        cell.setRecalculate(flag);
        cell.valueType = type;
        cell.value = value;
        cell.formulaData = formula;

        if (!isReference || !tryJoinFormula(styleIndex, cell))
        {
            addFormulaCell(styleIndex, cell);
        }
    }

    /**
     * Body: first and last column, raw width, style id, then flag bytes 16 and 17. A style id that
     * getSheetIndex maps to a negative value falls back to style 15.
     */
    private void readColumns() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final int first = ByteConverter2.toInt32(this.recordData, 0);
        final int last = ByteConverter2.toInt32(this.recordData, 4);
        final int width = ByteConverter2.toInt32(this.recordData, 8);
        final int style = ByteConverter2.toInt32(this.recordData, 12);

        final int mapped = this.settings.getSheetIndex(style);
        int styleIndex;
        if (mapped >= 0)
        {
            styleIndex = mapped;
        }
        else
        {
            styleIndex = 15;
        }

        final boolean hidden = (this.recordData[16] & 0xff & 0x01) != 0;
        final boolean customFlag = (this.recordData[16] & 0xff & 0x02) != 0;
        final boolean collapsed = (this.recordData[17] & 0xff & 0x10) != 0;
        final int level = this.recordData[17] & 0xff & 0x07;

        final ColumnCollection columns = this.worksheet.getCells().getColumns();

        for (int i = first; i <= last; i++)
        {
            Column column;

            // The last column index stands for all remaining columns.
            if (last >= 16383)
            {
                // Only one column is created for such a range, since the loop breaks after the
                // first pass: first 5 and last 16383 give a single column at index 5.
                column = columns.createColumn();
                column.setIndex(i);
            }
            else
            {
                column = columns.get(i);
            }

            column.setStyleIndex(styleIndex);

            // Below 256 + padding the width is the fraction raw / (256 + padding); otherwise the
            // padding is removed and the rest divided by 256. With padding 5, raw 2565 gives (2565
            // - 5) / 256 = 10.0 and raw 128 gives 128 / 261, about 0.49.
            final int padding = ColumnWidthHelper.getPadding(this.workbook.getWorksheets());

            if (width < 256 + padding)
            {
                column.width = (double) width / (256 + padding);
            }
            else
            {
                column.width = (width - padding) / 256.0;
            }

            // Hidden is only ever switched on here, so a column already hidden stays hidden when
            // the bit is clear.
            if (hidden)
            {
                column.setHidden(true);
            }

            column.setOutlineLevel((byte) level);
            column.setCollapsed(collapsed);
            // Custom width is the inverse of bit 1 of byte 16.
            column.setCustomWidth(!customFlag);

            if (last >= 16383)
            {
                break;
            }
        }
    }

    /**
     * Bits 6 and 7 of byte 0 give the outline summary placement, bit 0 of byte 1 sets fitToPage
     * for readPageSetup, and bit 2 outline visibility. The tab colour is 8 bytes from 3, the top
     * row is at 11 and the left column at 15, where -1 keeps the window's value, and the code name
     * string starts at 19.
     */
    private void readOutlineProperties() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        this.worksheet.getOutline().rowsBelow = (this.recordData[0] & 0xff & 0x40) != 0;
        this.worksheet.getOutline().columnsRight = (this.recordData[0] & 0xff & 0x80) != 0;

        this.fitToPage = (this.recordData[1] & 0xff & 0x01) != 0;
        this.worksheet.setOutlineShown((this.recordData[1] & 0xff & 0x04) != 0);

        final boolean[] isDefault = {false};
        this.worksheet.tabColor = readColorValue(this.recordData, 3, isDefault);

        final int topRow = ByteConverter2.toInt32(this.recordData, 11);
        if (topRow != -1)
        {
            this.worksheet.getFirstWindow().topRow = topRow;
        }

        final int leftColumn = ByteConverter2.toInt32(this.recordData, 15);
        if (leftColumn != -1)
        {
            this.worksheet.getFirstWindow().leftColumn = leftColumn;
        }

        this.worksheet.codeName = BinaryRecordIO.readUnicodeString(this.recordData, 19);
    }

    /**
     * Reads view records until 0x86. Pane and selection records apply to the window opened by the
     * latest 0x89, so one must come before them.
     */
    private void readSheetViews() throws Exception
    {
        this.reader.skip(1);

        SheetWindow window = null;

        while (true)
        {
            this.recordType = this.reader.readCompressedInt();

            switch (this.recordType)
            {
            case 0x86:
                this.reader.skip(1);
                return;
            case 0x89:
                // The first view updates the sheet's own window, further ones are added.
                if (window == null)
                {
                    window = this.worksheet.getFirstWindow();
                }
                else
                {
                    window = new SheetWindow(this.worksheet);
                    this.worksheet.windows.add(window);
                }

                this.recordData = this.reader.readLengthPrefixedBytes();

                window.setWindowProtected((this.recordData[0] & 0xff & 0x02) != 0);
                window.setShowFormulas((this.recordData[0] & 0xff & 0x04) != 0);
                window.setShowGridlines((this.recordData[0] & 0xff & 0x08) != 0);
                window.setShowHeaders((this.recordData[0] & 0xff & 0x10) != 0);
                window.setShowZeros((this.recordData[0] & 0xff & 0x20) != 0);
                window.setRightToLeft((this.recordData[0] & 0xff & 0x40) != 0);
                window.selected = (this.recordData[0] & 0xff & 0x80) != 0;
                window.setShowRuler((this.recordData[1] & 0xff & 0x01) != 0);

                // Only view types 1 and 2 are set; any other byte keeps the window's current type.
                switch (this.recordData[2])
                {
                case 1:
                    window.setViewType(1);
                    break;
                case 2:
                    window.setViewType(2);
                    break;
                }

                // Top row at 6, left column at 10, grid colour index byte at 14, 16-bit zoom at
                // 18, view index at 26.
                window.topRow = ByteConverter2.toInt32(this.recordData, 6);
                window.leftColumn = ByteConverter2.toInt32(this.recordData, 10);
                window.gridColorIndex = this.recordData[14] & 0xff;
                window.setZoom(ByteConverter2.toInt16(this.recordData, 18));
                window.viewIndex = ByteConverter2.toInt32(this.recordData, 26);

                break;
            case 0x97:
                readPane(window.getPanes());
                break;
            case 0x98:
                readSelection(window);
                break;
            default:
                this.recordLength = this.reader.readVarInt();
                this.reader.skip(this.recordLength);

                break;
            }
        }
    }

    /**
     * Split positions are stored as doubles and truncated to int, so 1.9 becomes 1. Flag byte 28
     * sets frozen panes on the worksheet and frozen-without-split on its first window, whichever
     * window the panes belong to.
     */
    private void readPane(final PaneCollection panes) throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        panes.setSplitX((int) ByteConverter2.toDouble(this.recordData, 0));
        panes.setSplitY((int) ByteConverter2.toDouble(this.recordData, 8));
        panes.setTopRow(ByteConverter2.toInt32(this.recordData, 16));
        panes.setLeftColumn(ByteConverter2.toInt32(this.recordData, 20));
        panes.setActivePane((byte) ByteConverter2.toInt32(this.recordData, 24));

        this.worksheet.setFrozenPanes((this.recordData[28] & 0xff & 0x01) != 0);
        this.worksheet.getFirstWindow().setFrozenWithoutSplit((this.recordData[28] & 0xff & 0x02) != 0);
    }

    /**
     * The window's selections are created on first use and reused after that. Each record appends
     * one pane selection: pane at 0, active row 4, active column 8, index 12, areas from 16.
     */
    private void readSelection(final SheetWindow window) throws Exception
    {
        SheetSelections selections = window.selections;
        if (selections == null)
        {
            selections = new SheetSelections(window);
            window.selections = selections;
        }

        this.recordData = this.reader.readLengthPrefixedBytes();

        final PaneSelection selection = new PaneSelection(ByteConverter2.toInt32(this.recordData, 0));
        selection.setActiveRow(ByteConverter2.toInt32(this.recordData, 4));
        selection.setActiveColumn(ByteConverter2.toInt32(this.recordData, 8));
        selection.setActiveIndex(ByteConverter2.toInt32(this.recordData, 12));
        selection.setAreas(BinaryRecordIO.readCellAreaList(this.recordData, 16));

        selections.add(selection);
    }

    /**
     * A raw width of -1 means the width is given in characters at 4, converted with the workbook's
     * charWidth and charPadding. Otherwise the raw value is converted like a column width and
     * clamped at 0. Height is the unsigned 16-bit value at 6, forced to 0 when bit 1 of byte 8 is
     * set; bytes 10 and 11 give the outline maxima.
     */
    private void readDefaultDimensions() throws Exception
    {
        this.recordData = this.reader.readLengthPrefixedBytes();

        final int rawWidth = ByteConverter2.toInt32(this.recordData, 0);
        double width;

        if (rawWidth == -1)
        {
            // Width given in characters.
            final int chars = ByteConverter2.toUInt16(this.recordData, 4);
            width = (double) (((this.workbook.getWorksheets().charWidth * (chars & 0xffff)
                    + this.workbook.getWorksheets().charPadding) / (chars & 0xffff) + 1)
                    * (chars & 0xffff) - this.workbook.getWorksheets().charPadding)
                    / this.workbook.getWorksheets().charWidth;
        }
        else
        {
            if (256 + ColumnWidthHelper.getPadding(this.workbook.getWorksheets()) > rawWidth)
            {
                width = rawWidth / (256.0 + ColumnWidthHelper.getPadding(this.workbook.getWorksheets()));
            }
            else
            {
                width = (rawWidth - ColumnWidthHelper.getPadding(this.workbook.getWorksheets())) / 256.0;
            }

            if (width < 0.0)
            {
                width = 0.0;
            }
        }

        this.worksheet.getCells().getColumns().setStandardWidth(width);

        int height = ByteConverter2.toUInt16(this.recordData, 6) & 0xffff;
        if ((this.recordData[8] & 0xff & 0x02) != 0)
        {
            height = 0;
        }

        this.worksheet.getCells().setStandardHeightValue(height);
        this.worksheet.getCells().setMaxRowOutlineLevel(this.recordData[10]);
        this.worksheet.getCells().setMaxColumnOutlineLevel(this.recordData[11]);
    }

    /**
     * Bits 1 and up of the first byte select the kind: 0 is automatic; 1 uses the next byte with
     * colour kind 3, unless it is 64 or more, which counts as automatic; 2 packs bytes 4 to 6 high
     * to low, so 0x12, 0x34, 0x56 give 0x123456; 3 takes the next byte with a tint of the 16-bit
     * value at 2 divided by 32767, so 16384 gives about 0.5. Other kinds set isDefault and
     * automatic.
     */
    ColorValue2 readColorValue(final byte[] data, int ptr, final boolean[] isDefault)
    {
        isDefault[0] = false;
        final ColorValue2 color = new ColorValue2(false);

        switch ((data[ptr] & 0xff) >> 1)
        {
        case 0:
            color.setAutomatic(true);
            break;
        case 1:
            if ((data[ptr + 1] & 0xff) >= 64)
            {
                color.setAutomatic(true);
                break;
            }

            color.setColor(3, data[ptr + 1] & 0xff);
            break;
        case 2:
            ptr += 4;
            color.setColor(2, ((data[ptr] & 0xff) << 16) + ((data[ptr + 1] & 0xff) << 8) + (data[ptr + 2] & 0xff));
            break;
        case 3:
            color.setColor(4, data[ptr + 1] & 0xff);
            color.setTint(ByteConverter2.toInt16(data, ptr + 2) / 32767.0);
            break;
        default:
            isDefault[0] = true;
            color.setAutomatic(true);
            break;
        }

        return color;
    }
}
