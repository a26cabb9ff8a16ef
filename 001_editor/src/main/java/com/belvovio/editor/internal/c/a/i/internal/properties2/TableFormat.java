/*
 * Holds a table layout record: row and column counts, a depth, an array of PointF2 cells, an array
 * of short codes, a label, an int of format flags and a ReferenceItem header. It also exposes bit
 * 15 and the low byte of the inherited flags. Nothing here ties the lengths of the cell or code
 * arrays to the row and column counts. Both arrays are stored by reference, not copied.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;
import com.belvovio.editor.internal.c.a.i.internal.resample.PointF2;

public class TableFormat extends FlagRecord {
    private int rowCount;
    private int columnCount;
    private int depth;
    private PointF2[] cells;
    private short[] codes;
    private String label;
    /**
     * This int is separate from the inherited flag storage that isBit15 and getRawByte read, so
     * writing it does not change those bits.
     */
    private int flags;
    private ReferenceItem header;

    public TableFormat(PropertyRecord source) {
        super(source);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final void setRowCount(int value) {
        rowCount = value;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public final void setColumnCount(int value) {
        columnCount = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    public final PointF2[] getCells() {
        return cells;
    }

    public final void setCells(PointF2[] value) {
        cells = value;
    }

    public final short[] getCodes() {
        return codes;
    }

    public final void setCodes(short[] value) {
        codes = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final boolean isBit15() {
        return testFlag(15);
    }

    public final void setBit15(boolean value) {
        setFlag(15, value);
    }

    public final int getFormatFlags() {
        return flags;
    }

    public final void setFormatFlags(int value) {
        flags = value;
    }

    public final ReferenceItem getHeader() {
        return header;
    }

    public final void setHeader(ReferenceItem value) {
        header = value;
    }
}
