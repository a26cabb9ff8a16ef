/*
 * Builds the byte payloads of record type 2167 for a list object in four layouts: a blank 54-byte
 * header, a full header followed by per-area style blocks, a name-and-comment variant, and a
 * style-name variant. Each write method replaces data and the record length, so the record holds
 * only the layout written last. Every variant starts with the same two bytes and places the table
 * id, or a row, at offset 14. writeTable relies on computeSize having filled the per-area data,
 * format and size fields before its copying phase reads them.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TableStyleRecord2 extends RecordBase2 {
    /**
     * Table-area styles taken from the list. A null style means that area gets no block and no
     * size field.
     */
    private Style headerRowStyle;
    private Style totalRowStyle;
    private Style firstColumnStyle;
    private Style lastColumnStyle;
    private Style firstRowStripeStyle;
    private Style secondRowStripeStyle;
    private StyleChangeList headerRowFormat;
    private StyleChangeList firstColumnFormat;
    private StyleChangeList totalRowFormat;
    private StyleChangeList firstRowStripeFormat;
    private StyleChangeList secondRowStripeFormat;
    private StyleChangeList lastColumnFormat;
    private ByteBlock headerRowData;
    private ByteBlock totalRowData;
    private ByteBlock firstColumnData;
    private ByteBlock lastColumnData;
    private ByteBlock firstRowStripeData;
    private ByteBlock secondRowStripeData;
    /**
     * Byte sizes of each area's block as measured by TableStyleSizer; they stay 0 for absent
     * areas.
     */
    private int headerRowSize;
    private int totalRowSize;
    private int firstColumnSize;
    private int lastColumnSize;
    private int firstRowStripeSize;
    private int secondRowStripeSize;
    private ListObject list;

    TableStyleRecord2() {
        this.headerRowStyle = null;
        this.totalRowStyle = null;
        this.firstColumnStyle = null;
        this.lastColumnStyle = null;
        this.firstRowStripeStyle = null;
        this.secondRowStripeStyle = null;
        this.headerRowFormat = null;
        this.firstColumnFormat = null;
        this.totalRowFormat = null;
        this.firstRowStripeFormat = null;
        this.secondRowStripeFormat = null;
        this.lastColumnFormat = null;
        this.headerRowData = null;
        this.totalRowData = null;
        this.firstColumnData = null;
        this.lastColumnData = null;
        this.firstRowStripeData = null;
        this.secondRowStripeData = null;
        this.headerRowSize = 0;
        this.totalRowSize = 0;
        this.firstColumnSize = 0;
        this.lastColumnSize = 0;
        this.firstRowStripeSize = 0;
        this.secondRowStripeSize = 0;
        this.list = null;
        setType(2167);
    }

    /**
     * Starts from the 54-byte fixed header that writeTable fills, then adds one block per non-null
     * style, building its byte block and style changes as a side effect. The header row, total row
     * and first column are built with false, while the last column and both stripes use true. For
     * example, with only a header row style measuring 20 bytes, the total is 74.
     */
    private int computeSize() {
        int length = 0 + 18 + 18 + 18;
        if (this.headerRowStyle != null) {
            this.headerRowData = new ByteBlock(this.headerRowStyle, false);
            this.headerRowFormat = this.list.createStyleChanges(this.headerRowStyle, false);
            this.headerRowSize = TableStyleSizer.sizeOf(this.headerRowData, this.headerRowFormat);
            length += this.headerRowSize;
        }
        if (this.totalRowStyle != null) {
            this.totalRowData = new ByteBlock(this.totalRowStyle, false);
            this.totalRowFormat = this.list.createStyleChanges(this.totalRowStyle, false);
            this.totalRowSize = TableStyleSizer.sizeOf(this.totalRowData, this.totalRowFormat);
            length += this.totalRowSize;
        }
        if (this.firstColumnStyle != null) {
            this.firstColumnData = new ByteBlock(this.firstColumnStyle, false);
            this.firstColumnFormat = this.list.createStyleChanges(this.firstColumnStyle, false);
            this.firstColumnSize = TableStyleSizer.sizeOf(this.firstColumnData, this.firstColumnFormat);
            length += this.firstColumnSize;
        }
        if (this.lastColumnStyle != null) {
            this.lastColumnData = new ByteBlock(this.lastColumnStyle, true);
            this.lastColumnFormat = this.list.createStyleChanges(this.lastColumnStyle, true);
            this.lastColumnSize = TableStyleSizer.sizeOf(this.lastColumnData, this.lastColumnFormat);
            length += this.lastColumnSize;
        }
        if (this.firstRowStripeStyle != null) {
            this.firstRowStripeData = new ByteBlock(this.firstRowStripeStyle, true);
            this.firstRowStripeFormat = this.list.createStyleChanges(this.firstRowStripeStyle, true);
            this.firstRowStripeSize = TableStyleSizer.sizeOf(this.firstRowStripeData, this.firstRowStripeFormat);
            length += this.firstRowStripeSize;
        }
        if (this.secondRowStripeStyle != null) {
            this.secondRowStripeData = new ByteBlock(this.secondRowStripeStyle, true);
            this.secondRowStripeFormat = this.list.createStyleChanges(this.secondRowStripeStyle, true);
            this.secondRowStripeSize = TableStyleSizer.sizeOf(this.secondRowStripeData, this.secondRowStripeFormat);
            length += this.secondRowStripeSize;
        }
        return length;
    }

    /**
     * Writes a 54-byte header with no style blocks. The row goes at offset 14 and the same
     * constant at 22, 30 and 38, while every size field stays zero.
     */
    void writeBlankHeader(CellRangeReference range) {
        setLength((short) 54);
        this.data = new byte[getLength()];
        this.data[0] = 119;
        this.data[1] = 8;
        System.arraycopy(ByteConverter2.toBytes(range.getRow()), 0, this.data, 14, 4);
        System.arraycopy(ByteConverter2.toBytes(4294967295L), 0, this.data, 22, 4);
        System.arraycopy(ByteConverter2.toBytes(4294967295L), 0, this.data, 30, 4);
        System.arraycopy(ByteConverter2.toBytes(4294967295L), 0, this.data, 38, 4);
    }

    void writeTable(ListObject list) {
        this.list = list;
        this.headerRowStyle = list.getHeaderRowStyle();
        this.totalRowStyle = list.getTotalRowStyle();
        this.firstColumnStyle = list.getFirstColumnStyle();
        this.lastColumnStyle = list.getLastColumnStyle();
        this.firstRowStripeStyle = list.getFirstRowStripeStyle();
        this.secondRowStripeStyle = list.getSecondRowStripeStyle();
        // The length is narrowed to short, so this layout holds only while the total fits in that
        // range.
        setLength((short) computeSize());
        this.data = new byte[getLength()];
        this.data[0] = 119;
        this.data[1] = 8;
        System.arraycopy(ByteConverter2.toBytes(list.getTableId()), 0, this.data, 14, 4);
        System.arraycopy(ByteConverter2.toBytes(4294967295L), 0, this.data, 22, 4);
        System.arraycopy(ByteConverter2.toBytes(4294967295L), 0, this.data, 30, 4);
        System.arraycopy(ByteConverter2.toBytes(4294967295L), 0, this.data, 38, 4);
        // Each size field is written only for an area that is present, at offsets 18, 26, 34, 42,
        // 46 and 50 in area order; absent areas leave zeros there.
        if (this.headerRowStyle != null) {
            System.arraycopy(ByteConverter2.toBytes(this.headerRowSize), 0, this.data, 18, 4);
        }
        if (this.totalRowStyle != null) {
            System.arraycopy(ByteConverter2.toBytes(this.totalRowSize), 0, this.data, 26, 4);
        }
        if (this.firstColumnStyle != null) {
            System.arraycopy(ByteConverter2.toBytes(this.firstColumnSize), 0, this.data, 34, 4);
        }
        if (this.lastColumnStyle != null) {
            System.arraycopy(ByteConverter2.toBytes(this.lastColumnSize), 0, this.data, 42, 4);
        }
        if (this.firstRowStripeStyle != null) {
            System.arraycopy(ByteConverter2.toBytes(this.firstRowStripeSize), 0, this.data, 46, 4);
        }
        if (this.secondRowStripeStyle != null) {
            System.arraycopy(ByteConverter2.toBytes(this.secondRowStripeSize), 0, this.data, 50, 4);
        }
        // Blocks are packed back to back from offset 54, in the same area order as the size
        // fields. Each writeInto returns the offset just past its block, and nothing follows the
        // last block.
        int index = 0 + 54;
        if (this.headerRowStyle != null) {
            index = TableStyleSizer.writeInto(this.headerRowData, this.headerRowFormat, this.data, index);
        }
        if (this.totalRowStyle != null) {
            index = TableStyleSizer.writeInto(this.totalRowData, this.totalRowFormat, this.data, index);
        }
        if (this.firstColumnStyle != null) {
            index = TableStyleSizer.writeInto(this.firstColumnData, this.firstColumnFormat, this.data, index);
        }
        if (this.lastColumnStyle != null) {
            index = TableStyleSizer.writeInto(this.lastColumnData, this.lastColumnFormat, this.data, index);
        }
        if (this.firstRowStripeStyle != null) {
            index = TableStyleSizer.writeInto(this.firstRowStripeData, this.firstRowStripeFormat, this.data, index);
        }
        if (this.secondRowStripeStyle != null) {
            TableStyleSizer.writeInto(this.secondRowStripeData, this.secondRowStripeFormat, this.data, index);
        }
    }

    /**
     * Lays out a fixed 24 bytes: marker 2 at offset 12 and the table id at 14. From offset 18 come
     * a name field and then a comment field, each a 2-byte character count, a 1-byte flag and the
     * encoded bytes. An empty name or comment keeps its 3 bytes zero and adds nothing to the
     * length. For example, a two-character name encoded as 2 bytes with no comment gives length
     * 26: the count at 18, flag 0 at 20, the bytes at 21 and 22, and zeros at 23 to 25.
     */
    void writeNameAndComment(ListObject list) {
        String name = list.getTableName();
        String comment = list.getComment();
        setLengthInt(24);
        byte[] labelBytes = null;
        if (!StringHelper.isEmpty(name)) {
            labelBytes = UnicodeStringHelper.toCompressedBytes(name);
            setLengthInt(getLength() + ((short) labelBytes.length));
        }
        byte[] commentBytes = null;
        if (!StringHelper.isEmpty(comment)) {
            commentBytes = UnicodeStringHelper.toCompressedBytes(comment);
            setLengthInt(getLength() + ((short) commentBytes.length));
        }
        this.data = new byte[getLength()];
        this.data[0] = 119;
        this.data[1] = 8;
        int index = 0 + 12;
        this.data[index] = 2;
        System.arraycopy(ByteConverter2.toBytes(list.getTableId()), 0, this.data, index + 2, 4);
        int index2 = index + 6;
        if (!StringHelper.isEmpty(name)) {
            System.arraycopy(ByteConverter2.toBytes(name.length()), 0, this.data, index2, 2);
            // The flag is 0 when the encoded byte count equals the character count, and 1
            // otherwise.
            if (name.length() == labelBytes.length) {
                this.data[index2 + 2] = 0;
            } else {
                this.data[index2 + 2] = 1;
            }
            System.arraycopy(labelBytes, 0, this.data, index2 + 3, labelBytes.length);
            index2 += 3 + labelBytes.length;
        } else {
            index2 += 3;
        }
        if (!StringHelper.isEmpty(comment)) {
            System.arraycopy(ByteConverter2.toBytes(comment.length()), 0, this.data, index2, 2);
            if (comment.length() == commentBytes.length) {
                this.data[index2 + 2] = 0;
            } else {
                this.data[index2 + 2] = 1;
            }
            System.arraycopy(commentBytes, 0, this.data, index2 + 3, commentBytes.length);
            int i = index2 + 3 + commentBytes.length;
            return;
        }
        int i2 = index2 + 3;
    }

    /**
     * Uses the name TableStyleMedium9 when the list has none. The layout puts marker 1 at offset
     * 12, the table id at 14, the style options at 18, the character count at 20, the flag at 22
     * and the encoded name from 23, so the length is 23 plus the encoded size. A 17-character name
     * encoded at one byte per character gives 40.
     */
    void writeTableStyleName(ListObject list) {
        String styleName = list.getTableStyleName();
        if (styleName == null || styleName.length() == 0) {
            styleName = "TableStyleMedium9";
        }
        byte[] labelBytes = UnicodeStringHelper.toCompressedBytes(styleName);
        int dataLen = 18 + 5 + labelBytes.length;
        setLength((short) dataLen);
        this.data = new byte[getLength()];
        this.data[0] = 119;
        this.data[1] = 8;
        int index = 0 + 12;
        this.data[index] = 1;
        System.arraycopy(ByteConverter2.toBytes(list.getTableId()), 0, this.data, index + 2, 4);
        int index2 = index + 6;
        // The style options take one byte, and offset 19 stays zero.
        this.data[index2] = list.getStyleOptions();
        int index3 = index2 + 2;
        System.arraycopy(ByteConverter2.toBytes(styleName.length()), 0, this.data, index3, 2);
        int index4 = index3 + 2;
        if (styleName.length() == labelBytes.length) {
            this.data[index4] = 0;
            index4++;
        } else {
            this.data[index4] = 1;
            index4++;
        }
        System.arraycopy(labelBytes, 0, this.data, index4, labelBytes.length);
    }
}
