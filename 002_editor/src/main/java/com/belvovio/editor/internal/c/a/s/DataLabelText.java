/*
 * Builds the text of a chart data label from up to three parts chosen by the label format's show
 * flags. The parts are the series name from z4(), a category text from getFormattedValue and a
 * numeric text from getNumericLabel, always in that order. They are then combined after a
 * separator built from g2(nf).
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.s7;

class DataLabelText extends r5u
{
    public DataLabelText(s1k chartLabel)
    {
        super(chartLabel);
    }

    @Override
    protected String d6()
    {
        // With every show flag off the list stays empty, so the result holds only what s7.n3
        // produces from the separator and no parts.
        List<String> textParts = new List<String>();

        IDataLabelFormat formatting = e8().a6().g2().getDataLabelFormat();
        String nf = com.belvovio.editor.internal.c.a.s.internal.y8s.g2.g2().a4().n1();

        if (formatting.getShowSeriesName())
            textParts.addItem(z4());

        if (formatting.getShowCategoryName())
            textParts.addItem(getFormattedValue());

        if (formatting.getShowValue())
            textParts.addItem(getNumericLabel());

        // Join the parts with the separator followed by a space
        return s7.n3(
        s7.n3(new String[] {g2(nf), " "}), (String[]) textParts.toArray(new String[0]));
    }

    /**
     * Reads the item at e8().x3() from the secondary value collection when the series plots on the
     * second axis, otherwise from the primary one. A label format that is not in j5g.g2_3 and
     * fails s7.n3 is applied directly; in every other case the matching axis format goes through
     * l8.n3.
     */
    private String getFormattedValue()
    {
        ChartSeries theSeries = e8().y5().r2();
        s9h theModel = e8().y5().b6();
        v9 theValues = (v9)
            (theSeries.getPlotOnSecondAxis() ? theModel.d6() : theModel.g2()).get_Item(e8().x3());

        String effectiveFormat =
            e8().a6().g2().getDataLabelFormat().getNumberFormat();
        if (!j5g.g2_3.containsItem(effectiveFormat) &&
            !s7.n3(effectiveFormat))
            return n3(theValues.g2(), effectiveFormat);

        w0 axisFormat =
            theSeries.getPlotOnSecondAxis() ? theModel.n1() : theModel.n4();
        return l8.n3(theValues.g2(), axisFormat);
    }

    private String getNumericLabel()
    {
        IDataLabelFormat formatting = e8().a6().g2().getDataLabelFormat();
        boolean usePercentageFormat = false;

        // A source-linked number format turns on the percentage branch just as a shown percentage
        // does.
        if (formatting.isNumberFormatLinkedToSource() ||
            formatting.getShowPercentage())
            usePercentageFormat = true;

        double val = e8().n3();

        if (usePercentageFormat)
        {
            String pctFormat = e8().y2();
            // An empty y2 format, or one listed in j5g.g2_3, falls back to e8().l4().
            if ("".equals(pctFormat) ||
                j5g.g2_3.containsItem(pctFormat))
                pctFormat = e8().l4();
            return n3(val, pctFormat);
        }
        else
        {
            String valFormat = formatting.getNumberFormat();
            return n3(val, valFormat);
        }
    }
}
