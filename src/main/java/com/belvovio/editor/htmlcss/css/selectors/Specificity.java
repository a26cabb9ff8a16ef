/*
 * Holds a CSS-style specificity as four byte counters (inline, id, class and tag) plus a long
 * value that every equality, ordering and hash check reads. The four-byte constructor fills the
 * counters and sets value to their sum. The long constructor sets value alone and leaves all
 * counters at zero. add and scale build new instances counter by counter, and the copy and clone
 * methods duplicate all five fields.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class Specificity extends Struct implements IEquatable<Specificity>, Comparable
{
    /**
     * ZERO is built with the long constructor, so all its counters and its value are 0.
     */
    public static final Specificity ZERO = new Specificity(0L);

    /**
     * Arguments run inline, id, class, tag, so TAG sets only the last counter.
     */
    public static final Specificity TAG = new Specificity((byte)0, (byte)0, (byte)0, (byte)1);

    public static final Specificity CLASS = new Specificity((byte)0, (byte)0, (byte)1, (byte)0);

    public static final Specificity ID = new Specificity((byte)0, (byte)1, (byte)0, (byte)0);

    public Specificity()
    {
        this.tags = 0;
        this.classes = 0;
        this.ids = 0;
        this.inlines = 0;
        this.value = 0L;
    }

    public Specificity(long value)
    {
        this.tags = 0;
        this.classes = 0;
        this.ids = 0;
        this.inlines = 0;
        this.value = value;
    }

    public Specificity(byte incpline, byte ids, byte classes, byte tags)
    {
        this.tags = 0;
        this.classes = 0;
        this.ids = 0;
        this.inlines = 0;
        // value is the plain sum of the four counts, so counts (0, 1, 2, 3) give 6. The counters
        // are then stored separately for the getters and toString.
        this.value = 0 + ids + classes + incpline + tags;
        this.inlines = incpline;
        this.ids = ids;
        this.classes = classes;
        this.tags = tags;
    }

    private byte tags;

    public final byte getTags()
    {
        return tags;
    }


    private byte classes;

    public final byte getClasses()
    {
        return classes;
    }


    private byte ids;

    public final byte getIds()
    {
        return ids;
    }


    private byte inlines;

    public final byte getInlines()
    {
        return inlines;
    }


    /**
     * Read by isEqual, isGreater and hashCode; none of the getters expose it.
     */
    private long value;

    public static Specificity add(Specificity a, Specificity b)

    {
        // Each sum is cast back to byte, so it wraps past 127: 100 + 100 gives -56.
        return new Specificity(((byte)(a.inlines + b.inlines)), ((byte)(a.ids + b.ids)), ((byte)(a.classes + b.classes)), ((byte)(a.tags + b.tags)));
    }

    public static Specificity scale(Specificity s, byte factor)

    {
        // Counters and factor are widened as unsigned before multiplying, and each product is cast
        // back to byte. A count of 3 scaled by 2 gives 6, while 200 scaled by 2 gives 400, stored
        // as -112.
        return new Specificity(((byte)((s.getInlines() & 0xFF) * (factor & 0xFF))), ((byte)((s.getIds() & 0xFF) * (factor & 0xFF))), ((byte)((s.getClasses() & 0xFF) * (factor & 0xFF))), ((byte)((s.getTags() & 0xFF) * (factor & 0xFF))));
    }

    public static boolean isEqual(Specificity a, Specificity b)
    {
        return a.value == b.value;
    }

    public static boolean isGreater(Specificity a, Specificity b)
    {
        // Only the low 32 bits of each value are compared, read as unsigned numbers.
        return (a.value & 0xFFFFFFFFL) > (b.value & 0xFFFFFFFFL);
    }

    public final boolean isEqualTo(Specificity other)
    {
        return isEqual(this, other);
    }

    @Override
    public boolean equals(Object o)
    {
        // A Specificity argument is compared by value only; anything else is unequal.
        if (Operators.is(o, Specificity.class))
            return isEqualTo(Operators.unboxing(o, Specificity.class).copy());
        return false;
    }

    @Override
    public int hashCode()
    {
        // Truncates value to its low 32 bits, so equal values always hash alike.
        return (int)value;
    }

    public final int compareSpecificity(Specificity other)
    {
        // Returns 0 for equal values, 1 when this one is greater, and -1 otherwise.
        return isEqual(this, other) ? 0 : isGreater(this, other) ? 1 : -1;
    }

    @Override
    public String toString()
    {
        return StringExtensions.format("Inlines: {0}, IDs: {1}, Classes: {2}, Tags: {3}", this.inlines, this.ids, this.classes, this.tags);
    }

    /**
     * Built like the other constants, with its single count of 1 in the inline counter.
     */
    public static final Specificity INLINE = new Specificity((byte)1, (byte)0, (byte)0, (byte)0);

    public void copyTo(Specificity target)
    {
        // Overwrites all five fields of the target, so passing a shared constant as target would
        // change it for every holder.
        target.tags = tags;
        target.classes = classes;
        target.ids = ids;
        target.inlines = inlines;
        target.value = value;
    }

    public Specificity copy()
    {
        Specificity copy = new Specificity();
        copyTo(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object o)
    {
        copyTo((Specificity)o);
    }

    @Override
    public int compareTo(Object o)
    {
        // The cast means comparing with anything but a Specificity throws ClassCastException.
        return compareSpecificity((Specificity)o);
    }
}
