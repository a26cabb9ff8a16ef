/*
 * Reads a chained-context subtable whose rules match glyphs by class. After the format word it
 * reads four 16-bit offsets for the coverage, backtrack class, input class and lookahead class
 * tables, then a list of rule offsets through readIntList. It then parses each referenced table
 * with LookupSubtable.readTable, building each one from this subtable's offset and its relative
 * offset. The getters expose the parsed parts, and rules keeps one slot for each rule offset so
 * rule indices match the offset list.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Chain context positioning - Glyph classes.
 */
class ChainContextFormat2 extends LookupSubtable2 {

    protected CoverageTable2 coverage;
    protected ClassDef backtrackClasses = null;
    protected ClassDef inputClasses;
    protected ClassDef lookaheadClasses = null;
    protected List<ChainRule> rules = new List<ChainRule>();

    public CoverageTable2 getCoverage() {
        return coverage;
    }

    public ClassDef getBacktrackClasses() {
        return backtrackClasses;
    }

    public ClassDef getInputClasses() {
        return inputClasses;
    }

    public ClassDef getLookaheadClasses() {
        return lookaheadClasses;
    }

    public int getRuleCount() {
        return rules.size();
    }

    public ChainRule getRule(int index) {
        return rules.get_Item(index);
    }

    public ChainRule[] getRules() {
        return rules.toArray(new ChainRule[0]);
    }

    ChainContextFormat2(long offset, int tableFormat) {
        super(offset, tableFormat);
    }

    @Override
    String getFormatName() {
        return "Chain context positioning Format 2";
    }

    @Override
    void read(BigEndianReader reader) {
        // The reader should sit just past the two-byte format field; when it is anywhere else it
        // is moved to offset + 2 so the four header offsets are read from the right bytes.
        if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(offset, 10) + 2L, 10))
            reader.setPosition(TypeHelper.toLong(TypeHelper.toInt64(offset, 10) + 2L, 10));

        int coverageOffset = TypeHelper.toInt32(reader.readUInt16(), 8);
        int backtackOffset = TypeHelper.toInt32(reader.readUInt16(), 8);
        int inputOffset = TypeHelper.toInt32(reader.readUInt16(), 8);
        int lookaheadOffset = TypeHelper.toInt32(reader.readUInt16(), 8);

        List<Integer> rulesOffsets = readIntList(reader);

        coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toLong(offset, 10),
                coverageOffset), reader);

        // A zero backtrack offset means there is no backtrack class definition, and the field
        // stays null; lookahead below follows the same rule, while input classes are read
        // unconditionally.
        if (backtackOffset != 0)
            backtrackClasses = LookupSubtable.readTable(new ClassDef(TypeHelper.toLong(offset, 10),
                    backtackOffset), reader);

        inputClasses = LookupSubtable.readTable(new ClassDef(TypeHelper.toLong(offset, 10),
                inputOffset), reader);

        if (lookaheadOffset != 0)
            this.lookaheadClasses = LookupSubtable.readTable(new ClassDef(TypeHelper.toLong(offset, 10),
                    lookaheadOffset), reader);

        for (int i = 0; i < rulesOffsets.size(); i++) {
            int rulesOffset = rulesOffsets.get_Item(i);

            // A zero rule offset still takes a slot, holding null, so getRule(i) lines up with the
            // i-th offset; for example offsets [6, 0, 20] give [rule at offset+6, null, rule at
            // offset+20].
            if (TypeHelper.toUInt16(rulesOffset, 8) == 0) {
                rules.addItem(null);
            } else {
                rules.addItem(LookupSubtable.readTable(new ChainRule(TypeHelper.toLong(TypeHelper.toInt64(offset, 10) +
                        TypeHelper.toInt64(rulesOffset, 8), 10)), reader));
            }
        }
    }
}
