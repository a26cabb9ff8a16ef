/*
 * Loads groups of rule tables from lists of offsets. A prototype rule table supplies the concrete
 * type through createEmpty. readList reads list offsets at the reader's current position and hands
 * one RuleTableList per offset, with the prototype, to LookupSubtable.readTable. readWithContext
 * then reads each list's own entry offsets and loads one table per entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class RuleTableList<RuleTableType extends RuleTable> extends LookupSubtable {
    private List<RuleTableType> items = new List<RuleTableType>();

    RuleTableList(long tableOffset, long offset) {
        super(tableOffset, offset);
    }

    public int getCount() {
        return items.size();
    }

    public RuleTableType getItem(int index) {
        return items.get_Item(index);
    }

    public List<RuleTableType> getItems() {
        return items;
    }

    @Override
    void read(BigEndianReader reader) {
        // A plain read is unsupported because loading needs the prototype that readWithContext
        // receives.
        throw new NotImplementedException();
    }

    @Override
    void readWithContext(BigEndianReader reader, RuleTable ruleTable) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(this.offset), 10));
        // Entry offsets are relative to this list's start, so each one is passed to load together
        // with this.offset.
        List<Integer> values = readIntList(reader);

        for (int i = 0; i < values.size(); i++) {
            // Each entry gets a fresh table of the prototype's type, and the cast to RuleTableType
            // is unchecked.
            RuleTable table = ruleTable.createEmpty();
            table.load(TypeHelper.toLong(Long.valueOf(this.offset), 10),
                    TypeHelper.toLong(values.get_Item(i), 8), reader);
            items.addItem((RuleTableType) table);
        }
    }

    static <RTT extends RuleTable> List<RuleTableList<RTT>> readList(long tableOffset, BigEndianReader reader, RuleTable prototype, boolean ignoreZeroTable) {
        List<RuleTableList<RTT>> list = new List<RuleTableList<RTT>>();
        List<Integer> values = readIntList(reader);
        for (int i = 0; i < values.size(); i++) {
            int value = values.get_Item(i);
            // With ignoreZeroTable set, a zero offset keeps its slot as null, so positions still
            // match the offset list. Without it, zero offsets are passed on like any other.
            if (ignoreZeroTable == true) {
                if (TypeHelper.toInt(Integer.valueOf(value), 8) == 0) {
                    list.addItem(null);
                } else {
                    list.addItem((RuleTableList<RTT>) LookupSubtable.readTable(new RuleTableList(tableOffset, TypeHelper.toLong(Integer.valueOf(value), 8)), reader, prototype));
                }
            } else {
                list.addItem((RuleTableList<RTT>) LookupSubtable.readTable(new RuleTableList(tableOffset, TypeHelper.toLong(Integer.valueOf(value), 8)), reader, prototype));
            }
        }
        return list;
    }
}
