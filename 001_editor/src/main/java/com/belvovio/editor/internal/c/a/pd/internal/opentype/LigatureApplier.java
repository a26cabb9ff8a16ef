/*
 * Replaces a covered glyph and the component glyphs after it with a single ligature glyph. apply
 * gets the glyph's coverage index, and findLigature picks the first ligature in that index's set
 * whose components match after the glyph. apply then writes the ligature entry over the first
 * glyph, removes the other components and advances the shared index by one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class LigatureApplier implements LookupApplier {
    private LigatureSubstitution substitution;
    private FontTable2 fontTable;

    LigatureApplier(LigatureSubstitution substitution, FontTable2 fontTable) {
        this.substitution = substitution;
        this.fontTable = fontTable;
    }

    @Override
    public boolean apply(GlyphRun glyphs, int[] index) {
        final int coverageIndex = substitution.getCoverage().indexOf(glyphs.getGlyph(index[0]).getGlyphKey());
        if (coverageIndex == -1) {
            return false;
        }

        // This one-element array lets findLigature report whether mark glyphs were skipped during
        // matching, and that flag chooses between the two removal paths below.
        boolean[] skipMarks = {false};
        final TrackedTable ligature = findLigature(glyphs, index[0], coverageIndex, skipMarks);
        boolean skippedMarks = skipMarks[0];
        if (ligature == null) {
            return false;
        }

        if (!skippedMarks) {
            // no marks in between, so just replace this glyph
            glyphs.getGlyphs().set_Item(index[0],
                    new GlyphEntry(ligature.getEntries()));
            // With no skipped marks, the other components sit directly after the ligature glyph,
            // so they are removed as one contiguous block.
            glyphs.getGlyphs().removeRange(index[0] + 1, ligature.getCount() - 1);
            index[0]++;
        } else {
            glyphs.getGlyphs().set_Item(index[0],
                    new GlyphEntry(ligature.getEntries()));
            // With marks between the components, removal goes one glyph at a time and steps past
            // filtered mark glyphs first, so those marks stay in the run.
            int markIndex = index[0] + 1;
            // Remove marks to be combined
            for (int j = 1; j < ligature.getCount() - 1; j++) {
                // skip the marks models
                while (OpenTypeUtil.isMarkFiltered(glyphs.getGlyph(markIndex).getGlyphKey(), glyphs.getFont().getFontTable().getGlyphClassDef(),
                        fontTable, fontTable.getFormat())) {
                    markIndex++;
                }
                // remove the mark glyph
                glyphs.getGlyphs().removeRange(markIndex, 1);
            }
            index[0]++;
        }

        return true;
    }

    /**
     * Returns the first ligature in the set whose components match from glyphPos + 1, or null when
     * none matches; skippedBase carries the matcher's skipped-marks flag back to apply.
     */
    private TrackedTable findLigature(GlyphRun glyphs, int glyphPos, int coverageIndex, boolean[] skippedBase) {
        skippedBase[0] = false;
        final SubtableSetTable ligatureSets = this.substitution.getLigatureSet(coverageIndex);
        int i = 0;
        for (TrackedTable ligatures: ligatureSets.getItems()) {
            if (ChainContextRule.matchContext(glyphs, glyphPos + 1, ligatures.toArray(), i == 0,
                    true, fontTable, fontTable.getFormat(), skippedBase)) {
                return ligatures;
            }
        }
        return null;
    }
}
