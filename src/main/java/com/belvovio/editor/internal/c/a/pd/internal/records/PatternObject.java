/*
 * Pattern record: an array of rectangles, an options integer, and visible and locked switches in
 * bits 15 and 14 of the flags word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class PatternObject extends FlagRecord {
    private RectangleF2[] matrices;
    private int options;

    public PatternObject(PdfObject o) {
        super(o);
    }

    public boolean isVisible() {
        // Bit 15 (0x8000) and bit 14 (0x4000) are set and cleared one at a time. Setting visible
        // on flags 0x4000 gives 0xC000.
        return isBitSet(15);
    }

    public void setVisible(boolean value) {
        setBit(15, value);
    }

    public boolean isLocked() {
        return isBitSet(14);
    }

    public void setLocked(boolean value) {
        setBit(14, value);
    }

    public int getOptions() {
        // Separate from the flags word; changing options does not affect visible or locked.
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public RectangleF2[] getMatrices() {
        // The array is stored by reference, and null until set.
        return matrices;
    }

    public void setMatrices(RectangleF2[] value) {
        matrices = value;
    }
}
