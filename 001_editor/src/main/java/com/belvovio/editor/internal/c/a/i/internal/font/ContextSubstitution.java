/*
 * Applies class-based context rules. The first glyph must be in coverage, and its class selects a
 * rule list. The first rule whose following glyphs match by class is chosen, and that rule's
 * records then run nested lookups at given offsets inside the matched span. Nested lookups come
 * from the BuildContext, keyed by this lookup's index and each record's lookup list index, and
 * they rewrite the shared GlyphString in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 Applies class-based context substitution rules
*/
class ContextSubstitution implements GlyphApplier {

    private ClassContextSubtable lookupTable;
    private OpenTypeTable subtableSet;
    /**
     * Resolves the nested lookups that each matched rule's records refer to.
     */
    private BuildContext nestedLookups;
    private int lookupIndex;

    ContextSubstitution(ClassContextSubtable lookupTable, OpenTypeTable subtableSet, int lookupIndex, BuildContext nestedLookups)
    {
        this.lookupTable = lookupTable;
        this.subtableSet = subtableSet;
        this.nestedLookups = nestedLookups;
        this.lookupIndex = lookupIndex;

    }


    @Override
    public boolean apply(GlyphString glyphs, int[] cursor)
    {
        if (!lookupTable.getCoverage().contains(glyphs.getGlyph(cursor[0]).getGlyphId())) return false;

        // The class of the first glyph is taken from the subtable's class definition and picks
        // which rule list is searched.
        int classIndex=lookupTable.getClassDef().getGlyphClass(glyphs.getGlyph(cursor[0]).getGlyphId());

        // A null result means no rule list exists for this class or no rule matched; the glyphs
        // and the cursor are left unchanged.
        LookupTable lookup = findMatchingRule(glyphs, cursor[0], classIndex);
        if (lookup == null) {
            return false;
        }

        boolean reverse = false;
        for (int recordIndex = 0; recordIndex < lookup.getSubtableCount(); recordIndex++) {
            int seqIndex;

            if (reverse) {
                seqIndex = cursor[0] - TypeHelper.castToInt(lookup.getSubtable(recordIndex).getSequenceIndex(),8);

                if (seqIndex < 0) {
                    throw new FontLoadException(StringHelper.format("Incorrect sequence index in Lookup record #{0} in lookup {1}",
                            new Object[]{TypeHelper.boxInt(recordIndex), lookupTable.describeType()}));
                }
            }
            else {
                // Each record's sequence index is an offset from the first matched glyph. Example:
                // cursor 5 with sequence index 2 targets glyph 7.
                seqIndex = cursor[0] + TypeHelper.castToInt(lookup.getSubtable(recordIndex).getSequenceIndex(),8);

                // Example: cursor 5, sequence index 3 and a 7-glyph string give 8, which fails
                // loading with the record number and the lookup description.
                if (seqIndex > glyphs.getCount()) {
                    throw new FontLoadException(StringHelper.format("Incorrect sequence index in Lookup record #{0} in lookup {1}",
                            new Object[]{TypeHelper.boxInt(recordIndex), lookupTable.describeType()}));
                }
            }

            int[] subCursor = new int[]{seqIndex};
            // The nested lookup starts at the record's position and is limited to end before
            // cursor plus the rule's range count, so it stays inside the matched span.
            nestedLookups.getLookup(lookupIndex, TypeHelper.castToInt(lookup.getSubtable(recordIndex).getLookupListIndex(),8)).applyInRange(glyphs, subCursor, cursor[0] + lookup.getRangeCount());
            seqIndex = subCursor[0];
        }

        if (!reverse) {
            // Example: a rule spanning 3 glyphs that was matched at cursor 4 leaves the cursor at
            // 6.
            cursor[0] += (lookup.getRangeCount() - 1);
        }

        return true;
    }

    private LookupTable findMatchingRule(GlyphString glyphs, int index, int classIndex) {
        // Rule lists are looked up by glyph class; a class with no list ends the search with null.
        RuleTableList rules = lookupTable.getRule(classIndex);
        if (rules == null) {
            return null;
        }

        boolean reverse = false;

        Iterator iterator = rules.getItems().iterator();
        while (iterator.hasNext()) {
            LookupTable rule = (LookupTable) iterator.next();
            // Matching starts one past the first glyph, because coverage and class have already
            // checked that glyph. The first rule in list order that matches wins, so putting a
            // rule earlier gives it priority.
            if (ContextualLookup.matchesWithClass(glyphs, index + 1, rule.getCoverageGlyphs(), lookupTable.getClassDef(), !reverse)) {
                return rule;
            }
        }

        return null;
    }
}
