/*
 * Holds a numeric chart series whose items are Doubles, paired by position with a list of number
 * format specs. getItemAt wraps one item and its format code as a FormattedNumber; getValue,
 * getStringValue and isEmpty read item 0 with format 0.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

class ChartNumericValues extends ItemNode
{
    private ArrayList<NumberFormatSpec> formatCodes;

    ChartNumericValues(int fieldName, ArrayList<NumberFormatSpec> formatSpecs)
    {
        super(fieldName, 4);
        this.formatCodes = formatSpecs;
    }

    @Override
    final ComparableValue getItemAt(int position)
    {
        // A position out of range or a null item falls back to an RtfFixedBorder built from
        // getValue(), which is item 0 or 0.0.
        if (position >= 0 && position < this.getItems().size())
        {
            if(this.getItems().get(position) != null)
            {
                return new FormattedNumber(getIndex(), ((Double) this.getItems().get(position)).doubleValue(),
                        this.getFormatCode2(position));
            }
        }

        return new RtfFixedBorder(getIndex(), getValue());
    }

    final void setFormatCodes(ArrayList<NumberFormatSpec> formatSpecs)
    {
        this.formatCodes = formatSpecs;
    }

    final String getFormatCode2(int position)
    {
        // A null or shorter format list gives null for that position; with two specs, position 3
        // returns null.
        if (this.formatCodes != null && this.formatCodes.size() > position)
            return this.formatCodes.get(position).getFormatCode();
        else
        {
            return null;
        }
    }

    /**
    * ItemNode display string
    */
    @Override
    final String getStringValue()
    {
        return FormattedNumber.formatValue(this.getValue(), 1.0, this.getFormatCode2(0));
    }

    /**
    * ItemNode value
    */
    @Override
    final double getValue()
    {
        if (this.getItems().get(0) != null)
            return ((Double) this.getItems().get(0)).doubleValue();
        else
        {
            return 0.0;
        }
    }

    @Override
    final boolean isEmpty()
    {
        // Returns whether the first format code is a date format, not whether the series has
        // items.
        return NumberFormatUtils.isDateFormat(this.getFormatCode2(0));
    }
}
