/*
 * Builds one interpolation state per visible series in the chart at construction, pairing each
 * series value with a value on a straight line. The end value is the first coefficient times the
 * series value plus the second coefficient. The start value is the raw value, moved by half a step
 * on centered layouts. Hidden series are skipped, so there can be fewer points than series.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ItemLayoutBuilder extends TrendlineSeriesBase
{
    ItemLayoutBuilder(TrendlineLabel label, ChartSeriesBase series)
    {
        super(label, series);
        clearFlags();
        for (int i = 0; i < getChart().series.size(); i++)
        {
            if (!getChart().series.get_Item(i).getFormat().isHidden())
            {
                InterpolationState p = new InterpolationState();
                // Each state goes to onStateChanged before it is added and before its values are
                // set.
                onStateChanged(p);
                points.addItem(p);
                // Example: coefficients 2 and 1 with a series value of 3 give an end value of 2 ×
                // 3 + 1 = 7.
                p.setEndValue(getCoefficients()[0] * getChart().series.get_Item(i).getValue()
                              + getCoefficients()[1]);

                p.setStartValue(getChart().series.get_Item(i).getValue());

                /* Shift the start value by half a step */
                if (getChart().getPlotInfo().layout.getKind().isCentered() && !TypeHelper.isInstance2(getChart().getPlotInfo().layout, DigitalSignatureIterator.class))
                {
                    // A start value of 3 becomes 3.5 on a centered layout that is not a
                    // DigitalSignatureIterator, and stays 3 otherwise.
                    p.setStartValue(p.getStartValue() + 0.5);
                }
            }
        }
    }
}
