/*
 * Reads a query table and its external data connection from a binary record stream and attaches
 * both to the workbook and worksheet. parseRecords reads a flags record and a connection record of
 * type 220. It then loops over the records that follow and sends each one, by its type, to a
 * reader that fills the shared queryTable and connection fields. Every reader loads its record
 * body through readExpectedRecord into the one recordData buffer, so records must be read in
 * stream order and each reader must consume exactly the records it owns.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;

class QueryTableParser {
    /**
     * Sequential source of records. Every read advances it, so the order of reads here must match
     * the order of records in the stream.
     */
    private RecordStream3 reader;
    /**
     * Two-byte scratch buffer handed to each readShort call.
     */
    private byte[] header;
    /**
     * Body of the most recently read record. Each readExpectedRecord call replaces it, and it is
     * null when that record's size is 0.
     */
    private byte[] recordData;
    /**
     * Compared as an unsigned byte: at 3 or more the result range carries an extra 32-bit value,
     * and at 4 or more column formats carry an explicit list id.
     */
    private byte biffVersion = 0;
    private Object source = null;
    private Workbook workbook = null;
    private Worksheet worksheet = null;
    private int connectionIndex = 0;
    /**
     * First set from the low three bits of the connection record, then replaced by the 16-bit
     * value in the options record.
     */
    private int connectionType;
    private int recordSize;
    private int recordType;
    private ExternalConnection connection = null;
    private QueryTable queryTable = null;
    private String tableName = null;

    /**
     * Only stores its arguments and reads nothing; parseRecords must be called to consume the
     * stream.
     */
    QueryTableParser(Workbook wb, Worksheet ws, RecordStream3 reader, Object src, byte ver, int connIdx) {
        this.source = src;
        this.reader = reader;
        this.biffVersion = ver;
        this.workbook = wb;
        this.worksheet = ws;
        this.connectionIndex = connIdx;
        this.header = new byte[2];
    }

    /**
     * Assumes the caller has already consumed the type of the first flags record, because
     * readQueryTableFlags reads only its size and body. The two fixed reads must come first: every
     * case in the loop writes into the queryTable or connection they create.
     */
    void parseRecords() throws Exception {
        this.readQueryTableFlags();
        this.readConnectionRecord();
        while (true) {
            // Each loop pass reads a fresh type, so each handler is entered with only the size and
            // body of its record left to read.
            this.recordType = this.reader.readShort(this.header);
            switch (this.recordType) {
                case 2050: {
                    this.readQueryTableFormat();
                    break;
                }
                case 2051: {
                    this.readConnectionOptions();
                    break;
                }
                case 2197: {
                    // Consumes this record and a counted run of records of type 135 after it, and
                    // stores nothing.
                    this.skipRecords();
                    break;
                }
                case 2148: {
                    this.readNameRecord();
                    break;
                }
                case 239: {
                    // The record is consumed and discarded.
                    this.skipRecord();
                    break;
                }
                case 2054: {
                    this.readQueryResultRange();
                    break;
                }
                case 2164: {
                    // Stores this record's body rebuilt with its own four-byte header, as shown at
                    // prependRecordHeader. The mask keeps the type in the range 0 to 65535.
                    this.queryTable.w = this.prependRecordHeader(this.reader, this.recordType & 0xFFFF);
                    break;
                }
                default: {
                    // a record that does not belong to the query table: step back over its type
                    this.reader.skip(-2);
                    return;
                }
            }
        }
    }

    /**
     * Creates the queryTable before anything else reads or writes it. It is attached through field
     * b when the source is a ListObject, and otherwise added to the worksheet's query tables.
     */
    private void readQueryTableFlags() throws Exception {
        this.readExpectedRecord(-1);
        this.queryTable = new QueryTable(this.source);
        if (this.source instanceof ListObject) {
            ((ListObject)this.source).b = this.queryTable;
        } else {
            this.worksheet.getQueryTables().a(this.queryTable);
        }
        int i = 0;
        // Bits 0 to 10 of the 16-bit word at offset 0 each feed one setter.
        short tmp = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i);
        this.queryTable.f((tmp & 1) != 0);
        this.queryTable.g((tmp & 2) != 0);
        this.queryTable.h((tmp & 4) != 0);
        this.queryTable.i((tmp & 8) != 0);
        this.queryTable.j((tmp & 16) != 0);
        this.queryTable.k((tmp & 32) != 0);
        // Bit 6 gives 0 or 1 to c, and bit 12 can then give 2 when t() still reports 0. For
        // example, flags 0x1000 pass 0 first, so if t() is then 0 the call becomes c(2).
        this.queryTable.c((int)((tmp & 64) == 0 ? 0 : 1));
        this.queryTable.l((tmp & 128) != 0);
        this.queryTable.v = (tmp & 256) != 0;
        this.queryTable.m((tmp & 512) != 0);
        this.queryTable.n((tmp & 1024) != 0);
        if (this.queryTable.t() == 0) {
            this.queryTable.c((int)((tmp & 4096) == 0 ? 0 : 2));
        }
        i += 2;
        // Offsets run as follows: 16-bit value at 2, a second flag word at 4, and a string at 10.
        this.queryTable.h = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i);
        tmp = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i += 2);
        this.queryTable.p((tmp & 1) != 0);
        this.queryTable.q((tmp & 2) != 0);
        this.queryTable.r((tmp & 4) != 0);
        this.queryTable.s((tmp & 8) != 0);
        this.queryTable.t((tmp & 16) != 0);
        this.queryTable.u((tmp & 32) != 0);
        i += 6;
        this.queryTable.j = RecordUtils.readPascalString(this.recordData, i);
    }

    /**
     * Joins the worksheet name, "!" and the string read into queryTable.j, so readQueryTableFlags
     * must already have run.
     */
    private String buildConnectionName() {
        String result = this.worksheet.getName();
        result = result + "!" + this.queryTable.j;
        return result;
    }

    /**
     * The connection record uses these offsets: flags at 0, then 16-bit string counts for
     * parameters at 2, commands at 4, edit pages at 6, SQL at 10 and connection strings at 12. The
     * strings come after it as separate type-205 records. Each readStringList call consumes its
     * own records, so the command, connection string, web, parameter and SQL blocks must be read
     * in the order used below.
     */
    private void readConnectionRecord() throws Exception {
        this.readExpectedRecord(220);
        int i = 0;
        short tmp = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i);
        this.connectionType = tmp & 7;
        boolean maybeNotASCII = false;
        // A one-element array acts as an out parameter: the collection's a(...) call may set it,
        // and its value is copied back into maybeNotASCII after the call.
        boolean[] pboxNotASCII = new boolean[]{maybeNotASCII};
        this.connection = this.workbook.getDataConnections().a(this.connectionIndex, this.connectionType, this.workbook, this.buildConnectionName(), pboxNotASCII);
        maybeNotASCII = pboxNotASCII[0];
        this.queryTable.i = this.connection.getConnectionId();
        boolean hasConnectionString = (tmp & 8) != 0;
        boolean maybeCommand = (tmp & 0x10) != 0;
        boolean hasSavedSql = (tmp & 0x20) != 0;
        boolean isWebConnection = (tmp & 0x40) != 0;
        this.connection.setSavePassword((tmp & 0x80) != 0);
        // Only a connection whose C equals 4 is cast to WebQueryConnection here.
        if (this.connection.C == 4) {
            ((WebQueryConnection)this.connection).setHtmlTables((tmp & 0x100) != 0);
        }
        if (maybeNotASCII) {
            this.connection.setBackgroundRefresh(true);
        }
        i += 2;
        short couParamStrings = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i);
        int couCommandStrings = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i += 2);
        int couEditPageStrings = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i += 2);
        i += 2;
        int couSQLStrings = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i);
        int couConnectionStrings = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, i += 2);
        i += 2;
        // Each of these casts relies on the connection created by the collection matching the flag
        // bits. If it does not, the cast throws ClassCastException.
        if (maybeCommand) {
            ((DBConnection)this.connection).setCommand(this.readStringList(couCommandStrings));
        }
        if (hasConnectionString) {
            ((DBConnection)this.connection).d = this.readStringList(couConnectionStrings);
        }
        if (isWebConnection) {
            WebQueryConnection coWeb = (WebQueryConnection)this.connection;
            // The URL reuses the command string count, and the edit page uses its own count.
            coWeb.setUrl(this.readStringList(couCommandStrings));
            coWeb.setEditWebPage(this.readStringList(couEditPageStrings));
        }
        if (couParamStrings > 0) {
            ConnectionParameterCollection params = this.connection.getParameters();
            ConnectionParameter zParam = null;
            // Each parameter is a one-string type-205 record followed by a type-220 parameter
            // record, read in that order per parameter.
            for (int j = 0; j < couParamStrings; ++j) {
                zParam = new ConnectionParameter(this.connection);
                params.a(zParam);
                zParam.b = this.readStringList(1);
                this.readParameter(zParam);
            }
        }
        if (hasSavedSql) {
            ((DBConnection)this.connection).b = this.readStringList(couSQLStrings);
        }
    }

    /**
     * Returns every value unchanged except two, which are reinterpreted as signed 16-bit numbers:
     * 65534 becomes -2 and 65529 becomes -5. Any other value passes through t & 0xFFFF, which does
     * not change an input already in the 0 to 65535 range.
     */
    private static int normalizeSqlType(int t) {
        switch (t) {
            case 0: {
                return 0;
            }
            case 3: {
                return 3;
            }
            case 10: {
                return 10;
            }
            case 1: {
                return 1;
            }
            case 11: {
                return 11;
            }
            case 12: {
                return 12;
            }
            case 5: {
                return 5;
            }
            case 7: {
                return 7;
            }
            case 8: {
                return 8;
            }
            case 65534: {
                return -2;
            }
            case 65529: {
                return -5;
            }
            case 4: {
                return 4;
            }
            case 6: {
                return 6;
            }
        }
        return t & 0xFFFF;
    }

    /**
     * Reads a parameter record of type 220 with these offsets: unsigned SQL type at 0, attribute
     * byte at 2, bind type at 4, range length at 6, and the value from 8. The low two attribute
     * bits choose how the value is decoded, and c records the resulting kind.
     */
    private void readParameter(ConnectionParameter zParam) throws Exception {
        this.readExpectedRecord(220);
        int arrayPos = 0;
        zParam.setSqlType(QueryTableParser.normalizeSqlType(com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toUInt16(this.recordData, arrayPos)));
        byte attr = this.recordData[arrayPos += 2];
        int inputType = attr & 3;
        zParam.e = (attr & 8) != 0;
        short bindType = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        short rangeLength = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        arrayPos += 2;
        // With input type 1 and bind type 4, the value is a boolean taken from whether the range
        // length is non-zero, for example 1 gives true.
        if (inputType == 1 && bindType == 4) {
            zParam.c = 2;
            zParam.a = rangeLength != 0;
        } else {
            switch (inputType) {
                case 1: {
                    // Bind type 2048 gives an int32, 1 gives a double and 2 gives a string. Any
                    // other bind type leaves both a and c unset.
                    switch (bindType) {
                        case 2048: {
                            zParam.a = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos);
                            zParam.c = 2;
                            break;
                        }
                        case 1: {
                            zParam.a = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toDouble(this.recordData, arrayPos);
                            zParam.c = 2;
                            break;
                        }
                        case 2: {
                            zParam.a = this.readUnicodeString(arrayPos);
                            zParam.c = 2;
                        }
                    }
                    break;
                }
                case 2: {
                    zParam.c = 0;
                    // Copies the rest of the record raw. For a 20-byte record that is 20 - 8 = 12
                    // bytes from offset 8.
                    byte[] tmp = new byte[(this.recordSize & 0xFFFF) - arrayPos];
                    System.arraycopy(this.recordData, arrayPos, tmp, 0, tmp.length);
                    zParam.a = tmp;
                    break;
                }
                case 0: {
                    zParam.c = 2;
                    // A zero 16-bit length leaves a unset, with c already 2.
                    if (com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos) == 0) break;
                    zParam.a = RecordUtils.readPascalString(this.recordData, arrayPos);
                }
            }
        }
    }

    private String readUnicodeString(int pArrayStartIndex) {
        int len = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, pArrayStartIndex);
        // a length of 0xFFFF marks an empty string
        if ((len & 0xFFFF) == 65535) {
            return "";
        }
        // The length counts two-byte characters, so a length of 3 decodes 6 bytes.
        return Encoding.getUnicode().a(this.recordData, pArrayStartIndex, len << 1);
    }

    /**
     * Concatenates the strings from couStrings consecutive type-205 records into one string, and
     * returns null when the count is 0. For example, two records holding "ab" and "cd" give
     * "abcd". A record whose first 16 bits are 0xFFFF adds nothing. Any record of another type
     * throws CellsException.
     */
    private String readStringList(int couStrings) throws Exception {
        if (couStrings == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int[] index = new int[1];
        for (int i = 0; i < couStrings; ++i) {
            this.readExpectedRecord(205);
            int u1 = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, 0);
            if ((u1 & 0xFFFF) == 65535) {
                sb.append("");
                continue;
            }
            // Every record starts a new body, so the read index is reset to 0 each time.
            index[0] = 0;
            sb.append(RecordUtils.readPascalStringBounded(this.recordData, index));
        }
        return com.belvovio.editor.internal.shapes.support.convert.Canvas.toString(sb);
    }

    /**
     * Offsets in this record: a flag byte at 6, a 32-bit flag word at 8, and a string at 16. The
     * string overwrites the one stored by readQueryTableFlags.
     */
    private void readQueryTableFormat() throws Exception {
        this.readExpectedRecord(-1);
        int arrayPos = 6;
        this.queryTable.u = (this.recordData[arrayPos] & 1) != 0;
        int tmp = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos += 2);
        this.queryTable.setPreserveFormatting((tmp & 1) != 0);
        this.queryTable.setAdjustColumnWidth((tmp & 2) != 0);
        this.queryTable.w((tmp & 0x10) != 0);
        this.queryTable.x((tmp & 0x40) != 0);
        this.queryTable.o((tmp & 0x80) != 0);
        arrayPos += 8;
        this.queryTable.j = RecordUtils.readPascalString(this.recordData, arrayPos);
    }

    /**
     * Offsets in this record: the result area's rows and columns at 4 to 11, two discarded 16-bit
     * values at 12 and 14, and flag words at 16 and 18. After those come a byte at 20, format and
     * field counts at 24 and 28, further values at 32, 36 and 38, and on versions 3 and up a
     * 32-bit value at 40. Field names follow as length-prefixed strings.
     */
    private void readQueryResultRange() throws Exception {
        this.readExpectedRecord(-1);
        int arrayPos = 4;
        CellArea ca = new CellArea();
        ca.StartRow = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos);
        ca.EndRow = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        ca.StartColumn = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        ca.EndColumn = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        arrayPos += 2;
        this.queryTable.j().a(ca);
        com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos);
        com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        arrayPos += 2;
        short tmp = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos);
        short tmp2 = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        this.queryTable.a((tmp & 1) != 0);
        this.queryTable.b((tmp & 2) != 0);
        this.queryTable.c((tmp & 4) != 0);
        this.queryTable.j().d = (tmp2 & 16) != 0;
        this.queryTable.j().setCaseSensitive((tmp2 & 32) != 0);
        this.queryTable.j().setHasHeaders((tmp2 & 64) != 0);
        this.queryTable.d((tmp2 & 128) != 0);
        this.queryTable.e((tmp2 & 512) != 0);
        // Bits 10 to 14 form a 5-bit number. For example, tmp2 = 0x0C00 gives 3.
        this.queryTable.b(tmp2 >> 10 & 31);
        arrayPos += 2;
        this.queryTable.j().c = this.recordData[arrayPos];
        arrayPos += 4;
        int couFormats = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos);
        int couFields = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos += 4);
        this.queryTable.o = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos += 4);
        this.queryTable.q = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 4);
        this.queryTable.r = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        arrayPos += 2;
        if ((this.biffVersion & 255) >= 3) {
            this.queryTable.s = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos);
            arrayPos += 4;
        }
        QueryColumn column = null;
        int[] index = new int[1];
        if (couFields != 0) {
            index[0] = arrayPos;
            int fieldIndex = 0;
            // Each name is read through the shared index, which advances past the string so the
            // next name starts right after it.
            while (fieldIndex < couFields) {
                column = new QueryColumn();
                this.queryTable.m().a(column);
                column.name = RecordUtils.readPascalStringBounded(this.recordData, index);
                ++fieldIndex;
            }
        }
        int q = 0;
        // The column format records follow this record in the stream, so they must be read here
        // before parseRecords reads its next type.
        while (q < couFormats) {
            this.readQueryColumnFormat();
            ++q;
        }
    }

    /**
     * A type-2055 record with these offsets: flags at 4, field id at 8, and an optional list id at
     * 12 before the name. The sort key is bits 3 to 10 of the flags; for example 0x28 gives 5.
     */
    private void readQueryColumnFormat() throws Exception {
        this.readExpectedRecord(2055);
        int arrayPos = 4;
        QueryColumn column = new QueryColumn();
        this.queryTable.l().a(column);
        int tmp = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos);
        column.setUserInserted((tmp & 1) != 0);
        column.setFillDown((tmp & 2) != 0);
        column.setSortDescending((tmp & 4) != 0);
        column.setSortKey(tmp >> 3 & 255);
        column.setRowNumbers((tmp & 2048) != 0);
        column.setSorted((tmp & 8192) != 0);
        column.setClipped((tmp & 32768) != 0);
        arrayPos += 4;
        column.fieldId = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos);
        arrayPos += 4;
        if ((this.biffVersion & 255) >= 4) {
            column.listId = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos);
            arrayPos += 4;
        } else {
            column.listId = column.fieldId;
            // older records carry the list id only when the rest of the record is exactly the title string
            int titlePos = arrayPos + 4;
            if (titlePos + 3 <= this.recordData.length) {
                int titleLength = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, titlePos);
                // A byte of 1 at offset 14 doubles the title length, counting two bytes per
                // character. For example, in a 24-byte record a title length of 5 with that byte
                // at 0 gives 16 + 3 + 5 = 24, so the list id is read at 12 and the name at 16.
                // With that byte at 1 the sum is 29, so the name is read from 12 instead.
                if (this.recordData[arrayPos + 2] == 1) {
                    titleLength += titleLength;
                }
                if (titlePos + 3 + titleLength == this.recordData.length) {
                    column.listId = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, arrayPos);
                    arrayPos = titlePos;
                }
            }
        }
        int[] index = new int[]{arrayPos};
        column.name = RecordUtils.readPascalStringAdvance(this.recordData, index);
        arrayPos = index[0];
    }

    /**
     * Copies bits 0 to 5 onto the web connection. The caller must pass a WebQueryConnection, or
     * the cast throws.
     */
    static void applyWebQueryFlags(ExternalConnection connection, short query) {
        WebQueryConnection connectionWeb = (WebQueryConnection)connection;
        connectionWeb.setParsePre((query & 1) != 0);
        connectionWeb.setConsecutive((query & 2) != 0);
        connectionWeb.setSameSettings((query & 4) != 0);
        connectionWeb.setXl97((query & 8) != 0);
        connectionWeb.setTextDates((query & 0x10) != 0);
        connectionWeb.setXl2000((query & 0x20) != 0);
    }

    /**
     * For web connections only bit 8 is used. Otherwise the low three bits give command types 0 to
     * 5, and values 6 and 7 leave the type unchanged.
     */
    static void applyConnectionFlags(ExternalConnection connection, short query, boolean isWeb) {
        if (isWeb) {
            connection.E = (query & 0x100) != 0;
        } else {
            DBConnection dbconnect = (DBConnection)connection;
            switch (query & 7) {
                case 0: {
                    dbconnect.setCommandType(0);
                    break;
                }
                case 1: {
                    dbconnect.setCommandType(1);
                    break;
                }
                case 2: {
                    dbconnect.setCommandType(2);
                    break;
                }
                case 3: {
                    dbconnect.setCommandType(3);
                    break;
                }
                case 4: {
                    dbconnect.setCommandType(4);
                    break;
                }
                case 5: {
                    dbconnect.setCommandType(5);
                }
            }
            // The mask 0xFF80 tests bits 7 to 15, but once any of them is set, bits 3 to 11 are
            // all copied. Editable is the inverse of bit 4. For example, 0x0085 gives command type
            // 5 and italic true, with dirty false and editable true.
            if ((query & 65408) != 0) {
                StyleFlags flags = connection.a();
                flags.dirty = (query & 8) != 0;
                flags.setEditable((query & 0x10) == 0);
                flags.selected = (query & 0x20) != 0;
                flags.setHidden((query & 0x40) != 0);
                flags.setItalic((query & 0x80) != 0);
                flags.setUnderline((query & 0x100) != 0);
                flags.setStrike((query & 0x200) != 0);
                flags.setLocked((query & 0x400) != 0);
                flags.setBold((query & 0x800) != 0);
            }
        }
    }

    /**
     * Offsets in this record: type at 4, keep-alive and save-data bits at 6, query flags at 8,
     * option flags at 10, and three bytes at 12 to 14. After those come an info count at 18, a
     * discarded value at 20, r at 22, the HTML format at 24, and a counted list of parameter
     * entries from 26. Up to three groups of records follow it in the stream: an optional 2052
     * string, an optional 2053 web settings record, and the counted 2058 info records, in that
     * order.
     */
    private void readConnectionOptions() throws Exception {
        this.readExpectedRecord(-1);
        int arrayPos = 4;
        this.connectionType = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos);
        short td = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        this.connection.setKeepAlive((td & 1) != 0);
        // Save data is on when bit 1 is clear.
        this.connection.setSaveData((td & 2) == 0);
        short flags = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        switch (this.connectionType) {
            case 4: {
                QueryTableParser.applyWebQueryFlags(this.connection, flags);
                break;
            }
            case 7: {
                QueryTableParser.applyConnectionFlags(this.connection, flags, true);
                break;
            }
            case 5: {
                QueryTableParser.applyConnectionFlags(this.connection, flags, false);
            }
        }
        int optionFlags = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        this.connection.t = this.recordData[arrayPos += 2];
        this.connection.x = this.recordData[++arrayPos];
        this.connection.s = this.recordData[++arrayPos];
        int connectionInfoCount = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 4);
        arrayPos += 2;
        com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos);
        this.connection.r = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        short htmlFormat = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos += 2);
        arrayPos += 2;
        if (this.connectionType == 4) {
            WebQueryConnection wc = (WebQueryConnection)this.connection;
            wc.setXmlSourceData((flags & 4) != 0);
            wc.setXml((flags & 0x80) != 0);
            // Format codes 1 and 2 pass through unchanged, 3 maps to 0, and any other code leaves
            // the format as it was.
            switch (htmlFormat) {
                case 1: {
                    wc.setHtmlFormat(1);
                    break;
                }
                case 2: {
                    wc.setHtmlFormat(2);
                    break;
                }
                case 3: {
                    wc.setHtmlFormat(0);
                }
            }
        }
        td = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, arrayPos);
        arrayPos += 2;
        int j = 0;
        // Each entry takes two bytes and is stepped over even when there is no parameter at that
        // position. Bit 3 of its first byte is applied only to existing parameters of type 0.
        while (j < td) {
            if (this.connection.i != null && j < this.connection.i.getCount()) {
                ConnectionParameter parameter = this.connection.i.get(j);
                if (parameter.getType() == 0) {
                    parameter.d = (this.recordData[arrayPos] & 8) != 0;
                }
            }
            ++j;
            arrayPos += 2;
        }
        if ((optionFlags & 2) != 0) {
            // The string record is consumed whenever the bit is set, even though it is stored only
            // for type 4, so that the stream stays aligned.
            String masterId = this.readStringField();
            if (this.connectionType == 4) {
                ((WebQueryConnection)this.connection).G = masterId;
            }
        }
        if ((optionFlags & 1) != 0) {
            this.readExpectedRecord(2053);
            // The connection is cast to CellData, and the end offset returned by readWebSettings
            // is not used.
            QueryTableParser.readWebSettings((CellData)this.connection, this.recordData, 0);
        }
        for (int k = 0; k < connectionInfoCount; ++k) {
            this.readConnectionInfo();
        }
    }

    /**
     * Reads a type-2052 record and returns the length-prefixed string that starts at offset 4.
     */
    private String readStringField() throws Exception {
        this.readExpectedRecord(2052);
        return RecordUtils.readPascalString(this.recordData, 4);
    }

    /**
     * Parses web settings starting at offset i. From i = 0 the layout is: a 16-bit flag word at 4,
     * an int32 at 8, a flag word at 12, a count at 16, two character bytes at 20 and 21, and
     * eight-byte pairs from 22. A string follows them. Returns the offset just past that string,
     * or -1 when the string's length would run past the buffer.
     */
    static int readWebSettings(CellData setting, byte[] dataWeb, int i) {
        i += 4;
        short td = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(dataWeb, i);
        setting.b((td & 2) != 0);
        // A value of 3 in bits 2 and 3 matches no case and leaves the setting as it was.
        switch (td >> 2 & 3) {
            case 0: {
                setting.a(0);
                break;
            }
            case 1: {
                setting.a(1);
                break;
            }
            case 2: {
                setting.a(2);
            }
        }
        setting.h((td & 0x10) != 0);
        if ((td & 0x8000) != 0) {
            // Only when bit 15 is set are the bits from 5 up, masked by 0x2FF, passed to
            // CellData.d.
            setting.d = CellData.d(td >> 5 & 0x2FF);
        }
        i += 4;
        setting.I = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(dataWeb, i);
        int p2 = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(dataWeb, i += 4);
        setting.c((p2 & 1) != 0);
        setting.d((p2 & 2) != 0);
        setting.e((p2 & 4) != 0);
        setting.f((p2 & 8) != 0);
        setting.i((p2 & 0x10) != 0);
        setting.g((p2 & 0x20) != 0);
        switch (p2 >> 6 & 3) {
            case 0: {
                setting.b(0);
                break;
            }
            case 1: {
                setting.b(1);
                break;
            }
            case 2: {
                setting.b(2);
                break;
            }
        }
        if (setting.n()) {
            // Bits 8 to 15 are used as a character only when n() reports true for the flags just
            // set.
            setting.a((char)(p2 >> 8 & 0xFF));
        }
        i += 4;
        int cou = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(dataWeb, i);
        setting.a = (char)(dataWeb[i += 4] & 0xFF);
        setting.b = (char)(dataWeb[i + 1] & 0xFF);
        i += 2;
        if (cou > 0) {
            // Pairs are added only when J is null or empty. Otherwise the 8 * cou bytes are
            // skipped so that the string after them still lines up.
            if (setting.J == null || setting.J.getCount() <= 0) {
                for (int j = 0; j < cou; ++j) {
                    int p = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(dataWeb, i);
                    int fo = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(dataWeb, i += 4);
                    // Each pair is stored with the second int32 passed first.
                    setting.p().a(fo, p);
                    i += 4;
                }
            } else {
                i += cou * 8;
            }
        }
        // When the declared length plus the offset exceeds the buffer, a fixed fallback name is
        // stored instead of reading the string.
        if (com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(dataWeb, i) + i > dataWeb.length) {
            setting.F = "Aspose.Cells.csv";
            return -1;
        }
        int[] index = new int[]{i};
        setting.F = RecordUtils.readPascalStringAdvance(dataWeb, index);
        return index[0];
    }

    /**
     * Concatenates a counted run of type-2052 string records, with the count 16-bit at offset 6,
     * into one connection-info string. It casts to DBConnection, so it applies only to database
     * connections.
     */
    private void readConnectionInfo() throws Exception {
        this.readExpectedRecord(2058);
        DBConnection dbconnect = (DBConnection)this.connection;
        boolean noSubs = (this.recordData[4] & 2) != 0;
        int cou = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt16(this.recordData, 6);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cou; ++i) {
            String connPart = this.readStringField();
            sb.append(connPart);
        }
        dbconnect.setConnectionInfo(com.belvovio.editor.internal.shapes.support.convert.Canvas.toString(sb));
    }

    /**
     * The record count is a 32-bit value at offset 30. Each counted record must be type 135, or
     * CellsException is thrown.
     */
    private void skipRecords() throws Exception {
        this.readExpectedRecord(-1);
        int couRecords = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, 30);
        for (int i = 0; i < couRecords; ++i) {
            this.readExpectedRecord(135);
        }
    }

    /**
     * A byte of 255 at offset 5 makes the record be ignored. Otherwise byte 4 selects the kind: 5
     * stores a string at 12 in j, and 6 sends byte 5 to one of the targets a, b or c. A byte-5
     * value of 5 reads its string and stores nothing.
     */
    private void readNameRecord() throws Exception {
        this.readExpectedRecord(-1);
        if ((this.recordData[5] & 0xFF) == 255) {
            return;
        }
        switch (this.recordData[4]) {
            case 5: {
                this.queryTable.j = RecordUtils.readPascalString(this.recordData, 12);
                break;
            }
            case 6: {
                switch (this.recordData[5]) {
                    case 4: {
                        this.queryTable.a = RecordUtils.readPascalString(this.recordData, 12);
                        break;
                    }
                    case 5: {
                        RecordUtils.readPascalString(this.recordData, 12);
                        break;
                    }
                    case 7: {
                        this.queryTable.c = com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.toInt32(this.recordData, 6);
                        break;
                    }
                    case 6: {
                        this.queryTable.b = RecordUtils.readPascalString(this.recordData, 12);
                    }
                }
                break;
            }
        }
    }

    /**
     * Rebuilds the record just read as a two-byte type, a two-byte length and then the body. For
     * example, a 10-byte body becomes 14 bytes with 10 in the length field. An empty record
     * becomes 4 bytes with only the type filled in. The first two bytes of getBytes are the ones
     * copied, and the result also replaces recordData.
     */
    byte[] prependRecordHeader(RecordStream3 pReader, int pRecordNum) throws Exception {
        this.readExpectedRecord(-1);
        if (this.recordData == null || this.recordData.length == 0) {
            this.recordData = new byte[4];
            System.arraycopy(com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.getBytes(pRecordNum), 0, this.recordData, 0, 2);
        } else {
            byte[] record = new byte[this.recordData.length + 4];
            System.arraycopy(com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.getBytes(pRecordNum), 0, record, 0, 2);
            System.arraycopy(com.belvovio.editor.internal.shapes.support.convert.ByteConverter2.getBytes(this.recordData.length), 0, record, 2, 2);
            System.arraycopy(this.recordData, 0, record, 4, this.recordData.length);
            this.recordData = record;
        }
        return this.recordData;
    }

    /**
     * Reads the size after the type has already been consumed, and the mask stops sizes above
     * 32767 from skipping backwards.
     */
    private void skipRecord() throws Exception {
        this.recordSize = this.reader.readShort(this.header);
        this.reader.skip(this.recordSize & 0xFFFF);
    }

    /**
     * With -1 the caller has already consumed the type and only the size and body are read. Any
     * other value is first checked against the next type, and a mismatch throws CellsException.
     * Returns the size read.
     */
    private int readExpectedRecord(int pRecordNumber) throws Exception {
        if (pRecordNumber != -1) {
            this.recordType = this.reader.readShort(this.header);
            if (pRecordNumber != (this.recordType & 0xFFFF)) {
                throw new CellsException(6, "Invalid data.");
            }
        }
        this.recordSize = this.reader.readShort(this.header) & 0xFFFF;
        if (this.recordSize != 0) {
            this.recordData = new byte[this.recordSize];
            this.reader.read(this.recordData);
        } else {
            this.recordData = null;
        }
        return this.recordSize;
    }
}
