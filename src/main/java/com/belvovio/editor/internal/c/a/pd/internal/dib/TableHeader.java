/*
 * Table header record with major and minor versions, flags, row, column and depth counts, a bounds
 * rectangle and an array of RecordGroup entries. Bounds goes through Rectangle2.Clone() on each
 * read and write, whereas groups is stored and returned as the same array reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * Represents a table header.
 */
public class TableHeader extends BaseRecord {
    private short majorVersion;
    private short minorVersion;
    private int flags;
    /**
     * Rows, columns and depth are signed shorts, with no check against each other or against the
     * length of groups.
     */
    private short rows;
    private short columns;
    private short depth;
    /**
     * Starts as a new Rectangle2, so getBounds is non-null by default; setBounds(null) throws
     * NullPointerException from Clone().
     */
    private Rectangle2 bounds = new Rectangle2();
    private RecordGroup[] groups;

    public short getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(short value) {
        majorVersion = value;
    }

    public short getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(short value) {
        minorVersion = value;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public short getRows() {
        return rows;
    }

    public void setRows(short value) {
        rows = value;
    }

    public void setColumns(short value) {
        columns = value;
    }

    public short getColumns() {
        return columns;
    }

    public void setDepth(short value) {
        depth = value;
    }

    public short getDepth() {
        return depth;
    }

    public Rectangle2 getBounds() {
        return bounds.Clone();
    }

    public void setBounds(Rectangle2 value) {
        bounds = value.Clone();
    }

    public RecordGroup[] getGroups() {
        return groups;
    }

    public void setGroups(RecordGroup[] value) {
        groups = value;
    }

}
