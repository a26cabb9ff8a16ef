package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * Keeps, for each of the seven field tables, a map from character position to its field descriptor
 * and a map from position to the entry's ordinal within that table.
 */
final class FieldTable implements RecordHandler
{
    private BinaryReader2 source;

    private IntKeyMap<ItemFlags> entries;

    private CharRankTable indexes;

    private Object[] tables = new Object[TABLE_COUNT];

    private CharRankTable[] indexTables = new CharRankTable[TABLE_COUNT];

    private int entryCount;

    private static int TABLE_COUNT = 7;

    FieldTable(DocVersionUtils docVersion, BinaryReader2 source) throws Exception
    {
        this.source = source;

        // Each initTable call points the shared entries and indexes fields at a fresh pair of
        // maps. process() fills whichever table was set up last, so these reads must stay one at a
        // time.
        initTable(0, docVersion.fibTable.plcfFldMom, "PlcfFldMom");
        initTable(2, docVersion.fibTable.plcfFldHdr, "PlcfFldHdr");
        initTable(1, docVersion.fibTable.plcfFldFtn, "PlcfFldFtn");
        initTable(3, docVersion.fibTable.plcfFldAtn, "PlcfFldAtn");
        initTable(4, docVersion.fibTable.plcfFldEdn, "PlcfFldEdn");
        initTable(5, docVersion.fibTable.plcfFldTxbx, "PlcfFldTxbx");
        initTable(6, docVersion.fibTable.plcfFldHdrTxbx, "PlcfFldHdrTxtbx");
    }

    /**
     * Gets the field descriptor for the specified table cp.
     * @param tableType Type of the table.
     * @param cp The character position.
     * @return The ItemFlags.
     */
    final ItemFlags getEntry(int tableType, int cp)
    {
        IntKeyMap table = (IntKeyMap) tables[tableType];
        return (ItemFlags) table.get(cp);
    }

    /**
     * Gets the index of the tabel entry for the specified document position.
     * @param tts Type of the table.
     * @param cp The character position.
     * @return The index.
     */
    final int getIndex(int tts, int cp)
    {
        CharRankTable table = indexTables[tts];
        int index = table.get(cp);
        // A position that is not in the table is returned as -1 instead of the table's own
        // not-found value.
        if (CharRankTable.isNotFound(index))
            return -1;
        return index;
    }

    /**
     * Processes a table item.
     * @param source The source.
     * @param cp The cp.
     * @param dataSize Size of the data.
     */
    @Override
    public final void process(BinaryReader2 source, int cp, int dataSize) throws Exception
    {
        ItemFlags item = new ItemFlags(source);
        this.entries.set(cp, item);
        // The ordinal counts from 0 within the current table, so the third entry read gets index
        // 2.
        this.indexes.set(cp, this.entryCount++);
    }

    private void initTable(int type, IntPair3 region, String namedObject) throws Exception
    {
        this.entries = new IntKeyMap<ItemFlags>();
        tables[type] = entries;
        this.indexes = new CharRankTable();
        indexTables[type] = indexes;
        // Resetting the counter here makes each table's ordinals start again at 0.
        this.entryCount = 0;

        // The seek has to come before the read so that readChained starts at this table's region.
        source.getStream().seek(region.first, 0);
        ValueArrayReader.readChained(source, region.second, 2, this, namedObject);
    }
}
