package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;

/**
 * The values of one styled node (or one of its pseudo-elements), indexed by the resolver's
 * property ids. The cascade stores the declared values with their important flags; computing a
 * property then replaces its value and marks it resolved. A value taken from the parent (not
 * declared on this node) is marked pending, so it does not count as specified; a value written
 * from outside after computing is marked dirty until it is computed again.
 */
public class ValueContext
{
    private final StyleResolver resolver;
    private final CssValue[] values;
    private final boolean[] important;
    private final boolean[] resolved;
    private final boolean[] pending;
    private final boolean[] dirty;

    public ValueContext(StyleResolver resolver)
    {
        this.resolver = resolver;
        int count = resolver.getPropertyCount();
        this.values = new CssValue[count];
        this.important = new boolean[count];
        this.resolved = new boolean[count];
        this.pending = new boolean[count];
        this.dirty = new boolean[count];
    }

    public int size()
    {
        return this.values.length;
    }

    public CssValue get(int id)
    {
        return this.values[id];
    }

    public CssValue getValue(int id)
    {
        return get(id);
    }

    public void put(int id, CssValue value)
    {
        this.values[id] = value;
    }

    public void setValue(int id, CssValue value)
    {
        put(id, value);
    }

    /**
     * Whether the value of the id was computed (and so is returned as it stands).
     */
    public boolean isSet(int id)
    {
        return this.resolved[id];
    }

    public void setResolved(int id, boolean value)
    {
        this.resolved[id] = value;
    }

    public void setPending(int id, boolean value)
    {
        this.pending[id] = value;
    }

    /**
     * Whether the value was declared for this node rather than taken from the parent.
     */
    public boolean isSpecified(int id)
    {
        return !this.pending[id];
    }

    public boolean isImportantAt(int id)
    {
        return this.important[id];
    }

    public void setImportant(int id, boolean value)
    {
        this.important[id] = value;
    }

    public void setImportantAt(int id, boolean value)
    {
        setImportant(id, value);
    }

    public boolean isDirty(int id)
    {
        return this.dirty[id];
    }

    public void setDirty(int id, boolean value)
    {
        this.dirty[id] = value;
    }

    public boolean isInheritable(int id)
    {
        return this.resolver.isInheritable(id);
    }
}
