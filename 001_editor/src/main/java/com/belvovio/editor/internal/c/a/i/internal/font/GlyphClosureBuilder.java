/*
 * Extends the font's entry set by one pass before the base save runs. Entry zero is added first if
 * absent. readGlyph then reports related entries for each member, and those not yet present are
 * gathered without duplicates and appended.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class GlyphClosureBuilder extends TrueTypeWriter {
    @Override
    public void save() {
        LockedFont ml = (LockedFont) this.font;
        if (!ml.loadCffFont().contains(LongObject.getZero())) {
            ml.loadCffFont().add(LongObject.getZero());
        }

        CoverageSet primary = new CoverageSet();
        CoverageSet secondary = new CoverageSet();

        for (CoverageTable coverage : ml.loadCffFont()) {
            primary.clear();
            ((TrueTypeFont2) ml.isLegacyCjkFont()).readGlyph(coverage, primary);

            if (primary.size() == 0) {
                continue;
            }

            for (CoverageTable ptr : primary) {
                if (!ml.loadCffFont().contains(ptr) && !secondary.contains(ptr)) {
                    secondary.add(ptr);
                }
            }
        }

        // Appending waits until the scan has finished, so the set is never changed while it is
        // still being iterated.
        for (CoverageTable ptr : secondary) {
            if (!ml.loadCffFont().contains(ptr)) {
                ml.loadCffFont().add(ptr);
            }
        }

        super.save();
    }
}
