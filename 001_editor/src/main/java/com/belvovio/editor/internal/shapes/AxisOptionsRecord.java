/*
 * Builds an eight-byte record of type 4128 that holds four two-byte slots. setAxisFlags fills them
 * from an Axis: the crossing value at 0, tick label spacing at 2, tick mark spacing at 4, and a
 * flags byte at 6.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class AxisOptionsRecord extends RecordBase2
{
    /**
     * Each slot starts at 1, so bit 0 of the flags byte is set until setAxisFlags clears it.
     */
    AxisOptionsRecord()
    {
        setType(4128);

        setLengthInt(8);
        data = new byte[8];

        data[0] = 1;
        data[2] = 1;
        data[4] = 1;
        data[6] = 1;
    }

    /**
     * Zeroes only the flags byte. setAxisFlags ORs bits into that byte, so bits left over from
     * earlier calls stay set unless this runs first.
     */
    void resetFlags(int flags)
    {
        data[6] = 0;
    }

    void setAxisFlags(Axis axis)
    {
        // Cross type 1 sets flag bit 2. Cross type 3, when the category type is not 2, instead
        // writes crossAt, truncated to an int, as the first two bytes of its encoding.
        if (axis.getCrossType() == 1)
        {
            data[6] |= 2;
        }
        else if (axis.getCrossType() == 3 && axis.getCategoryType() != 2)
        {
            System.arraycopy(ByteConverter2.getBytes((int) axis.getCrossAt()), 0, data, 0, 2);
        }
         
        System.arraycopy(ByteConverter2.getBytes(axis.getTickLabelSpacing()), 0, data, 2, 2);

        System.arraycopy(ByteConverter2.getBytes(axis.getTickMarkSpacing()), 0, data, 4, 2);       

        if (axis.isPlotOrderReversed())
            data[6] |= 4;

        // This clears the bit 0 set by the constructor. It stays set when the axis lies between
        // categories.
        if (!axis.getAxisBetweenCategories())
            data[6] &= 0xfe;
    }
}
