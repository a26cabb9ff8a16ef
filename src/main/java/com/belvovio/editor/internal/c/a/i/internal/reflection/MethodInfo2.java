/*
 * Abstract description of a method: subclasses supply the underlying Java Method, the return type
 * and return parameter, the base and generic definitions, and the generic-argument queries.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

import java.lang.reflect.Method;

/**
 * Description of a method (as opposed to a constructor).
 */
public abstract class MethodInfo2 extends MethodBase {
    protected MethodInfo2() {
    }

    @Override
    public int getMemberType() {
        // A fixed member-type code of 8 marks methods; PropertyInfo reports 16.
        return 8;
    }

    /**
     * ParameterInfo2 reads parameter annotations from the Method returned here.
     */
    public abstract Method getJavaMethod();

    public abstract ManagedType getReturnType();

    public abstract ParameterInfo2 getReturnParameter();

    /**
     * The custom attributes of the return value.
     */
    public abstract CustomAttributeProvider getOwnerMember();

    public abstract MethodInfo2 getBaseDefinition();

    public abstract MethodInfo2 getGenericMethodDefinition();

    public abstract ManagedType[] getGenericArguments();

    public abstract boolean containsGenericParameters();

    public abstract boolean isGenericMethodDefinition();
}
