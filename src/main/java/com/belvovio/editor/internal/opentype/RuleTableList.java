/*
 * Reads rule tables of one LayoutTable subtype from an array of 16-bit offsets. load seeks to this
 * table's offset, reads the offsets and creates one RuleTableType per entry by reflection, loading
 * it at the base plus that entry's offset. readRuleTableList reads an offset array at the reader's
 * current position and wraps each entry in its own RuleTableList. ruleType must have a public
 * no-argument constructor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class RuleTableList<RuleTableType extends LayoutTable> extends OpenTypeTable {
    private Class<RuleTableType> ruleType;
    private List<RuleTableType> ruleTables;


    public RuleTableList(Class<RuleTableType> ruleType, long dataKey, long length) {
        super(dataKey, length);
        this.ruleTables = new List<RuleTableType>();
        this.ruleType = ruleType;
    }

    /**
     * Returns a new array on each call, sized to the current list and with ruleType as its element
     * type.
     */
    public final RuleTableType[] getRuleTables() {
        return ruleTables.toArray(newRuleArray());
    }

    private RuleTableType[] newRuleArray() {
        return (RuleTableType[]) (LayoutTable[]) Array2.getDataOf(ArrayHelper2.createArray(TypeHelper.getTypeInfo(ruleType), ruleTables.size()));
    }

    @Override
    public void load(FontDataReader reader) {
        reader.seek(this.offset & 0xffffffffL);

        List<Integer> ruleOffsets = readIntArray(reader);
        for (int i = 0; i < ruleOffsets.size(); i++) {
            RuleTableType table = newRuleTable();
            // Each offset is masked to 0..65535 and measured from this list's offset.
            table.loadAt(this.offset & 0xffffffffL, (ruleOffsets.get_Item(i)) & 0xffff, reader);
            ruleTables.addItem(table);
        }
    }

    private RuleTableType newRuleTable() {
        try {
            return ruleType.getConstructor().newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    public static <RuleTableType extends LayoutTable> List<RuleTableList<RuleTableType>> readRuleTableList(Class<RuleTableType> ruleType, long dataKey, FontDataReader reader, boolean nullable) {
        List<RuleTableList<RuleTableType>> tables = new List<RuleTableList<RuleTableType>>();

        List<Integer> offsets = readIntArray(reader);
        for (int i = 0; i < offsets.size(); i++) {
            int offset = offsets.get_Item(i);
            // With nullable set, a zero offset becomes a null entry at that index. Without it,
            // every offset, zero included, produces a table.
            if (nullable) {
                if ((offset & 0xffff) == 0) {
                    tables.addItem(null);
                } else {
                    RuleTableList<RuleTableType> table = (RuleTableList<RuleTableType>) OpenTypeTable.readTable(new RuleTableList(ruleType, dataKey, (offset & 0xffff)), reader);
                    tables.addItem(table);

                }

            } else {
                RuleTableList<RuleTableType> table = (RuleTableList<RuleTableType>) OpenTypeTable.readTable(new RuleTableList(ruleType, dataKey, (offset & 0xffff)), reader);
                tables.addItem(table);
            }
        }

        return tables;
    }
}
