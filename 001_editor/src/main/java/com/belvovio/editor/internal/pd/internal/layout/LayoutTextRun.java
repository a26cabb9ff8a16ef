/*
 * Collects the output of a layout pass over a run. Each applied position writes its current value
 * into a growable integer buffer and its current item into a parallel list. finishRun wraps both
 * in a new RunDelegate, or returns the original delegate when nothing was written. acceptBreak
 * brackets an element's visit between beginElement and endElement. layoutChildren runs rule
 * handlers on fresh child copies and then copies a prefix of values and items into this run's
 * output.
 */
package com.belvovio.editor.internal.pd.internal.layout;

class LayoutTextRun extends com.belvovio.editor.internal.pd.internal.layout.LayoutRun {

    /**
     * Per-sequence levels; when absent or out of range, getLevel yields 0.
     */
    private int[] levels;

    private com.belvovio.editor.internal.c.a.pd.internal.buffers.IntegerBuffer spans;

    /**
     * Kept in step with spans: each addItem writes one position and one item, so entry i of both
     * belongs together.
     */
    private com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate.Item> items;

    /**
     * Controls whether extra data is attached to items as they are added.
     */
    private boolean keepMarks;

    public LayoutTextRun(com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate runDelegate, String text, String document, String simbol, com.belvovio.editor.internal.c.a.pd.internal.runs.StateDelegate stateDelegate) {
        super(runDelegate, text, document, simbol, stateDelegate);
        // Capacity starts at the delegate length; with length 10, the eleventh write doubles it to
        // 20.
        this.spans = com.belvovio.editor.internal.c.a.pd.internal.buffers.IntegerBuffer.create(runDelegate.getLength());
        this.items = new com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate.Item>(runDelegate.getLength());
        this.keepMarks = runDelegate.isKeepMarks();
    }

    /**
     * A child copy starts with empty buffers sized to the run length; levels stay null and
     * keepMarks stays false.
     */
    public LayoutTextRun(com.belvovio.editor.internal.pd.internal.layout.LayoutTextRun brun) {
        super(brun);
        this.spans = com.belvovio.editor.internal.c.a.pd.internal.buffers.IntegerBuffer.create(this.runLength);
        this.items = new com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate.Item>(this.runLength);
    }

    public void setLevels(int[] levels) {
        this.levels = levels;
    }

    public int getLevel(int seq) {
        if (this.levels == null) {
            return 0;
        } else {
            // With three levels, seq 3 or seq -1 both give 0 rather than failing.
            return seq >= 0 && seq < this.levels.length ? this.levels[seq] : 0;
        }
    }

    public void addItem(int position, com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate.Item item, Object data) {
        // Grow the buffer once it has no room left
        if (!this.spans.hasRemaining()) {
            this.spans = createSpanSet(this.spans);
        }

        this.spans.write(position);
        // The item is still added when no data is attached; only the data is conditional.
        if (this.keepMarks && data != null) {
            item.setData(this.owner, data);
        }

        this.items.addItem(item);
    }

    /**
     * Positions drive the loop, so items must be at least as long as positions.
     */
    public void addItems(int[] positions, com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate.Item[] items, Object data) {
        int i = 0;

        for (int n = positions.length; i < n; i++) {
            this.addItem(positions[i], items[i], data);
        }

    }

    public com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate finishRun() {
        // The buffer is written from its start, so its position equals the number of entries
        // written.
        int count = this.spans.position();
        if (count > 0) {
            this.spans.setLimit(count);
            this.spans.reset();
            return new com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate(this.layoutRunDelegate.getSource(), this.spans, this.items);
        } else {
            // Nothing was written, so the original run is returned unchanged
            return this.layoutRunDelegate;
        }
    }

    public boolean acceptBreak(com.belvovio.editor.internal.pd.internal.layout.LayoutElementBreak element) {
        // The element counts as current only for the duration of the visit.
        this.beginElement((com.belvovio.editor.internal.pd.internal.layout.LayoutElement) element);

        boolean isAccepted = element.acceptVisitor(this);
        this.endElement();

        return isAccepted;
    }

    public boolean layoutChildren(com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutRules.Entry[] spans, int line) {
        int lineWidth = this.runLength - (line + this.runStart);
        int childStart = 0;
        if (spans != null && spans.length > 0) {
            com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutRules.Entry[] entries = spans;
            int count = spans.length;

            for (int index = 0; index < count; ++index) {
                com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutRules.Entry bs = entries[index];
                if (bs != null) {
                    com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutRules.Handler bbreak = bs.getHandler();
                    if (bbreak != null) {
                        // Every handler works on its own copy, so one handler's output cannot leak
                        // into another's starting state.
                        com.belvovio.editor.internal.pd.internal.layout.LayoutTextRun run = new com.belvovio.editor.internal.pd.internal.layout.LayoutTextRun(this);
                        com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate stateDelegate = bbreak.apply(run, bs.getArgument());
                        if (this.replaceRange(0, -1, stateDelegate)) {
                            // A result of length 18 against a line width of 15 gives childStart 3;
                            // each later accepted result overwrites it, so only the last one
                            // counts.
                            childStart = stateDelegate.getLength() - lineWidth;
                        }
                    }
                }
            }

            // The first childStart values and items are copied into the output without data, then
            // the run advances past them; if no handler was accepted, childStart stays 0.
            this.addItems(this.copyValues(0, childStart, false, (com.belvovio.editor.internal.c.a.pd.internal.runs.RunAttributes)null, (int[])null, (int[])null), this.copyItems(0, childStart, false, (com.belvovio.editor.internal.c.a.pd.internal.runs.RunAttributes)null, (com.belvovio.editor.internal.c.a.pd.internal.runs.RunDelegate.Item[])null, (int[])null), null);
            this.advance(childStart);
            return true;
        } else {
            // A null or empty rule array leaves the run untouched.
            return false;
        }
    }

    @Override
    public void applyLevels() {
        // The base step runs first so the current value and item reflect the applied levels.
        super.applyLevels();
        int lastSeq = this.getCurrentValue();
        // 0xFFFF marks a missing value
        if (lastSeq != '\uffff') {
            this.addItem(lastSeq, this.getCurrentItem(), (Object)null);
        }

    }

    // Creates a buffer of twice the capacity holding the values of the source
    private static com.belvovio.editor.internal.c.a.pd.internal.buffers.IntegerBuffer createSpanSet(com.belvovio.editor.internal.c.a.pd.internal.buffers.IntegerBuffer source) {
        com.belvovio.editor.internal.c.a.pd.internal.buffers.IntegerBuffer result = com.belvovio.editor.internal.c.a.pd.internal.buffers.IntegerBuffer.create(source.getCapacity() * 2);
        // The source is reset so the append reads its values from the start; the result holds them
        // and has room for as many again.
        source.reset();
        return result.append(source);
    }
}
