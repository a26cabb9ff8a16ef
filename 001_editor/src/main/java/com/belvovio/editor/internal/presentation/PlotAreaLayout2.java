/*
 * Lays out a chart's plot area and the axes and nodes around it. layout asks the chart data to fit
 * the plot area, then hands the fitted size to the axes and to the owner's plot, top and bottom
 * nodes. It then repeats the fit and apply once more. applyLayout supplies the side margins that
 * the fit stays within.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;

class PlotAreaLayout2 extends ChartElementBase
{
    public PlotAreaLayout2(AxesLayout owner, ChartLayoutManager layoutManager)
    {
        super(owner, layoutManager);
    }

    @Override
    void layout(TextEvent availableSpace)
    {
        PointF2 plotPos = new PointF2();
        SizeF2 plotSize = new SizeF2();

        // One-element arrays serve as out parameters of fitPlotArea; the results are copied back
        // into plotPos and plotSize.
        PointF2[] unusedPos = new PointF2[] { plotPos };
        SizeF2[] unusedSize = new SizeF2[] { plotSize };

        getChartData().fitPlotArea(getChart().getPlotArea(), unusedPos, unusedSize);

        unusedPos[0].copyTo(plotPos);
        unusedSize[0].copyTo(plotSize);

        applyPlotAreaLayout(plotSize.copy(), availableSpace.getHeight(), availableSpace.getWidth());

        // second pass with the plot area fitted to the updated element sizes
        unusedPos[0] = plotPos;
        unusedSize[0] = plotSize;
        getChartData().fitPlotArea(getChart().getPlotArea(), unusedPos, unusedSize);
        unusedPos[0].copyTo(plotPos);
        unusedSize[0].copyTo(plotSize);

        applyPlotAreaLayout(plotSize.copy(), availableSpace.getHeight(), availableSpace.getWidth());
    }

    private void applyPlotAreaLayout(SizeF2 newPlotSize, float oldHeight, float oldWidth)
    {
        // Secondary and quaternary axes get the plot height and half the available height; primary
        // and tertiary axes get half the available width and the plot depth.
        if ((getSecondaryAxis() != null))
        {
            getSecondaryAxis().applyState(
                new TextEvent(newPlotSize.getHeight(), oldHeight / 2f));
        }

        if ((getPrimaryAxis() != null))
        {
            getPrimaryAxis().applyState(new TextEvent(oldWidth / 2f, newPlotSize.getDepth()));
        }

        if ((getQuaternaryAxis() != null))
        {
            getQuaternaryAxis().applyState(
                new TextEvent(newPlotSize.getHeight(), oldHeight / 2f));
        }

        if ((getTertiaryAxis() != null))
        {
            getTertiaryAxis().applyState(
                new TextEvent(oldWidth / 2f, newPlotSize.getDepth()));
        }

        if ((getOwner().getPlotNode() != null))
        {
            getOwner().getPlotNode().applyState(new TextEvent(newPlotSize.getHeight(), newPlotSize.getDepth()));
        }

        // Reads the plot node's values, so the plot node must be applied before this step.
        if ((getOwner().getTopNode() != null))
        {
            getOwner().getTopNode().applyState(
                new TextEvent(getOwner().getPlotNode().getWidth30(), getOwner().getPlotNode().getHeight18() / 2f));
        }

        if ((getOwner().getBottomNode() != null))
        {
            getOwner().getBottomNode().applyState(
                new TextEvent(getOwner().getPlotNode().getWidth30(), getOwner().getPlotNode().getHeight18() / 2f));
        }
    }

    @Override
    void applyLayout(PointF2[] position, SizeF2[] size)
    {
        // Each side reserves the larger of its margin and its size from the owner. Right and top
        // count size plus spacing only when a side node, or a secondary or quaternary axis, is
        // visible. Margin 5, size 20 and spacing 4 give 24 with a visible side node and 5 without
        // one.
        float padding = getChartData().spacing;
        float extraRight = MathHelper.max(getOwner().getMargin(1),
            (getOwner().getLeftNode() != null) && getOwner().getLeftNode().isVisible5() ||
            (getOwner().getRightNode() != null) && getOwner().getRightNode().isVisible5()
                ? getOwner().getSize(1) + padding
                : 0f);

        float extraTop = MathHelper.max(getOwner().getMargin(2),
            (getSecondaryAxis() != null) && getSecondaryAxis().isVisible5() ||
            (getQuaternaryAxis() != null) && getQuaternaryAxis().isVisible5()
                ? getOwner().getSize(2) + padding
                : 0f);

        float extraBottom = MathHelper.max(getOwner().getMargin(3), getOwner().getSize(3));

        float extraLeft = MathHelper.max(getOwner().getMargin(0), getOwner().getSize(0));

        fitInBounds(position, size, extraRight, extraTop, extraBottom, extraLeft);
    }
}
