/*
 * Builds a 10-byte record of type 0x1060 from a ChartFontSettings. It writes basis width, basis
 * height, applied height, scale basis and font index as two bytes each, in that order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ShortRectRecord extends RecordBase2
{
    ShortRectRecord()
    {
        setType(0x1060);
        setLengthInt(10);
        data = new byte[10];
    }

    void fillFrom(ChartFontSettings fs)
    {
        System.arraycopy(ByteConverter2.getBytes(fs.basisWidth), 0, this.data, 0, 2);
        System.arraycopy(ByteConverter2.getBytes(fs.basisHeight), 0, this.data, 2, 2);
        System.arraycopy(ByteConverter2.getBytes(fs.appliedHeight), 0, this.data, 4, 2);
        System.arraycopy(ByteConverter2.getBytes(fs.scaleBasis), 0, this.data, 6, 2);
        System.arraycopy(ByteConverter2.getBytes(fs.fontIndex), 0, this.data, 8, 2);
    }
}
