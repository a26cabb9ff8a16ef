/*
 * Bar point locator whose size is taken straight from given margins, width and height copied
 * unchanged.
 */
package com.belvovio.editor.internal.presentation;

class MarginsCopier extends BarPointLocator 
{
    public MarginsCopier(ChartDataPointView dataPoint) 
    {
        super(dataPoint);
    }

    @Override
    protected void applySize(SizeF2 margins) 
    {
        setWidth(margins.getWidth());
        setHeight(margins.getHeight());
    }
}
