/*
 * Parses the shared header of a lookup-style table block, keeps its script list and entry table,
 * and leaves the third offset to the subclass's readTagOffsets. parseBlock reads a Fixed version
 * and three 16-bit offsets at the block start, then resolves the first two relative to that start.
 */
package com.belvovio.editor.internal.opentype;

public abstract class TtfTableBase extends DataBlock2 {
    protected float version;
    protected ScriptListTable scriptList;
    protected EntryTable entryTable;

    public TtfTableBase(FontTableNode parent, long length, long data, long data_start) {
        super(parent, length, data, data_start);
    }

    public final ScriptListTable getScriptList() {
        return scriptList;
    }

    public final EntryTable getEntryTable() {
        return entryTable;
    }

    @Override
    public void parseBlock(FontDataReader reader) {
        // The seek and both offset sums treat getLength() as the block start. For example, a start
        // of 1000 and a script offset of 10 read the script list at 1010.
        reader.seek(this.getLength() & 4294967295L);
        try {
            version = reader.readFixed();

            int scripts = reader.readUInt16();

            int parse = reader.readUInt16();

            int i = reader.readUInt16();

            scriptList = OpenTypeTable.readTable(
                    new ScriptListTable(
                            (getLength() & 4294967295L) + (scripts & 65535) & 4294967295L), reader);
            entryTable = OpenTypeTable.readTable(
                    new EntryTable(
                            (getLength() & 4294967295L) + (parse & 65535) & 4294967295L), reader);
            readTagOffsets(i, reader);
            super.parseBlock(reader);
        } catch (DuplicateGlyphException e) {
        } catch (FontFormatException2 __dummyCatchVar1) {
        }
    }

    public abstract void readTagOffsets(int i, FontDataReader reader);
}
