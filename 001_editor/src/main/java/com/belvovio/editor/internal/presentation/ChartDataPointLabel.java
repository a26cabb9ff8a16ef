/*
 * Draws a data point label as a shape node that owns one text-layout child built from the same
 * level and layout context. State events size the node to the event width and a fixed height of 15
 * and pass the state on to the child. Size events move the child right. On activation, a framed
 * grey rectangle is added to the render parameters when the series label layout value is 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Class representing data point label visual.
 */
class ChartDataPointLabel extends ShapeNode
{
    private ChartDataPointLevel level;
    private ChartLayout context;
    private DataLabelTextBuilder2 labelLayout;

    /**
     * Initializes a new instance of the {@link ChartDataPointLabel} class.
     *
     * @param level   Parent level.
     * @param context Render context.
     */
    ChartDataPointLabel(ChartDataPointLevel level, ChartLayout context)
    {
        this.level = level;
        this.context = context;

        // The child is created once here and reused by every later state and size event.
        labelLayout = new DataLabelTextBuilder2(this.level, context);
        addChild(labelLayout);
    }

    @Override
    protected void onStateChanged(TextEvent acc)
    {
        setWidth(acc.getWidth());
        setHeight(15f);
        labelLayout.applyState(acc);
    }

    @Override
    protected void onSizeChanged(TextEvent acc)
    {
        // Adds 3 to the current offset rather than setting a fixed inset, so each size event moves
        // the text another 3 units right.
        labelLayout.setOffsetX(labelLayout.getOffsetX() + 3f);
        labelLayout.markDirty();
    }

    @Override
    protected void onPositionChanged(TextEvent acc)
    {
    }

    @Override
    protected void activate()
    {
        if (level.getParentLevelsManager().getParentDataPoint().getParentSeries().getParentLabelLayout() == 0)
        {
            context.getRenderParams().add(new Rectangle2(TypeHelper.toInt(getAbsoluteX(), 13), TypeHelper.toInt(getAbsoluteY(), 13), TypeHelper.toInt(getWidth30(), 13), TypeHelper.toInt(getHeight18(), 13)),
                    new LineStyle2(Color2.getBlack().toColor(), 0.15f),
                    new ShapeFill(Color2.fromArgb(255, 166, 166, 166).toColor()));
        }
    }
}
