package com.belvovio.editor.internal.layout4;

/**
 * <summary>
 * Defines properties of chart plane or wall.
 * Represents indent of the plot are from borders of chart area.
 * </summary>
 */
final class ChartPlane implements GraphicsContext2
{
    // / Chart object intended or represented by this Plane object.
    /** 
    Chart object intended or represented by this Plane object.
    
    */
    private ChartModel chartModel;
    // / Graphics context to use for drawing chart.
    /** 
    Graphics context to use for drawing chart.
    
    */
    private DrawingContext context;
    // / Defined as four values that specify the padding (the width of the padding area) inside
    // / the plot area, relative to the left, top, right and bottom edges of the enclosing container.
    /** 
    Defined as four values that specify the padding (the width of the padding area) inside
    the plot area, relative to the left, top, right and bottom edges of the enclosing container.
    
    */
    private float paddingLeft, paddingRight, paddingTop, paddingBottom;

    // / Width of the wall.
    /** 
    Width of the wall.
    
    */
    private float wallWidth;
    // / Container in which the drawing is being rendered.
    /** 
    Container in which the drawing is being rendered.
    
    */
    private com.belvovio.editor.internal.graphics.RectF bounds;
    // / True if the wall padding and the series padding are not applied.
    /** 
    True if the wall padding and the series padding are not applied.
    
    */
    private boolean skipWall;
    // / Calculated properties cache.
    /** 
    Calculated properties cache.
    
    */
    private float radiusY = Float.NaN;
    /**
     * NaN means the radii are not computed yet. Both radius getters recompute on demand, and
     * applyLayout sets NaN again when it finishes so that later reads use the final padding.
     */
    private float radiusX = Float.NaN;

    /** 
    *  
    Initializes a new instance of the  class.	
    
     
    <param name="chart">Chart object self.</param>
    <param name="context">Simplifies access to chart properties.</param>
    <param name="rect">Manages bounds settings depending on the drawing form.</param>
    <param name="wall">If true, the wall padding and the series padding are skipped.</param>
    
    */
    ChartPlane(ChartModel chart, DrawingContext context, com.belvovio.editor.internal.graphics.RectF rect, boolean wall)
    {
        this.chartModel = chart;
        this.context = context;

        // This issue is recorded once, when the plane is built, and only when 3D settings exist
        // but are not visible; layout still continues.
        if (this.chartModel.getTextProperties() != null && !this.chartModel.getTextProperties().isVisible())
            this.context.getSettings().getStyles().onWarning(
                1,
                2,
                "Perspective view of 3D charts is not supported.");

        bounds = rect;
        // The wall is twice as thick when 3D settings exist: 10 units instead of 5, both passed
        // through MapUtil.scale.
        wallWidth = com.belvovio.editor.internal.support.internal.MapUtil.scale(this.chartModel.getTextProperties() == null ? 5 : 10);
        skipWall = wall;
    }

