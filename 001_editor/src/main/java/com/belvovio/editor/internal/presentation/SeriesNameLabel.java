/*
 * Legend entry for one data point. Its text comes from the point's category path, and a formatter
 * and two further children are attached.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SeriesNameLabel extends LegendEntryLayout
{
    SeriesNameLabel(LegendEntryProperties legendProps, ChartDataPointView view)
    {
        super(legendProps);
        setTextFrame(new LegendTextLayout(buildLabelText(view)));
        addChild(new DataPointFormatter(view));
        addChild((ItemAction)getDescendantsSorted());
        addChild((ItemAction)isEffectivelyVisible());
    }

    /**
     * Builds the text from the leaf category up through its parents, prepending each formatted
     * value with a space between. A leaf "East" under "North" gives "North East". With no
     * categories, index 0 gives "1", and a negative index gives empty text.
     */
    private String buildLabelText(ChartDataPointView view)
    {
        String text = StringHelper.empty;
        if (view.getIndex() >= 0)
        {
            ItemInfo2 item = view.getSeries();
            ChartSeries series = item.getSeries();
            ChartLayout layout = item.getChart();
            // A series plotted on the secondary axis takes its category list from the secondary
            // axis.
            List categories = series.getPlotOnSecondAxis() ? layout.getSecondaryCategories2() : layout.getCategories2();
            if (categories.size() == 0)
            {
                text = Int32.toStringValue(view.getIndex() + 1);
            }

            // An index past the end of a non-empty list leaves the text empty.
            if (view.getIndex() < categories.size())
            {
                CategoryTreeNode node = (CategoryTreeNode)categories.get_Item(view.getIndex());
                do 
                {
                    text = StringHelper.concat(new String[] { TextBase.formatValue(node.getValue(), node.getText()), text });
                    node = node.getParent();
                    if (node != null)
                    {
                        text = StringHelper.concat(new String[] { " ", text });
                    }

                } while (node != null);
            }
        }

        return text;
    }
}
