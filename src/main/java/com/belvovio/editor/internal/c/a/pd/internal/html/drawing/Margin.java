package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * The four page margins, each a length or auto. A new margin is auto on every side, so the page
 * rules (@page margin) fill the sides the setup leaves open.
 */
public class Margin {
    private LengthOrAuto top = new LengthOrAuto();
    private LengthOrAuto right = new LengthOrAuto();
    private LengthOrAuto bottom = new LengthOrAuto();
    private LengthOrAuto left = new LengthOrAuto();

    public Margin() {
    }

    public LengthOrAuto getTop() {
        return top;
    }

    public void setTop(LengthOrAuto value) {
        top = value;
    }

    public LengthOrAuto getRight() {
        return right;
    }

    public void setRight(LengthOrAuto value) {
        right = value;
    }

    public LengthOrAuto getBottom() {
        return bottom;
    }

    public void setBottom(LengthOrAuto value) {
        bottom = value;
    }

    public LengthOrAuto getLeft() {
        return left;
    }

    public void setLeft(LengthOrAuto value) {
        left = value;
    }

    /**
     * A copy whose sides can be set without changing this margin (the side values are immutable
     * and shared).
     */
    public Margin deepClone() {
        Margin copy = new Margin();
        copy.top = top;
        copy.right = right;
        copy.bottom = bottom;
        copy.left = left;
        return copy;
    }
}
