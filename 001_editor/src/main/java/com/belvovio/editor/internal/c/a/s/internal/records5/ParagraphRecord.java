/*
 * Holds nine int settings and one DibImage next to the RecordBase offset, size and position, each
 * with a plain getter and setter that store values unchecked, so negative or out-of-range numbers
 * pass through. The constructor copies only the three base values; the ints start at 0 and the
 * DibImage at null until a caller sets them.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.DibImage;

public class ParagraphRecord extends RecordBase {
    private int indent;
    private int leftMargin;
    private int rightMargin;
    private int spacingBefore;
    private int lineHeight;
    private int spacingAfter;
    private int tabStop;
    private int alignment;
    private int firstLine;
    /**
     * Stored by reference; setStyle does not copy the DibImage, so a caller that changes it
     * afterwards changes this record too.
     */
    private DibImage style;

    /**
     * A null value fails with NullPointerException inside the RecordBase copy constructor.
     */
    public ParagraphRecord(RecordBase value) {
        super(value);
    }

    public final int getIndent() {
        return indent;
    }

    public final void setIndent(int value) {
        indent = value;
    }

    public final int getLeftMargin() {
        return leftMargin;
    }

    public final void setLeftMargin(int value) {
        leftMargin = value;
    }

    public final int getRightMargin() {
        return rightMargin;
    }

    public final void setRightMargin(int value) {
        rightMargin = value;
    }

    public final int getSpacingBefore() {
        return spacingBefore;
    }

    public final void setSpacingBefore(int value) {
        spacingBefore = value;
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    public final void setLineHeight(int value) {
        lineHeight = value;
    }

    public final int getSpacingAfter() {
        return spacingAfter;
    }

    public final void setSpacingAfter(int value) {
        spacingAfter = value;
    }

    public final int getTabStop() {
        return tabStop;
    }

    public final void setTabStop(int value) {
        tabStop = value;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int value) {
        alignment = value;
    }

    public final int getFirstLine() {
        return firstLine;
    }

    public final void setFirstLine(int value) {
        firstLine = value;
    }

    public final DibImage getStyle() {
        return style;
    }

    public final void setStyle(DibImage value) {
        style = value;
    }
}