    /** 
    *  
    Sets the final padding around the children.
    
    */
    @Override
    public final void endPage()
    {
        // The padding is only final after this call. Inner sizes or radii read earlier reflect
        // only the padding gathered so far.
        applyLayout();
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final long hitTestPoint(double param1, double param2)
    {
        throw new UnsupportedOperationException("Getting points is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final long hitTestPointEx(double param1, double param2, boolean param3)
    {
        throw new UnsupportedOperationException("Getting points is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final long[] getSeriesValues(ChartSeries param)
    {
        throw new UnsupportedOperationException("Getting points is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final int[] getSeriesIndices(ChartSeries param)
    {
        throw new UnsupportedOperationException("Getting segment indices is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final com.belvovio.editor.internal.support.internal.Matrix3 getPointAt(int param1, int param2)
    {
        throw new UnsupportedOperationException(
            "Getting front offset matrix is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final com.belvovio.editor.internal.support.internal.Matrix3 getPointByIndex(int param)
    {
        throw new UnsupportedOperationException(
            "Getting rear offset matrix is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final float measureGlyph(int param1, int param2, int param3)
    {
        throw new UnsupportedOperationException("Getting bar width is not supported for this type of plane.");
    }

    /** 
    *  
    Returns encoded coordinates of the center of the inner area, shifted by the left and top padding.
    
    */
    @Override
    public final long getCurrentPosition()
    {
        // Example: bounds 200x100 with padding left 10, right 10, top 5, bottom 15 give an inner
        // area of 180x80 and the point (100, 45).
        return com.belvovio.editor.internal.support.internal.PointFactory.create((getLeftMargin() / 2) + paddingLeft,
            (getRightMargin() / 2) + paddingTop);
    }

    /** 
    *  
    Grows the padding on each side to at least the given value.
    
     
    <param name="left">Padding on the left side.</param>
    <param name="right">Padding on the right side.</param>
    <param name="top">Padding on the top side.</param>
    <param name="bottom">Padding on the bottom side.</param>
    
    */
    @Override
    public final void drawRectangle(float left, float right, float top, float bottom)
    {
        // Padding only grows, keeping the larger value per side, so the order of contributions
        // does not matter. For example, (10,0,0,0) then (5,8,0,0) leaves left 10 and right 8.
        paddingLeft = Math.max(paddingLeft, left);
        paddingRight = Math.max(paddingRight, right);
        paddingTop = Math.max(paddingTop, top);
        paddingBottom = Math.max(paddingBottom, bottom);
    }

    /** 
    *  
    Returns an empty rectangle.
    
    */
    @Override
    public final com.belvovio.editor.internal.graphics.RectF getTransform()
    {
        return com.belvovio.editor.internal.graphics.RectF.empty();
    }

    /** 
    *  
    Intended to save current graphics state.
    
    */
    @Override
    public final void saveState()
    {
        //Not implemented.
    }

    /** 
    *  
    Intended to restore graphics state.
    
    */
    @Override
    public final void restoreState()
    {
        //Not implemented.
    }

    /** 
    *  
    Intended to begin grouping of graphical elements.
    
    */
    @Override
    public final void beginGroup()
    {
        //Not implemented.
    }

    /** 
    *  
    Sets padding on all sides with equal value.
    
     
    <param name="value">Padding value.</param>
    
    */
    private void expandPaddingAll(float value)
    {
        // Because this goes through drawRectangle, a side that is already wider than value keeps
        // its width.
        drawRectangle(value, value, value, value);
    }

    /** 
    *  
    Computes the final padding of the plot area.
    
    */
    private void applyLayout()
    {
        // The order matters. All max-based padding (wall, series, labels) must be applied before
        // computeInnerRadii, which reads the resulting inner size and then adds its own padding on
        // top.
        if (!skipWall)
            expandPaddingAll(wallWidth);

        // With skipWall set, this adds nothing either, so the wall flag suppresses series and
        // label padding as well.
        applySeriesPadding();

        // This also adds padding, but only when the series collection reports isEmpty().
        computeInnerRadii();

        // The top and bottom change by the same amount, so the inner height stays the same and the
        // area only moves down by getOpacity(). Both calls return the same value because the inner
        // width does not change in between.
        paddingBottom += getOpacity();
        paddingTop -= getOpacity();

        // The radii cached above were computed before the padding changed. Clearing them makes the
        // getters recompute against the final padding.
        resetRadii();
    }

    /** 
    *  
    Adds padding for multiple series and for data labels.
    
    */
    private void applySeriesPadding()
    {
        // skipWall turns off both the multi-series padding and the data-label padding.
        if (skipWall)
            return;

        // The extra padding applies only when there is more than one series: 33 units on left and
        // right, 23 on top and bottom, before scaling.
        if (chartModel.getSeriesCollection().getChartGroups().size() > 1
            && !chartModel.getSeriesCollection().isEmpty())
        {
            float padding = com.belvovio.editor.internal.support.internal.MapUtil.scale(33);
            float inset = com.belvovio.editor.internal.support.internal.MapUtil.scale(23);
            drawRectangle(padding, padding, inset, inset);
        }

        applyDataLabelPadding();
    }

    /** 
    *  
    Adds padding for data labels of the first series that has them.
    
    */
    private void applyDataLabelPadding()
    {
        // Scanning stops at the first series that is null or has no data labels, and also at the
        // first one whose label key matches. Later series are not inspected.
        for (ChartModel2 it : chartModel.getSeriesCollection().getChartGroups())
        {
            ChartSeries series = it.getSeries();
            if (series == null || series.getDataLabels().getCount() == 0)
                break;

            // The cast assumes an Integer is stored under attribute 2. Any other type throws
            // ClassCastException.
            int key = ((Integer) series.getDataLabels().getLabelOptions().getOption(2)).intValue();
            if (key == 7 || key == 2 || key == 0)
            {
                // The pad is a fixed part, scale(7), plus 6.32% of the inner height, all times 1.6
                // when 3D settings exist. For example, an inner height of 500 gives a proportional
                // part of 31.6, or 50.56 after the 1.6 factor.
                float pad = (chartModel.getTextProperties() == null ? 1 : 1.6f)
                    * (com.belvovio.editor.internal.support.internal.MapUtil.scale(7) + (0.0632f * Math.min(
                getRightMargin(),
                getRightMargin())));
                drawRectangle(pad, pad, pad, pad);
                break;
            }
        }
    }

    /** 
    *  
    Computes the inner radii of the plot area.
    
    */
    private void computeInnerRadii()
    {
        // These are half the inner width and height, the largest radii that fit.
        float pieceWidth = getLeftMargin() / 2;
        float pieceHeight = getRightMargin() / 2;

        // With no tilt the shape is a circle using the smaller half. For example, halves of 100
        // and 50 give both radii 50.
        if (getRotationAngle() == 0)
        {
            radiusY = Math.min(pieceHeight, pieceWidth);
            radiusX = radiusY;
        }
        else
        {
            // With tilt, the vertical size is foreshortened by sin(tilt) and the horizontal radius
            // scales by the same ratio. For halves of 100 wide and 50 high at a tilt of 90, sizeY
            // is 100, radiusY is 50 and radiusX is 50. At a tilt of 30, sizeY is 50 and radiusX
            // stays 100.
            float largestPiece = Math.max(pieceHeight, pieceWidth);
            float sizeY = largestPiece * (float)Math.sin(
                com.belvovio.editor.internal.support.internal.NumberUtil.toRadians(getRotationAngle()));
            radiusY = Math.min(pieceHeight, sizeY);
            float ratio = radiusY / sizeY;
            radiusX = ratio * pieceWidth;
        }

        // The centring padding below is added only when isEmpty() is true.
        if (!chartModel.getSeriesCollection().isEmpty())
            return;

        // Equal slack is added on both sides, so the inner width becomes 2*radiusX and the inner
        // height 2*radiusY, centring the ellipse.
        paddingLeft += pieceWidth - radiusX;
        paddingRight += pieceWidth - radiusX;
        paddingTop += pieceHeight - radiusY;
        paddingBottom += pieceHeight - radiusY;
    }

    /** 
    *  
    Sets values indicating of non-existance.
    
    */
    private void resetRadii()
    {
        radiusY = Float.NaN;
        radiusX = Float.NaN;
    }

    /** 
    *  
    Returns radius of Y axis.
    
    */
    @Override
    public final float getLineWidth() 
    {
        // This computes lazily when the cached value is NaN.
        if (Float.isNaN(radiusY))
            computeInnerRadii();
        return radiusY;
    }

    /** 
    *  
    Returns radius of X axis. 
    
    */
    @Override
    public final float getDashOffset()
    {
        if (Float.isNaN(radiusX))
            computeInnerRadii();
        return radiusX;
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final int getStopCount()
    {
        throw new UnsupportedOperationException(
            "Getting OrdinateOrientation is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final ComparableValue[] getShapes()
    {
        throw new UnsupportedOperationException("Getting OrdinateRange is not supported for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final float getScaleX()
    {
        throw new UnsupportedOperationException("Z axis is not available for this type of plane.");
    }

    /** 
    *  
    Throws an exception.
    
    */
    @Override
    public final float getScaleY()
    {
        throw new UnsupportedOperationException("Z axis is not available for this type of plane.");
    }

    @Override
    public final int getColorIndex()
    {
        return 3;
    }

    /** 
    *  
    Gets width of the inner area.
    
    */
    @Override
    public final float getLeftMargin()
    {
        // This is not clamped: padding wider than the bounds gives a negative width.
        return bounds.getWidth() - (paddingLeft + paddingRight);
    }

    /** 
    *  
    Gets height of the inner area.
    
    */
    @Override
    public final float getRightMargin()
    {
        return bounds.getHeight() - (paddingTop + paddingBottom);
    }

    /** 
    *  
    Gets the left padding.
    
    */
    @Override
    public final float getTopMargin()
    {
        return paddingLeft;
    }

    /** 
    *  
    Gets the right padding.
    
    */
    @Override
    public final float getBottomMargin()
    {
        return paddingRight;
    }

    /** 
    *  
    Gets the top padding.
    
    */
    @Override
    public final float getLineSpacing()
    {
        return paddingTop;
    }

    /** 
    *  
    Gets the bottom padding.
    
    */
    @Override
    public final float getFontSize()
    {
        return paddingBottom;
    }

    /** 
    *  
    Returns entire bounds.
    
    */
    @Override
    public final com.belvovio.editor.internal.graphics.RectF getBaseTransform()
    {
        return bounds;
    }

    /** 
    *  
    Gets the vertical shift derived from the rotation angle of the 3D view.
    
    */
    @Override
    public final float getOpacity()
    {
        // Without 3D settings there is no vertical shift.
        if (chartModel.getTextProperties() == null)
            return 0;

        float cosAngle = (float)Math.cos(
            com.belvovio.editor.internal.support.internal.NumberUtil.toRadians(getRotationAngle()));
        // The result is a per-mille fraction of the inner width. For example, width 400, tilt 0
        // (cos 1) and line width 100 give 400*1*100/1000 = 40.
        return (getLeftMargin() * cosAngle * chartModel.getTextProperties().getLineWidth())
            / 1000;
    }

    /** 
    *  
    Returns the 3D view settings of the chart, or null.
    
    */
    @Override
    public final RenderSettings getBrush()
    {
        return chartModel.getTextProperties();
    }

    /** 
    *  
    Returns angle of rotation or zero if none set.
    
    */
    private int getRotationAngle()
    {
        // The tilt is in degrees and is converted with toRadians wherever it is used.
        return chartModel.getTextProperties() == null ? 0 : chartModel.getTextProperties()
            .getTilt();
    }

}
