/*
 * Builds structured table references for formulas and turns each one into a binary token record
 * and into formula text. A caller gets one of three private kinds from the factory methods, then
 * adds row-scope bits through setRowScope and column tokens through resolve. Next it sizes the
 * record with parseWith and writes it with parseWithContext on the same RecordWriter3.
 * parseWithContext writes a header part that every kind shares, and subclasses hook into it
 * through writeBody and the column getters; RangeReference also writes its names as text into the
 * data area. appendTo and appendRowType give the text form.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.ListColumn;
import com.belvovio.editor.internal.shapes.ListObject;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

/**
 * Represents reference used in table formula.
 */
abstract class TableReference implements FormulaNode {
    /** Scope of row selection in the table used for reference */
    protected byte rowScope;

    /**
     * The reference is bound to an existing list object, and its column tokens are looked up by
     * name in that list's columns.
     */
    public static TableReference createForList(ListObject list) {
        return new ListObjectReference(list);
    }

    /**
     * The reference keeps raw tokens: the table-name token and later column tokens are written as
     * strings, not as column indexes.
     */
    public static TableReference createForRange(TableRange table, TokenCursor end) {
        return new RangeReference(table, end);
    }

    /**
     * A placeholder that accepts any column token, writes a fixed invalid body and prints
     * InvalidTableRef.
     */
    public static TableReference createInvalid() {
        return new InvalidReference();
    }

    @Override
	public byte kind() {
        return -9;
    }

    @Override
	public boolean isNumeric() {
        return false;
    }

    @Override
	public boolean isError() {
        return true;
    }

    @Override
	public boolean isArray() {
        return false;
    }

    @Override
	public int getSize() {
        return 32;
    }

    @Override
	public boolean equalsNode(FormulaNode other, FormulaContext options) {
        options.reportError("Table reference should not have child.");
        return false;
    }

