package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System.RuntimeType;

@SuppressWarnings("WeakerAccess")
public abstract class PropertyBase extends MemberInfo2 {

    protected PropertyBase() {
    }

    public abstract int getAttributes();

    // type of the first parameter of the non-public-inclusive getter, if any
    public RuntimeType getPropertyType() {
        // Assumes getGetMethod(true) is not null; otherwise this call throws NullPointerException.
        ParameterInfo2[] pa = getGetMethod(true).getParameters();
        if (pa.length > 0) {
            return pa[0].getParameterType();
        }
        return null;
    }

    abstract public ReflectedMethod getGetMethod(boolean nonPublic);

    public ReflectedMethod getGetMethod() {
        return getGetMethod(false);
    }

    abstract public ReflectedMethod getSetMethod(boolean nonPublic);

    public ReflectedMethod getSetMethod() {
        return getSetMethod(false);
    }

    @Override
    public int getMemberType() {
        // Member-type code 2 marks a property.
        return 2;
    }

    abstract public ReflectedMethod getAccessor(boolean nonPublic);

    public ReflectedMethod getAccessor() {
        return getAccessor(false);
    }

    /**
     * Always true, whatever accessors exist.
     */
    public boolean canRead() {
        return true;
    }

    public boolean isSpecialName() {
        return (getAttributes() & 0x200) != 0;
    }

    public ReflectedMethod[] getAccessors(boolean nonPublic) {
        // Always empty, for either value of nonPublic.
        return new ReflectedMethod[0];
    }

    public ReflectedMethod[] getAllAccessors() {
        return getAccessors(false);
    }
}
