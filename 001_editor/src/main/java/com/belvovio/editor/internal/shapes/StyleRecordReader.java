/*
 * Reads a binary stream of style records into the workbook's style model. readRecords reads a type
 * code for each record and hands fonts, fills, borders, format (XF) records, style names,
 * differential formats and table styles to reader methods, which append to this object's lists.
 * Type 279 ends the block, and applyStyles then turns the collected XF records into Style objects
 * registered with the worksheet collection. An XF record (type 47) is stored in whichever list the
 * last 617 or 626 header chose, so a header must come before its XF records. The static helpers
 * readCellFormat, readColor, readIndexedColor and readBorder decode byte layouts that several
 * record kinds share.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;
import com.belvovio.editor.internal.c.a.c.Color;

class StyleRecordReader {
    private Workbook workbook;
    private WorksheetCollection worksheets;
    /**
     * Assigned by readRecords; every reader method pulls bytes from this stream, so none of them
     * may run before readRecords has set it.
     */
    RecordReader2 recordStream;
    /**
     * recordType, recordSize and recordData hold the current record only and are overwritten by
     * each reader; readBorderLine reads its line style from recordData rather than from its data
     * argument, so it depends on the two being the same array.
     */
    private int recordType;
    private int recordSize;
    private byte[] recordData;
    private DocumentModel context;
    private WorkbookLoader5 styleTable;
    /**
     * Keyed by the int at the start of each style-name record; applyStyles looks entries up by the
     * position of each style XF, and a repeated key replaces the earlier entry.
     */
    private HashMap styleNames;
    /**
     * fonts, fills and borders grow in record order, and XF records refer to their entries by
     * position (fontIndex, fillIndex, borderIndex), so the order of addition defines the index.
     */
    private ArrayList fonts;
    private ArrayList fills;
    private ArrayList borders;
    /**
     * styleXfs holds records read after a 626 header and cellXfs holds those read after a 617
     * header; each list's position is the XF index.
     */
    private ArrayList styleXfs;
    private ArrayList cellXfs;

    /**
     * Takes the workbook and the style index table from the shared context, so results written
     * here become visible through that context.
     */
    StyleRecordReader(DocumentModel context) {
        this.context = context;
        this.workbook = context.workbook;
        this.worksheets = this.workbook.getWorksheets();
        this.fonts = new ArrayList();
        this.fills = new ArrayList();
        this.styleNames = new HashMap();
        this.styleXfs = new ArrayList();
        this.cellXfs = new ArrayList();
        this.borders = new ArrayList();
        this.styleTable = context.styleTable;
    }

    void readRecords(RecordReader2 reader) throws Exception {
        // Stays null until a 617 or 626 header selects the list that later type-47 records are
        // appended to.
        ArrayList targetList = null;
        boolean isCellXf = false;
        this.recordStream = reader;

        while (true) {
            // Each record starts with a compressed type code; an unrecognised type is skipped by
            // reading its var-int length and skipping that many bytes.
            this.recordType = this.recordStream.readCompressedInt();
            switch (this.recordType) {
                case 43:
                    this.readFontRecord();
                    break;
                case 44:
                    this.readDefinedName();
                    break;
                case 45:
                    this.readFillRecord();
                    break;
                case 46:
                    this.readBorderRecord();
                    break;
                case 47:
                    this.readCellXf(targetList, isCellXf);
                    break;
                case 48:
                    this.readStyleNameEntry();
                    break;
                case 279:
                    // Ends the style block: one byte after the end code is skipped, the same step
                    // the nested end markers take, and then the collected records are converted
                    // before returning.
                    this.recordStream.skip(1);
                    this.applyStyles();
                    return;
                case 507:
                    this.recordData = this.recordStream.readLengthPrefixedBytes();
                    // A differential format has no prefix, so it is decoded from offset 0 and the
                    // resulting style is appended to the dxf list.
                    CellFormatResult dxf = readCellFormat(this.recordData, 0, this.worksheets);
                    this.worksheets.getDxfs().b(dxf.style);
                    break;
                case 508:
                    this.readTableStyleName();
                    break;
                case 510:
                    this.readTableStyle();
                    break;
                case 617:
                    // Header for cell XFs: its payload is skipped, and the XF records that follow
                    // go to cellXfs with their apply flags read as stored.
                    this.recordSize = this.recordStream.readVarInt();
                    this.recordStream.skip(this.recordSize);
                    targetList = this.cellXfs;
                    isCellXf = true;
                    break;
                case 626:
                    // Header for style XFs: the XF records that follow go to styleXfs, and
                    // readCellXf reads their apply flags inverted.
                    this.recordSize = this.recordStream.readVarInt();
                    this.recordStream.skip(this.recordSize);
                    targetList = this.styleXfs;
                    isCellXf = false;
                    break;
                case 1128:
                    this.readNamedCellStyleGroup();
                    break;
                case 1171:
                    this.readCellStyle();
                    break;
                case 2093:
                    this.readStyleGroup();
                    break;
                case 2102:
                    this.readStyleRecord();
                    break;
                default:
                    this.recordSize = this.recordStream.readVarInt();
                    this.recordStream.skip(this.recordSize);
            }
        }
    }

    private void readStyleRecord() throws Exception {
        // The format body starts after a 4-byte prefix; appending to worksheets.ab() gives the
        // format the index that readStyleGroupItem later resolves with ab().get.
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        CellFormatResult result = readCellFormat(this.recordData, 4, this.worksheets);
        this.worksheets.ab().b(result.style);
    }

    private void readStyleGroup() throws Exception {
        // The group's name is a Unicode string at offset 4; the group is added to K() before its
        // items are read, so the items attach to a group that is already registered.
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        String name = BinaryRecordIO.readUnicodeString(this.recordData, 4);
        StyleGroup group = new StyleGroup(name, this.worksheets.K());
        this.worksheets.K().a(group);

        // Nested loop: 2095 records add items, 2094 ends the group after skipping one byte, and
        // any other record inside the group is skipped by its length.
        while (true) {
            this.recordType = this.recordStream.readCompressedInt();
            switch (this.recordType) {
                case 2094:
                    this.recordStream.skip(1);
                    return;
                case 2095:
                    this.readStyleGroupItem(group);
                    break;
                default:
                    this.recordSize = this.recordStream.readVarInt();
                    this.recordStream.skip(this.recordSize);
            }
        }
    }

    private void readStyleGroupItem(StyleGroup group) throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        RecordList entries = group.getEntries();
        // The item type is an int32 at offset 4 and the format index an int32 at offset 8; -1
        // means the item has no format, so index and target keep their defaults.
        int type = ByteConverter2.readInt32(this.recordData, 4);
        int formatIndex = ByteConverter2.readInt32(this.recordData, 8);
        RecordStream2 entry = new RecordStream2(entries, IntConverter.fromCode(type));
        if (formatIndex != -1) {
            entry.index = formatIndex;
            // Resolved against the formats already appended by readStyleRecord, so those records
            // must come earlier in the stream.
            entry.target = this.worksheets.ab().get(formatIndex);
        }

        entries.add(entry);
    }

    private void readNamedCellStyleGroup() throws Exception {
        // Same shape as readStyleGroup, with 1130 as the item record, 1129 as the end marker and
        // O() as the owning collection.
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        String name = BinaryRecordIO.readUnicodeString(this.recordData, 4);
        NamedItem item = new NamedItem(name, this.worksheets.O());
        this.worksheets.O().b(item);

        while (true) {
            this.recordType = this.recordStream.readCompressedInt();
            switch (this.recordType) {
                case 1129:
                    this.recordStream.skip(1);
                    return;
                case 1130:
                    this.readNamedCellStyleItem(item);
                    break;
                default:
                    this.recordSize = this.recordStream.readVarInt();
                    this.recordStream.skip(this.recordSize);
            }
        }
    }

    private void readNamedCellStyleItem(NamedItem item) throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        NamedItemList elements = item.getElements();
        // Same layout as a style-group item; a format index other than -1 is resolved against
        // aa(), which readCellStyle fills.
        int type = ByteConverter2.readInt32(this.recordData, 4);
        int formatIndex = ByteConverter2.readInt32(this.recordData, 8);
        NamedItemElement element = new NamedItemElement(elements, ElementTypeMapper.fromCode(type));
        if (formatIndex != -1) {
            element.index = formatIndex;
            element.target = this.worksheets.aa().get(formatIndex);
        }

        elements.add(element);
    }

    private void readCellStyle() throws Exception {
        // Decoded after a 4-byte prefix and appended to aa(), which gives it the position that
        // named-item elements refer to.
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        CellFormatResult result = readCellFormat(this.recordData, 4, this.worksheets);
        this.worksheets.aa().b(result.style);
    }

    /**
     * Runs in three passes: fonts, then style XFs, then cell XFs. The cell pass needs
     * styleIndexMap from the style pass to turn a parent XF position into a registry index.
     */
    void applyStyles() {
        this.styleTable.setFontIndexMap(new HashMap());

        int i;
        for (i = 0; i < this.fonts.size(); ++i) {
            Font font = (Font) this.fonts.get(i);
            this.worksheets.z().b(font);
            // Maps each font's record position to font.m() from the worksheet font collection, so
            // later lookups by record position find the registered font.
            this.styleTable.getFontIndexMap().put(i, font.m());
        }

        StyleRegistry registry = (StyleRegistry) this.worksheets.B();
        // Maps each style XF position to the registry index its Style received; the cell XF pass
        // reads parent indexes through this map.
        HashMap styleIndexMap = new HashMap(this.styleXfs.size());

        for (i = 0; i < this.styleXfs.size(); ++i) {
            CellFormatState format = (CellFormatState) this.styleXfs.get(i);
            Style style = new Style(this.worksheets);
            style.a((byte) 0);
            // forCell is false here, so only groups whose apply flag is set are copied; style.e is
            // set to -1 only afterwards, which is harmless because the wrap check in applyCellXf
            // requires forCell.
            this.applyCellXf(format, style, false);
            style.a(false);
            style.e = -1;
            StyleNameEntry nameEntry = (StyleNameEntry) this.styleNames.get(i);
            if (nameEntry != null) {
                style.c = nameEntry.end;
            }

            String name = null;
            // Position 0 is always named Normal, and a stored name of Default is renamed to
            // Normal. For example, with three style XFs and a name only at position 1 ("Good"),
            // position 0 goes to registry slot 0, position 1 to addNamedStyle, and position 2,
            // which has no name, to worksheets.a.
            if (i == 0) {
                name = "Normal";
            } else if (nameEntry != null) {
                name = nameEntry.text;
                if (name.equals("Default")) {
                    name = "Normal";
                }
            }

            if (name != null) {
                style.a(name);
                if (name.equals("Normal")) {
                    // Any style named Normal replaces registry slot 0 and maps to index 0, so a
                    // later Normal overwrites an earlier one.
                    style.a((byte) -4);
                    registry.setStyle(0, style);
                    styleIndexMap.put(i, 0);
                } else {
                    int index = registry.addNamedStyle(style);
                    styleIndexMap.put(i, index);
                }
            } else {
                int index = this.worksheets.a(style);
                styleIndexMap.put(i, index);
            }
        }

        // Sized to the number of cell XFs before the loop, because setStyleIndex is called once
        // for each position.
        this.context.styleTable.initStyleIndexes(this.cellXfs.size());

        for (i = 0; i < this.cellXfs.size(); ++i) {
            CellFormatState format = (CellFormatState) this.cellXfs.get(i);
            int parentIndex = 0;
            // A parent index of 0 keeps 0, which is also where Normal sits; other parents go
            // through styleIndexMap. A cell XF whose parentStyleIndex is 1, where style XF 1 got
            // registry index k, receives e = k.
            if (format.parentStyleIndex > 0) {
                parentIndex = (Integer) styleIndexMap.get((int) format.parentStyleIndex);
            }

            Style style = new Style(this.worksheets);
            style.a((byte) 0);
            style.a(true);
            // Must be set before applyCellXf, because the wrap rule there checks whether style.e
            // is 0.
            style.e = parentIndex;
            this.applyCellXf(format, style, true);
            // Cell XF 0 is placed at registry slot 15 and becomes the worksheet default through
            // worksheets.b; its g and e are cleared, and the style table maps position 0 to 15.
            if (i == 0) {
                registry.setStyle(15, style);
                this.worksheets.b(style);
                style.g = 0;
                style.e = 0;
                this.context.styleTable.setStyleIndex(0, 15);
            } else {
                int styleIndex = registry.addCellStyle(style);
                this.context.styleTable.setStyleIndex(i, styleIndex);
            }
        }

        this.adjustColumnWidths();
    }

    private void adjustColumnWidths() {
        WorksheetCollection sheets = this.workbook.getWorksheets();
        sheets.X();
        // sheets.X() is called first, before s and r are read. The width rounds s*8 + r up to the
        // next multiple of 8 past it, subtracts r, and divides by s. For example, s = 8 and r = 0
        // give (64/8 + 1)*8 - 0 = 72, and 72/8 = 9.0.
        double width = (double) (((sheets.s * 8 + sheets.r) / 8 + 1) * 8 - sheets.r) / sheets.s;

        for (int i = 0; i < sheets.getCount(); ++i) {
            // Each sheet's columns receive the same width value d.
            sheets.get(i).getCells().getColumns().d = width;
        }

    }

    /**
     * A missing line never counts. A line with a non-zero style always counts. A line with style 0
     * counts only for style XFs (forCell false), so a style XF can reset a border that a cell XF
     * would leave alone.
     */
    private static boolean hasBorderLine(boolean forCell, boolean applyBorder, BorderLine line) {
        if (line == null) {
            return false;
        } else if (line.lineStyle != 0) {
            return true;
        } else {
            return !forCell;
        }
    }

    /**
     * For cell XFs (forCell true) every group is copied whatever its apply flag says; for style
     * XFs a group is copied only when its flag is set. Each apply flag is then stored on the style
     * either way.
     */
    void applyCellXf(CellFormatState format, Style style, boolean forCell) {

        if (forCell || format.applyAlignment) {
            if (format.indent > 0) {
                style.setIndentLevel(format.indent);
            }

            style.setHorizontalAlignment(format.horizontalAlignment);
            style.setVerticalAlignment(format.verticalAlignment);
            style.setRotationAngle(format.rotation);
            style.setTextWrapped(format.textWrapped);
            style.setShrinkToFit(format.shrinkToFit);
            style.setTextDirection(format.textDirection);
            // A cell XF whose parent is 0 and which wraps text gets applyAlignment forced on. This
            // changes the CellFormatState itself and must happen before
            // style.e(format.applyAlignment) records the flag.
            if (!format.applyAlignment && forCell && style.e == 0 && format.textWrapped) {
                format.applyAlignment = true;
            }
        }

        style.e(format.applyAlignment);

        if (forCell || format.applyBorder) {
            // borderIndex, fillIndex and fontIndex are positions in lists built from earlier
            // records; an index past the end makes ArrayList.get throw.
            CellBorders cellBorders = (CellBorders) this.borders.get(format.borderIndex);
            // The border type codes used here are 1 right, 2 bottom, 4 left and 8 top; one
            // diagonal line is copied to code 16 and/or 32, following the record's diagonalUp and
            // diagonalDown flags.
            if (hasBorderLine(forCell, format.applyBorder, cellBorders.right)) {
                applyBorderLine(style.getBorders().getByBorderType(1), cellBorders.right);
            }

            if (hasBorderLine(forCell, format.applyBorder, cellBorders.bottom)) {
                applyBorderLine(style.getBorders().getByBorderType(2), cellBorders.bottom);
            }

            if (hasBorderLine(forCell, format.applyBorder, cellBorders.left)) {
                applyBorderLine(style.getBorders().getByBorderType(4), cellBorders.left);
            }

            if (hasBorderLine(forCell, format.applyBorder, cellBorders.top)) {
                applyBorderLine(style.getBorders().getByBorderType(8), cellBorders.top);
            }

            if (hasBorderLine(forCell, format.applyBorder, cellBorders.diagonal)) {
                if (cellBorders.diagonalUp) {
                    applyBorderLine(style.getBorders().getByBorderType(16), cellBorders.diagonal);
                }

                if (cellBorders.diagonalDown) {
                    applyBorderLine(style.getBorders().getByBorderType(32), cellBorders.diagonal);
                }
            }
        }

        style.f(format.applyBorder);
        if (forCell || format.applyFill) {
            LayoutState fill = (LayoutState) this.fills.get(format.fillIndex);
            // A fill with gradient data is applied as a gradient; otherwise its pattern and both
            // colours are copied onto the style.
            if (fill.style != null) {
                GradientFillFormat.apply(fill.style, style);
            } else {
                style.setPattern(fill.index);
                style.b.copyFrom(fill.fillPath);
                style.a.copyFrom(fill.strokePath);
            }
        }

        style.g(format.applyFill);
        if (forCell || format.applyFont) {
            // Copies the font at fontIndex into the style's own font instead of sharing the
            // object.
            style.getFont().a((Font) this.fonts.get(format.fontIndex), null);
        }

        style.d(format.applyFont);
        if (forCell || format.applyNumberFormat) {
            // The number format is resolved by index through the worksheet collection, and the raw
            // index is also stored on the style.
            style.b(this.workbook.getWorksheets().j(format.numberFormatIndex));
            style.e(format.numberFormatIndex);
        }
        style.c(format.applyNumberFormat);

        if (forCell || format.applyProtection) {
            style.setFormulaHidden(format.formulaHidden);
            style.setLocked(format.locked);
        }

        style.h(format.applyProtection);
        // quotePrefix is copied whatever the apply flags say.
        style.k(format.quotePrefix);
    }

    private void applyBorderLine(Border border, BorderLine line) {
        border.a.copyFrom(line.color);
        border.setLineStyle(line.lineStyle);
    }

    private void readTableStyleName() throws Exception {
        // The record holds two Unicode strings, the first at offset 4; the second one's offset
        // comes from the length of tableStyles.b() after the first has been stored, at 4 bytes
        // plus 2 per character. With a 3-character result the second string starts at 4 + 4 + 6 =
        // 14, and with a null result at 8.
        int offset = 4;
        TableStyleCollection tableStyles = this.worksheets.getTableStyles();
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        String firstStyleName = BinaryRecordIO.readUnicodeString(this.recordData, offset);
        tableStyles.a(firstStyleName);
        if (tableStyles.b() != null) {
            offset += 4 + tableStyles.b().length() * 2;
        } else {
            offset += 4;
        }

        String secondStyleName = BinaryRecordIO.readUnicodeString(this.recordData, offset);
        tableStyles.b(secondStyleName);
    }

    private void readTableStyle() throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        Object o = null;
        // The name starts at offset 6 and selects an existing table style by name; bits 2 and 4 of
        // byte 0 set that style's two boolean flags.
        String name = BinaryRecordIO.readUnicodeString(this.recordData, 6);
        int index = this.worksheets.getTableStyles().c(name);
        TableStyle tableStyle = this.worksheets.getTableStyles().get(index);
        tableStyle.a((this.recordData[0] & 255 & 2) != 0);
        tableStyle.b((this.recordData[0] & 255 & 4) != 0);

        // Nested loop: 512 records add elements, 511 ends the style after skipping one byte, and
        // other records are skipped by length.
        while (true) {
            this.recordType = this.recordStream.readCompressedInt();
            switch (this.recordType) {
                case 511:
                    this.recordStream.skip(1);
                    return;
                case 512:
                    this.readTableStyleElement(tableStyle);
                    break;
                default:
                    this.recordSize = this.recordStream.readVarInt();
                    this.recordStream.skip(this.recordSize);
            }
        }
    }

    private void readTableStyleElement(TableStyle tableStyle) throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        // The element collection is created the first time an element arrives.
        if (tableStyle.getTableStyleElements() == null) {
            tableStyle.a(new TableStyleElementCollection(tableStyle));
        }

        // The element type, size and dxf index are int32 values at offsets 0, 4 and 8.
        int type = ByteConverter2.readInt32(this.recordData, 0);
        int size = ByteConverter2.readInt32(this.recordData, 4);
        int dxfIndex = ByteConverter2.readInt32(this.recordData, 8);

        // Any exception while mapping the type, building the element or adding it is discarded, so
        // that one element is left out and reading continues.
        try {
            TableStyleElement element = new TableStyleElement(tableStyle.getTableStyleElements(), EnumMapper.toTableStyleElementType(type));
            element.setSize(size);
            element.a = dxfIndex;
            tableStyle.getTableStyleElements().a(element);
        } catch (Exception e) {
        }

    }

    /**
     * Bit 0x80 of the second byte sets the border flag. After a 4-byte header comes an int16
     * property count, then properties, each with an int16 type, an int16 size that includes this
     * 4-byte head, and its value at +4. With offset 0 the count sits at 4 and the first property
     * at 6; a property of size 8 puts the next one at 14.
     */
    static CellFormatResult readCellFormat(byte[] data, int offset, WorksheetCollection worksheets) throws Exception {
        boolean diagonalDown = false;
        boolean diagonalUp = false;
        CellFormatResult result = new CellFormatResult(worksheets);
        // Offset 0 is used for a bare differential format and offset 4 where the record carries a
        // prefix.
        result.borderFlag = (data[offset + 1] & 255 & 128) != 0;
        if (result.borderFlag) {
            result.style.getBorders().a = true;
        }

        offset += 4;
        short propertyCount = ByteConverter2.readInt16(data, offset);
        offset += 2;
        Object o = null;
        boolean colorFlag = false;
        GradientFillFormat gradient = new GradientFillFormat();
        // Gradient stops are gathered across properties and applied only after the loop, because
        // the stop count is known only once every property has been read.
        ArrayList stopPositions = new ArrayList(4);
        ArrayList stopColors = new ArrayList(4);

        for (int p = 0; p < propertyCount; ++p) {
            short propertyType = ByteConverter2.readInt16(data, offset);
            short propertySize = ByteConverter2.readInt16(data, offset + 2);
            switch (propertyType) {
                case 0:
                    result.style.setPattern(EnumMapper.toPatternType(data[offset + 4] & 255));
                    break;
                case 1: {
                    boolean[] flag = new boolean[]{colorFlag};
                    // The boolean array lets readIndexedColor hand back its flag, which is carried
                    // into the next colour read.
                    result.style.b = readIndexedColor(data, offset + 4, flag);
                    colorFlag = flag[0];
                    result.style.a(8388608);
                    break;
                }
                case 2: {
                    boolean[] flag = new boolean[]{colorFlag};
                    result.style.a = readIndexedColor(data, offset + 4, flag);
                    colorFlag = flag[0];
                    result.style.a(16777216);
                    break;
                }
                case 3: {
                    int type = ByteConverter2.readInt32(data, offset + 4);
                    if (type == 0) {
                        gradient.type = "linear";
                    } else if (type == 1) {
                        gradient.type = "path";
                    }

                    gradient.angle = (int) ByteConverter2.readDouble(data, offset + 8);
                    gradient.left = ByteConverter2.readDouble(data, offset + 16);
                    gradient.right = ByteConverter2.readDouble(data, offset + 24);
                    gradient.top = ByteConverter2.readDouble(data, offset + 32);
                    gradient.bottom = ByteConverter2.readDouble(data, offset + 40);
                    result.style.a(16777216);
                    break;
                }
                case 4: {
                    // A gradient stop's position is a double at +6 and its colour starts at +14.
                    double position = ByteConverter2.readDouble(data, offset + 6);
                    boolean[] flag = new boolean[]{colorFlag};
                    ColorValue2 color = readIndexedColor(data, offset + 14, flag);
                    colorFlag = flag[0];
                    ListUtil.add(stopPositions, Double.valueOf(position));
                    ListUtil.add(stopColors, color);
                    break;
                }
                case 5: {
                    boolean[] flag = new boolean[]{colorFlag};
                    result.getFont().a(readIndexedColor(data, offset + 4, flag));
                    colorFlag = flag[0];
                    result.style.a(3);
                    break;
                }
                case 6:
                    readBorder(result.style.getBorders().getByBorderType(4), data, offset + 4);
                    break;
                case 7:
                    readBorder(result.style.getBorders().getByBorderType(8), data, offset + 4);
                    break;
                case 8:
                    readBorder(result.style.getBorders().getByBorderType(1), data, offset + 4);
                    break;
                case 9:
                    readBorder(result.style.getBorders().getByBorderType(2), data, offset + 4);
                    break;
                case 10:
                    // Only diagonal directions already switched on by properties 13 and 14 receive
                    // this line, so those properties must come before property 10 in the list or
                    // the diagonal is dropped.
                    if (diagonalDown) {
                        readBorder(result.style.getBorders().getByBorderType(32), data, offset + 4);
                    }

                    if (diagonalUp) {
                        readBorder(result.style.getBorders().getByBorderType(16), data, offset + 4);
                    }
                    break;
                case 11:
                    readBorder(result.style.getBorders().getByBorderType(64), data, offset + 4);
                    break;
                case 12:
                    readBorder(result.style.getBorders().getByBorderType(128), data, offset + 4);
                    break;
                case 13:
                    diagonalDown = data[offset + 4] == 1;
                    break;
                case 14:
                    diagonalUp = data[offset + 4] == 1;
                    break;
                case 15:
                    result.style.setHorizontalAlignment(EnumMapper.toHorizontalAlignment(data[offset + 4] & 255));
                    break;
                case 16:
                    result.style.setVerticalAlignment(EnumMapper.toVerticalAlignment(data[offset + 4] & 255));
                    break;
                case 17:
                    // The raw signed byte is used as the angle, unlike readCellXf, which remaps
                    // values above 90.
                    result.style.setRotationAngle(data[offset + 4]);
                    break;
                case 18:
                    result.style.c(ByteConverter2.readInt16(data, offset + 4));
                    break;
                case 19:
                    switch (data[offset + 4]) {
                        case 1:
                            result.style.setTextDirection(1);
                            break;
                        case 2:
                            result.style.setTextDirection(2);
                            break;
                        default:
                            result.style.setTextDirection(0);
                    }
                    break;
                case 20:
                    result.style.setTextWrapped(data[offset + 4] != 0);
                    break;
                case 22:
                    result.style.setShrinkToFit(data[offset + 4] != 0);
                    break;
                case 24:
                    result.getFont().a(BinaryRecordIO.readShortString(data, offset + 4), true, 0);
                    break;
                case 25:
                    result.getFont().b(ByteConverter2.readInt16(data, offset + 4));
                    break;
                case 26:
                    result.getFont().setUnderline(EnumMapper.toUnderlineType(ByteConverter2.readInt16(data, offset + 4)));
                    break;
                case 27:
                    switch (data[offset + 4]) {
                        case 1:
                            result.getFont().setSuperscript(true);
                            break;
                        case 2:
                            result.getFont().setSubscript(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 28:
                    result.getFont().setItalic(data[offset + 4] != 0);
                    break;
                case 29:
                    result.getFont().setStrikeout(data[offset + 4] != 0);
                    break;
                case 34:
                    result.getFont().setCharset(data[offset + 4]);
                    break;
                case 35:
                    result.getFont().a(data[offset + 4]);
                    break;
                case 36:
                    result.getFont().c(ByteConverter2.readInt16(data, offset + 4));
                    break;
                case 37:
                    result.getFont().a(EnumMapper.toFontScheme(data[offset + 4]));
                    break;
                case 38:
                    result.style.b(BinaryRecordIO.readShortString(data, offset + 4));
                    break;
                case 41:
                    result.style.e(ByteConverter2.readInt16(data, offset + 4));
                    break;
                case 43:
                    result.style.setFormulaHidden(data[offset + 4] != 0);
                    break;
                case 44:
                    result.style.setLocked(data[offset + 4] != 0);
                    break;
                default:
                    break;
            }

            // Moves past the whole property using its stored size, so unknown property types are
            // skipped as well.
            offset += propertySize;
        }

        int stopCount = stopPositions.size();
        // Geometry from property 3 without any stop (property 4) is never applied.
        if (stopCount != 0) {
            gradient.stopPositions = new double[stopCount];
            gradient.stopColors = new ColorValue2[stopCount];

            for (int s = 0; s < stopCount; ++s) {
                gradient.stopPositions[s] = (Double) stopPositions.get(s);
                gradient.stopColors[s] = (ColorValue2) stopColors.get(s);
            }

            GradientFillFormat.apply(gradient, result.style);
        }

        return result;
    }

    void readCellXf(ArrayList target, boolean isCellXf) throws Exception {
        CellFormatState format = new CellFormatState();
        // Appended before it is filled, so its position in the list is fixed by arrival order; a
        // record that throws while being read still leaves this entry in place.
        ListUtil.add(target, format);
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        // The first five fields are int16 values at offsets 0, 2, 4, 6 and 8; rotation is the byte
        // at 10 and indent the byte at 11.
        format.parentStyleIndex = ByteConverter2.readInt16(this.recordData, 0);
        int offset = 2;
        format.numberFormatIndex = ByteConverter2.readInt16(this.recordData, offset);
        offset += 2;
        format.fontIndex = ByteConverter2.readInt16(this.recordData, offset);
        offset += 2;
        format.fillIndex = ByteConverter2.readInt16(this.recordData, offset);
        offset += 2;
        format.borderIndex = ByteConverter2.readInt16(this.recordData, offset);
        offset += 2;
        format.rotation = this.recordData[offset++] & 255;
        // values above 90 encode negative angles
        if (format.rotation > 90) {
            // For example, a stored 135 becomes 90 - 135 = -45, while 0 to 90 stay as they are.
            format.rotation = 90 - format.rotation;
        }

        format.indent = this.recordData[offset++] & 255;
        // Byte 12 packs horizontal alignment in bits 0 to 2 (mask 7), vertical alignment in bits 3
        // to 5 (mask 56, shifted by 3) and text wrap in bit 6 (mask 64).
        format.horizontalAlignment = EnumMapper.toHorizontalAlignment((byte) (this.recordData[offset] & 255 & 7) & 255);
        format.verticalAlignment = EnumMapper.toVerticalAlignment((byte) ((this.recordData[offset] & 255 & 56) >> 3) & 255);
        format.textWrapped = (this.recordData[offset] & 255 & 64) != 0;
        ++offset;
        // Byte 13 packs shrink-to-fit in bit 0, text direction in bits 2 and 3 (stored values 1
        // and 2 kept, anything else becomes 0), then locked, formula-hidden, pivot-button and
        // quote-prefix in bits 4 to 7.
        format.shrinkToFit = (this.recordData[offset] & 255 & 1) != 0;
        switch ((byte) ((this.recordData[offset] & 255 & 12) >> 2)) {
            case 1:
                format.textDirection = 1;
                break;
            case 2:
                format.textDirection = 2;
                break;
            default:
                format.textDirection = 0;
        }

        format.locked = (this.recordData[offset] & 255 & 16) != 0;
        format.formulaHidden = (this.recordData[offset] & 255 & 32) != 0;
        format.pivotButton = (this.recordData[offset] & 255 & 64) != 0;
        format.quotePrefix = (this.recordData[offset] & 255 & 128) != 0;
        ++offset;
        if (isCellXf) {
            // Byte 14 holds the six apply flags in bits 0 to 5: number format, font, alignment,
            // border, fill, protection.
            format.applyNumberFormat = (this.recordData[offset] & 255 & 1) != 0;
            format.applyFont = (this.recordData[offset] & 255 & 2) != 0;
            format.applyAlignment = (this.recordData[offset] & 255 & 4) != 0;
            format.applyBorder = (this.recordData[offset] & 255 & 8) != 0;
            format.applyFill = (this.recordData[offset] & 255 & 16) != 0;
            format.applyProtection = (this.recordData[offset] & 255 & 32) != 0;
        } else {
            // style formats store these flags inverted
            format.applyNumberFormat = (this.recordData[offset] & 255 & 1) == 0;
            format.applyFont = (this.recordData[offset] & 255 & 2) == 0;
            format.applyAlignment = (this.recordData[offset] & 255 & 4) == 0;
            format.applyBorder = (this.recordData[offset] & 255 & 8) == 0;
            format.applyFill = (this.recordData[offset] & 255 & 16) == 0;
            format.applyProtection = (this.recordData[offset] & 255 & 32) == 0;
        }

    }

    void readStyleNameEntry() throws Exception {
        StyleNameEntry entry = new StyleNameEntry();
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        // The int32 at offset 0 is both the map key and the style XF position that applyStyles
        // looks this name up by.
        entry.start = ByteConverter2.readInt32(this.recordData, 0);
        this.styleNames.put(entry.start, entry);
        // When bit 0 of byte 4 is set, the name comes from the built-in table, keyed by bytes 6
        // and 7; when that gives null or an empty string, the Unicode string at offset 8 is used
        // instead.
        if ((this.recordData[4] & 255 & 1) != 0) {
            entry.text = EnumMapper.toBuiltInStyleName(this.recordData[6] & 255, this.recordData[7] & 255);
        }

        if (entry.text == null || "".equals(entry.text)) {
            entry.text = BinaryRecordIO.readUnicodeString(this.recordData, 8);
        }

    }

    void readBorderRecord() throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        CellBorders cellBorders = new CellBorders();
        // Byte 0 holds diagonal-up in bit 0 and diagonal-down in bit 1; four 10-byte lines follow
        // at offsets 1, 11, 21 and 31, in the order left, top, right, bottom.
        cellBorders.diagonalUp = (this.recordData[0] & 255 & 1) != 0;
        cellBorders.diagonalDown = (this.recordData[0] & 255 & 2) != 0;
        int offset = 1;
        cellBorders.left = this.readBorderLine(this.recordData, offset);
        offset += 10;
        cellBorders.top = this.readBorderLine(this.recordData, offset);
        offset += 10;
        cellBorders.right = this.readBorderLine(this.recordData, offset);
        offset += 10;
        cellBorders.bottom = this.readBorderLine(this.recordData, offset);
        offset += 10;
        // The diagonal line at offset 41 exists only when a diagonal flag is set; otherwise
        // diagonal stays null and hasBorderLine skips it.
        if (cellBorders.diagonalDown || cellBorders.diagonalUp) {
            cellBorders.diagonal = this.readBorderLine(this.recordData, offset);
            offset += 10;
        }

        ListUtil.add(this.borders, cellBorders);
    }

    BorderLine readBorderLine(byte[] data, int offset) {
        BorderLine line = new BorderLine();
        // The line style byte is at offset, then the 8-byte colour at offset + 2; the style byte
        // is read from recordData, not from data.
        line.lineStyle = EnumMapper.toLineStyle(this.recordData[offset] & 255);
        offset += 2;
        int ignored = 0;
        boolean[] flag = new boolean[]{false};
        line.color = readColor(data, offset, flag);
        boolean colorFlag = flag[0];
        return line;
    }

    void readFillRecord() throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        LayoutState fill = new LayoutState();
        ListUtil.add(this.fills, fill);
        // Byte 0 is the pattern code; the foreground and background colours are 8-byte colours at
        // offsets 4 and 12.
        fill.index = EnumMapper.toPatternType(this.recordData[0] & 255);
        int ignored = 0;
        boolean[] flag = new boolean[]{false};
        fill.fillPath = readColor(this.recordData, 4, flag);
        boolean colorFlag = flag[0];
        boolean[] secondFlag = new boolean[]{colorFlag};
        fill.strokePath = readColor(this.recordData, 12, secondFlag);
        boolean secondColorFlag = secondFlag[0];
        // pattern code 40 is followed by gradient data
        if (this.recordData[0] == 40) {
            GradientFillFormat gradient = new GradientFillFormat();
            // Gradient layout from offset 20: an int32 type (0 linear, 1 path), then five doubles
            // for angle (truncated to int), left, right, top and bottom, then an int32 stop count
            // at 64.
            int offset = 20;
            int type = ByteConverter2.readInt32(this.recordData, offset);
            if (type == 0) {
                gradient.type = "linear";
            } else if (type == 1) {
                gradient.type = "path";
            }

            offset += 4;
            gradient.angle = (int) ByteConverter2.readDouble(this.recordData, offset);
            offset += 8;
            gradient.left = ByteConverter2.readDouble(this.recordData, offset);
            offset += 8;
            gradient.right = ByteConverter2.readDouble(this.recordData, offset);
            offset += 8;
            gradient.top = ByteConverter2.readDouble(this.recordData, offset);
            offset += 8;
            gradient.bottom = ByteConverter2.readDouble(this.recordData, offset);
            offset += 8;
            int stopCount = ByteConverter2.readInt32(this.recordData, offset);
            // Each stop needs 16 bytes after the count, so the count is capped by the remaining
            // length. With a 100-byte record, (100 - 64 - 4) / 16 = 2, so at most 2 stops are
            // allowed, and a negative count is rejected.
            if (stopCount < 0 || stopCount > (this.recordData.length - offset - 4) / 16) {
                throw new IllegalStateException("Invalid gradient stop count: " + stopCount);
            }

            gradient.stopColors = new ColorValue2[stopCount];
            gradient.stopPositions = new double[stopCount];
            offset += 4;

            for (int s = 0; s < stopCount; ++s) {
                // Each stop is an 8-byte colour followed by an 8-byte double position.
                boolean[] stopFlag = new boolean[]{secondColorFlag};
                ColorValue2 color = readIndexedColor(this.recordData, offset, stopFlag);
                secondColorFlag = stopFlag[0];
                offset += 8;
                double position = ByteConverter2.readDouble(this.recordData, offset);
                offset += 8;
                gradient.stopColors[s] = color;
                gradient.stopPositions[s] = position;
            }

            fill.style = gradient;
        }
    }

    void readFontRecord() throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        Font font = new Font(this.worksheets, null, false);
        ListUtil.add(this.fonts, font);
        int offset = 0;
        // Layout: int16 at 0 passed to font.c; byte 2 with italic in bit 1 and strikeout in bit 3;
        // int16 at 4 passed to font.b; byte 6 selecting superscript (1) or subscript (2);
        // underline byte at 8.
        font.c(ByteConverter2.readInt16(this.recordData, offset));
        offset += 2;
        font.setItalic((this.recordData[offset] & 255 & 2) != 0);
        font.setStrikeout((this.recordData[offset] & 255 & 8) != 0);
        offset += 2;
        font.b(ByteConverter2.readInt16(this.recordData, offset));
        offset += 2;
        switch (this.recordData[offset]) {
            case 1:
                font.setSuperscript(true);
                break;
            case 2:
                font.setSubscript(true);
                break;
            default:
                break;
        }

        offset += 2;
        font.setUnderline(EnumMapper.toUnderlineType(this.recordData[offset] & 255));
        ++offset;
        // Byte 9 goes to font.a and byte 10 to the charset; byte 11 is skipped.
        font.a(this.recordData[offset++]);
        font.setCharset(this.recordData[offset++]);
        ++offset;
        int ignored = 0;
        boolean[] flag = new boolean[]{false};
        // The font colour is the 8-byte colour at offset 12.
        font.a(readColor(this.recordData, offset, flag));
        boolean colorFlag = flag[0];
        offset += 8;
        // The byte at offset 20 is mapped and passed with the name; the name string starts at 21,
        // just after it.
        int code = EnumMapper.toUnderlineType(this.recordData[offset]);
        ++offset;
        int[] nameOffset = new int[]{21};
        font.a(BinaryRecordIO.readString(this.recordData, nameOffset), true, code);
        int endOffset = nameOffset[0];
    }

    void readDefinedName() throws Exception {
        this.recordData = this.recordStream.readLengthPrefixedBytes();
        // An unsigned 16-bit id at offset 0 is followed by a string starting at offset 2.
        int id = ByteConverter2.readUInt16(this.recordData, 0);
        int offset = 2;
        int[] position = new int[]{2};
        String text = BinaryRecordIO.readString(this.recordData, position);
        int endOffset = position[0];
        DefinedNameEntry entry = new DefinedNameEntry();
        entry.setFormat(text, id);
        // Both sides are compared as unsigned 16-bit values, so the collection's stored maximum
        // only grows. For example, with w() at 200, an id of 205 calls f(205), while an id of 150
        // leaves it unchanged.
        if ((this.worksheets.w() & 0xffff) < (id & 0xffff)) {
            this.worksheets.f(id);
        }

        ListUtil.add(this.worksheets.A(), entry);
    }

    void readPalette() throws Exception {
        int colorIndex = 0;
        int ignored = 0;

        // Reads until a 279 or 474 record; each 475 record is one palette entry, and other records
        // are skipped with skipLengthPrefixedBytes.
        while (true) {
            this.recordType = this.recordStream.readCompressedInt();
            switch (this.recordType) {
                case 279:
                case 474:
                    this.recordStream.skip(1);
                    return;
                case 475:
                    this.recordData = this.recordStream.readLengthPrefixedBytes();
                    ByteConverter2.readInt32(this.recordData, 0);
                    // the first eight palette entries are skipped
                    if (colorIndex < 8) {
                        ++colorIndex;
                    } else {
                        // fromArgb receives byte 3 first, then bytes 0, 1 and 2. The colour goes
                        // to slot colorIndex - 8, so the ninth entry fills slot 0.
                        Color color = Color.fromArgb(this.recordData[3] & 255, this.recordData[0] & 255, this.recordData[1] & 255, this.recordData[2] & 255);
                        this.workbook.changePalette(color, colorIndex - 8);
                        ++colorIndex;
                    }
                    break;
                default:
                    this.recordStream.skipLengthPrefixedBytes();
            }
        }
    }

    /**
     * Decodes an 8-byte colour: bits 1 to 7 of byte 0 give the kind, byte 1 the palette index, and
     * the int16 at +2 the tint divided by 32767, so 32767 gives 1.0 and -32767 gives -1.0.
     */
    static ColorValue2 readColor(byte[] data, int offset, boolean[] flag) {
        flag[0] = false;
        ColorValue2 color = new ColorValue2(false);
        color.setTint(ByteConverter2.readInt16(data, offset + 2) / 32767.0D);
        // Kind 0 is automatic. Kinds 1 and 3 store an index below 64 under setColor codes 3 and 4,
        // and fall back to automatic for 64 or more. Kind 2 packs bytes 4 to 6 as RGB, so 0x12,
        // 0x34, 0x56 gives 0x123456. Any other kind is automatic and sets flag[0].
        switch ((data[offset] & 255 & 254) >> 1) {
            case 0:
                color.setAutomatic(true);
                break;
            case 1:
                if ((data[offset + 1] & 255) < 64) {
                    color.setColor(3, data[offset + 1] & 255);
                } else {
                    color.setAutomatic(true);
                }
                break;
            case 2:
                offset += 4;
                color.setColor(2, ((data[offset] & 255) << 16) + ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255));
                break;
            case 3:
                if ((data[offset + 1] & 255) < 64) {
                    color.setColor(4, data[offset + 1] & 255);
                } else {
                    color.setAutomatic(true);
                }
                break;
            default:
                color.setAutomatic(true);
                flag[0] = true;
        }

        return color;
    }

    static void readBorder(Border border, byte[] data, int offset) {
        int ignored = 0;
        boolean[] flag = new boolean[]{false};
        // The order is the reverse of readBorderLine: an 8-byte colour first, then the line style
        // byte at +8.
        border.a = readIndexedColor(data, offset, flag);
        boolean colorFlag = flag[0];
        offset += 8;
        border.setLineStyle(EnumMapper.toLineStyle(data[offset] & 255));
    }

    /**
     * Same layout as readColor, with two differences: kind 4 sets flag[0] and leaves the colour
     * unset, and kinds above 4 become automatic without setting the flag.
     */
    static ColorValue2 readIndexedColor(byte[] data, int offset, boolean[] flag) {
        flag[0] = false;
        ColorValue2 color = new ColorValue2(false);
        color.setTint(ByteConverter2.readInt16(data, offset + 2) / 32767.0D);
        switch ((data[offset] & 255) >> 1) {
            case 0:
                color.setAutomatic(true);
                break;
            case 1:
                if ((data[offset + 1] & 255) < 64) {
                    color.setColor(3, data[offset + 1] & 255);
                } else {
                    color.setAutomatic(true);
                }
                break;
            case 2:
                offset += 4;
                color.setColor(2, ((data[offset] & 255) << 16) + ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255));
                break;
            case 3:
                if ((data[offset + 1] & 255) < 64) {
                    color.setColor(4, data[offset + 1] & 255);
                } else {
                    color.setAutomatic(true);
                }
                break;
            case 4:
                flag[0] = true;
                break;
            default:
                color.setAutomatic(true);
        }

        return color;
    }
}
