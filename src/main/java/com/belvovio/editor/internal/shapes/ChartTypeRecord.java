/*
 * Holds an 8-byte record body of type 4102 that the setters fill in place, where later calls
 * overwrite bytes that earlier ones wrote.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ChartTypeRecord extends RecordBase2
{
    ChartTypeRecord()
    {
        setType(4102);
        setLengthInt(8);
        data = new byte[8];
    }

    /**
     * Only two bytes of each converted value are copied: x into bytes 2–3 and y into bytes 4–5.
     */
    void setOffsets(int x, int y)
    {
        data[0] = -1;
        data[1] = -1;
        System.arraycopy(ByteConverter2.toBytes(x), 0, data, 2, 2);
        System.arraycopy(ByteConverter2.toBytes(y), 0, data, 4, 2);
    }

    void setIndex(int index)
    {
        data[0] = -1;
        data[1] = -1;
        System.arraycopy(ByteConverter2.toBytes(index), 0, data, 2, 2);
        // Byte 4 is also written by setOffsets and setChartType, so whichever of them runs last
        // decides it.
        data[4] = 1;
    }

    void setChartType(int style)
        throws Exception
    {
        // The listed styles are rejected with error code 6. Every other style writes 0xFD and 0xFF
        // into bytes 4 and 5, over any y offset already stored there.
        switch(style)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 69:
        case 70:
        case 71:
        case 72:
            throw new CellsException(6, "Invalid chart type.");

        default:
            data[4] = -3;
            data[5] = -1;
            break;
        }
    }
}
