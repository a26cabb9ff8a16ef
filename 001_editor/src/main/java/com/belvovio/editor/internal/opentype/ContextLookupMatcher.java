/*
 * Tests a glyph run against contextual rules at a cursor position and, on a match, runs the rule's
 * nested lookups. apply first checks the current glyph against the coverage and uses its class to
 * pick a rule set. It then asks findRule for the first rule whose three glyph sequences match and
 * hands that rule to matchRule. The index argument is a one-element array used as a shared cursor,
 * which matchRule and the nested lookups advance.
 */
package com.belvovio.editor.internal.opentype;

/**
 * Lookup applyer.
 */
public class ContextLookupMatcher implements ContextRule {
    private ContextSubtable coverage;
    private LookupTable classDef;
    private GlyphProvider nestedLookups;
    private int contextIndex;

    public ContextLookupMatcher(ContextSubtable coverage, LookupTable classDef, int contextIndex, GlyphProvider nestedLookups) {
        this.coverage = coverage;
        this.classDef = classDef;
        this.nestedLookups = nestedLookups;
        this.contextIndex = contextIndex;
    }

    /***********
     * function that applies the lookup record;
     * returns true on match or false on a non-match
     ***********/
    @Override
    public final boolean apply(BidiRun cluster, int[] index) {
        // A glyph that is not in the coverage cannot start a match, so the cursor is left where it
        // was.
        if (this.coverage.getCoverage().indexOf(cluster.getItem(index[0]).getTarget()) == -1)
            return false;
        int classValue = this.coverage.getInputClassDef().getGlyphClass(cluster.getItem(index[0]).getTarget());
        ContextualLookupTable rule = this.findRule(cluster, index[0], classValue);
        if (rule == null)
            return false;
        if (0 != 0)
            return false;
        return this.matchRule(cluster, index, rule);
    }

    protected final ContextualLookupTable findRule(BidiRun run, int index, int classValue) {
        OffsetIndex ruleSet = this.coverage.getRuleSet(classValue);
        if (ruleSet == null) return null;
        // Rules are tried in stored order, and the first one whose three sequence checks all pass
        // is used.
        for (ContextualLookupTable rule : ruleSet.getItems()) {
            if (OpenTypeUtils.matchesSequence(run, index, rule.getLookaheadGlyphs(), this.coverage.getInputClassDef(), true)
                    &&
                    OpenTypeUtils.matchesSequence(run, index, rule.getCoverageGlyphs(), this.coverage.getBacktrackClassDef(), false)
                    &&
                    OpenTypeUtils.matchesSequence(run, index, rule.getBacktrackGlyphs(), this.coverage.getLookaheadClassDef(), true))
                return rule;
        }
        return null;
    }

    private boolean matchRule(BidiRun cluster, int[] index, ContextualLookupTable rule) {
        for (int i = 0; i < rule.getGlyphCount() && index[0] < cluster.getCount(); ) {
            // Glyphs that pass the lookup filter for the GDEF table and classDef are stepped over;
            // reaching the end of the run while skipping counts as a match.
            while (OpenTypeUtils.passesLookupFilter(cluster.getItem(index[0]).getTarget(), cluster.getContext().getFontData().getGdefTable(), this.classDef)) {
                index[0]++;
                if (index[0] == cluster.getCount())// advanced past the end of current context
                    return true;  // match succeeded
            }
            int internalIndex = index[0];
            // Resolves the nested lookup named by the second value of record i and lets it match
            // up to glyphCount glyphs past the cursor; on failure the cursor moves one glyph, and
            // on success i advances by as many glyphs as the lookup consumed.
            if (!this.nestedLookups.resolveEntry(contextIndex, rule.getRecord(i).getSecond() & 0xFFFF).match(cluster, index, index[0] + rule.getGlyphCount())) {
                index[0]++;
                i++;
            } else
                i += index[0] - internalIndex;
        }
        return true;
    }
}
