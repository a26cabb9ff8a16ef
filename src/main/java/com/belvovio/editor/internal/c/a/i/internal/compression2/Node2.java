/*
 * Represents one element of a coded pixel stream in one of three modes: 0 is a literal ARGB value,
 * 1 is a color cache index, and 2 is a copy whose value getCopyLength returns. Mode and span are
 * fixed at construction, and only the value can change later. The getters for a specific mode
 * assert that the node is in that mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression2;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

public class Node2
{
    private final byte mode;
    private final short span;
    private int value;

    /**
     * Builds a mode 2 node: getCopyLength returns the int argument, and span is kept as given.
     */
    public Node2(int argb, short span)
    {
        this.mode = 2;
        this.value = argb;
        this.span = span;
    }

    /**
     * An int argument alone selects this cache-index constructor, so a literal must be built from
     * a long. The index must be in 0..1023.
     */
    public Node2(int idx)
    {
        Trace.assertTrueWithMessage(idx >= 0, "Does not meet the condition idx >= 0");
        Trace.assertTrueWithMessage(idx < 1024, "Does not meet the condition idx < (1 << Vp8LEncConst.MaxColorCacheBits)");

        this.mode = 1;
        this.value = idx;
        this.span = 1;
    }

    /**
     * Builds a literal node: only the low 32 bits of the long are kept, and span is 1.
     */
    public Node2(long argb)
    {
        this.mode = 0;
        this.value = (int)argb;
        this.span = 1;
    }

    protected Node2(byte mode, short span, int value)
    {
        this.mode = mode;
        this.span = span;
        this.value = value;
    }

    public final byte getMode()
    {
        return mode;
    }

    public final short getSpan()
    {
        return span;
    }

    public int getValue()
    {
        return this.value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public final int getCacheIndex()
    {
        Trace.assertTrueWithMessage(this.mode == 1, "Does not meet the condition this.mode == (byte) PixOrCopyMode.CacheIdx");
        Trace.assertTrueWithMessage(this.getValue() < 1024L, "Does not meet the condition this.ArgbOrDistance < (1U << Vp8LEncConst.MaxColorCacheBits)");

        return this.getValue();
    }

    public final int getCopyLength()
    {
        Trace.assertTrueWithMessage(this.mode == 2, "Does not meet the condition this.mode == (byte) PixOrCopyMode.Copy");
        return this.getValue();
    }

    public final boolean isCacheIdx()
    {
        return this.mode == 1;
    }

    public final boolean isCopy()
    {
        return (this.mode & 0xFF) == 2;
    }

    public final boolean isLiteral()
    {
        return (this.mode & 0xFF) == 0;
    }

    /**
     * Returns byte number shift of the literal, counting from the lowest; for value 0x11223344,
     * shift 1 gives 0x33 and shift 3 gives 0x11.
     */
    public final int getLiteralByte(int shift)
    {
        Trace.assertTrueWithMessage(this.mode == 0, "Does not meet the condition this.mode == (byte) PixOrCopyMode.Literal");
        return ((this.getValue() >> (shift * 8)) & 0xff);
    }
}
