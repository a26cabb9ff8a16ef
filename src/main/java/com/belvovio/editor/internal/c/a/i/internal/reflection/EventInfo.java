/*
 * Describes an event through three accessor lookups that subclasses implement; the no-argument
 * getters delegate to them with nonPublic set to false.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

/**
 * Description of an event: its add, remove and raise methods.
 */
public abstract class EventInfo extends MemberInfo2 {
    protected EventInfo() {
    }

    @Override
    public int getMemberType() {
        // Member-kind code for events, distinct from the 4 that FieldInfo2 reports.
        return 2;
    }

    public abstract int getAttributes();

    public abstract MethodInfo2 findAddMethod(boolean nonPublic);

    public abstract MethodInfo2 findRemoveMethod(boolean nonPublic);

    public abstract MethodInfo2 findRaiseMethod(boolean nonPublic);

    public MethodInfo2 getAddMethod() {
        return findAddMethod(false);
    }

    public MethodInfo2 getRemoveMethod() {
        return findRemoveMethod(false);
    }

    public MethodInfo2 getRaiseMethod() {
        return findRaiseMethod(false);
    }
}
