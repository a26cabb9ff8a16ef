/*
 * Provides an ActionOwner base that stores first and last child contexts and hands createLayout to
 * buildLayout; findHandler is refused with IllegalStateException. Subclasses supply findCandidate
 * and setCandidate for a single ColumnSection. findCandidates walks neighbouring sections to
 * return the nearest candidate, preferring earlier sections over later ones.
 */
package com.belvovio.editor.internal.layout4;

abstract class ElementSlotLayout extends ActionOwner {

    private ActionContext firstChild;
    private ActionContext lastChild;

    ElementSlotLayout(DocumentLayout layout) {
        super(layout);
    }

    @Override
    final ContainerNode5 createLayout(BreakRun run) throws java.lang.Exception {
        return this.buildLayout(run);
    }

    @Override
    final ActionContext getFirstChild() {
        return this.firstChild;
    }

    @Override
    final void setFirstChild(ActionContext firstChild) {
        this.firstChild = firstChild;
    }

    @Override
    final ActionContext getLastChild() {
        return this.lastChild;
    }

    @Override
    final void setLastChild(ActionContext lastChild) {
        this.lastChild = lastChild;
    }

    @Override
    final ContainerNode3 findHandler(ActionContext context) {
        throw new IllegalStateException();
    }

    abstract LayoutNode findCandidate(ColumnSection section, boolean flag) throws java.lang.Exception;

    abstract void setCandidate(ColumnSection section, LayoutNode candidate);

    /**
     * Returns a two-slot array. Slot 0 holds the nearest candidate from a preceding section, and
     * slot 1 is searched in following sections only when slot 0 is null, so at most one slot is
     * non-null. The flag argument is not passed on: neighbours are always queried with false.
     */
    final LayoutNode[] findCandidates(ColumnSection section, boolean flag) throws java.lang.Exception {
        LayoutNode[] candidates;
        (candidates = new LayoutNode[2])[0] = this.findPrevious(section);
        if (candidates[0] == null) {
            candidates[1] = this.findNextSibling(section);
        }

        return candidates;
    }

    private LayoutNode findPrevious(ColumnSection section) throws java.lang.Exception {
        LayoutNode candidate = null;

        ColumnSection previous;
        for (previous = section.getPrevious(); candidate == null && previous != null; previous = previous.getPrevious()) {
            candidate = this.findCandidate(previous, false);
        }

        return candidate;
    }

    private LayoutNode findNextSibling(ColumnSection section) throws java.lang.Exception {
        LayoutNode candidate = null;

        ColumnSection next;
        for (next = section.getNext(); candidate == null && next != null; next = next.getNext()) {
            candidate = this.findCandidate(next, false);
        }

        return candidate;
    }
}
