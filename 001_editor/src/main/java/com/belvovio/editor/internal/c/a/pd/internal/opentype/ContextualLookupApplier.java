/*
 * Applies a class-based contextual rule at the glyph that index[0] points to. apply checks that
 * glyph against the subtable coverage, looks up its class, and asks findMatchingRule for the first
 * rule in that class's rule set whose remaining classes match the glyphs after it. For each range
 * record of the matched rule, it resolves a nested applier through the shared LookupContext and
 * runs it over the run from the record's position. It then moves index[0] onto the last glyph of
 * the matched input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.Iterator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Lookup applier, that implements Contextual substitution
 */
class ContextualLookupApplier implements LookupApplier
{
    private ContextSubstitutionFormat2 format;
    private FontTable2 table;
    private LookupContext context;
    private int lookupIndex;

    ContextualLookupApplier(ContextSubstitutionFormat2 format, FontTable2 parent, int lookupIndex, LookupContext context)
    {
        this.format = format;
        this.table = parent;
        this.context = context;
        this.lookupIndex = lookupIndex;
    }

    @Override
    public boolean apply(GlyphRun glyphRun, final int[] index)
    {
        // A glyph outside the coverage is left for other subtables, and index[0] is not moved.
        if (!format.getCoverage().contains(glyphRun.getGlyph(index[0]).getKey()))
        {
            return false;
        }

        int classIndex = format.getClassDef().getClassValue(glyphRun.getGlyph(index[0]).getKey());
        ClassDefTable2 rule = findMatchingRule(glyphRun, index[0], classIndex);

        if (rule == null)
        {
            return false;
        }
        boolean retro = false;
        // With retro false, each record's sequence index is added to the start position, and a
        // position past the run size raises LayoutException; for example, start 4 with sequence
        // index 2 gives position 6.
        for (int i = 0; i < rule.getRangeCount(); i++)
        {
            int sequenceIndex;
            if (retro)
            {
                sequenceIndex = index[0] - TypeHelper.toInt(rule.getRange(i).getSequenceIndex(), 8);
                if (sequenceIndex < 0)
                {
                    throw new LayoutException(StringUtil.format("Incorrect sequence index in Lookup record #{0} in lookup {1}", new Object[]{StringHelper.toText(Integer.valueOf(i)), format.getDescription()}));
                }
            }
            else
            {
                sequenceIndex = index[0] + TypeHelper.toInt(rule.getRange(i).getSequenceIndex(), 8);
                if (sequenceIndex > glyphRun.size())
                {
                    throw new LayoutException(StringUtil.format("Incorrect sequence index in Lookup record #{0} in lookup {1}", new Object[]{StringHelper.toText(Integer.valueOf(i)), format.getDescription()}));
                }
            }
            final int[] i2 = new int[]{sequenceIndex};
            // The nested applier gets a one-element array so it can move its position. The limit
            // is the start plus the rule's class count, for example 4 + 3 = 7.
            context.getLookupApplier(lookupIndex, TypeHelper.toInt(rule.getRange(i).getLookupListIndex(), 8)).applyRange(glyphRun, i2, index[0] + rule.getClassCount());
            sequenceIndex = i2[0];
        }

        if (!retro)
        {
            // Moves index[0] by the class count minus one, onto the last matched glyph; for
            // example, start 4 with a three-class rule ends at 6.
            index[0] += rule.getClassCount() - 1;
        }
        return true;
    }

    /**
     * Returns null when the class has no rule set or when no rule matches. Rules are tried in list
     * order and the first match wins.
     */
    private ClassDefTable2 findMatchingRule(GlyphRun glyphRun, int index, int classIndex)
    {
        RuleSetList ruleSet = format.getRuleSet(classIndex);
        if (ruleSet == null)
        {
            return null;
        }

        boolean doRetro = false;
        Iterator iterator = ruleSet.getRuleTables().iterator();
        while (iterator.hasNext())
        {
            ClassDefTable2 classDefTable = (ClassDefTable2) iterator.next();
            // Matching begins at index + 1 because the first glyph has already been matched
            // through its class.
            if (ChainContextRule.matches(glyphRun, index + 1, classDefTable.getIndices(), format.getClassDef(), !doRetro))
            {
                return classDefTable;
            }
        }
        return null;
    }
}
