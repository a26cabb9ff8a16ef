package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

/**
 * Plain mutable holder. No rule ties mark, position and length together, and valid starts as true.
 */
public class CursorState {
    private int mark = 0;
    private int position = 0;
    private int length = 0;
    private boolean valid = true;

    /**
     * @return the position
     */
    public final int getPosition() {
        return position;
    }

    /**
     * @param value the position to set
     */
    public final void setPosition(int value) {
        position = value;
    }

    public final int getLength() {
        return length;
    }

    /**
     * @param value the length to set
     */
    public final void setLength(int value) {
        length = value;
    }

    /**
     * @return the mark
     */
    public final int getMark() {
        return mark;
    }

    /**
     * @param value the mark to set
     */
    public final void setMark(int value) {
        mark = value;
    }

    /**
     * @return the valid
     */
    public final boolean isValid() {
        return valid;
    }

    /**
     * @param value the valid to set
     */
    public final void setValid(boolean value) {
        valid = value;
    }
}