    public boolean setRowScope(byte area) {
        // Bits accumulate: area is ORed into the current scope, and the result is stored even when
        // it is rejected. Only 0, the single scopes 1, 2, 4, 8 and 16, and the pairs 6 (2|4) and
        // 12 (4|8) return true. For example, 2 then 4 gives 6, which is accepted, while 1 then 2
        // gives 3, which is rejected but still kept.
        rowScope = (byte) ((rowScope & 0xFF) | (area & 0xFF));

        switch (rowScope) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 12:
            case 16:
                return true;
            default:
                return false;

        }
    }

    /**
     * Takes the next column token of the reference and returns false when the token cannot be
     * matched.
     */
    public abstract boolean resolve(char[] html, TokenCursor token);

    @Override
	public CellValue parseToken(char[] html, FormulaContext options) {
        // The record is written into a fresh 14-byte buffer, and writer.buffer is then wrapped
        // from offset 0 as a BinaryCellValue.
        byte[] buffer = new byte[14];
        RecordWriter3 writer = new RecordWriter3(buffer);
        parseWithContext(html, options, writer);
        return new BinaryCellValue(writer.buffer, 0);
    }

    /**
     * Getting column range size of the reference.
     * 
     * @return Column range size: zero - whole range, 1 = single column, 2 = column range
     */
    public byte getColumnCount() {
        return 0;
    }

    /**
     * Whether reference points to the whole table.
     * 
     * @return true if the reference covers the whole table; otherwise false
     */
    protected boolean isWholeTable() {
        return false;
    }

    /**
     * Whether reference is given by column name tokens instead of column indexes.
     * 
     * @return true if the columns are written as names; otherwise false
     */
    protected boolean isSpan() {
        return false;
    }

    /**
     * List index for the reference
     * 
     * @return index of the list, -1 if there is none
     */
    protected int getListIndex() {
        return -1;
    }

    /**
     * Getting index of the first column of the reference
     * 
     * @return index of the first column
     */
    protected short getFirstColumn() {
        return 0;
    }

    /**
     * Getting index of the last column of the reference
     * 
     * @return index of the last column
     */
    protected short getLastColumn() {
        return 0;
    }

    /**
     * Writing the reference into the binary format buffer
     * 
     * @param options Global options used for parsing and evaluation
     * @param writer <c>RecordWriter</c> instance used to write token data
     */
    protected abstract void writeBody(FormulaContext options, RecordWriter3 writer);

    @Override
	public FormulaNode parseWith(char[] html, FormulaContext options, RecordWriter3 policy) {
        // This is the sizing pass. It reserves a fixed 14 header bytes for every reference, and
        // subclasses add their data-area bytes on top.
        policy.headerLength += 14;
        return this;
    }

    @Override
	public FormulaNode parseWithContext(char[] html, FormulaContext options, RecordWriter3 writer) {
        // Two fixed marker bytes open every table reference record, ahead of the subclass body.
        writer.buffer[writer.headerLength++] = (byte) 0x18;
        writer.buffer[writer.headerLength++] = (byte) 0x19;

        writeBody(options, writer);

        // Ref structure
        writer.buffer[writer.headerLength++] = (byte) ((((rowScope & 0xFF) << 2)) | (getColumnCount() & 0xFF));

        // The structure byte just written puts the row scope in bits 2 and up and the column count
        // in the low two bits; scope 4 with one column gives (4<<2)|1 = 17. The flag byte built
        // next marks text columns (0x20), a whole-table reference (0x10) and the option modes 0x40
        // and 0x60.
        byte b = 0;
        if (isSpan())
            b |= 0x20;

        if (isWholeTable())
            b |= 0x10;

        if (options.mode == 0x40)
            b |= 4;
        else if (options.mode == 0x60)
            b |= 8;

        writer.buffer[writer.headerLength++] = b;

        // write tbl values
        writer.headerLength += ShortWriter.write(writer.buffer, writer.headerLength, getListIndex());

        // Column indexes are written only for index-based references. Whole-table and span
        // references leave this slot unwritten.
        if (!isWholeTable() && !isSpan()) {
            byte cols = getColumnCount();
            if (cols != 0) {
                // These writes do not advance headerLength. The first short goes at the current
                // offset and the second two bytes after it, and the first column is repeated when
                // only one column was resolved, so first 3 with count 1 writes 3 and 3.
                ShortWriter.write(writer.buffer, writer.headerLength, getFirstColumn());
                ShortWriter.write(writer.buffer, writer.headerLength + 2, cols == 2 ? getLastColumn() : getFirstColumn());
            }
        }

        // The four-byte column slot is always skipped, so the header has the same length whether
        // or not columns were written.
        writer.headerLength += 4;

        return this;
    }

    @Override
	public void accept(ElementVisitor visitor) {}

    @Override
	public FormulaNode parseOperand(char[] html, FormulaContext options) {
        return this;
    }

    @Override
	public abstract void appendTo(StringBuilder output);

    @Override
    public String toString() {
        // The text is built through appendTo without source characters or options, and the result
        // goes through HexParser.asString.
        StringBuilder output = new StringBuilder();
        appendTo(output);
        return HexParser.asString(output);
    }

    /**
     * Appends the row type specifier of the reference
     * 
     * @param builder String builder used to output text
     * @param formatter Global options used for parsing and evaluation, may be null
     */
    protected void appendRowType(StringBuilder builder, FormulaContext formatter) {
        // The row specifier depends on rowScope. With no columns it is closed, such as [#Data];
        // with columns it is left open, such as [[#Data],[, and the caller completes it with the
        // column names and ]], giving for example [[#Data],[Amount]]. Localized output takes the
        // row type names from the workbook's globalization settings, and a scope of 0 or any
        // unlisted value adds nothing.
        switch (rowScope) {
            case 0:
            default:
                return;
            case 1:
                if ((getColumnCount() & 0xFF) < 1)
                    if (formatter != null && formatter.localized)
                        builder.append("[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfAll()).append(']');
                    else
                        builder.append("[#All]");
                else if (formatter != null && formatter.localized)
                    builder.append("[[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfAll()).append("],[");
                else
                    builder.append("[[#All],[");
                return;
            case 2:
                if ((getColumnCount() & 0xFF) < 1)
                    if (formatter != null && formatter.localized)
                        builder.append("[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders()).append(']');
                    else
                        builder.append("[#Headers]");
                else if (formatter != null && formatter.localized)
                    builder.append("[[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders()).append("],[");
                else
                    builder.append("[[#Headers],[");
                return;
            case 4:
                if ((getColumnCount() & 0xFF) < 1)
                    if (formatter != null && formatter.localized)
                        builder.append("[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData()).append(']');
                    else
                        builder.append("[#Data]");
                else if (formatter != null && formatter.localized)
                    builder.append("[[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData()).append("],[");
                else
                    builder.append("[[#Data],[");
                return;
            case 6:
                // Scope 6 (Headers with Data) prints both specifiers in one bracket group, and
                // only the ending changes with the column count.
                if (formatter != null && formatter.localized) {
                    builder.append("[[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfHeaders()).append("],[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData())
                            .append((getColumnCount() & 0xFF) < 1 ? "]]" : "],[");
                } else {
                    builder.append((getColumnCount() & 0xFF) < 1 ? "[[#Headers],[#Data]]" : "[[#Headers],[#Data],[");
                }
                return;
            case 8:
                if ((getColumnCount() & 0xFF) < 1)
                    if (formatter != null && formatter.localized)
                        builder.append("[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals()).append(']');
                    else
                        builder.append("[#Totals]");
                else if (formatter != null && formatter.localized)
                    builder.append("[[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals()).append("],[");
                else
                    builder.append("[[#Totals],[");
                return;
            case 12:
                if (formatter != null && formatter.localized)
                    builder.append("[[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfData()).append("],[#").append(formatter.workbook.getSettings().getGlobalizationSettings().getTableRowTypeOfTotals())
                            .append((getColumnCount() & 0xFF) < 1 ? "]]" : "],[");
                else
                    builder.append((getColumnCount() & 0xFF) < 1 ? "[[#Data],[#Totals]]" : "[[#Data],[#Totals],[");
                return;
            case 16:
                // Scope 16 is the @ form. It is never localized.
                builder.append((getColumnCount() & 0xFF) < 1 ? "[@]" : "[@[");
                return;
        }
    }

    /**
     * This type reports itself as a whole table, so parseWithContext writes no column indexes for
     * it.
     */
    private static class InvalidReference extends TableReference {
        @Override
		public boolean resolve(char[] html, TokenCursor token) {
            return true;
        }

        @Override
		protected boolean isWholeTable() {
            return true;
        }

        @Override
		protected void writeBody(FormulaContext options, RecordWriter3 writer) {
            writer.buffer[writer.headerLength++] = (byte) 0xFF; // FFFF = invalid reference
            writer.buffer[writer.headerLength++] = (byte) 0xFF;
        }

        @Override
		public void appendTo(char[] html, FormulaContext options, StringBuilder output) {
            output.append("InvalidTableRef");
        }

        @Override
		public void appendTo(StringBuilder output) {
            output.append("InvalidTableRef");
        }
    }

    /**
     * The column fields stay -1 until resolve fills them in the order the tokens arrive.
     */
    private static class ListObjectReference extends TableReference {
        ListObject list;
        short firstColumn = -1;
        short lastColumn = -1;

        ListObjectReference(ListObject list) {
            this.list = list;
        }

        @Override
		public boolean resolve(char[] html, TokenCursor token) {
            // Parse column name
            ListColumn column;
            // When bit 0x10 of the scope (the @ form) is set, a leading @ is not part of the
            // column name, so the lookup starts one character in.
            if ((rowScope & 0xFF & 0x10) != 0 && html[token.getStart()] == '@') {
                column = list.getListColumns().get(token.getTextFrom(html, 1));
            } else {
                column = list.getListColumns().get(token.getText(html));
            }

            // An unknown column name makes the reference unresolvable. The first resolved column
            // fills firstColumn, and every later one overwrites lastColumn, so a third token
            // replaces the second.
            if (column == null)
                return false;

            // Got a column
            if (firstColumn < 0)
                firstColumn = (short) column.d();
            else
                lastColumn = (short) column.d();

            return true;
        }

        @Override
		public byte getColumnCount() {
            // The count follows how many fields resolve has filled: none gives 0, one gives 1 and
            // both give 2. This count drives the column slot and the bracket style in
            // appendRowType.
            if (firstColumn < 0)
                return 0;
            if (lastColumn < 0)
                return 1;
            return 2;
        }

        @Override
		protected int getListIndex() {
            return list.a();
        }

        @Override
		protected short getFirstColumn() {
            return firstColumn;
        }

        @Override
		protected short getLastColumn() {
            return lastColumn;
        }

        @Override
		protected void writeBody(FormulaContext options, RecordWriter3 writer) {
            // The body is the sheet reference that options finds for the name reached through the
            // list, and that reference writes itself.
            options.findSheetReference(list.f().d().getName()).write(options, writer);
        }

        @Override
		public void appendTo(char[] html, FormulaContext options, StringBuilder output) {
            // The row specifier has to come before the column names, because it opens the brackets
            // that the trailing ]] closes.
            output.append(list.getDisplayName());
            appendRowType(output, options);

            if (firstColumn > 0) {
                output.append(list.getListColumns().get(firstColumn).getName());

                if (lastColumn > 0) {
                    output.append("]:[");
                    output.append(list.getListColumns().get(lastColumn).getName());
                }

                output.append("]]");
            }
        }

        @Override
		public void appendTo(StringBuilder output) {
            // With null options, appendRowType falls back to the English row specifiers.
            appendTo(null, null, output);
        }
    }

    /**
     * The reference is kept as source text. cellRef is the table-name token, first and second are
     * column tokens in resolve order, and all of them go into the data area as two-byte
     * characters, not as indexes.
     */
    private static class RangeReference extends TableReference {
        /** token holding the table name */
        private final TokenCursor cellRef;
        private TableRange table;
        private TokenCursor first;
        private TokenCursor second;

        RangeReference(TableRange table, TokenCursor cellRef) {
            this.table = table;
            this.cellRef = cellRef;
        }

        @Override
		public boolean resolve(char[] html, TokenCursor token) {
            // Every token is accepted: the first becomes first, and each later one overwrites
            // second.
            if (first == null)
                first = token;
            else
                second = token;
            return true;
        }

        @Override
		public byte getColumnCount() {
            if (first == null)
                return 0;
            if (second == null)
                return 1;
            return 2;
        }

        @Override
		protected boolean isSpan() {
            // This type is always a span, so the header's column slot stays unwritten and the
            // columns are carried only as text.
            return true;
        }

        @Override
		protected void writeBody(FormulaContext options, RecordWriter3 writer) {
            // write may return a different TableRange, and keeping the result makes appendTo print
            // the returned one.
            table = table.write(options, writer);
        }

        @Override
		public FormulaNode parseWith(char[] html, FormulaContext options, RecordWriter3 policy) {
            super.parseWith(html, options, policy);

            // Each size mirrors a block that parseWithContext writes. The table name takes 5 bytes
            // plus two per character, the first column 8 plus two per character (6 when the @ is
            // dropped, since one character fewer is written), and the second column 5 plus two per
            // character. A 5-character name with one 6-character column needs 15 + 20 = 35 bytes.
            policy.dataLength += 5 + (cellRef.getLength() << 1);

            if (first != null) {
                if ((rowScope & 0xFF & 0x10) != 0 && html[first.getStart()] == '@')
                    // the leading '@' is not written
                    policy.dataLength += 6 + (first.getLength() << 1);
                else
                    policy.dataLength += 8 + (first.getLength() << 1);
                if (second != null)
                    policy.dataLength += 5 + (second.getLength() << 1);
            }

            return this;
        }

        @Override
		public FormulaNode parseWithContext(char[] html, FormulaContext options, RecordWriter3 writer) {
            // The header advances headerLength while the strings below advance dataLength, so the
            // two areas fill independently.
            super.parseWithContext(html, options, writer);

            // write table name token
            writer.buffer[writer.dataLength++] = (byte) (first == null ? 0 : 1);
            // After the byte telling whether columns follow come the row scope, one skipped byte,
            // the character count and the name as two-byte characters.
            writer.buffer[writer.dataLength++] = rowScope;
            writer.dataLength++;
            writer.dataLength += ShortWriter.write(writer.buffer, writer.dataLength, (short) cellRef.getLength());
            writer.dataLength += cellRef.encode(html, Encoding.getUnicode(), 0, cellRef.getLength(), writer.buffer, writer.dataLength);

            if (first != null) {
                // Two bytes are skipped, then a byte equal to the column count is written: a
                // single column writes 1 and skips a byte, and two columns write 2 and 1.
                writer.dataLength += 2;

                // write reference
                if (second == null) {
                    writer.buffer[writer.dataLength++] = 1;
                    writer.dataLength++;
                } else {
                    writer.buffer[writer.dataLength++] = 2;
                    writer.buffer[writer.dataLength++] = 1;
                }
                writer.buffer[writer.dataLength++] = 2;
                writer.dataLength++;

                if ((rowScope & 0xFF & 0x10) != 0 && html[first.getStart()] == '@') {
                    // skip the leading '@'
                    writer.dataLength += ShortWriter.write(writer.buffer, writer.dataLength, (short) (first.getLength() - 1));
                    writer.dataLength += first.encode(html, Encoding.getUnicode(), 1, first.getLength() - 1, writer.buffer, writer.dataLength);
                } else {
                    // copy source string
                    writer.dataLength += ShortWriter.write(writer.buffer, writer.dataLength, (short) first.getLength());
                    writer.dataLength += first.encode(html, Encoding.getUnicode(), 0, first.getLength(), writer.buffer, writer.dataLength);
                }

                if (second != null) {
                    // The second column block is shorter: one skipped byte, the value 2 and one
                    // skipped byte, then the count and the characters.
                    writer.dataLength++;
                    writer.buffer[writer.dataLength++] = 2;
                    writer.dataLength++;
                    writer.dataLength += ShortWriter.write(writer.buffer, writer.dataLength, (short) second.getLength());
                    writer.dataLength += second.encode(html, Encoding.getUnicode(), 0, second.getLength(), writer.buffer, writer.dataLength);
                }
            }

            return this;
        }

        @Override
		public void appendTo(char[] html, FormulaContext options, StringBuilder output) {
            // The output is the table, '!', the table-name token and the row specifier, then the
            // columns joined by ]:[ and closed with ]]. With scope 4 and columns A and B, the
            // output ends in [[#Data],[A]:[B]].
            output.append(table);
            output.append('!');
            cellRef.appendTo(html, options, output);

            appendRowType(output, options);

            if (first != null) {
                first.appendTo(html, options, output);

                if (second != null) {
                    output.append("]:[");
                    second.appendTo(html, options, output);
                }

                output.append("]]");
            }
        }

        @Override
		public void appendTo(StringBuilder output) {
            appendTo(null, null, output);
        }
    }
}
