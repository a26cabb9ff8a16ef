package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.state;

/**
 * The SETTEXTJUSTIFICATION values of a device context: the extra space to add to a text line and
 * the number of break characters it is spread over.
 */
public class TextJustification {
    private int breakExtra;
    private int breakCount;

    public void setBreakExtra(int value) {
        this.breakExtra = value;
    }

    public void setBreakCount(int value) {
        this.breakCount = value;
    }
}
