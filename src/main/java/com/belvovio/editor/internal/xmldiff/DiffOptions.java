/*
 * Holds the immutable settings of one XmlDiff: a report name, whether order is ignored, the reader
 * level, and the strict flag, which when false makes reordered attributes record code 4.
 */
package com.belvovio.editor.internal.xmldiff;

public class DiffOptions
{
    public DiffOptions(String name, boolean ignoreOrder, int level, boolean strict)
    {
        this.name = name;
        this.ignoreOrder = ignoreOrder;
        this.level = level;
        this.strict = strict;
    }

    public DiffOptions(String name, boolean ignoreOrder, int level)
    {
        this(name, ignoreOrder, level, true);
    }

    /**
     * Defaults: name "XmlDiff", order ignored, level 0, strict true.
     */
    public DiffOptions()
    {
        this("XmlDiff", true, 0);
    }

    public final String getName()
    {
        return name;
    }

    public final boolean isIgnoreOrder()
    {
        return ignoreOrder;
    }

    public final int getLevel()
    {
        return level;
    }

    public final boolean isStrict()
    {
        return strict;
    }

    private final String name;
    private final boolean ignoreOrder;
    private final int level;
    private final boolean strict;
}
