/*
 * Shared driver for one lookup. It walks a GlyphRun and, at each position, tries the lookup's
 * subtable appliers in order, skipping glyphs that the lookup flags or the rphf feature exclude.
 * Subclasses supply initialize, which must fill subtables, and both apply and applyRange call it
 * first while subtables is still null. Positions travel in a one-element int array so an applier
 * can move the cursor past the glyphs it consumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

abstract class LookupSubtable2 implements LookupSubtable {
    protected FontTable2 lookup;
    protected int index;
    /**
     * Filled by initialize. applyAt indexes it up to the lookup's subtable count, so it needs at
     * least that many entries.
     */
    protected LookupApplier[] subtables;

    LookupSubtable2(FontTable2 lookup, int index) {
        this.lookup = lookup;
        this.index = index;
    }

    protected abstract void initialize();


    @Override
    public boolean applyRange(GlyphRun run, int[] index, int endIndex) {
        if (subtables == null)
            initialize();
        boolean applied = false;
        // endIndex is capped at the run size, so a larger bound simply stops at the end of the
        // run.
        if (endIndex > run.size())
            endIndex = run.size();
        while (index[0] < endIndex) {
            // On success the cursor stays where the applier left it; this loop moves it forward by
            // one only when nothing applied at that position.
            if (applyAt(run, index))
                applied = true;
            else
                index[0]++;
        }
        return applied;
    }

    @Override
    public boolean apply(GlyphRun run) {
        if (subtables == null)
            initialize();
        boolean applied = false;
        int i = 0;
        // The run size is re-read on every pass, so any change to the run's length made by an
        // applier is seen.
        while (i < run.size()) {
            int[] index = new int[]{i};
            boolean appliedAt = applyAt(run, index);
            i = index[0];
            if (appliedAt) {
                applied = true;
            } else
                i = i + 1;
        }
        return applied;
    }


    @Override
    public boolean applyAt(GlyphRun run, int[] index) {
        // Under the rphf feature, a glyph whose flags have the bit with value 4 set is left alone:
        // (~flags & 4) == 0 holds exactly when that bit is 1.
        if (run.getEncoding() != null
                && StringUtil.equals(run.getEncoding().getTag(), "rphf")
                && (~run.getGlyph(index[0]).getFlags()
                & TypeHelper.castToLong(Long.valueOf(4L), 10)) == 0L) {
            return false;
        }
        // A glyph that the lookup flags ignore is skipped and reported as not applied.
        if (matchesGlyph(run.getGlyph(index[0]).getGlyphKey(), run)) {
            return false;
        }
        // Subtables are tried in order, and the first one that applies ends the search.
        for (int i = 0; i < lookup.getSubTables().size(); i++) {
            if (subtables[i].apply(run, index))
                return true;
        }
        return false;
    }

    protected boolean matchesGlyph(GlyphKey glyph, GlyphRun run) {
        // The glyph's GDEF class decides which flag counts: class 1 is checked against
        // ignore-base, class 2 against ignore-ligatures, and class 3 goes to mark filtering. Any
        // other class is never ignored.
        switch (PdfInfo.getGlyphClass(run.getFont().getLayout().getGdef().getGlyphClasses().indexOf(glyph))) {
            case 1:
                if (lookup.getFormat().isIgnoreBaseGlyphs())
                    return true;
                break;
            case 2:
                if (lookup.getFormat().isIgnoreLigatures())
                    return true;
                break;
            case 3:
                return OpenTypeUtil.isMarkFiltered(glyph, run.getFont().getLayout().getGdef(),
                        lookup, lookup.getFormat());
            default:
                return false;
        }
        return false;
    }
}
