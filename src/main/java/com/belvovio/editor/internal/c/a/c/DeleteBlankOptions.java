/*
 * Options for deleting blank cells that set what counts as blank (empty strings, empty formula
 * results, drawings), packed as bits 1, 2 and 4 in flags. They also carry a start and end index
 * range and a merged-cell shrink type. isBlankDeletionAllowed returns true here.
 */
package com.belvovio.editor.internal.c.a.c;

public class DeleteBlankOptions extends DeleteOptions {
    
    int startIndex;
    int endIndex;
    int mergedCellsShrinkType;
    private int flags;

    public DeleteBlankOptions() {
        // 5 sets bits 1 and 4: empty strings and drawings count as blank, empty formula results do
        // not.
        flags = 5;
        startIndex = 0;
        endIndex = -1;
        mergedCellsShrinkType = 2;
    }

    @Override
    boolean isBlankDeletionAllowed() {
        return true;
    }

    private void setFlag(int mask, boolean enabled) {
        if (enabled)
            flags |= mask;
        else
            flags &= ~mask;
    }

    public boolean getEmptyStringAsBlank() {
        return (flags & 1) != 0;
    }

    public void setEmptyStringAsBlank(boolean z) {
        setFlag(1, z);
    }

    public boolean getEmptyFormulaValueAsBlank() {
        return (flags & 2) != 0;
    }

    public void setEmptyFormulaValueAsBlank(boolean z) {
        setFlag(2, z);
    }

    public boolean getDrawingsAsBlank() {
        return (flags & 4) != 0;
    }

    public void setDrawingsAsBlank(boolean z) {
        setFlag(4, z);
    }

    public int getMergedCellsShrinkType() {
        return mergedCellsShrinkType;
    }

    public void setMergedCellsShrinkType(int mergedCellsShrinkType) {
        this.mergedCellsShrinkType = mergedCellsShrinkType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int value) {
        // Negative values are clamped to 0, so setting -3 stores 0.
        if (value <= 0)
            value = 0;
        startIndex = value;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int value) {
        // Any negative value becomes -1, the same as the default end index.
        if (value < 0)
            value = -1;
        endIndex = value;
    }
}
