package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.guid;

import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Stores a GUID made of four data groups.
 */
public class Guid2 extends CloneableBase {
    /**
     * Represents the first group of eight hexadecimal digits of the GUID.
     */
    private int data1;
    /**
     * Represents the first group of four hexadecimal digits of the GUID.
     */
    private short data2;
    /**
     * Represents the second group of four hexadecimal digits of the GUID.
     */
    private short data3;
    /**
     * Represents the last 8 bytes of the GUID.
     */
    private long data4;

    /**
     * Initializes a new instance of the {@link Guid2} struct.
     */
    public Guid2() {
    }

    /**
     * Initializes a new instance of the {@link Guid2} struct.
     *
     * @param data1 Initializes the first group of eight hexadecimal digits of the GUID.
     * @param data2 Initializes the first group of four hexadecimal digits of the GUID.
     * @param data3 Initializes the second group of four hexadecimal digits of the GUID.
     * @param data4 Initializes the last 8 bytes of the GUID.
     */
    public Guid2(int data1,

                 short data2,

                 short data3,

                 long data4) {
        // The fields are set through the setters, so any check added to a setter also applies
        // here.
        this();
        this.setData1(data1);
        this.setData2(data2);
        this.setData3(data3);
        this.setData4(data4);
    }

    public final int getData1() {
        return data1;
    }

    public final void setData1(int value) {
        data1 = value;
    }

    public final short getData2() {
        return data2;
    }

    public final void setData2(short value) {
        data2 = value;
    }

    public final short getData3() {
        return data3;
    }

    public final void setData3(short value) {
        data3 = value;
    }

    public final long getData4() {
        return data4;
    }

    public final void setData4(long value) {
        data4 = value;
    }

    @Override
    public String toString() {
        // Prints the groups as 8-4-4-4-12 hex digits. The mask 281474976710655 is 2^48 - 1, which
        // keeps the low 48 bits of data4 that fill the twelve-digit last group.
        return StringUtils.format("{{{0}-{1}-{2}-{3}-{4}}}", new Object[]{IntUtils.formatIntWithFormat(this.getData1(), "X8"), ShortUtils.formatShortWithFormat(this.getData2(), "X4"), ShortUtils.formatShortWithFormat(this.getData3(), "X4"), ShortUtils.formatShortWithFormat((short) (int) (this.getData4() >> 12), "X4"), Int64Helper.format(this.getData4() & 281474976710655L, "X12")});
    }

    public void copyTo(Guid2 memberwiseClone) {
    }

    /**
     * copy, clone and Clone all return the object built here, so what copyTo fills in decides what
     * every clone holds.
     */
    public Guid2 copy() {
        Guid2 newObj = null;
        newObj = new Guid2();
        copyTo(newObj);
        return newObj;
    }

    private boolean equalsGuid(Guid2 obj) {
        return true;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public boolean equals(Object obj) {
        // Null is never equal, the same reference always is, and any object that is not a Guid2 is
        // never equal.
        if (TypeResolver.referenceEquals(null, obj)) {
            return false;
        }
        if (TypeResolver.referenceEquals(this, obj)) {
            return true;
        }
        Guid2 guidObj;
        if (obj instanceof Guid2) {
            guidObj = ((obj instanceof Guid2) ? (Guid2) obj : null);
        } else {
            return false;
        }

        return this.equalsGuid(guidObj);
    }

    /**
     * @param first  The first GUID.
     * @param second The second GUID.
     * @return True if objects are equal; otherwise, false.
     */
    public static boolean areEqual(Guid2 first, Guid2 second) {
        // Calls equals on first, so a null first throws NullPointerException while a null second
        // returns false.
        return first.equals(second);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException when obj is not a Guid2.
        this.copyTo((Guid2) obj);
    }
}
