package com.belvovio.editor.internal.presentation;

/**
 * A polar tick mark renderer.
 */
class RadialLayout extends AxisTickRenderer
{
    /**
     * Initializes a new instance of the RadialLayout class.<br/>
     *
     * @param renderer The renderer.
     */
    RadialLayout(LayoutContext renderer) {
        super(renderer);
    }

    /**
     * Handles the size changed.<br/>
     *
     * @param layout The layout.
     */
    @Override
    protected void onStateChanged(SizeF2 layout)
    {
        // Span follows the width and thickness the height. Position changes need no work here.
        setSpan(layout.getWidth());
        setThickness(layout.getHeight());
    }

    /**
     * Handles the position changed.<br/>
     *
     * @param layout The layout.
     */
    @Override
    protected void onPositionChanged(SizeF2 layout)
    {
    }

    /**
     * Places one label per item on a circle around the centre.<br/>
     */
    @Override
    protected void activate()
    {
        // With zero labels the step is infinite and the loop does not run.
        int labelCount = getAxis().getParentAxis().labelItems.size();

        // full circle divided by the label count
        double step = 6.283185307179586 / labelCount;
        double centerX = (getX() + (getWidth() / 2.0f));
        double centerY = (getY() + (getHeight() / 2.0f));

        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 centre = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2((float)centerX, (float)centerY);
        // start a quarter turn plus one step, so the first label lands at the top
        double alpha = 1.5707963267948966 + step;
        // The radius is half the width, so the height does not affect placement.
        double radius = getWidth() / 2.0f;

        for (int k = 0; k < labelCount; k++)
        {
            // Decremented before use, so the first label sits at a quarter turn. Y subtracts the
            // sine, which puts it at the top, and later labels go clockwise. For example, 4 labels
            // sit at 90, 0, -90 and -180 degrees.
            alpha -= step;
            float x = (float)(centerX + radius * com.belvovio.editor.internal.globalization.MathHelper.cos(alpha));
            float y = (float)(centerY - radius * com.belvovio.editor.internal.globalization.MathHelper.sin(alpha));

            getAxis().getRenderer().drawLabel(
                x, y, centre.getX(), centre.getY());
        }
    }
}
