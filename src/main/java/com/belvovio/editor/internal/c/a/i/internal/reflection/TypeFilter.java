package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Delegate that tells whether a type passes a filter, given the caller's criteria object.
 */
public abstract class TypeFilter extends MulticastDelegate {
    public abstract boolean invoke(ManagedType m, Object filterCriteria);
}
