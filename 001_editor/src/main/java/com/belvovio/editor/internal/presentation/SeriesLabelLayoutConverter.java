/*
 * Converts a series' parent label layout between the markup integer and the series' own integer,
 * in both directions. Reading maps 2 to 0, 1 to 1, and both 3 and 0 to 2; writing maps 0 to 2, 1
 * to 1 and 2 to 3, so a markup value of 0 comes back as 3.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.IntValueElement9;
import com.belvovio.editor.internal.markup.elements.LayoutProperties;

class SeriesLabelLayoutConverter extends SeriesProcessor 
{
    @Override
    void processSeriesMl(ChartSeries chartSeries, LayoutProperties mlObject) 
    {
        if (mlObject.getParentLabelLayout() != null) 
        {
            // Values outside 0 to 3 leave the series unchanged.
            switch (mlObject.getParentLabelLayout().getVal()) 
            {
                case 2:
                    chartSeries.setParentLabelLayout(0);
                    break;

                case 1:
                    chartSeries.setParentLabelLayout(1);
                    break;

                case 3:
                case 0:
                    chartSeries.setParentLabelLayout(2);
                    break;
            }
        }
    }

    @Override
    void processSeriesCx(ChartSeries chartSeries, ChartExSeries cxObject) 
    {
        LayoutProperties mlObj = new LayoutProperties();
        IntValueElement9 labelLayout = new IntValueElement9();
        // Other values leave labelLayout unset, yet it is still attached.
        switch (chartSeries.getParentLabelLayout()) 
        {
            case 0:
                labelLayout.setVal(2);
                break;

            case 1:
                labelLayout.setVal(1);
                break;

            case 2:
                labelLayout.setVal(3);
                break;
        }
        mlObj.setParentLabelLayout(labelLayout);
        cxObject.setLayoutPr(mlObj);
    }
}
