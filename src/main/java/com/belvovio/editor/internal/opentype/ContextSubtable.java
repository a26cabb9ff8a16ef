/*
 * Loads a class-based context subtable made of a coverage table, three class definition tables and
 * a list of rule sets. Each part is located by a 16-bit offset relative to the subtable's own
 * offset. load reads all offsets, then builds each part through OpenTypeTable.readTable. Before
 * load runs, coverage and inputClassDef are null and ruleSets is empty.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ContextSubtable extends IndexedRecord {
    public ContextSubtable(long dataKey, int ovalue) {
        super(dataKey, ovalue);
        // Backtrack and lookahead stay null unless load finds a nonzero offset for them, so
        // callers must handle null.
        backtrackClassDef = null;
        lookaheadClassDef = null;
        ruleSets = new List<OffsetIndex>();
    }

    protected CoverageTable2 coverage;
    protected ClassDefTable backtrackClassDef;
    protected ClassDefTable inputClassDef;
    protected ClassDefTable lookaheadClassDef;
    protected List<OffsetIndex> ruleSets;


    public final CoverageTable2 getCoverage() {
        return coverage;
    }

    public final ClassDefTable getBacktrackClassDef() {
        return backtrackClassDef;
    }

    public final ClassDefTable getInputClassDef() {
        return inputClassDef;
    }

    public final ClassDefTable getLookaheadClassDef() {
        return lookaheadClassDef;
    }

    public final OffsetIndex getRuleSet(int index) {
        return ruleSets.get_Item(index);
    }

    @Override
    public void load(FontDataReader reader) {
        // position right after the format field
        if (reader.getPosition() != ((this.offset & 0xffffffffL) + 2 & 0xffffffffL)) {
            reader.seek((this.offset & 0xffffffffL) + 2 & 0xffffffffL);
        }

        int coverageOffset = reader.readUInt16();
        coverageOffset &= 0xffff;
        int backtrackClassDefOffset = reader.readUInt16();
        backtrackClassDefOffset &= 0xffff;
        int inputClassDefOffset = reader.readUInt16();
        inputClassDefOffset &= 0xffff;
        int lookaheadClassDefOffset = reader.readUInt16();
        lookaheadClassDefOffset &= 0xffff;

        // All header offsets are read, in order, before readTable is first called.
        List<Integer> ruleSetsOffsets = readIntArray(reader);

        // Coverage and class tables receive the base offset and the relative offset separately,
        // while rule sets below receive the absolute sum.
        coverage = (CoverageTable2) OpenTypeTable.readTable(new CoverageTable2(this.offset & 0xffffffffL, coverageOffset), reader);

        if (backtrackClassDefOffset != 0) {
            backtrackClassDef = (ClassDefTable) OpenTypeTable.readTable(new ClassDefTable(this.offset & 0xffffffffL, backtrackClassDefOffset), reader);
        }

        inputClassDef = (ClassDefTable) OpenTypeTable.readTable(new ClassDefTable(this.offset & 0xffffffffL, inputClassDefOffset), reader);

        if (lookaheadClassDefOffset != 0) {
            lookaheadClassDef = (ClassDefTable) OpenTypeTable.readTable(new ClassDefTable(this.offset & 0xffffffffL, lookaheadClassDefOffset), reader);
        }

        for (int rs = 0; rs < ruleSetsOffsets.size(); rs++) {
            int offs = ruleSetsOffsets.get_Item(rs);
            offs &= 0xffff;
            // A zero offset adds a null entry, which keeps each rule set at the same index as its
            // offset, so getRuleSet may return null.
            if (offs == 0) {
                ruleSets.addItem(null);
            } else {
                // For example, a subtable offset of 0x100 and a rule-set offset of 0x20 give an
                // OffsetIndex at 0x120.
                ruleSets.addItem((OffsetIndex) OpenTypeTable.readTable(new OffsetIndex((this.offset & 0xffffffffL) + offs & 0xffffffffL), reader));
            }
        }

    }
}
