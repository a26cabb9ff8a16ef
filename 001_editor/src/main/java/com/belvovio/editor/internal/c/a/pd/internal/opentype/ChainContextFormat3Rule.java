/*
 * Applies a coverage-based chaining context rule. Three context checks against lists of coverage
 * tables must all pass before the inherited applySubstitution runs with the rule's lookup records.
 * CoverageMatcher adapts a list of coverage tables to the ContextMatcher interface, so
 * matchContext can test the glyph at each sequence position against the coverage table at that
 * same position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * <p>
 * Coverage-based chaining context rule.
 * </p>
 */
class ChainContextFormat3Rule extends ChainContextRule {
    private ChainContextFormat3Subtable rule;

    ChainContextFormat3Rule(ChainContextFormat3Subtable rule, FontTable2 fontTable,
                            int contextKind, LookupContext lookups) {
        super(fontTable, contextKind, lookups);
        this.rule = rule;
    }

    @Override
    public boolean apply(GlyphRun glyphs, int[] index) {
        // A rule with an empty backtrack list is rejected outright and leaves the run untouched.
        if (rule.getBacktrackSets().size() == 0) {
            return false;
        }

        if (!matchContext(glyphs, index[0], new CoverageMatcher(rule.getBacktrackSets()), true)) {
            return false;
        }

        if (!matchContext(glyphs, index[0] - 1, new CoverageMatcher(rule.getInputSets()), false)) {
            return false;
        }

        if (!matchContext(glyphs, index[0] + rule.getBacktrackSets().size(),
                new CoverageMatcher(rule.getLookaheadSets()), true)) {
            return false;
        }

        return applySubstitution(glyphs, index, rule.getBacktrackSets().size(), rule.toLookupRecords());
    }

    /**
     * Sequence position i matches when coverage table i contains the glyph key, and getCount
     * reports the sequence length as the number of coverage tables.
     */
    private static class CoverageMatcher implements ChainContextRule.ContextMatcher {
        private GenericList<CoverageTable> coverages;

        public CoverageMatcher(GenericList<CoverageTable> coverages) {
            this.coverages = coverages;
        }

        @Override
        public int getCount() {
            return coverages.size();
        }

        @Override
        public boolean matchesAt(int i, GlyphKey glyphKey) {
            return coverages.get_Item(i).contains(glyphKey);
        }
    }
}
