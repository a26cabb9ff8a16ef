/*
 * Applies a class-based chaining context rule at the current glyph of a run. apply first requires
 * the glyph to be in the rule's coverage, then maps it to its input class and uses that class to
 * pick a rule set. findMatchingRule scans that set in order and takes the first rule whose input,
 * backtrack and lookahead class sequences all match around the glyph. The chosen rule's input
 * count and lookup records then go to the inherited applySubstitution, along with the one-element
 * index array holding the current position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Chaining context rule, format 2: class-based glyph contexts.
 */
class ChainContextFormat2Rule extends ChainContextRule {
    private ChainContextFormat2Table rule;

    ChainContextFormat2Rule(ChainContextFormat2Table rule, FontTable2 table, int kind, LookupContext lookups) {
        super(table, kind, lookups);
        this.rule = rule;
    }

    @Override
    public boolean apply(GlyphRun glyphs, int[] index) {
        // indexOf gives -1 for a glyph outside the coverage, so such a glyph is rejected before
        // any class lookup and the run is not touched.
        if (rule.getCoverage().indexOf(glyphs.getGlyph(index[0]).getGlyphKey()) == -1) {
            return false;
        }

        boolean skipBase = false;

        // The current glyph's class under the input class definition chooses the rule set to try;
        // for example, a glyph in input class 3 only tries the rules of rule set 3.
        final int curKey = rule.getInputClassDef().getClassOf(glyphs.getGlyph(index[0]).getGlyphKey());
        final ChainSubRule chainRule = findMatchingRule(glyphs, index[0], curKey);
        if (chainRule == null) {
            return false;
        }

        if (skipBase) {
            return false;
        }

        // Only a fully matched rule reaches this point, and its input count and lookup records are
        // what applySubstitution receives.
        return applySubstitution(glyphs, index, chainRule.getInputCount(), chainRule.getLookupRecords());
    }

    /**
     * Returns the first rule in the class's rule set whose three sequences all match, or null when
     * the class has no rule set or no rule matches; the order of rules in the set decides which
     * one wins.
     */
    protected ChainSubRule findMatchingRule(GlyphRun glyphs, int glyphPos, int classKey) {

        final ItemListTable ruleSet = this.rule.getRuleSet(classKey);
        if (ruleSet == null) {
            return null;
        }

        for (ChainSubRule subRule: ruleSet.getItems()) {
            // Input matching starts one past the current glyph, because that glyph is already
            // matched by its class, and backtrack starts one before it. Lookahead starts right
            // after the input span, so the input count includes the first glyph. For example,
            // glyphPos 5 with input count 3 covers input glyphs 5 to 7, and lookahead is checked
            // from 8.
            if (matchClasses(glyphs, glyphPos + 1, subRule.getInputSequence(), this.rule.getInputClassDef(), true)
                    && matchClasses(glyphs, glyphPos - 1, subRule.getBacktrackSequence(),
                    this.rule.getBacktrackClassDef(), false)
                    && matchClasses(glyphs, glyphPos + subRule.getInputCount(), subRule.getLookaheadSequence(),
                    this.rule.getLookaheadClassDef(), true)) {
                return subRule;
            }
        }
        return null;
    }

    private boolean applyRule(GlyphRun glyphs, int[] index, ChainSubRule rule) {
        int inputPos = 0;
        int nextLookup = 0;

        if (rule.getLookupRecordCount() > 0) {
            nextLookup = 0;
        } else {
            nextLookup = rule.getLookupRecordCount();
        }

        while (inputPos < rule.getInputCount() && index[0] < glyphs.size()) {
            while (OpenTypeUtil.isMarkFiltered(glyphs.getGlyph(index[0]).getGlyphKey(),
                    glyphs.getFont().getFontTable().getGlyphClassDef(), this.fontTable,
                    this.fontTable.getFormat())) {
                index[0]++;
                if (index[0] == glyphs.size()) {
                    return true;
                }
            }

            int start = index[0];
            boolean lookupApplied = false;

            if (nextLookup < rule.getLookupRecordCount()
                    && inputPos == TypeHelper.parseUnsigned(Integer.valueOf(rule.getLookupRecord(nextLookup).getSequenceIndex()), 8)) {
                lookupApplied = this.lookups.getLookup(lookupContext, TypeHelper.convertUnsigned(
                        rule.getLookupRecord(nextLookup).getLookupListIndex(), 8))
                        .apply(glyphs, index, index[0] + rule.getInputCount());
                nextLookup++;
            }

            if (!lookupApplied) {
                index[0]++;
                inputPos++;
                continue;
            }
            inputPos += index[0] - start;
        }
        return true;
    }
}
