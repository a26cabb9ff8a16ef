/*
 * Base for layout elements of the element-break kind: each reports a fixed kind, a type name
 * looked up from its subtype, and is never breakable. The static breakElements walks a
 * LayoutTextRun from its current index to the end. At each position where the run can apply, it
 * offers the breaks in array order, and it applies levels unless an accepted break left the
 * position consumed. The run's finishRun then gives the resulting delegate. The second overload
 * builds the run from a delegate, strings and state, and tries every position.
 */
package com.belvovio.editor.internal.pd.internal.layout;

abstract class LayoutElementBreak extends com.belvovio.editor.internal.pd.internal.layout.LayoutElement implements com.belvovio.editor.internal.pd.internal.layout.LayoutBreakListener {

    LayoutElementBreak(String text, int tindex, int sindex, int auxInt, MarkupRule mrule) {
        super(text, tindex, sindex, auxInt, mrule);
    }

    @Override
    public int getKind() {
        return com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutRules.ELEMENT_BREAK_KIND;
    }

    @Override
    public String getTypeName() {
        return com.belvovio.editor.internal.c.a.pd.internal.layout.ElementBreakNames.getName(this.getSubtype());
    }

    @Override
    public boolean isSameKind(com.belvovio.editor.internal.pd.internal.layout.LayoutElement element) {
        // Sameness is tested by class alone, so any two element breaks count as the same kind
        // whatever their subtypes.
        return element instanceof com.belvovio.editor.internal.pd.internal.layout.LayoutElementBreak;
    }

    @Override
    public boolean isBreakable() {
        return false;
    }

    /**
     * By default no run is accepted, so acceptBreak reports no overlap for this element unless a
     * subclass returns true here.
     */
    public boolean acceptVisitor(com.belvovio.editor.internal.pd.internal.layout.LayoutTextRun runner) {
        return false;
    }

    // With a negative offset every position is tried; otherwise only the one at startPos + offset, and at most one match
    public static com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate breakElements(com.belvovio.editor.internal.pd.internal.layout.LayoutTextRun runner, com.belvovio.editor.internal.pd.internal.layout.LayoutElementBreak[] breaks, int offset) {
        // The offset counts from where the run stood on entry; with startPos 4 and offset 2,
        // breaks are offered only at index 6.
        int startPos = runner.getIndex();
        boolean isMatchFound = false;
        while(runner.hasMore()) {
            boolean isOverlap = false;
            // Once a positioned match is found no further breaks are offered, but the loop still
            // runs to the end so every remaining position gets its levels applied.
            if(!isMatchFound && runner.canApply()) {
                int i = 0;
                // The scan stops at the first break that accepts, so earlier entries in the array
                // win over later ones at the same position.
                for(int j = breaks.length; !isOverlap && i < j; ++i) {
                    if(offset < 0) {
                        isOverlap = runner.acceptBreak(breaks[i]);
                    } else if(runner.getIndex() == startPos + offset) {
                        isOverlap = runner.acceptBreak(breaks[i]);
                        if(isOverlap) {
                            isMatchFound = true;
                        }
                    }
                }
            }

            // A position is skipped only when a break accepted it and the run reports it consumed;
            // in every other case its current value is written to the run's output.
            if(!isOverlap || !runner.isConsumed()) {
                runner.applyLevels();
            }

            runner.moveNext();
        }

        return runner.finishRun();
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate breakElements(com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate runDelegate, String text, String document, String simbol, com.belvovio.editor.internal.pd.internal.layout.LayoutElementBreak[] breaks, com.belvovio.editor.internal.c.a.pd.internal.runs.StateDelegate stateDelegate) {
        com.belvovio.editor.internal.pd.internal.layout.LayoutTextRun runner = new com.belvovio.editor.internal.pd.internal.layout.LayoutTextRun(runDelegate, text, document, simbol, stateDelegate);
        // An offset of -1 makes the positioned branch unreachable, so breaks are tried everywhere
        // and more than one position can match.
        return breakElements(runner, breaks, -1);
    }

}
