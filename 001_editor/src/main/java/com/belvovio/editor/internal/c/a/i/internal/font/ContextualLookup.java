/*
 * Base for contextual glyph-substitution lookups. Subclasses implement apply and use the static
 * matchers to test a run of glyphs, forward or backward, against class lists, coverage entries or
 * a Matcher2. They then call applyLookups to run nested lookups at the sequence positions their
 * rules name. Glyphs that shouldSkipGlyph flags for the matchFilter table are stepped over during
 * application and during filtered sequence matching. The current position travels in the
 * single-element offset array, which nested appliers may move in place; applyLookups measures that
 * movement.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class ContextualLookup implements GlyphApplier {
    /**
     * Table whose header supplies the flags that applyLookups passes to shouldSkipGlyph.
     */
    protected OpenTypeTable matchFilter;
    /**
     * Resolves a rule's lookup list index, together with lookupType, to the GlyphApplier that runs
     * at that rule's position.
     */
    BuildContext subLookups;
    protected int lookupType;

    ContextualLookup(OpenTypeTable matchFilter, int lookupType, BuildContext subLookups) {
        this.matchFilter = matchFilter;
        this.subLookups = subLookups;
        this.lookupType = lookupType;
    }

    /**
     * Walks up to length pattern positions starting at offset[0]. When the current position equals
     * the next rule's sequence index, it runs the lookup named by that rule. Rules are consumed
     * strictly in array order, so they must be sorted by sequence index: a rule whose index has
     * already been passed is never matched, and it blocks every later rule. Every path returns
     * true.
     */
    protected boolean applyLookups(GlyphString glyphs, int[] offset, int length, GlyphIndexRule[] rules) {
        // run through glyphs, applying based on lookup ids in rule set
        int position;
        int index = 0;
        int patternPosition = 0;
        while (patternPosition < length && offset[0] < glyphs.getCount()) {
            // Skippable glyphs do not count as pattern positions, and reaching the end of the
            // string while skipping ends the walk.
            while (OpenTypeUtils.shouldSkipGlyph(glyphs.getGlyph(offset[0]).getCoverage(), glyphs.getFont().getFontProgram().getFontType(), matchFilter, matchFilter.getHeader())) {
                offset[0]++;
                if (offset[0] == glyphs.getCount()) {
                    return true; // did nothing
                }
            }
            boolean changed = false;
            position = offset[0];
            // Only the next unused rule is checked. For example, rules at sequence indexes 0 and 2
            // fire on the first and third non-skipped positions when no earlier lookup moved the
            // offset.
            if (index < rules.length && patternPosition == TypeHelper.toInt(rules[index].getSequenceIndex(), 8)) {
                long lookupId = TypeHelper.toLong(rules[index].getLookupListIndex(), 8);
                GlyphApplier lookup = this.subLookups.getApplier(this.lookupType, lookupId );
                // The limit passed is offset[0] + length, measured from the current position
                // rather than from the start of the match.
                changed = lookup.applyAt(glyphs, offset, offset[0]+ length);
                index++;
            }
            // Without a change the walk moves one glyph. After a change the pattern position
            // advances by however far the applier moved offset[0]: moving from 3 to 5 adds 2, and
            // an in-place change adds 0.
            if (!changed) {
                offset[0]++;
                patternPosition++;
            } else {
                patternPosition += offset[0] - position;
            }
        }
        return true; // currently we always return true
    }

    @Override
    public abstract boolean apply(GlyphString glyphs, int[] offset);

    /**
     * Compares the class that classDef gives each glyph's coverage with classes[i]. It steps from
     * offset forward, or backward when forward is false, and fails if the run would leave the
     * string.
     */
    static boolean matchesWithClass(GlyphString glyphs, int offset, int[] classes, ClassDef classDef, boolean forward) {
        if (!inBounds(glyphs, offset, classes.length, forward)) {
            return false;
        }
        for (int i = 0; i < classes.length; i++) {
            int type = classDef.getClassOf(forward ? glyphs.getGlyphs().get_Item(offset + i).getCoverage() : glyphs.getGlyphs().get_Item(offset - i).getCoverage());
            if (TypeHelper.toInt(classes[i],8) != type) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the same bounds check as the other matchers, then walks glyphIds in the chosen
     * direction against each glyph's coverage.
     */
    static boolean matchesGlyphs(GlyphString glyphs, int offset, int[] glyphIds, boolean forward) {
        if (!inBounds(glyphs, offset, glyphIds.length, forward)) {
            return false;
        }

        for (int i = 0; i < glyphIds.length; i++) {
            if (CoverageTable.contains(forward ? glyphs.getGlyphs().get_Item(offset + i).getCoverage() : glyphs.getGlyphs().get_Item(offset - i).getCoverage(), new LongObject(TypeHelper.toLong(glyphIds[i], 8)))) {
                return false;
            }
        }

        return true;
    }

    /**
     * When matchFilter is false, this defers to matchesGlyphs with no skipping. Otherwise it steps
     * over glyphs that shouldSkipGlyph flags for table and flags, and fails whenever the index
     * runs off the string before the sequence is complete.
     */
    static boolean matchesSequence(GlyphString glyphs, int offset, int[] glyphIds, boolean forward, boolean matchFilter, OpenTypeTable table, LookupFlags flags, boolean[] ignoredItems)
    {
        // ignoredItems is an out-parameter reset on every call, so the caller can read whether any
        // glyph was stepped over.
        ignoredItems[0] = false;
        if (!matchFilter)
            return matchesGlyphs(glyphs, offset, glyphIds, forward);

        int index = offset;
        if (atEnd(glyphs, index, forward))
            return false;
        for (int i = 0; i < glyphIds.length; i++)
        {
            while (OpenTypeUtils.shouldSkipGlyph(glyphs.getGlyph(index).getCoverage(), glyphs.getFont().getFontProgram().getFontType(), table, flags))
            {
                if (!ignoredItems[0])
                    ignoredItems[0] = true;
                if (forward)
                    index++;
                else
                    index--;
                if (atEnd(glyphs, index, forward))
                    return false;
            }

            if (CoverageTable.contains(glyphs.getGlyph(index).getCoverage(), new LongObject(TypeHelper.toLong(glyphIds[i], 8))))
                return false;

            if (forward)
                index++;
            else
                index--;

            // Running off the string right after the last id still counts as a full match. With
            // three ids, reaching the end after i == 2 returns true, while reaching it after i ==
            // 1 returns false.
            if (atEnd(glyphs, index, forward))
            {
                return i == glyphIds.length - 1;
            }
        }
        return true;
    }

    /**
     * Does preliminary check to make sure we don't check beyond the string bounds.
     * Note that checks beyond the bounds should result in match failures.
     */
    private static boolean inBounds(GlyphString glyphs, int offset, int matchCount, boolean forward) {
        // Forward, the last glyph touched (offset + matchCount - 1) must not pass count - 1;
        // offset 3 and matchCount 2 in a 4-glyph string reach index 4 and fail. Backward, offset -
        // matchCount + 1 must stay at or above 0.
        if (forward) {
            if (offset + matchCount - 1 > glyphs.getCount() - 1) return false;
        } else {
            if (offset - matchCount + 1 < 0) return false;
        }
        return true;
    }

    /**
     * Uses the same bounds rule as the other matchers. count() fixes how many glyphs are examined,
     * and position i is tested against the coverage of the glyph i steps away from offset.
     */
    static boolean matchesWithMatcher(GlyphString glyphs, int offset, Matcher2 matcher, boolean forward) {
        if (!inBounds(glyphs, offset, matcher.count(), forward)) {
            return false;
        }

        for (int i = 0; i < matcher.count(); i++) {
            if (!matcher.matches(i, forward ? glyphs.getGlyphs().get_Item(offset + i).getCoverage() : glyphs.getGlyphs().get_Item(offset - i).getCoverage())) {
                return false;
            }
        }

        return true;
    }

    /**
     * The end lies one step past either side: count going forward, -1 going backward. Callers
     * therefore check after every single step so the index cannot pass it.
     */
    private static boolean atEnd(GlyphString glyphs, int index, boolean forward) {
        if (forward)
            return index == glyphs.getCount();
        else
            return index == -1;
    }

    /**
     * Position-indexed predicate over glyph coverage, letting a caller supply its own per-position
     * test to matchesWithMatcher.
     */
    interface Matcher2 {
        int count();
        boolean matches(int glyphIdPosition, CoverageTable table);
    }
}
