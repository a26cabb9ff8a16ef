package com.belvovio.editor.internal.support.internal;

/**
 * One part of a bidirectional text split: the text of one directional run, the index of the source
 * item it starts at, and its embedding level (odd levels run right to left).
 */
public class TextPart
{
    private final int index;
    private final String text;
    private final int level;
    private final boolean complex;

    public TextPart(int index, String text, int level, boolean complex)
    {
        this.index = index;
        this.text = text;
        this.level = level;
        this.complex = complex;
    }

    /**
     * The index of the source item (token or run) the part was taken from.
     */
    public final int getIndex()
    {
        return index;
    }

    public final String getText()
    {
        return text;
    }

    /**
     * The bidirectional embedding level of the part.
     */
    public final int getLevel()
    {
        return level;
    }

    /**
     * True when the part runs right to left (its level is odd).
     */
    public final boolean isRtl()
    {
        return (level & 1) != 0;
    }

    /**
     * True when the part holds complex-script text.
     */
    public final boolean isComplex()
    {
        return complex;
    }
}
