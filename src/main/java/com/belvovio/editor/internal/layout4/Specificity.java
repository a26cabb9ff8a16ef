package com.belvovio.editor.internal.layout4;

/**
 * CSS selector specificity: counts of id, class (and attribute/pseudo-class) and type selectors,
 * compared in that order. An inline style outranks every selector; BASE is the lowest value.
 */
final class Specificity
{
    static final Specificity BASE = new Specificity(0, 0, 0, 0);
    static final Specificity INLINE = new Specificity(1, 0, 0, 0);

    private final int inline;
    private final int ids;
    private final int classes;
    private final int types;

    Specificity(int ids, int classes, int types)
    {
        this(0, ids, classes, types);
    }

    private Specificity(int inline, int ids, int classes, int types)
    {
        this.inline = inline;
        this.ids = ids;
        this.classes = classes;
        this.types = types;
    }

    /**
     * The specificity of a compound selector: the counts of both parts added.
     */
    final Specificity combine(Specificity other)
    {
        return new Specificity(inline + other.inline, ids + other.ids, classes + other.classes, types + other.types);
    }

    /**
     * -1, 0 or 1 as this specificity is lower than, equal to or higher than the other.
     */
    final int compare(Specificity other)
    {
        int result = Integer.compare(inline, other.inline);
        if (result == 0)
            result = Integer.compare(ids, other.ids);
        if (result == 0)
            result = Integer.compare(classes, other.classes);
        if (result == 0)
            result = Integer.compare(types, other.types);
        return Integer.signum(result);
    }

    final int compareTo(Specificity other)
    {
        return compare(other);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Specificity && compare((Specificity) obj) == 0;
    }

    @Override
    public int hashCode()
    {
        return ((inline * 31 + ids) * 31 + classes) * 31 + types;
    }

    @Override
    public String toString()
    {
        return inline + "," + ids + "," + classes + "," + types;
    }
}
