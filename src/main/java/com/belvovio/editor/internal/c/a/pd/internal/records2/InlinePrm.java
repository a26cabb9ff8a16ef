/*
 * Packs a prm word whose low bit must be 0. The low part is 7 bits taken from bits 1 to 7 of the
 * raw value, and the high part comes from bits 8 and up. For raw 0x0A0C, setRawValue gives low 6
 * and high 0x0A. isEvenFlag looks at the next stream byte, without consuming it, to tell whether
 * that low bit is clear. Equality compares the values from getRawValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class InlinePrm extends PrmBase {

    public short getLow() {
        return low;
    }

    public void setLow(short low) {
        this.low = low;
    }

    private short low;

    public short getHigh() {
        return high;
    }

    public void setHigh(short high) {
        this.high = high;
    }

    private short high;

    @Override
    protected int getRawValue()
    {
        return (high << 8 | getLow()) << 1;
    }

    @Override
    protected void setRawValue(int rawValue)
    {
        // An odd raw value has its low bit set, which this layout forbids, so it is rejected.
        if ((rawValue & 1) == 1)
            throw new SystemException2("\'prm\' structure is not valid");

        // Shifting by one drops the zero flag bit, and the mask keeps the next seven bits.
        setLow((short) ((rawValue >> 1) & 0x7F));
        high = (short) (rawValue >> 8);
    }

    public boolean isEvenFlag(BinaryReader2 reader)
    {
        boolean flag = true;
        // This local shadows the low field. Only the first byte is inspected, and it is masked to
        // an unsigned value.
        short low = (short) (reader.readByte() & 0xFF);

        if ((low & 1) == 1)
            flag = false;

        // Steps back one byte so the caller can still read the whole prm from its start.
        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 1);

        return flag;
    }

    @Override
    public boolean equals(Object obj)
    {
        InlinePrm other = TypeHelper.as(obj, InlinePrm.class);
        if (other == null) return false;
        return Int32Helper.valueEquals(other.getRawValue(), this.getRawValue());
    }
}
