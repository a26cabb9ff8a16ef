package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * One chained class rule (ChainSubClassRule) of a chaining context format 2 rule set: the
 * backtrack, input and lookahead class sequences, then the lookups to apply at positions of the
 * input sequence. The input sequence holds inputCount - 1 classes; the first glyph is the one
 * that selected the rule set.
 */
class ChainSubRule extends OpenTypeTable {
    private int[] backtrackSequence;
    private int[] inputSequence;
    private int[] lookaheadSequence;
    private int inputCount;
    private GenericList<LookupRecord> lookupRecords = new GenericList<LookupRecord>();

    ChainSubRule(long offset) {
        super(offset);
    }

    public int[] getBacktrackSequence() {
        return backtrackSequence;
    }

    public int[] getInputSequence() {
        return inputSequence;
    }

    public int[] getLookaheadSequence() {
        return lookaheadSequence;
    }

    /**
     * The input glyph count, the first glyph included.
     */
    public int getInputCount() {
        return inputCount;
    }

    public int getLookupRecordCount() {
        return lookupRecords.size();
    }

    public LookupRecord getLookupRecord(int index) {
        return lookupRecords.get_Item(index);
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toUnsignedLong(this.offset, 10));
        backtrackSequence = readClasses(reader, reader.readUnsignedShortValue());
        inputCount = reader.readUnsignedShortValue();
        inputSequence = readClasses(reader, inputCount - 1);
        lookaheadSequence = readClasses(reader, reader.readUnsignedShortValue());
        int lookupCount = reader.readUnsignedShortValue();
        for (int i = 0; i < lookupCount; i++) {
            int sequenceIndex = reader.readUnsignedShortValue();
            int lookupListIndex = reader.readUnsignedShortValue();
            lookupRecords.addItem(new LookupRecord(sequenceIndex, lookupListIndex));
        }
        RuleTable.checkSequenceIndices(lookupRecords, inputCount);
    }

    private static int[] readClasses(BinaryReader2 reader, int count) {
        int[] classes = new int[Math.max(count, 0)];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = reader.readUnsignedShortValue();
        }
        return classes;
    }
}
