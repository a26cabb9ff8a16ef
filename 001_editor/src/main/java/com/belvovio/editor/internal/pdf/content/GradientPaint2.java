/*
 * Wraps a two-colour PatternBrush as a Brush2 and PaintProvider. Mode, colours, paint and resets
 * are passed through to it, while the alpha value is kept here.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.pdf.engine.shapes.platform.system.drawing.drawing2d.PatternBrush;

import java.awt.Paint;

public class GradientPaint2 extends Brush2 implements PaintProvider {
    private PatternBrush paint;
    /**
     * The alpha is stored beside the wrapped brush, and no code here passes it to that brush.
     */
    private float alpha = 1;

    public GradientPaint2(int mode, Color c1, Color c2) {
        paint = new PatternBrush(mode, c1, c2);
    }

    public int getGradientMode() {
        return paint.getMode();
    }

    public Color getStartColor() {
        return paint.getStartColor();
    }

    public Color getEndColor() {
        return paint.getEndColor();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float value) {
        alpha = value;
    }

    @Override
    public Object copy() {
        // Only the mode and colours are passed on, so the copy starts with alpha 1 whatever this
        // brush's alpha is.
        return new GradientPaint2(getGradientMode(), getStartColor(), getEndColor());
    }

    /**
     * Resets the wrapped brush; the flag is not used.
     */
    protected void resetPaint(boolean resetEntries) {
        paint.reset();
    }

    @Override
    public Brush2 getBaseBrush() {
        return paint;
    }

    @Override
    public void refresh() {
        // refresh and reset both end in resetPaint(true), which resets the wrapped brush.
        reset();
    }

    @Override
    public void reset() {
        resetPaint(true);
    }

    @Override
    public Paint getPaint() {
        return paint.getPaint();
    }

}
