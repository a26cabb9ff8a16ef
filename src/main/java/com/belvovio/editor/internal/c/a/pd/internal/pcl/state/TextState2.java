/*
 * Holds text state: a current position, a text mode starting at 0, and X and Y scales starting at
 * 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.state;

import java.awt.geom.Point2D;

public class TextState2 {

    public TextState2() {
    }

    /**
     * Текущая позиция.
     */
    private Point2D.Float position = new Point2D.Float(0, 0);

    /**
     * Режим вывода текста.
     */
    private int textMode = 0;

    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    public Point2D.Float getPosition() {
        return position;
    }

    public void setPosition(Point2D.Float position) {
        // The given point is stored as is, so later changes to it by the caller show through.
        this.position = position;
    }

    public int getTextMode() {
        return textMode;
    }

    public void setTextMode(int value) {
        textMode = value;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float value) {
        scaleX = value;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float value) {
        scaleY = value;
    }

  
    @Override
    public Object clone() {
        final TextState2 state = new TextState2();
        // The position is copied into a new point, so moving the clone's position does not move
        // the original's.
        state.position = new Point2D.Float(position.x, position.y);
        state.textMode = textMode;
        state.scaleX = scaleX;
        state.scaleY = scaleY;
        return state;
    }

}
