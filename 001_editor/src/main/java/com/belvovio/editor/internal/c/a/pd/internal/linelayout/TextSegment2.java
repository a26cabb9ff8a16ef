/*
 * Holds a layout box and integer measurements whose accessors use differently named fields:
 * getBaseLeft and setBaseLeft use baseWidth, getBaseWidth and setBaseWidth use end, and getEnd and
 * setEnd use wordCount. Each adjusted getter computes its value from one of these on first call
 * and caches it. Only the matching setter clears that cache, so later style changes are not seen
 * until then.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linelayout;

import com.belvovio.editor.internal.c.a.pd.internal.layout14.Box;

public class TextSegment2 {

    private Box context;

    public TextSegment2(Box context) {
        setContext(context);
    }

    public int start;
    private int end;
    private int wordCount;
    public int baseLeft;
    private int baseWidth;

    public boolean fixedWidth;

    /**
     * null means the value is not yet computed. cachedLeft and cachedRight both derive from getEnd
     * and are cleared together by setEnd.
     */
    private Integer cachedWidth = null;
    private Integer cachedEnd = null;
    private Integer cachedLeft = null;
    private Integer cachedRight = null;
    
    public Box getContext() {
        return context;
    }
    
    private void setContext(Box value) {
        context = value;
    }

    public int getBaseLeft() {
        return baseWidth;
    }

    public void setBaseLeft(int value) {
        baseWidth = value;
        cachedWidth = null;
    }

    public int getAdjustedWidth() {
        if (cachedWidth == null) {
            cachedWidth = adjustWidth(getBaseLeft());
        }
        return cachedWidth;
    }

    public int getBaseWidth() {
        return end;
    }

    public void setBaseWidth(int value) {
        end = value;
        cachedEnd = null;
    }

    public int getAdjustedEnd() {
        if (cachedEnd == null) {
            cachedEnd = adjustWidth(getBaseWidth());
        }
        return cachedEnd;
    }

    public int getEnd() {
        return wordCount;
    }

    public void setEnd(int value) {
        wordCount = value;
        cachedLeft = null;
        cachedRight = null;
    }

    public int getAdjustedLeft() {
        if (cachedLeft == null) {
            cachedLeft = adjustWidth(getEnd());
        }

        return cachedLeft;
    }

    public int getAdjustedRight() {
        if (cachedRight == null) {
            cachedRight = unadjustWidth(getEnd());
        }

        return cachedRight;
    }

    // Adds both padding sides, and the border too unless the sizing mode is 220.
    private int adjustWidth(int width) {
        // With padding 4 and 6 and a border width of 2, a width of 100 becomes 112, or 110 when
        // the sizing mode is 220.
        width += (getContext().getStyle().getPadding().left.resolve(getContext()) + getContext().getStyle().getPadding().right.resolve(getContext()));

        if (getContext().getStyle().getSizingMode() != 220)
        {
            width += getContext().getStyle().getBorder().getHorizontalWidth(false, getContext());
        }

        return width;
    }

    // Removes the border only when the sizing mode is 220.
    private int unadjustWidth(int width) {
        // With the same inputs, 100 becomes 98 when the mode is 220 and stays unchanged otherwise.
        if (getContext().getStyle().getSizingMode() == 220)
        {
            width -= getContext().getStyle().getBorder().getHorizontalWidth(false, getContext());
        }

        return width;
    }
}
