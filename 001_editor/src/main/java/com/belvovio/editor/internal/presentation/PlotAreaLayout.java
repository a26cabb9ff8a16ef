/*
 * Lays out a chart's plot area against up to four axes, the legend, and the titles and labels on
 * each edge. layout computes the plot rectangle and gives each present axis an available size. It
 * sets the needsLabelSpace flag when label or title extents do not fit the gaps around the plot,
 * or when certain tick label positions are used. It then either refits the plot inside the chart
 * or resizes the secondary and quaternary axes for their titles. applyLayout later reads the same
 * flag to shrink a location and size passed in by reference.
 */
package com.belvovio.editor.internal.presentation;

class PlotAreaLayout extends com.belvovio.editor.internal.presentation.ChartElementBase {
    /**
     * Padding added to a non-zero title extent in computeAxisExtent; label extents get the chart
     * data's axisGap instead.
     */
    private float labelPadding = 1.5f;

    public PlotAreaLayout(com.belvovio.editor.internal.presentation.AxesLayout axesLayout, com.belvovio.editor.internal.presentation.ChartLayoutManager layoutManager) {
        super(axesLayout, layoutManager);
    }

    @Override
    void layout(com.belvovio.editor.internal.presentation.SizeF2 availableSize) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 location = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2();
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] locationRef = {location};
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2[] sizeRef = {size};
        // calculatePlotArea returns its results through the one-element arrays, which are copied
        // back into location and size.
        getChartData().calculatePlotArea(getChart().getPlotArea(), locationRef, sizeRef);
        locationRef[0].copyTo(location);
        sizeRef[0].copyTo(size);
        // Primary and tertiary axes get half the available width and the plot's height; secondary
        // and quaternary axes get the plot's width and half the chart's height. Example: available
        // width 600, a 400 by 300 plot and chart height 500 give 300 by 300 and 400 by 250.
        if( getPrimaryAxis() != null ) {
            getPrimaryAxis().setAvailableSize(new SizeF2(availableSize.getWidth() / 2, size.getHeight()));
        }

        if( getTertiaryAxis() != null ) {
            getTertiaryAxis().setAvailableSize(new SizeF2(availableSize.getWidth() / 2, size.getHeight()));
        }

        if( getSecondaryAxis() != null ) {
            getSecondaryAxis().setAvailableSize(new SizeF2(size.getWidth(), getChart().getHeight() / 2));
        }

        if( getQuaternaryAxis() != null ) {
            getQuaternaryAxis().setAvailableSize(new SizeF2(size.getWidth(), getChart().getHeight() / 2));
        }

        // Edge 3 uses the raw label extent, while edge 0 uses computeAxisExtent, which also counts
        // the title and padding.
        float labelBottom = getOwner().getLabelExtent(3);
        float labelTop = computeAxisExtent(0);
        // The flag is set when the edge 1 extent exceeds the gap before the plot's x, the edge 2
        // extent exceeds the gap after its right side, the edge 3 label extent exceeds the plot's
        // y, or the edge 0 extent is below the gap after its bottom.
        needsLabelSpace = computeAxisExtent(1) > location.getX() || computeAxisExtent(2) > getChart().getWidth() - (location.getX() + size.getWidth()) || labelBottom > location.getY() || labelTop < getChart().getHeight() - (location.getY() + size.getHeight());
        if( getSecondaryAxis() != null && (getSecondaryAxis().isVisible()) )
        {
            // A visible secondary axis with tick label position 0 or 1 always sets the flag.
            if( getSecondaryAxis().getAxisData().getAxis().getTickLabelPosition() == 1 || getSecondaryAxis().getAxisData().getAxis().getTickLabelPosition() == 0 )
            {
                needsLabelSpace = true;
            }

            if( getSecondaryAxis().getAxisData().getAxis().getTickLabelPosition() == 2 )
            {
                // For position 2, the flag is set when the gap after the plot's bottom is under
                // axisGap, or when the axis is a vertical category axis with labels whose measured
                // width exceeds the edge 0 label extent.
                if( getChart().getHeight() - (location.getY() + size.getHeight()) < getChartData().axisGap || (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(getSecondaryAxis(),com.belvovio.editor.internal.presentation.CategoryAxisElement.class) && getSecondaryAxis().getAxisData().isVertical() && getSecondaryAxis().getAxisData().hasLabels() && (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(getSecondaryAxis(),com.belvovio.editor.internal.presentation.CategoryAxisElement.class).measureLabelWidth(availableSize) > getOwner().getLabelExtent(0))  ) )
                {
                    needsLabelSpace = true;
                }
            }
        }

        if( getQuaternaryAxis() != null  && (getQuaternaryAxis().isVisible()) && (getQuaternaryAxis().getAxisData().getAxis().getTickLabelPosition() == 1 || getQuaternaryAxis().getAxisData().getAxis().getTickLabelPosition() == 0) )
        {
            needsLabelSpace = true;
        }

        // Both branches receive clones, so they cannot change this method's location and size.
        if( needsLabelSpace ) {
            fitPlotAreaInside(location.clone(), size.clone());
        }
        else {
            adjustAxisTitles(location.clone(), size.clone(), availableSize);
        }
    }

    /**
     * Adjusts the caller's location and size in place through the one-element arrays; nothing
     * changes unless layout set needsLabelSpace.
     */
    @Override
    void applyLayout(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] location0, com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2[] size0) {
        float labelBottom = getOwner().getLabelExtent(3);
        float labelTop = getOwner().getLabelExtent(0);
        if( needsLabelSpace ) {
            fitAxisLabels(location0, size0, computeAxisExtent(1), computeAxisExtent(2), labelBottom, labelTop);
            float daY = getOwner().getTitleExtent(3);
            // When the edge 3 title extent passes the plot's y, the top moves down to it and the
            // height shrinks by the same amount, so the bottom stays put: y 20, height 200 and
            // extent 30 give y 30 and height 190.
            if( daY > location0[0].getY() ) {
                size0[0].setHeight(size0[0].getHeight() - (daY - location0[0].getY()));
                location0[0].setY(daY);
            }

            float heightRight = getOwner().getTitleExtent(0);
            // For a value secondary axis with labels, part of the edge 0 title extent is counted
            // as covered by the labels, up to the axis's titleOffset.
            if( getSecondaryAxis() != null && getSecondaryAxis().getLabelSize().getHeight() > 0 && com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(getSecondaryAxis(),com.belvovio.editor.internal.presentation.ValueAxisElement.class) ) {
                heightRight -= com.belvovio.editor.internal.globalization.MathHelper.min(getSecondaryAxis().getLabelSize().getHeight(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(getSecondaryAxis(),com.belvovio.editor.internal.presentation.ValueAxisElement.class).titleOffset);
            }

            // When the bottom plus that extent passes the chart height, the height shrinks by the
            // excess plus computeLabelOverflow of the gap left under the plot. Example: chart 400,
            // y 30, height 340, extent 40: excess 10, gap 30, so the height drops by 10 plus the
            // overflow.
            if( location0[0].getY() + size0[0].getHeight() + heightRight > getChart().getHeight() ) {
                size0[0].setHeight(size0[0].getHeight() - ((location0[0].getY() + size0[0].getHeight() + heightRight + computeLabelOverflow(getChart().getHeight() - (location0[0].getY() + size0[0].getHeight()))) - getChart().getHeight()));
            }
        }
    }

    /**
     * Recomputes the plot area into the clones from layout and resizes the secondary and
     * quaternary axes against it. When titles do not fit the gaps around the plot as it was on
     * entry, it recomputes once more and gives the primary and tertiary axes the full chart width.
     */
    private void fitPlotAreaInside(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 location, com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size) {
        // The copies keep the entry position for the title test below, because calculatePlotArea
        // overwrites location and size.
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 locationCopy = location.clone();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeCopy = size.clone();
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] locationRef = {location};
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2[] sizeRef = {size};
        getChartData().calculatePlotArea(getChart().getPlotArea(), locationRef, sizeRef);
        locationRef[0].copyTo(location);
        sizeRef[0].copyTo(size);
        // The secondary axis gets half the height from the plot's y to the chart's bottom, while
        // the quaternary axis gets half the whole chart height.
        if( getSecondaryAxis() != null ) {
            getSecondaryAxis().setAvailableSize(new SizeF2(size.getWidth(), (getChart().getHeight() - location.getY()) / 2));
        }

        if( getQuaternaryAxis() != null ) {
            getQuaternaryAxis().setAvailableSize(new SizeF2(size.getWidth(), getChart().getHeight() / 2));
        }

        if( getOwner().getTitleExtent(3) > locationCopy.getY() || getOwner().getTitleExtent(0) > getChart().getHeight() - (locationCopy.getY() + sizeCopy.getHeight()) ) {
            locationRef[0] = location;
            sizeRef[0] = size;
            getChartData().calculatePlotArea(getChart().getPlotArea(), locationRef, sizeRef);
            locationRef[0].copyTo(location);
            sizeRef[0].copyTo(size);
            if( getPrimaryAxis() != null ) {
                getPrimaryAxis().setAvailableSize(new SizeF2(getChart().getWidth(), size.getHeight()));
            }

            if( getTertiaryAxis() != null ) {
                getTertiaryAxis().setAvailableSize(new SizeF2(getChart().getWidth(), size.getHeight()));
            }
        }

    }

    /**
     * Used when no label space is needed. For a secondary or quaternary axis at position 3 or 0
     * whose label height exceeds the gap on that side, the available height becomes that gap, or
     * half the original available height when the gap is smaller than the title width. Example:
     * gap 20 and label height 30 give 20 for title width 15, and half for title width 25.
     */
    private void adjustAxisTitles(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 location, com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size, com.belvovio.editor.internal.presentation.SizeF2 originalSize) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 locationCopy = location.clone();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeCopy = size.clone();
        float spaceAbove = locationCopy.getY();
        float spaceBelow = getChart().getHeight() - (locationCopy.getY() + sizeCopy.getHeight());
        if( getSecondaryAxis() != null ) {
            float titleWidth = getSecondaryAxis().getTitleWidth();
            if( getSecondaryAxis().getPosition() == 3 && getSecondaryAxis().getLabelSize().getHeight() > spaceAbove ) {
                if( spaceAbove < titleWidth ) {
                    getSecondaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), originalSize.getHeight() / 2));
                }
                else {
                    getSecondaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), spaceAbove));
                }
            }

            if( getSecondaryAxis().getPosition() == 0 && getSecondaryAxis().getLabelSize().getHeight() > spaceBelow ) {
                if( spaceBelow < titleWidth ) {
                    getSecondaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), originalSize.getHeight() / 2));
                }
                else {
                    getSecondaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), spaceBelow));
                }
            }
        }

        // The quaternary axis takes its title width from its axis data rather than from
        // getTitleWidth.
        if( getQuaternaryAxis() != null ) {
            float titleWidth = getQuaternaryAxis().getAxisData().getTitle().getWidth();
            if( getQuaternaryAxis().getPosition() == 3 && getQuaternaryAxis().getLabelSize().getHeight() > spaceAbove ) {
                if( spaceAbove < titleWidth ) {
                    getQuaternaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), originalSize.getHeight() / 2));
                }
                else {
                    getQuaternaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), spaceAbove));
                }
            }

            if( getQuaternaryAxis().getPosition() == 0 && getQuaternaryAxis().getLabelSize().getHeight() > spaceBelow ) {
                if( spaceBelow < titleWidth ) {
                    getQuaternaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), originalSize.getHeight() / 2));
                }
                else {
                    getQuaternaryAxis().setAvailableSize(new SizeF2(sizeCopy.getWidth(), spaceBelow));
                }
            }
        }
    }

    /**
     * Returns the larger of the padded title extent and the label extent plus axisGap for one
     * edge. Example: title 10 and label 8 with axisGap 5 give max(11.5, 13) = 13. Zero extents get
     * no padding, so an edge with neither gives 0.
     */
    private float computeAxisExtent(int edge) {
        float e = getOwner().getTitleExtent(edge);
        if( e > 0 ) {
            e += labelPadding;
        }

        float labelExtent = getOwner().getLabelExtent(edge);
        if( labelExtent > 0 ) {
            labelExtent += ((float)getChartData().axisGap);
        }

        e = com.belvovio.editor.internal.globalization.MathHelper.max(e, labelExtent);
        // On edge 1 an existing legend sets a floor of its width plus 12, so a 40-wide legend
        // raises 13 to 52.
        if( edge == 1 && getOwner().getLegend() != null )
        {
            e = com.belvovio.editor.internal.globalization.MathHelper.max(getOwner().getLegend().getWidth() + 12, e);
        }

        return e;
    }

    /**
     * Returns extra height, from 0 to 10, for applyLayout to take off the plot when the secondary
     * axis's labels need more room than axisRight, the gap after the plot's bottom.
     */
    private float computeLabelOverflow(float axisRight) {
        if( getSecondaryAxis() != null ) {
            // The usable label height excludes titleOffset for a value axis; if the gap already
            // covers it, the overflow is 0.
            float availableSpace = getSecondaryAxis().getLabelSize().getHeight();
            if( com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isType(getSecondaryAxis(),com.belvovio.editor.internal.presentation.ValueAxisElement.class) ) {
                availableSpace -= com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(getSecondaryAxis(),com.belvovio.editor.internal.presentation.ValueAxisElement.class).titleOffset;
            }

            if( axisRight >= availableSpace ) {
                return 0;
            }

            if( getSecondaryAxis().getPosition() == 0 ) {
                // At position 0 the label end is one 'X' height plus the title width: gap 30 with
                // end 12 gives 18, capped to 10, and end 25 gives 5.
                float labelEnd = getSecondaryAxis().measureChar('X').getHeight() + getSecondaryAxis().getTitleWidth();
                if( labelEnd < axisRight ) {
                    // The overflow is capped at 10
                    return (axisRight - labelEnd) > 10 ? 10 : (axisRight - labelEnd);
                }
            }
        }

        return 0;
    }
}
