/*
 * Pairs a layout value with its own SeriesDataSnapshot, filled from the constructor's snapshot
 * through copyTo, and applies that stored series data to a paint when handled.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class LayoutHolder2<TLayout> implements LayoutHolder<TLayout>
{
    private final SeriesDataSnapshot layout = new SeriesDataSnapshot();

    private TLayout layoutValue;
    @Override
    public final TLayout getLayout()
    {
        return layoutValue;
    }
    private void setLayout(TLayout value)
    {
        layoutValue = value;
    }

    public LayoutHolder2(TLayout layoutValue, SeriesDataSnapshot snapshot)
    {
        setLayout(layoutValue);
        snapshot.copyTo(layout);
    }

    @Override
    public final void handle(RenderContext2 renderData, TransformablePaint paint)
    {
        // Resolves a series entry from the stored values and the boxed key, then lets the render
        // context apply it to the paint.
        renderData.apply(paint, SeriesEntry.resolve(layout.values, ArrayHelper2.box(layout.key)));
    }
}
