/*
 * Splits a list of TextRun items into lines, each wrapped in an AlignedBlock that records the
 * width allowed for that line and the range of runs it covers. Each pass of breakLines asks the
 * WidthSource for one line width, moves an index through three greedy stages, then closes the
 * line. The fields carry per-call state and are reset at the start of every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

public class LineBreaker implements Breaker {

    private double lineWidth;
    private int index;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<AlignedBlock> lines;
    private double nextWidth;
    private double segmentWidth;
    private int segmentStart;
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<TextRun> runs;

    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<AlignedBlock> breakLines(
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<TextRun> runs,
            WidthSource widthSource) {
        // An empty run list skips the loop, and the result is an empty list.
        this.reset(runs);
        while (this.index < this.runs.size()) {
            this.nextWidth = widthSource.getWidth();
            // Take runs with widths 30, 40 and 50, break kind 0 and a line width of 100. This
            // stage takes run 0, the next takes run 1 (70 ≤ 100) and stops at run 2 (120). The
            // first line is runs 0 to 1, and run 2 starts the next line.
            this.consumeUntilBreak();
            this.fitWithinWidth();
            this.consumeUnbreakable();
            this.addLine();
        }
        return this.lines;
    }


    private void reset(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<TextRun> runs) {
        this.lines = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<AlignedBlock>();
        this.runs = runs;
        this.segmentStart = 0;
        this.index = 0;
        this.lineWidth = 0.0;
        this.segmentWidth = 0.0;
    }

    /**
     * The segment covers runs from segmentStart up to, but not including, index.
     */
    private void addLine() {
        com.belvovio.editor.internal.c.a.pd.internal.values.ArraySegment<TextRun> segment = new com.belvovio.editor.internal.c.a.pd.internal.values.ArraySegment<TextRun>(runs);
        segment.setOffset(segmentStart);
        segment.setEnd(index);
        AlignedBlock block = new AlignedBlock(nextWidth, segment);
        this.lines.addItem(block);
        this.segmentStart = this.index;
        this.lineWidth = 0.0;
        this.segmentWidth = 0.0;
    }

    private void consumeUnbreakable() {
        while (this.index < this.runs.size()) {
            TextRun textRun = this.runs.get_Item(this.index);
            // Runs with break kind 1 are appended even past the width, so they never begin a new
            // line.
            if (textRun.getBreakKind() != 1) {
                break;
            }
            this.lineWidth += textRun.getWidth();
            this.index++;
        }
    }

    private void fitWithinWidth() {
        while (this.index < this.runs.size()) {
            TextRun textRun = this.runs.get_Item(this.index);
            if (this.lineWidth + textRun.getWidth() > this.nextWidth) {
                break;
            }
            this.lineWidth += textRun.getWidth();
            this.segmentWidth += textRun.getWidth();
            this.index++;
        }
    }

    /**
     * Takes runs without checking width until one whose break kind is not 1, and includes that
     * run. Each line therefore gets at least one run, and the loop advances even when a run is
     * wider than the line.
     */
    private void consumeUntilBreak() {
        while (this.index < this.runs.size()) {
            TextRun textRun = this.runs.get_Item(this.index);
            this.lineWidth += textRun.getWidth();
            this.segmentWidth += textRun.getWidth();
            if (textRun.getBreakKind() != 1) {
                this.index++;
                break;
            }
            this.index++;
        }
    }

}
