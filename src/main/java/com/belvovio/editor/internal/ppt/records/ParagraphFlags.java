/*
 * Wraps a 32-bit value in a KeyedAtom keyed 767 and reads or changes single bits in it. Bits 16,
 * 17, 18 and 20 each pair with a value bit (0, 1, 2 and 4). The Exclusive setters turn the paired
 * bit on before writing the value bit, and the compatibility checks test each pair.
 */
package com.belvovio.editor.internal.ppt.records;

public class ParagraphFlags extends KeyedAtom
{
    public ParagraphFlags(long data)
    {
        super(767, false, data);
    }

    public ParagraphFlags()
    {
        super(767, false, 0);
    }

    public final boolean isFlag20()
    {
        // Each test masks one bit and compares it with that bit: 0x40004 has bits 18 and 2 set, so
        // isFlag18 and isFlag2 are both true.
        return (getValue() & 1048576L & 4294967295L) == 1048576;
    }

    public final boolean isFlag18()
    {
        return (getValue() & 262144L & 4294967295L) == 262144;
    }

    public final void setFlag18(boolean value)
    {
        // Sets or clears one bit and keeps the result within 32 bits; the other setters follow the
        // same pattern.
        setValue(value ? (getValue() | 262144L) & 4294967295L : getValue() & ~262144L & 4294967295L);
    }

    public final boolean isFlag17()
    {
        return (getValue() & 131072L & 4294967295L) == 131072;
    }

    public final void setFlag17(boolean value)
    {
        setValue(value ? (getValue() | 131072L) & 4294967295L : getValue() & ~131072L & 4294967295L);
    }

    public final boolean isFlag16()
    {
        return (getValue() & 65536L & 4294967295L) == 65536;
    }

    public final void setFlag16(boolean value)
    {
        setValue(value ? (getValue() | 65536L) & 4294967295L : getValue() & ~65536L & 4294967295L);
    }

    public final boolean isFlag4()
    {
        return (getValue() & 16L & 4294967295L) == 16;
    }

    public final boolean isFlag2()
    {
        return (getValue() & 4L & 4294967295L) == 4;
    }

    public final void setFlag2(boolean value)
    {
        setValue(value ? (getValue() | 4L) & 4294967295L : getValue() & ~4L & 4294967295L);
    }

    public final boolean isFlag1()
    {
        return (getValue() & 2L & 4294967295L) == 2;
    }

    public final void setFlag1(boolean value)
    {
        setValue(value ? (getValue() | 2L) & 4294967295L : getValue() & ~2L & 4294967295L);
    }

    public final boolean isFlag0()
    {
        return (getValue() & 1L & 4294967295L) == 1;
    }

    public final void setFlag0(boolean value)
    {
        setValue(value ? (getValue() | 1L) & 4294967295L : getValue() & ~1L & 4294967295L);
    }

    public final boolean isCompatibleA()
    {
        // True when bit 20 is clear or bit 4 is set; B and C test bits 18/2 and 17/1 the same way.
        return !isFlag20() || isFlag4();
    }

    public final boolean isCompatibleB()
    {
        return !isFlag18() || isFlag2();
    }

    public final void setFlag2Exclusive(boolean value)
    {
        // Bit 18 is set before bit 2, so setFlag2Exclusive(false) on 0 leaves 0x40000, for which
        // isCompatibleB is false.
        setFlag18(true);
        setFlag2(value);
    }

    public final boolean isCompatibleC()
    {
        return !isFlag17() || isFlag1();
    }

    public final void setFlag1Exclusive(boolean value)
    {
        setFlag17(true);
        setFlag1(value);
    }

    public final boolean isCompatibleD()
    {
        // Unlike A, B and C, this needs both bit 16 and bit 0 set.
        return isFlag16() && isFlag0();
    }

    public final void setFlag0Exclusive(boolean value)
    {
        setFlag16(true);
        setFlag0(value);
    }
}
