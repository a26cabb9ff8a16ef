/*
 * Reads one table's records from a binary stream into a new ListObject on the current worksheet.
 * read loops over compressed-int record types until 0x158, dispatching known types and skipping
 * the rest by their var-int length. Column records nest a similar loop ending at 0x15A, and each
 * column has its own loop ending at 0x15C. The 0x157 record creates listObject, so it must come
 * before the alternative text, style, autofilter and column records, all of which write into it.
 * data, recordType and skipLength are scratch fields shared by every reader method.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TableRecordReader2
{
    private Workbook workbook;
    private DocumentModel sourceRecord;
    private BinaryReader2 reader;
    private Worksheet worksheet;
    private PivotCacheContext sheetInfo;
    private WorkbookLoader5 styleTable;
    private int recordType;
    private byte[] data;
    private int skipLength;
    private Cells cells;

    /**
     * Null until readListObject runs; afterwards it holds the last table read.
     */
    private ListObject listObject = null;

    public ListObject getListObject() {
        return listObject;
    }

    TableRecordReader2(DocumentModel file)
    {
        sourceRecord = file;
        workbook = file.workbook;
        styleTable = file.workbookLoader;
    }

    void read(PivotCacheContext info, BinaryReader2 reader) throws Exception {
        sheetInfo = info;
        worksheet = info.sheet;
        cells = worksheet.getCells();
        this.reader = reader;

        for (;;)
        {
            recordType = this.reader.readCompressedInt();
            switch (recordType)
            {
                case 0x158:
                    // One more byte after the end record is skipped before returning.
                    this.reader.skip(1);
                    return;

                case 0x157:
                    readListObject();
                    break;

                case 0xA1:
                    readFormatRecord();
                    break;

                case 0x201:
                    readTableStyle();
                    break;

                case 0x159:
                    readListColumns();
                    break;

                case 0x457:
                    readAlternativeText();
                    break;

                default:
                    // Any other record type is passed over whole by its length, so the loop stays
                    // aligned.
                    skipLength = this.reader.readVarInt();
                    this.reader.skip(skipLength);
                    break;
            }
        }
    }

    private void readAlternativeText() throws Exception {
        data = reader.readLengthPrefixedBytes();

        // The strings start after four leading bytes.
        int pos = 4;

        String name = BinaryRecordIO.readUnicodeString(data, pos);

        listObject.setAlternativeText(name);

        // Each string is stepped over as four bytes plus two per character, and a null string as
        // four bytes; for "Sales", pos goes from 4 to 18.
        if (name == null)
            pos += 4;
        else
            pos += 4 + name.length() * 2;

        name = BinaryRecordIO.readUnicodeString(data, pos);

        listObject.setAlternativeDescription(name);
    }

    private void readListObject() throws Exception {
        data = reader.readLengthPrefixedBytes();

        // The cell area takes the bytes before offset 16. Fixed ints follow at 4-byte steps up to
        // offset 60, with a flag byte at 32.
        CellArea range = BinaryRecordIO.readCellArea(data, 0);

        listObject = new ListObject(worksheet.getListObjects());
        listObject.setStartRow(range.StartRow);
        listObject.setStartColumn(range.StartColumn);
        listObject.setEndRow(range.EndRow);
        listObject.setEndColumn(range.EndColumn);
        worksheet.getListObjects().add(listObject);


        int value = ByteConverter2.readInt(data, 16);
        listObject.tableType = EnumMapper.fromCode(value);

        value = ByteConverter2.readInt(data, 20);
        listObject.setHeaderRows(value);
        value = ByteConverter2.readInt(data, 24);
        listObject.setTotalsRows(value);

        // Flag bits: 1 headers, 2 totals, 8 banded rows, 0x10 banded columns; bit 4 is not read.
        byte flag = data[32];
        listObject.setShowHeaders(((flag & 0xFF) & 1) != 0);
        listObject.setShowTotals(((flag & 0xFF) & 2) != 0);
        listObject.setBandedRows(((flag & 0xFF) & 8) != 0);
        listObject.setBandedColumns(((flag & 0xFF) & 0x10) != 0);

        listObject.id = ByteConverter2.readInt(data, 28);
        listObject.dataStartRow = ByteConverter2.readInt(data, 36);
        listObject.dataEndRow = ByteConverter2.readInt(data, 40);
        listObject.dataStartColumn = ByteConverter2.readInt(data, 44);
        listObject.dataEndColumn = ByteConverter2.readInt(data, 48);
        listObject.queryTableId = ByteConverter2.readInt(data, 52);
        listObject.totalsRowCount = ByteConverter2.readInt(data, 56);
        listObject.setSourceId(ByteConverter2.readInt(data, 60));

        // arr carries the read position into and out of readString, so each string starts where
        // the previous one ended.
        int[] arr = new int[1];
        int startIndex = 64;
        arr[0] = startIndex;

        String s = BinaryRecordIO.readString(data, arr);
        startIndex = arr[0];
        boolean isNameEmpty = true;

        if (!StringHelper.isEmpty(s))
        {
            listObject.setName(s);
            isNameEmpty = false;
        }

        arr[0] = startIndex;
        String displayName = BinaryRecordIO.readString(data, arr);
        startIndex = arr[0];

        // When the first string is empty, the display name also becomes the name.
        if (!StringHelper.isEmpty(displayName))
        {
            listObject.setDisplayName(displayName);

            if (isNameEmpty)
                listObject.setName(displayName);
        }

        arr[0] = startIndex;
        listObject.setComment(BinaryRecordIO.readString(data, arr));
        startIndex = arr[0];
    }

    private void readListColumns() throws Exception {
        int i = 0;
        data = reader.readLengthPrefixedBytes();

        // The leading int of the column-list record is read and dropped.
        ByteConverter2.readInt(data, 0);

        for (;;)
        {
            recordType = reader.readCompressedInt();

            switch (recordType)
            {
                case 0x15A:
                    reader.skip(1);
                    return;

                case 0x15B:
                    // Each column's index comes from the order of its record within the list.
                    readColumn(i);
                    i++;
                    break;

                default:
                    skipLength = reader.readVarInt();
                    reader.skip(skipLength);
                    break;
            }
        }
    }

    private void readXmlProperty() throws Exception {
        data = reader.readLengthPrefixedBytes();
        XmlColumnProperty property = parseColumnProperty(data);

        // The property goes to the column added last, which is the column whose nested loop in
        // readColumn is running.
        listObject.getListColumns().get(listObject.getListColumns().getCount() - 1).setXmlProperty(property);

    }

    /**
     * Layout: id at 0, flag byte at 4 with bit 2 for repeated, alignment byte at 8, name from 12.
     */
    static XmlColumnProperty parseColumnProperty(byte[] data) throws Exception {
        int pos = 0;
        XmlColumnProperty icp = new XmlColumnProperty();
        int value = ByteConverter2.readInt(data, pos);
        icp.setId(value);

        pos += 4;

        byte flags = data[pos];
        icp.repeated = ((flags & 0xFF) & 2) != 0;

        pos += 4;

        value = data[pos] & 0xFF;
        icp.setAlignment(AlignmentCode.fromCode(value));

        pos += 4;

        String name = BinaryRecordIO.readUnicodeString(data, pos);
        icp.setName(name);

        return icp;
    }

    private void readColumn(int index) throws Exception {
        data = reader.readLengthPrefixedBytes();

        // Six ints fill bytes 0-23, and three strings follow: name, formula and totals formula.
        int dataPos = 24;

        int[] arr = new int[1];
        arr[0] = dataPos;

        String columnName = BinaryRecordIO.readString(data, arr);
        dataPos = arr[0];

        // The column is added before its nested records are read, so readXmlProperty can reach it
        // as the last column.
        ListColumn column = new ListColumn(listObject.getListColumns(),  columnName, index);
        column.setName(columnName);

        listObject.getListColumns().add(column);
        column.id = ByteConverter2.readInt(data, 0);

        int value = ByteConverter2.readInt(data, 4);
        column.setTotalsFunction(EnumMapper.fromTotalsCode(value));

        column.dataStyleId = ByteConverter2.readInt(data, 8);
        column.headerStyleId = ByteConverter2.readInt(data, 12);
        column.totalsStyleId = ByteConverter2.readInt(data, 16);
        column.setQueryId(ByteConverter2.readInt(data, 20));

        arr[0] = dataPos;
        String formula = BinaryRecordIO.readString(data, arr);
        dataPos = arr[0];
        // The second string is stored as both caption and formula.
        column.setCaption(formula);

        column.setFormula(formula);

        arr[0] = dataPos;
        String totalsFormula = BinaryRecordIO.readString(data, arr);
        dataPos = arr[0];

        column.totalsFormula = totalsFormula;
        for (;;)
        {
            recordType = reader.readCompressedInt();

            switch (recordType)
            {
                case 0x15C:
                    reader.skip(1);
                    return;

                case 0x15D:
                    readXmlProperty();
                    break;

                case 0x15F:
                    data = reader.readLengthPrefixedBytes();
                    // The flag byte comes first, with bit 2 setting hasFormulaRaw; the remaining
                    // bytes are copied, so 10 bytes of data give 9 raw bytes.
                    byte flags = data[0];
                    column.hasFormulaRaw = ((flags & 0xFF) & 2) != 0;
                    column.formulaRaw = new byte[data.length - 1];
                    System.arraycopy(data, 1, column.formulaRaw, 0, data.length - 1);
                    break;

                case 0x160:
                    data = reader.readLengthPrefixedBytes();
                    flags = data[0];
                    column.hasHeaderRaw = ((flags & 0xFF) & 2) != 0;
                    column.headerRaw = new byte[data.length - 1];
                    System.arraycopy(data, 1, column.headerRaw, 0, data.length - 1);
                    break;

                default:
                    skipLength = reader.readVarInt();
                    reader.skip(skipLength);
                    break;
            }
        }
    }

    private void readTableStyle() throws Exception {
        data = reader.readLengthPrefixedBytes();
        // Flag bits 1, 2, 4 and 8 set the first-column, last-column, row-stripe and column-stripe
        // options; the style name starts at byte 2.
        byte flags = data[0];

        listObject.setShowTableStyleFirstColumn(((flags & 0xFF) & 1) != 0);
        listObject.setShowTableStyleLastColumn(((flags & 0xFF) & 2) != 0);
        listObject.setShowTableStyleRowStripes(((flags & 0xFF) & 4) != 0);
        listObject.setShowTableStyleColumnStripes(((flags & 0xFF) & 8) != 0);

        listObject.setTableStyleName(BinaryRecordIO.readUnicodeString(data, 2));
    }

    private void readFormatRecord() throws Exception {
        // Autofilter records are read from the same reader, so the table loop resumes wherever
        // this call leaves the stream.
        SheetRecordParser.readAutoFilterRecords(this.listObject.getAutoFilter(), this.reader);
    }
}
