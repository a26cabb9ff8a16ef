package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * An @media rule and the rules it groups.
 */
public interface MediaInfo
{
    RuleSequence getRules();

    long readLong(String key, long defaultValue);

    void writeLong(long value);

    ValueList getStyle();
}
