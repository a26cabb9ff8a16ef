package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

/**
 * Base of the member descriptions (types, methods, constructors, fields, properties, events).
 */
public abstract class MemberInfo2 implements CustomAttributeProvider {
    protected MemberInfo2() {
    }

    /**
     * The member kind flag: 1 constructor, 2 event, 4 field, 8 method, 16 property, 32 type.
     */
    public abstract int getMemberType();

    public abstract String getName();

    public abstract ManagedType getDeclaringType();

    public abstract ManagedType getReflectedType2();

    public abstract ReflectionMemberBase getModule();

    public abstract Annotation[] getAnnotations();

    /**
     * The custom attributes that are instances of attributeType. Members that look attributes up
     * by type themselves override this (or getCustomAttributes(ManagedType, boolean)).
     */
    public Object[] getCustomAttributesOfType(ManagedType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        ArrayList<Object> result = new ArrayList<Object>();
        for (Object attribute : getCustomAttributes(inherit)) {
            if (attributeType.isInstanceOf(attribute)) {
                result.add(attribute);
            }
        }
        return result.toArray();
    }

    @Override
    public Object[] getCustomAttributes(ManagedType attributeType, boolean inherit) {
        return getCustomAttributesOfType(attributeType, inherit);
    }
}
