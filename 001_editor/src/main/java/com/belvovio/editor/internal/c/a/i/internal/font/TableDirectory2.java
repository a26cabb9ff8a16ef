package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Represents a TrueType table directory
/// </summary>
class TableDirectory2 {
    /// <summary>
    /// TrueType file header length in bytes
    /// </summary>
    public static final int HEADER_LENGTH = 12;

    /// <summary>
    /// Version tag
    /// </summary>
    public long version;

    /// <summary>
    /// Number of tables in the table directory
    /// </summary>
    public int tableCount;

    /// <summary>
    /// BinarySearch helper
    /// </summary>
    public int searchRange;

    /// <summary>
    /// BinarySearch helper
    /// </summary>
    public int entrySelector;

    /// <summary>
    /// BinarySearch helper
    /// </summary>
    public int rangeShift;

    /// <summary>
    /// An array of table headers
    /// </summary>
    public TableHeader[] tables;

    /**
     * Reads a 12-byte big-endian header, then one 16-byte record per table: tag, checksum, offset
     * and length.
     */
    public TableDirectory2(byte[] buffer) {
        Trace.assertTrueWithMessage(buffer != null, "Data can not be null");
        BigEndianReader2 binaryReader = new BigEndianReader2(buffer);
        //Read table directory
        this.version = binaryReader.readUInt32();
        this.tableCount = binaryReader.readUShort();
        this.searchRange = binaryReader.readUShort();
        this.entrySelector = binaryReader.readUShort();
        this.rangeShift = binaryReader.readUShort();

        // Masking keeps the count in 0..65535 if the reader hands back a sign-extended value.
        List<TableHeader> tableHeaders = new List<TableHeader>(tableCount & 0xFFFF);

        for (int i = 0; i < (tableCount & 0xFFFF); i++) {
            TableHeader tableHeader = new TableHeader();
            tableHeader.tag = TableTags.toTag(binaryReader.readUInt32());
            tableHeader.checksum = binaryReader.readUInt32();
            tableHeader.offset = binaryReader.readUInt32();
            tableHeader.length = binaryReader.readUInt32();

            // Skip the digital signature table
            if (!StringHelper.areEqual(tableHeader.tag, "DSIG")) {
                tableHeaders.addItem(tableHeader);
            }
        }

        // The count is rewritten to the number kept after dropping the signature table. For
        // example, a file listing 5 tables including one DSIG ends with 4. searchRange,
        // entrySelector and rangeShift still hold the file's values.
        tableCount = tableHeaders.size();

        this.tables = tableHeaders.toArray(new TableHeader[0]);
    }
}
