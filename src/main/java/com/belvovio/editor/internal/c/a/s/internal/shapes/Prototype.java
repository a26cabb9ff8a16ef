package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

/**
 Provides access to clonable.
 */
public abstract class Prototype implements IGenericCloneable
{
    /**
     Creates a copy of the object itself

     @return Copy of the object itself.
     */
    public abstract Prototype copy();

    /**
     Returns a type-safe copy of this instance.
     */
    @Override
    public Object cloneT()
    {
        // Subclasses implement only copy(); cloneT always delegates to it.
        return this.copy();
    }
}
