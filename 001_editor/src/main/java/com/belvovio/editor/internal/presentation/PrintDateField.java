/*
 * Draws one frame of a centered rectangle reveal over the owner image, driven by a progress value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

class PrintDateField extends ExportElement implements ValueCallback {
    private boolean reversed;
    public final boolean getReversed() {
        return reversed;
    }
    public final void setReversed(boolean value) {
        reversed = value;
    }
    public PrintDateField(Size2 container) {
        super(container.getContainer());
    }

    @Override
    public final void accept(float progress, RenderContext2 canvas) {
        // Reversed runs the progress backwards, so the rectangle shrinks instead of growing.
        float value = getReversed() ? 1 - progress : progress;
        RectangleF2 clip = new RectangleF2();
        // The clip is the container scaled by value and centered: value 0.25 with container height
        // 200 and width 100 gives a 50 by 25 clip at (75, 37.5). The clip width uses the container
        // height and the clip height uses the container width.
        clip.setWidth(value * containerState.getHeight());
        clip.setHeight(value * containerState.getWidth());
        clip.setX((containerState.getHeight() - clip.getWidth()) / 2);
        clip.setY((containerState.getWidth() - clip.getHeight()) / 2);
        canvas.setState(Color2.getDefault().getColor());
        // Reversed draws the whole owner, then fills the clip with a new brush; otherwise only the
        // clipped part of the owner is drawn.
        if (getReversed()) {
            canvas.fillImageOffset(getOwner(), 0, 0);
            canvas.fillPathWithMode(Brush2.create(), clip.copyRect());
        } else {
            canvas.drawPathMasked(getOwner(), clip.copyRect(), clip.copyRect(), 2);
        }
    }
}
