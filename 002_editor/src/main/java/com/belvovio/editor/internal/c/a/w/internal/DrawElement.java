/*
 * Base for drawable elements: each holds its owning Container and an integer state, both freely
 * settable, while subclasses supply copy and a type code.
 */
package com.belvovio.editor.internal.c.a.w.internal;

public abstract class DrawElement
{
    /**
     * Starts as Container.EMPTY, but the constructor overwrites it with whatever is passed, null
     * included.
     */
    private Container container = Container.EMPTY;
    private int state;

    protected DrawElement(final Container container)
    {
        this.container = container;
    }

    public abstract DrawElement copy();

    public abstract int getType();

    public final Container getContainer()
    {
        return this.container;
    }

    public final void setContainer(final Container value)
    {
        this.container = value;
    }

    public final int getState()
    {
        return this.state;
    }

    public final void setState(final int value)
    {
        this.state = value;
    }
}
