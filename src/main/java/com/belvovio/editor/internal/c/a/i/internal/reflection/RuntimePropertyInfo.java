package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;

/**
 * Property description built on EventInfo. The add, remove and raise lookups return getMethod,
 * setMethod and otherMethod, and their boolean argument is ignored.
 */
public class RuntimePropertyInfo extends EventInfo {

    private int index;
    private int attributes;
    private MethodMember getMethod;
    private MethodMember setMethod;
    private MethodMember otherMethod;
    private String name;

    @Override
    public int getAttributes() {
        return attributes;
    }

    @Override
    public MethodInfo2 findAddMethod(boolean asd) {
        return getMethod;
    }

    @Override
    public MethodInfo2 findRemoveMethod(boolean asd) {
        return setMethod;
    }

    @Override
    public MethodInfo2 findRaiseMethod(boolean asd) {
        return otherMethod;
    }

    @Override
    public ReflectionMemberBase getModule() {
        return null;
    }

    @Override
    public ManagedType getDeclaringType() {
        // The declaring type is taken from the getter, so a null getMethod makes this throw
        // NullPointerException.
        return getMethod.getDeclaringType();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ManagedType getReflectedType2() {
        return null;
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        // Validation mirrors getCustomAttributes: null raises ArgumentNullException, and a type
        // not castable to AttributeType raises ArgumentException, with a different message.
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType runtimeAttribute = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (runtimeAttribute == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        return AttributeHelper.isPropertyDefined(this, runtimeAttribute);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // Object as the filter type requests every property attribute; inherit is not consulted.
        return AttributeHelper.getPropertyCustomAttributes(this, AttributeType.fromClass(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(ManagedType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType runtimeAttribute = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (runtimeAttribute == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.getPropertyCustomAttributes(this, runtimeAttribute);
    }

    @Override
    public Annotation[] getAnnotations() {
        // A new empty array is returned on each call; no Java annotations are read for properties.
        return new Annotation[0];
    }

    public int getIndex() {
        return index;
    }
}
