/*
 * Mutable record of start, end and control coordinates plus an integer flag, all zero after
 * construction. Only end Y, the control coordinates and the flag can be read back.
 */
package com.belvovio.editor.internal.opentype;

public class GraphicsState {
    /**
     * startX, startY and endX have setters only, so this class never exposes them again.
     */
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int controlX;
    private int controlY;
    private int flag;

    public GraphicsState() {
        setStartX(0);
        setStartY(0);
        setEndX(0);
        setEndY(0);
        setControlX(0);
        setControlY(0);
        setFlag(0);
    }

    public final void setStartX(int value) {
        startX = value;
    }

    public final void setStartY(int value) {
        startY = value;
    }

    public final void setEndX(int value) {
        endX = value;
    }

    public final int getEndY() {
        return endY;
    }

    public final void setEndY(int value) {
        endY = value;
    }

    public final int getControlX() {
        return controlX;
    }

    public final void setControlX(int value) {
        controlX = value;
    }

    public final int getControlY() {
        return controlY;
    }

    public final void setControlY(int value) {
        controlY = value;
    }

    public final int getFlag() {
        return flag;
    }

    public final void setFlag(int value) {
        flag = value;
    }
}
