package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * An @counter-style rule: the counter style's name and its descriptors as written.
 */
public interface CounterStyleInfo
{
    String getName();

    /**
     * The system descriptor.
     */
    String getType();

    String getPrefix();

    String getSuffix();

    String getFallback();

    /**
     * The symbols descriptor.
     */
    String getGlyphs();
}
