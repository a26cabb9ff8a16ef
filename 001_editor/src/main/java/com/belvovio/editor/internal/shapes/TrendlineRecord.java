package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * 
 *  TrendLine record.
 */
class TrendlineRecord extends RecordBase2
{
    /**
     * init new 
     */
    TrendlineRecord()
    {
        // Type 0x104b with a fixed 28-byte body: byte 0 type code, byte 1 period or order, bytes
        // 2–9 intercept, bytes 10 and 11 display flags, 12–19 forward, 20–27 backward.
        setType(0x104b);
        setLengthInt(28);
        data = new byte[28];
    }

    /**
     * encode trend line
     *
     * @param trendLine the trendline to write
     */
    void encode(Trendline trendLine)
    {
        // Period/order defaults to 1, and only types 3 and 4 overwrite it. Type 4 and unlisted
        // types leave byte 0 as it was, which is zero on a fresh record.
        data[1] = 1;
        //Type 
        switch (trendLine.getType())
        {
            case 0:
                data[0] = 1;
                break;
            case 2:
                data[0] = 2;
                break;
            case 3:
                data[0] = 4;
                //Write period.
                data[1] = (byte) (trendLine.getPeriod());
                break;
            case 4:
                //Write order.
                data[1] = (byte) (trendLine.getOrder());
                break;
            case 5:
                data[0] = 3;
                break;
        }
        //Write intercept.
        System.arraycopy(ByteConverter2.getBytes(trendLine.getIntercept()), 0, data, 2, 8);
        if (!trendLine.isInterceptSet())
        {
            //Intercept not set: overwrite it with the default marker.
            for (int i = 2; i < 6; i++)
                data[i] = -1;
            data[7] = 1;
            data[8] = -1;
            data[9] = -1;
        }
        //Display equation on chart.
        if (trendLine.getDisplayEquation())
            data[10] = 1;
        //Display R square on chart.
        if (trendLine.getDisplayRSquared())
            data[11] = 1;
        //Write forward.
        System.arraycopy(ByteConverter2.getBytes(trendLine.getForward()), 0, data, 12, 8);
        //Write backward.
        System.arraycopy(ByteConverter2.getBytes(trendLine.getBackward()), 0, data, 20, 8);
    }
}
