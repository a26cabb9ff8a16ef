package com.belvovio.editor.internal.c.a.s.internal.guids;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Helper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds a GUID as four numeric parts; toString prints them in the 8-4-4-4-12 hex digit grouping,
 * with data4 supplying the last two groups.
 */
public class Guid2 extends PropertyBase {
    private long data1;
    private int data2;
    private int data3;
    private long data4;

    public Guid2() {
    }

    public Guid2(long data1, int data2, int data3, long data4) {
        this();
        this.setData1(data1);
        this.setData2(data2);
        this.setData3(data3);
        this.setData4(data4);
    }

    public final long getData1() {
        return this.data1;
    }

    public final void setData1(long value) {
        this.data1 = value;
    }

    public final int getData2() {
        return this.data2;
    }

    public final void setData2(int value) {
        this.data2 = value;
    }

    public final int getData3() {
        return this.data3;
    }

    public final void setData3(int value) {
        this.data3 = value;
    }

    public final long getData4() {
        return this.data4;
    }

    public final void setData4(long value) {
        this.data4 = value;
    }

    @Override
    public String toString() {
        // This mask keeps the low 48 bits of data4, which is twelve hex digits.
        long a1 = 0xFFFFFFFFFFFFL;
        // the fourth group is the top 16 bits of data4, the fifth group its low 48 bits
        int a0 = (int) 0xFFFF & (int) (getData4() >> 48);
        a1 &= getData4();
        // For example, data4 0x0123456789ABCDEF prints "0123" as the fourth group and
        // "456789ABCDEF" as the fifth, all inside braces.
        return StringHelper.format("{{{0}-{1}-{2}-{3}-{4}}}", new Object[]{Int64Helper2.format(getData1(), "X8"),
                Int64Helper2.format(getData2(), "X4"), Int64Helper2.format(getData3(), "X4"),
                Int64Helper2.format(a0, "X4"), Int64Helper2.format(a1, "X12")});
    }

    public final boolean isEqualTo(Guid2 other) {
        // Compares all four parts by value; a null other throws NullPointerException.
        return getData1() == other.getData1() && getData2() == other.getData2() && getData3() == other.getData3() &&
                getData4() == other.getData4();
    }

    public void copyTo(Guid2 target) {
    }

    public Guid2 copy() {
        // copy, clone and Clone all go through copyTo, so an override of copyTo changes all three.
        Guid2 copy = new Guid2();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean equalsGuid(Guid2 other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // The null check runs first, then identity, then type, so only a Guid2 ever reaches
        // equalsGuid.
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof Guid2)) {
            return false;
        }

        return this.equalsGuid((Guid2)obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object targetObj) {
        this.copyTo((Guid2)targetObj);
    }
}
