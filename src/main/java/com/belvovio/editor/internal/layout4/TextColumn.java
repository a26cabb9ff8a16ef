package com.belvovio.editor.internal.layout4;

/**
 * One column definition of a section (an entry of {@link TextColumnList}): its width and the space
 * after it, in twips. The space after is also called the spacing (RTF \colsr).
 */
public class TextColumn {
    private int width;
    private int spaceAfter;
    // set once a width has been given to the column (a new column has none)
    private boolean widthSet;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
        this.widthSet = true;
    }

    /**
     * True once the column has been given a width; the flag is not part of the column's value.
     */
    final boolean hasFlag() {
        return this.widthSet;
    }

    public final int getSpaceAfter() {
        return this.spaceAfter;
    }

    public final void setSpaceAfter(int value) {
        this.spaceAfter = value;
    }

    final int getSpacing() {
        return this.spaceAfter;
    }

    final void setSpacing(int value) {
        this.spaceAfter = value;
    }

    final int getWidthHash() {
        return Integer.hashCode(this.width);
    }

    final int getSpaceAfterHash() {
        return Integer.hashCode(this.spaceAfter);
    }

    final TextColumn deepClone() {
        TextColumn copy = new TextColumn();
        copy.width = this.width;
        copy.spaceAfter = this.spaceAfter;
        copy.widthSet = this.widthSet;
        return copy;
    }
}
