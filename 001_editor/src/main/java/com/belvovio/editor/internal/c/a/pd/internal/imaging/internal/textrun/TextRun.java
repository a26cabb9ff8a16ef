package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textrun;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Shape;

/**
 * A piece of laid-out text on one line: it can be drawn at a baseline origin, turned into an
 * outline, and measured.
 */
public interface TextRun {

    /**
     * Draws the run with its baseline origin at (x, y).
     */
    void draw(GraphicsContext2 graphics, float x, float y);

    /**
     * The outline of the run, transformed by the given matrix.
     */
    Shape getOutline(Matrix2 at);

    /**
     * The visible advance of the run.
     */
    float getAdvance();
}
