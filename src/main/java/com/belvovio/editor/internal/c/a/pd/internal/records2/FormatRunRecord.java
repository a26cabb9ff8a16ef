/*
 * Describes one formatting run: a TableCellFlags word, a level number and four PackedEntry values,
 * each nested record reading or writing itself in turn. Reading creates fresh nested objects
 * before parsing them, while writing uses whatever the getters hold. The order is flags, level,
 * left, right, first line, hanging, and it must match in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FormatRunRecord extends BaseXmlWriter {
    private TableCellFlags format;

    public TableCellFlags getFormat() {
        return this.format;
    }

    public void setFormat(TableCellFlags value) {
        this.format = value;
    }

    private int level;

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int value) {
        this.level = value;
    }

    private PackedEntry leftIndent;

    public PackedEntry getLeftIndent() {
        return this.leftIndent;
    }

    public void setLeftIndent(PackedEntry value) {
        this.leftIndent = value;
    }

    private PackedEntry rightIndent;

    public PackedEntry getRightIndent() {
        return this.rightIndent;
    }

    public void setRightIndent(PackedEntry value) {
        this.rightIndent = value;
    }

    private PackedEntry firstLine;

    public PackedEntry getFirstLine() {
        return this.firstLine;
    }

    public void setFirstLine(PackedEntry value) {
        this.firstLine = value;
    }

    private PackedEntry hanging;

    public PackedEntry getHanging() {
        return this.hanging;
    }

    public void setHanging(PackedEntry value) {
        this.hanging = value;
    }

    /**
     * Byte length of one run as counted by PropertyListRecord.computeSize. Changing the fields
     * written here without changing this value makes that record's length prefix disagree with the
     * bytes actually written.
     */
    public static final int SIZE = 20;

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Building a new object for each field means reading into a reused instance never mixes
        // old and new nested values.
        setFormat(new TableCellFlags());
        getFormat().writeValue(reader);

        setLevel(BitConverter2.readUInt16(reader));

        setLeftIndent(new PackedEntry());
        getLeftIndent().writeValue(reader);
        setRightIndent(new PackedEntry());
        getRightIndent().writeValue(reader);
        setFirstLine(new PackedEntry());
        getFirstLine().writeValue(reader);
        setHanging(new PackedEntry());
        getHanging().writeValue(reader);
    }

    /**
     * Writing needs format and all four indent entries to be set, either by a prior read or
     * through the setters. A null one makes this call fail.
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        getFormat().writeValue(writer);
        BitConverter2.writeUInt16(writer, getLevel());

        getLeftIndent().writeValue(writer);
        getRightIndent().writeValue(writer);
        getFirstLine().writeValue(writer);
        getHanging().writeValue(writer);
    }
}
