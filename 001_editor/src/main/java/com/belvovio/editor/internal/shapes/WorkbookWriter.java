/*
 * Writes a package's workbook part into a ZipOutputStream as a flat sequence of binary records.
 * writeRecords opens the part and emits sections in a fixed order between an opening and a closing
 * record. Most list sections share one shape: skip when the list is empty, write a begin record
 * carrying the count, write one record per item, then write an end record. Stylesheet lists are
 * read from _context.stylesheet, and the other collections from the workbook's worksheets.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.ZipOutputStream;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class WorkbookWriter extends BaseRangeOperation
{
    /**
     * Supplies both the stylesheet lists and the workbook that many record serializers need.
     */
    private PackageDocument _context;

    WorkbookWriter(PackageDocument context)
    {
        _context = context;
    }

    @Override
    int getRecordType()
    {
        return 0x33;
    }

    /**
     * The call order is the byte order of the part. Moving a call moves that section in the
     * output.
     */
    @Override
    void writeRecords(ZipOutputStream output) throws Exception
    {
        // partName is inherited; the part must be opened before any record is written.
        XmlReaderFactory.openPart(this.partName, output);

        BaseRecord workbookPrRecord = new BaseRecord(0x116);
        workbookPrRecord.writeRecord(output);

        writeDefinedNames(output);

        writeFonts(output);

        writeFills(_context.stylesheet, output);

        writeBorders(_context.stylesheet, output);

        writeCellXfs(_context.stylesheet, output);

        writeCellStyleXfs(_context.stylesheet, output);

        writeCellStyleEntries(_context.stylesheet, output);

        writeDxfs(output);

        writeTableStyles(output);

        writeCellStyles(output);

        writeSheets(output);

        writeDxfStyles(output);

        writeNamedStyles(output);

        writePalette(output);

        new BaseRecord(279).writeRecord(output);
    }

    /**
     * Unlike most sections, this one is written even with zero sheets. It emits the begin records,
     * one entry per sheet, then 1143, 1132 and 36.
     */
    private void writeSheets(InputStreamSource output) throws Exception
    {
        SheetList sheetList = _context.workbook.getWorksheets().getSheets();
        int sheetCount = sheetList.getCount();
        new StylesBeginRecord().writeRecord(output);

        new BaseRecord(1131).writeRecord(output);
        new WorkbookHeaderRecord().writeRecord(output);

        for (int i = 0; i < sheetCount; i++)
        {
            writeSheet(sheetList.get(i), output);
        }

        new BaseRecord(1143).writeRecord(output);
        new BaseRecord(1132).writeRecord(output);
        // Record 36 also closes the sections written by writeDxfStyles, writeNamedStyles and
        // writeCellStyles.
        new BaseRecord(36).writeRecord(output);
    }

    /**
     * Skipped when empty. The begin record (2103, with the count) and every style record (2102)
     * have their payload shifted by prependPadding before writing. The locked flag passed to
     * serialize is false when a style has no protection.
     */
    private void writeDxfStyles(InputStreamSource output) throws Exception
    {
        DxfCollection dxfStyles = _context.workbook.getWorksheets().getDxfStyles();
        int count = dxfStyles.getCount();

        if (count == 0)
        {
            return;
        }

        new DefaultBiffRecord().writeRecord(output);
        BaseRecord begin = new BaseRecord(2103, count);
        byte[] fixedData12 = prependPadding(begin.data);
        begin.data = fixedData12;

        begin.writeRecord(output);

        // The loop re-reads getCount on each pass, and the begin record already carries the count
        // read above.
        for (int i = 0; i < dxfStyles.getCount(); i++)
        {
            Style style = dxfStyles.get(i);
            StyleRecord xfRecord = new StyleRecord(2102);
            xfRecord.serialize(style, style.getProtection() == null ? false : style.getProtection().locked,
                    _context.workbook);
            byte[] fixedData13 = prependPadding(xfRecord.data);
            xfRecord.data = fixedData13;
            xfRecord.writeRecord(output);
        }

        new BaseRecord(2104).writeRecord(output);
        new BaseRecord(36).writeRecord(output);
    }

    /**
     * Writes one ProductNameRecord per sheet. Its record streams are wrapped in 2100 and 2101 only
     * when at least one exists, and 2094 always closes the entry.
     */
    private void writeSheet(SheetEntry sheet, InputStreamSource output) throws Exception
    {
        new ProductNameRecord(sheet).writeRecord(output);

        RecordStreamList recordStreamList = sheet.getRecordStreams();
        int recordStreamCount = recordStreamList.getCount();

        if (recordStreamCount > 0)
        {
            new BaseRecord(2100).writeRecord(output);

            for (int i = 0; i < recordStreamCount; i++)
            {
                RecordStream2 recordStream = recordStreamList.get(i);
                new RecordHeader3(recordStream).writeRecord(output);
            }

            new BaseRecord(2101).writeRecord(output);
        }

        new BaseRecord(2094).writeRecord(output);
    }

    /**
     * Always written, even with no custom styles. In that case only the header and closing records
     * appear.
     */
    private void writeNamedStyles(InputStreamSource output) throws Exception
    {
        SlicerStyleCollection customNamedStyles = _context.workbook.getWorksheets().getSlicerStyles();
        int customNamedStyleCount = customNamedStyles.getCount();

        new DefaultBiffRecord().writeRecord(output);

        new BaseRecord(2096).writeRecord(output);
        new SlicerStylesHeaderRecord().writeRecord(output);

        for (int i = 0; i < customNamedStyleCount; i++)
        {
            NamedItem customStyle = customNamedStyles.getStyleAt(i);
            writeChartSheet(customStyle, output);
        }

        new BaseRecord(2099).writeRecord(output);

        new BaseRecord(2097).writeRecord(output);
        new BaseRecord(36).writeRecord(output);
    }

    /**
     * Writes the item's name record. Its chart items are wrapped in 1144 and 1145 only when
     * present, and 1129 closes the item either way.
     */
    private void writeChartSheet(NamedItem namedStyle, InputStreamSource output) throws Exception
    {
        new NameRecord3(namedStyle).writeRecord(output);
        ChartItemList chartItems = namedStyle.getChartItems();
        int namedStyleChartsCount = chartItems.getCount();

        if (namedStyleChartsCount > 0)
        {
            new BaseRecord(1144).writeRecord(output);

            for (int i = 0; i < namedStyleChartsCount; i++)
            {
                ChartItem itemChart = chartItems.get(i);
                new TimestampRecord(itemChart).writeRecord(output);
            }

            new BaseRecord(1145).writeRecord(output);
        }

        new BaseRecord(1129).writeRecord(output);
    }

    // Returns a copy of the input with four zero bytes in front of it.
    private byte[] prependPadding(byte[] input)
    {
        // Example: a 3-byte input gives a 7-byte array, with bytes 0 to 3 left at zero and the
        // input at indices 4 to 6.
        int inputLength = input.length;
        byte[] result = new byte[inputLength + 4];
        System.arraycopy(input, 0, result, 4, inputLength);
        return result;
    }

    /**
     * Mirrors writeDxfStyles, using ids 1172, 1171 and 1173 and opening with StylesBeginRecord.
     * Both the begin record and each style record are padded by four bytes.
     */
    private void writeCellStyles(InputStreamSource output) throws Exception
    {
        DxfCollection cellStyleDxfs = _context.workbook.getWorksheets().getCellStyleDxfs();
        int count = cellStyleDxfs.getCount();

        if (count == 0)
        {
            return;
        }

        new StylesBeginRecord().writeRecord(output);
        BaseRecord begin = new BaseRecord(1172, count);
        byte[] fixedData14 = prependPadding(begin.data);
        begin.data = fixedData14;
        begin.writeRecord(output);

        for (int i = 0; i < cellStyleDxfs.getCount(); i++)
        {
            Style style = cellStyleDxfs.get(i);
            StyleRecord cellStyleXfRecord = new StyleRecord(1171);
            cellStyleXfRecord.serialize(style, style.getProtection() == null ? false : style.getProtection().locked,
                    _context.workbook);
            byte[] fixedData15 = prependPadding(cellStyleXfRecord.data);
            cellStyleXfRecord.data = fixedData15;
            cellStyleXfRecord.writeRecord(output);
        }

        new BaseRecord(1173).writeRecord(output);
        new BaseRecord(36).writeRecord(output);
    }

    /**
     * Always writes exactly 64 colors, indices 0 to 63, inside two nested wrapper pairs (473/565
     * and 566/474). Each color is stored as alpha, red, green, blue.
     */
    private void writePalette(InputStreamSource output) throws Exception
    {
        new BaseRecord(473).writeRecord(output);
        new BaseRecord(565).writeRecord(output);

        for (int i = 0; i < 64; i++)
        {
            Color color = _context.workbook.getWorksheets().getPalette().getColor(i);
            new ColorRecord(color.getA(), color.getR(), color.getG(), color.getB()).writeRecord(output);
        }

        new BaseRecord(566).writeRecord(output);
        new BaseRecord(474).writeRecord(output);
    }

    /**
     * A null collection skips the section entirely. An empty non-null collection still writes the
     * header record, which takes the whole collection, and the 509 end record.
     */
    private void writeTableStyles(InputStreamSource output) throws Exception
    {
        TableStyleCollection tableStyles = _context.workbook.getWorksheets().getTableStyles();

        if (tableStyles == null)
        {
            return;
        }

        int count = tableStyles.getCount();
        new TableStyleRecord(tableStyles).writeRecord(output);

        for (int i = 0; i < count; i++)
        {
            TableStyle tableStyle = tableStyles.get(i);
            writeTableStyle(tableStyle, output);
        }

        new BaseRecord(509).writeRecord(output);
    }

    /**
     * Writes the element records of one table style between TableStyleRecord3 and 511.
     */
    private void writeTableStyle(TableStyle tableStyle, InputStreamSource output) throws Exception
    {
        new TableStyleRecord3(tableStyle).writeRecord(output);
        int elementsCount = tableStyle.getTableStyleElements().getCount();

        for (int i = 0; i < elementsCount; i++)
        {
            TableStyleElement tableStyleElement = tableStyle.getTableStyleElements().get(i);
            new TableStyleRecord6(tableStyleElement).writeRecord(output);
        }

        new BaseRecord(511).writeRecord(output);
    }

    /**
     * Each DefinedName becomes a StringRecord5 holding its code and value. The list is cast
     * element by element, so a foreign entry throws ClassCastException.
     */
    private void writeDefinedNames(InputStreamSource output) throws Exception
    {
        ArrayList definedNames = _context.workbook.getWorksheets().getDefinedNames();

        if (definedNames.size() == 0)
        {
            return;
        }

        new BaseRecord(615, definedNames.size()).writeRecord(output);

        for (int i = 0; i < definedNames.size(); i++)
        {
            DefinedName definedName = (DefinedName)definedNames.get(i);
            StringRecord5 stringRecord = new StringRecord5();
            stringRecord.setValues(definedName.getCode(), definedName.getValue());
            stringRecord.writeRecord(output);
        }

        new BaseRecord(616).writeRecord(output);
    }

    private void writeFonts(InputStreamSource output) throws Exception
    {
        FontCollection2 fonts = _context.workbook.getWorksheets().getFontCollection();

        if (fonts.getCount() == 0)
        {
            return;
        }

        new BaseRecord(611, fonts.getCount()).writeRecord(output);

        // The begin record's count comes from getCount, while the records themselves come from
        // iterating the collection.
        for (Font font : (Iterable<Font>)fonts)
        {
            FontRecord2 fontRecord = new FontRecord2();
            fontRecord.writeFont(font, _context.workbook);
            fontRecord.writeRecord(output);
        }

        new BaseRecord(612).writeRecord(output);
    }

    private void writeFills(StylesheetWriter stylesheet, InputStreamSource output) throws Exception
    {
        ArrayList fills = stylesheet.fills;

        if (fills.size() == 0)
        {
            return;
        }

        new BaseRecord(603, fills.size()).writeRecord(output);

        for (int i = 0; i < fills.size(); i++)
        {
            FillSpec fill = (FillSpec)fills.get(i);
            // Each FillRecord gets the workbook before the fill is set.
            FillRecord fillRecord = new FillRecord(_context.workbook);
            fillRecord.setFill(fill);
            fillRecord.writeRecord(output);
        }

        new BaseRecord(604).writeRecord(output);
    }

    private void writeBorders(StylesheetWriter stylesheet, InputStreamSource output) throws Exception
    {
        ArrayList borders = stylesheet.borders;

        if (borders.size() == 0)
        {
            return;
        }

        new BaseRecord(613, borders.size()).writeRecord(output);

        for (int i = 0; i < borders.size(); i++)
        {
            BorderSet border = (BorderSet)borders.get(i);
            // Each BorderRecord gets the workbook before the border is set.
            BorderRecord borderRecord = new BorderRecord(_context.workbook);
            borderRecord.setBorder(border);
            borderRecord.writeRecord(output);
        }

        new BaseRecord(614).writeRecord(output);
    }

    private void writeCellXfs(StylesheetWriter stylesheet, InputStreamSource output) throws Exception
    {
        ArrayList cellXfs = stylesheet.cellXfs;

        if (cellXfs.size() == 0)
        {
            return;
        }

        new BaseRecord(626, cellXfs.size()).writeRecord(output);

        for (int i = 0; i < cellXfs.size(); i++)
        {
            CellStyleKey cellXf = (CellStyleKey)cellXfs.get(i);
            // Uses the same XfRecordWriter as writeCellStyleXfs. The two differ only in their
            // source list and in the begin/end ids 626 and 627.
            XfRecordWriter xfRecord = new XfRecordWriter();
            xfRecord.writeCellFormat(cellXf);
            xfRecord.writeRecord(output);
        }

        new BaseRecord(627).writeRecord(output);
    }

    private void writeCellStyleXfs(StylesheetWriter stylesheet, InputStreamSource output) throws Exception
    {
        ArrayList cellStyleXfs = stylesheet.cellStyleXfs;

        if (cellStyleXfs.size() == 0)
        {
            return;
        }

        new BaseRecord(617, cellStyleXfs.size()).writeRecord(output);

        for (int i = 0; i < cellStyleXfs.size(); i++)
        {
            CellStyleKey cellStyleXf = (CellStyleKey)cellStyleXfs.get(i);
            // The record writing matches writeCellXfs; here the ids are 617 and 618.
            XfRecordWriter xfRecord = new XfRecordWriter();
            xfRecord.writeCellFormat(cellStyleXf);
            xfRecord.writeRecord(output);
        }

        new BaseRecord(618).writeRecord(output);
    }

    private void writeCellStyleEntries(StylesheetWriter stylesheet, InputStreamSource output) throws Exception
    {
        ArrayList cellStyles = stylesheet.cellStyles;

        if (cellStyles.size() == 0)
        {
            return;
        }

        new BaseRecord(619, cellStyles.size()).writeRecord(output);

        for (int i = 0; i < cellStyles.size(); i++)
        {
            ParseState2 style = (ParseState2)cellStyles.get(i);
            // Cell style entries go through DefinedNameRecord, so a short numeric "_N" suffix on a
            // style's text becomes that record's index.
            DefinedNameRecord styleRecord = new DefinedNameRecord();
            styleRecord.writeDefinedName(style);
            styleRecord.writeRecord(output);
        }

        new BaseRecord(620).writeRecord(output);
    }

    private void writeDxfs(InputStreamSource output) throws Exception
    {
        DxfCollection dxfs = _context.workbook.getWorksheets().getDxfs();
        int dxfsCount = dxfs.getCount();

        if (dxfsCount == 0)
        {
            return;
        }

        new BaseRecord(505, dxfsCount).writeRecord(output);

        for (int i = 0; i < dxfs.getCount(); i++)
        {
            Style style = dxfs.get(i);
            // Unlike the dxf sections written later, this uses the default StyleRecord constructor
            // and writes its payload unpadded.
            StyleRecord xfRecord = new StyleRecord();
            xfRecord.serialize(style, style.getProtection() == null ? false : style.getProtection().locked,
                    _context.workbook);
            xfRecord.writeRecord(output);
        }

        new BaseRecord(506).writeRecord(output);
    }
}
