package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfSetTextJustification
    extends WmfObject {
    /**
     * Both values are stored unchecked, and a break count of zero is accepted. Code that spreads
     * breakExtra across the breaks must guard against dividing by zero.
     */
    private int breakCount;
    private int breakExtra;

    /**
     * Gets the break count.
     *
     * @return The break count.
     */
    public int getBreakCount() {
        return this.breakCount;
    }

    /**
     * Sets the break count.
     *
     * @param value The break count.
     */
    public void setBreakCount(int value) {
        this.breakCount = value;
    }

    /**
     * Gets the break extra.
     *
     * @return The break extra.
     */
    public int getBreakExtra() {
        return this.breakExtra;
    }

    /**
     * Sets the break extra.
     *
     * @param value The break extra.
     */
    public void setBreakExtra(int value) {
        this.breakExtra = value;
    }
}
