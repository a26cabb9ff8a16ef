package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Delegate that tells whether a member passes a filter, given the caller's criteria object.
 */
public abstract class MemberFilter extends MulticastDelegate {
    public abstract boolean invoke(MemberInfo2 m, Object filterCriteria);
}
