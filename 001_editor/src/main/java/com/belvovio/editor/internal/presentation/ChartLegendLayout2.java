package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

/** 
 Represents the layout of a chart data table row header with an optional legend key.
*/
class ChartLegendLayout2 extends ShapeNode
{
    /** 
     The chart data
    */
    private ChartSeriesBuilder chartData;
    /** 
     The text of the chart view
    */
    private TextRun chartView;
    /** 
     The marker
    */
    private AbstractMarkerSeriesRenderer legend;
    
    /** 
     Initializes a new instance
    
     @param element The element.
    */
    ChartLegendLayout2(ChartSeriesAdapter element)
    {
        // The text run is always a child. The legend key is added only when the data table shows
        // legend keys; otherwise legend stays null.
        this.chartData = element.getChart().getBuilder();
        this.chartView = new TextRun(element.getSeriesName(), this.chartData);
        this.addChild(this.chartView);
        if (this.chartData.getChartWrapper().getChart().getChartDataTable().getShowLegendKey())
        {
            this.legend = new ChartSeriesFormatter(element);
            this.addChild(this.legend);
        }
    }
    
    /** 
     Computes the layout
    
     @param constraint The constraint.
    */
    @Override
    protected void onStateChanged(SizeF2 constraint)
    {
        float legendWidth = 0;
        if (this.legend != null)
        {
            // The row count of the enclosing column layout decides the key's width.
            ChartColumnLayout parent = (ChartColumnLayout)com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(this.getParent(), ChartColumnLayout.class);
            int rows = parent.getRowCount();

            // Correct expected size.
            float legendSize = (float)MathHelper.round((double)(this.chartView.getTextStyle().getFontSize() / 3f), 0);

            // With no rows the key is a square of legendSize. Otherwise its width comes from the
            // row height for that row count.
            if (rows == 0)
            {
                this.legend.measure(new SizeF2(legendSize, legendSize));
            }
            else
            {
                this.legend.measure(new SizeF2(LegendEntryLayout.getRowHeight(rows), legendSize));
            }

            legendWidth = this.legend.getWidth();
        }

        // The text gets only the width left after the legend key.
        PointF3 textConstraint = this.chartView.measureText(this.chartView.getText(), constraint.getWidth() - legendWidth,
            constraint.getHeight()).copy();
        // One padding is added to the measured text height.
        textConstraint.y += this.clearFlags();
        this.chartView.measure(new SizeF2(textConstraint.x, textConstraint.y));
        // Width is the legend key, plus the text, plus padding on both sides. For example, font 20
        // gives padding 3, so 6 is added.
        this.setWidth(legendWidth + this.chartView.getWidth() + this.clearFlags() * 2f);
        this.setHeight(this.chartView.getHeight());
    }
    
    /** 
     Arranges the layout
    
     @param arrangeRect The arrangeRect.
    */
    @Override
    protected void onPositionChanged(SizeF2 arrangeRect)
    {
        // The key starts after the left padding and is centred vertically on the first text line.
        // The text follows the key, so chartView must have at least one line.
        float currentX = this.clearFlags();
        if (this.legend != null)
        {
            this.legend.setX(currentX);
            this.legend.setY(this.chartView.getLines()[0].getHeight() / 2f -
                this.legend.getHeight() / 2f);
            currentX += this.legend.getWidth();
            this.legend.updateLayout();
        }

        this.chartView.setX(currentX);
        this.chartView.updateLayout();
    }
    
    /** 
     Does nothing.
    
     @param availableSize The available size.
    */
    @Override
    protected void onSizeChanged(SizeF2 availableSize)
    {
    }
    
    /** 
     Gets the padding derived from the text size.
    
     @return The padding.
    */
    final float clearFlags()
    {
        // Padding is 15% of the builder's font size, not the text run's; for example, 20 gives 3.
        return this.chartData.getTextStyle().getFontSize() * 0.15f;
    }
    
    /** 
     Gets the legend key, or null when it is not shown.
    
     @return Returns AbstractMarkerSeriesRenderer object.
    */
    final AbstractMarkerSeriesRenderer getDescendantsSorted()
    {
        return this.legend;
    }
}
