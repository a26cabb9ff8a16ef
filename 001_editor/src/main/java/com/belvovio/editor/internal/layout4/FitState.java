/*
 * Fits one layout node into a width limit in up to two phases. start() resets the shared fields
 * and does the first pass: word lists go through the LayoutSearcher and boxes through the
 * container pass. When that pass sets done, flush() runs the fill step, which writes the final
 * result code, and then clears done. run() chains the two phases. getCurrent, getResultCode and
 * isDone report the state between calls.
 */
package com.belvovio.editor.internal.layout4;

final class FitState {
    private LayoutNodeBase current;
    private int resultCode;
    private boolean done;
    private LayoutNodeBase source;
    private int limit;
    private boolean allowBreak;
    /**
     * Kept and reused across runs, so its result fields are only valid right after a call to
     * layout().
     */
    private LayoutSearcher breaker = new LayoutSearcher();


    final LayoutNodeBase getCurrent() {
        return this.current;
    }


    final int getResultCode() {
        return this.resultCode;
    }


    final boolean isDone() {
        return this.done;
    }


    /**
     * This does nothing unless the first pass set done. It uses the same type test as start(), so
     * current is cast to the same kind of node that the first pass produced.
     */
    final void flush() throws Exception {
        if (this.done) {
            if ((this.source instanceof ControlItemList)) {
                this.fitSimpleRun();
            } else {
                this.adjustBreak();
            }
            this.done = false;
        }
    }


    final void run(LayoutNodeBase source, int limit, boolean allowBreak) throws Exception {
        this.start(source, limit, allowBreak);
        if (this.done) {
            this.flush();
        }
    }


    /**
     * All result fields are reset here before dispatch. A FitState can therefore be reused, and a
     * result code left over from an earlier run never leaks into this one.
     */
    final FitState start(LayoutNodeBase source, int limit, boolean allowBreak) throws Exception {
        this.source = source;
        this.limit = limit;
        this.allowBreak = allowBreak;
        this.resultCode = 0;
        this.current = null;
        this.done = false;
        if ((source instanceof ControlItemList)) {
            this.fitWord();
        } else {
            this.fitContainer();
        }
        return this;
    }


    private void fitWord() throws Exception {
        ControlItemList node = (ControlItemList) this.source;
        boolean allow = StyleResolver2.applyBreakFlag(node, this.allowBreak);
        this.breaker.layout(node, this.limit, allow);
        this.current = this.breaker.getResultNode();
        // A nonzero code from the searcher ends the fit at once. An incomplete node leaves the
        // code at 0 without done. Only a complete node with code 0 goes on to flush().
        if (this.breaker.getResultCode() != 0) {
            this.resultCode = this.breaker.getResultCode();
        } else if (!node.isComplete()) {
            this.resultCode = 0;
        } else {
            this.done = true;
        }
    }


    private void fitContainer() throws Exception {
        LayoutBox node = (LayoutBox) this.source;
        this.current = node;
        SpacingRule rule = SpacingRule.of(node);
        // An empty spacing rule gives code 9 and returns without setting done, so flush() does
        // nothing afterwards.
        if (rule.isEmpty()) {
            this.resultCode = 9;
            return;
        }
        // The effective limit is the smaller of the two. For example, a caller limit of 120 with a
        // rule limit of 80 gives 80.
        this.limit = Math.min(this.limit, rule.getLimit());


        boolean advance =
                node.getProperties().isWrapDisabled() &&
                        node.getContext() == null;


        if (advance) {
            // This steps back through previous siblings until one fits within the limit or is the
            // edge of its run. The cast assumes every sibling reached is a LayoutBox.
            while (this.current.getPosition() > this.limit &&
                    !((LayoutBox) this.current).isEdgeOfRun()) {
                this.current = this.current.getPreviousSibling2();
            }
        }
        this.done = true;
    }


    private void adjustBreak() throws Exception {
        LayoutBox node = (LayoutBox) this.source;
        // The remaining width is the limit minus the position of the chosen node. For example, a
        // limit 100 and position 60 pass 40 to applyFill.
        this.resultCode = StyleResolver2.applyFill((LayoutBox) this.current, this.limit - this.current.getPosition(), this.allowBreak);
        // Code 1 becomes 3 only when the walk-back chose a sibling other than the source box.
        if (this.current != node && this.resultCode == 1) {
            this.resultCode = 3;
        }

        if (!node.getProperties().isWrapDisabled()) {
            if (this.resultCode == 5) {
                LayoutBox row = (LayoutBox) ((LinkOwner) node.getOwner()).getFirstRow();
                // This walks every row of the owner until a row reports isEnd. For each cell with
                // border elements, it removes the element at the index given by findFirstMatch.
                while (row != null && !row.isEnd()) {
                    for (TableCell cell = row.getFirstCell(); cell != null; cell = (TableCell) cell.getNext()) {
                        SelectionTracker border = cell.getBorderInfo(false);
                        if (border != null && border.getElements().getCount() > 0) {
                            int candidate = border.findFirstMatch();
                            border.removeItem(border.getElements().getAt(candidate).getNode());
                        }
                    }
                    row = (LayoutBox) row.getNextRow();


                }
            }
        }
    }


    private void fitSimpleRun() throws Exception {
        this.resultCode = StyleResolver2.applyFill((ControlItemList) this.current, this.limit - this.current.getPosition(), this.allowBreak);
    }
}
