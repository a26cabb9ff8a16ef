/*
 * Builds a 4-byte chart record of type 4164 from a chart's plot settings. The first two bytes
 * carry the plot flags, adjusted for border or fill visibility and the number of chart groups. The
 * third byte carries the empty-cell mode. The constructor and updateFlags compute the same bytes,
 * and both write the adjusted flags back to the chart.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.codec.ByteConverter2;

class ChartFlagsRecord extends RecordBase2
{
    long reserved = 0x00000000;

    ChartFlagsRecord(Chart chart)
    {
        setType(4164);
        setLengthInt(4);

        data = new byte[4];

        // Only the low 8 bits of the stored flags are used, so the value written back as a byte
        // below loses nothing.
        int visable = chart.getPlotFlags() & 0xFF;
        if (!chart.getPlotArea().isBorderVisible()
            || !chart.getPlotArea().isAreaVisible())
        {
            // if there is no border or fill - set 'no auto color' flag
            visable |= 0x18;
        }
        // Bit 1 is set when the chart has more than one chart group.
        if (chart.chartGroups.getCount() > 1)
        {
            visable |= 1;
        }

        // Only the first two bytes of the converted int are copied; the fourth byte stays zero.
        System.arraycopy(ByteConverter2.toBytes(visable), 0, data, 0, 2);
        chart.setPlotFlags((byte) visable);

        // Modes 1 and 2 are kept as they are, and any other mode is written as 0.
        switch (chart.getPlotEmptyCellsType())
        {
            case 1:
                data[2] = 1;
                break;
            case 2:
                data[2] = 2;
                break;
            default:
                data[2] = 0;
                break;
        }
    }

    /**
     * This rebuilds data on an existing record with the same rules as the constructor.
     */
    void updateFlags(Chart chart)
    {
        data = new byte[4];

        int visable = chart.getPlotFlags() & 0xFF;
        if (!chart.getPlotArea().isBorderVisible()
            || !chart.getPlotArea().isAreaVisible())
        {
            // if there is no border or fill - set 'no auto color' flag
            visable |= 0x18;
        }
        if (chart.chartGroups.getCount() > 1)
        {
            visable |= 1;
        }

        System.arraycopy(ByteConverter2.toBytes(visable), 0, data, 0, 2);
        chart.setPlotFlags((byte) visable);

        switch (chart.getPlotEmptyCellsType())
        {
            case 1:
                data[2] = 1;
                break;
            case 2:
                data[2] = 2;
                break;
            default:
                data[2] = 0;
                break;
        }
    }

}
