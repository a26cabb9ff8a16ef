/*
 * Keeps a per-thread stack of scopes, each holding a root PropertyNode, and tracks the innermost
 * one as current. Creating a scope pushes it and makes it current. dispose pops the top scope and
 * makes the new top current, so scopes must be disposed in reverse order of creation. For example,
 * if A and then B are created, B.dispose leaves A current.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class ThreadScope implements Disposable
{
    @ThreadStatic
    private static final ThreadLocal<CssNodeStack<ThreadScope>> contextStack = new ThreadLocal<CssNodeStack<ThreadScope>>();
    @ThreadStatic
    private static final ThreadLocal<ThreadScope> current = new ThreadLocal<ThreadScope>();
    private final PropertyNode root;

    public ThreadScope(PropertyNode root)
    {
        CssNodeStack<ThreadScope> list = contextStack.get();

        if (list == null)
        {
            list = new CssNodeStack();
            contextStack.set(list);
        }

        list.push(this);
        current.set(this);

        this.root = root;
    }

    public PropertyNode getRoot()
    {
        return this.root;
    }

    public static ThreadScope getCurrent()
    {
        return current.get();
    }

    @Override
    public void dispose()
    {
        current.set(null);

        CssNodeStack<ThreadScope> list = contextStack.get();
        if (list != null)
        {
            list.pop();

            // When the popped scope was the last one, current stays null.
            if (list.size() != 0)
            {
                current.set(list.peek());
            }
        }
    }
}
