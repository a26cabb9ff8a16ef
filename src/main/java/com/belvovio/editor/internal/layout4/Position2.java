package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class Position2
{
    private int top; // hm (1/2540 inch)
    private int left; // hm (1/2540 inch)

    Position2(int top, int left)
    {
        this.top = top;
        this.left = left;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (MapUtil.areEqual(null, obj))
        {
            return false;
        }

        if (MapUtil.areEqual(this, obj))
        {
            return true;
        }

        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        return this.isSamePosition((Position2)obj);
    }

    @Override
    public final int hashCode()
    {
        // Multiplying top by 397 before the XOR keeps swapped coordinates apart: (1, 2) hashes to
        // 397 ^ 2 = 399 and (2, 1) to 794 ^ 1 = 795. Int overflow wraps, which is fine for a hash.
        int num = this.top * 397;
        return num ^ this.left;
    }

    @Override
    public final String toString()
    {
        // The factor is 72/2540, points per hm, so 2540 hm shows as 72pt.
        return StringFormatter.format("Raw: {0}, (T:{1}hm ({3}pt), L:{2}hm ({4}pt))", MapUtil.toBase64(this.toBytes()), top, left, MapUtil.roundToInt(top * 0.028346456587314606), MapUtil.roundToInt(left * 0.028346456587314606));
    }

    static Position2 fromBytes(byte[] buffer)
    {
        // Offsets mirror toBytes, with left at 0 and top at 4, so the buffer needs at least eight
        // bytes. Arguments follow constructor order (top, left).
        Position2 position = new Position2(MapUtil.readInt(buffer, 4), MapUtil.readInt(buffer, 0));
        return position;
    }

    // Left occupies the first four bytes, top the last four.
    final byte[] toBytes()
    {
        byte[] buffer = new byte[8];
        System.arraycopy(MapUtil.intToBytes(this.top), 0, buffer, 4, 4);
        System.arraycopy(MapUtil.intToBytes(this.left), 0, buffer, 0, 4);
        return buffer;
    }

    private boolean isSamePosition(Position2 other)
    {
        return this.top == other.top && this.left == other.left;
    }
}
