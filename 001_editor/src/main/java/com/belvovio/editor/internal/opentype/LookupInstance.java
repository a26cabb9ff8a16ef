package com.belvovio.editor.internal.opentype;

/**
 * Applies one class-based contextual substitution subtable (format 2). The covered glyph's class
 * picks a rule set; the first rule whose input classes follow the glyph applies its nested lookups,
 * each at its sequence index from the start of the match.
 */
public class LookupInstance implements ContextRule {
    private ContextSubstitutionFormat2 subtable;
    private LookupTable owner;
    private int contextIndex;
    private GlyphProvider nestedLookups;

    public LookupInstance(ContextSubstitutionFormat2 subtable, LookupTable owner, int contextIndex, GlyphProvider nestedLookups) {
        this.subtable = subtable;
        this.owner = owner;
        this.contextIndex = contextIndex;
        this.nestedLookups = nestedLookups;
    }

    /**
     * Returns false when the glyph at index is not covered or no rule of its class matches. On a
     * match, index moves past the matched input sequence.
     */
    @Override
    public final boolean apply(BidiRun run, int[] index) {
        ValueObject glyph = run.getItem(index[0]).getTarget();
        if (this.subtable.getCoverage().indexOf(glyph) == -1)
            return false;
        int classValue = this.subtable.getClassDef().getGlyphClass(glyph);
        SequenceContextTable rule = this.findRule(run, index[0], classValue);
        if (rule == null)
            return false;
        return this.applyRule(run, index, rule);
    }

    private SequenceContextTable findRule(BidiRun run, int index, int classValue) {
        RuleTableList<SequenceContextTable> ruleSet = this.subtable.getRule(classValue);
        if (ruleSet == null) return null;
        for (SequenceContextTable rule : ruleSet.getRuleTables()) {
            // The input sequence holds the classes of the glyphs after the first one.
            if (OpenTypeUtils.matchesSequence(run, index, rule.getInputSequence(), this.subtable.getClassDef(), true))
                return rule;
        }
        return null;
    }

    private boolean applyRule(BidiRun run, int[] index, SequenceContextTable rule) {
        int start = index[0];
        int end = start + rule.getGlyphCount();
        for (int i = 0; i < rule.getLookupRecordCount(); i++) {
            IntPair2 record = rule.getLookupRecord(i);
            int[] position = new int[] { start + (record.getFirst() & 0xFFFF) };
            if (position[0] < run.getCount())
                this.nestedLookups.resolveEntry(this.contextIndex, record.getSecond() & 0xFFFF).match(run, position, end);
        }
        index[0] = end;
        return true;
    }
}
