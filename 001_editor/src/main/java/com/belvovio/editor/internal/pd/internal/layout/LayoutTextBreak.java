/*
 * Base for layout elements of the text-break kind, mirroring the element-break base but driven by
 * a Disposable cursor instead of a LayoutTextRun. breakRuns moves the cursor from its current
 * index to the end. Where the cursor can apply, it offers breaks in order and applies levels
 * unless an accepted break consumed the position. It returns whether the cursor reports itself
 * modified. The longer overload builds the cursor from a delegate, strings, a text index, item and
 * relation arrays and state, then tries every position.
 */
package com.belvovio.editor.internal.pd.internal.layout;

abstract class LayoutTextBreak extends com.belvovio.editor.internal.pd.internal.layout.LayoutElement implements com.belvovio.editor.internal.pd.internal.layout.LayoutBreakable {

    protected LayoutTextBreak(String text, int tindex, int sindex, int auxInt, MarkupRule mrule) {
        super(text, tindex, sindex, auxInt, mrule);
    }

    @Override
    public int getKind() {
        return com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutRules.TEXT_BREAK_KIND;
    }

    @Override
    public String getTypeName() {
        return com.belvovio.editor.internal.c.a.pd.internal.layout.TextBreakNames.getName(this.getSubtype());
    }

    @Override
    public boolean isSameKind(com.belvovio.editor.internal.pd.internal.layout.LayoutElement element) {
        // Any two text breaks count as the same kind, whatever their subtypes.
        return element instanceof com.belvovio.editor.internal.pd.internal.layout.LayoutTextBreak;
    }

    @Override
    public boolean isBreakable() {
        return false;
    }

    /**
     * Returning false means a break offered through this default never overlaps, so only
     * subclasses that return true can claim a position.
     */
    public boolean acceptVisitor(com.belvovio.editor.internal.c.a.pd.internal.layout.Disposable disposable) {
        return false;
    }

    // With a negative offset every position is tried; otherwise only the one at startPos + offset, and at most one match
    public static boolean breakRuns(com.belvovio.editor.internal.c.a.pd.internal.layout.Disposable disposable, com.belvovio.editor.internal.pd.internal.layout.LayoutTextBreak[] breaks, int offset) {
        // The index is captured before moving, so a non-negative offset is relative to the entry
        // position: startPos 10 with offset 0 tests only index 10.
        int startPos = disposable.getIndex();
        boolean isMatchFound = false;
        while(disposable.hasMore()) {
            boolean isOverlap = false;
            // After the single positioned match the cursor keeps advancing and applying levels;
            // only the offering of breaks stops.
            if(!isMatchFound && disposable.canApply()) {
                int i = 0;
                // The first accepting break ends the scan for this position, so array order sets
                // priority.
                for(int j = breaks.length; !isOverlap && i < j; ++i) {
                    if(offset < 0) {
                        isOverlap = disposable.acceptVisitor(breaks[i]);
                    } else if(disposable.getIndex() == startPos + offset) {
                        isOverlap = disposable.acceptVisitor(breaks[i]);
                        if(isOverlap) {
                            isMatchFound = true;
                        }
                    }
                }
            }

            // Levels are skipped only for positions both accepted by a break and reported
            // consumed.
            if(!isOverlap || !disposable.isConsumed()) {
                disposable.applyLevels();
            }

            disposable.moveNext();
        }

        // The result is a flag rather than a new run, so callers learn only whether any change
        // happened.
        return disposable.isModified();
    }

    public static boolean breakRuns(com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate layoutRunDelegate, String text, String document, String simbol, int tindex, com.belvovio.editor.internal.pd.internal.layout.LayoutTextBreak[] breaks, int[] items, int[][] rels, com.belvovio.editor.internal.c.a.pd.internal.runs.StateDelegate delegate) {
        // Passing -1 selects the mode in which every position is tried.
        return breakRuns(new com.belvovio.editor.internal.c.a.pd.internal.layout.Disposable(layoutRunDelegate, text, document, simbol, tindex, items, rels, delegate), breaks, -1);
    }

}
