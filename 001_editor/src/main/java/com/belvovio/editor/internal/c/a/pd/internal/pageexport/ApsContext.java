/*
 * Keeps a stack of nested contexts, each wrapping an ApsContainer, plus a current pointer, all in
 * fields marked ThreadStatic. Creating a context pushes it and makes it current. Disposing pops
 * the top and makes the next one down current, or leaves current null once the stack is empty.
 * Contexts must therefore be disposed in the reverse order of their creation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;

public class ApsContext implements Disposable
{
    @ThreadStatic static ObjectStack<ApsContext> instances = new ObjectStack<ApsContext>();
    private static ObjectStack<ApsContext> getInstances()
    {
        if (instances == null)
            instances = new ObjectStack<ApsContext>();

        return instances;
    }

    @ThreadStatic static ApsContext current;

    private ApsContainer container;

    public ApsContext(ApsContainer container)
    {
        getInstances().push(this);
        current = this;
        this.container = container;
    }

    public ApsContainer getContainer()
    {
        return container;
    }

    public static ApsContext getCurrent()
    {
        return current;
    }

    public void dispose()
    {
        current = null;
        getInstances().pop();

        if (getInstances().size() != 0)
        {
            current = (ApsContext) getInstances().peek();
        }
    }
}
