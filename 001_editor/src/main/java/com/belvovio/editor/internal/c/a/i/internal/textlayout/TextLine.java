/*
 * Collects the runs of one laid-out line. Its width is the sum of the run widths, its height is
 * the tallest run, and its alignment is that of the last run added; runs of 30 by 12 and then 20
 * by 16 give a line of 50 by 16. Width and height change only through addRun, so setRuns leaves
 * them as they were.
 */
package com.belvovio.editor.internal.c.a.i.internal.textlayout;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TextLine {
    public TextLine() {
    }

    private List<TextRun> runsField = new List<TextRun>();

    public final List<TextRun> getRuns() {
        return this.runsField;
    }

    public final void setRuns(List<TextRun> value) {
        this.runsField = value;
    }

    private int alignmentField;

    public final int getAlignment() {
        return this.alignmentField;
    }

    public final void setAlignment(int value) {
        this.alignmentField = value;
    }

    private float widthField;

    public final float getWidth() {
        return this.widthField;
    }

    private float heightField;

    public final float getHeight() {
        return this.heightField;
    }

    public final void addRun(TextRun run) {
        this.widthField += run.getSize().getWidth();
        this.heightField = MathUtils.max(run.getSize().getHeight(), this.heightField);
        this.alignmentField = run.getStyle().getAlign();
        this.runsField.addItem(run);
    }
}
