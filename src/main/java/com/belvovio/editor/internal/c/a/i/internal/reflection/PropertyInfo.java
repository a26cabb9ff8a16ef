/*
 * Abstract description of a property. Subclasses supply its attribute bits, read/write ability,
 * type, accessors, index parameters and the full get/set operations. The no-argument accessor
 * lookups forward to their boolean overloads with false. The short getValue/setValue overloads,
 * getRawValue and getDefaultValue throw NotImplementedException unless a subclass overrides them.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

public abstract class PropertyInfo extends MemberInfo2 {

    public abstract int getAttributes();

    public abstract boolean canRead();

    public abstract boolean canWrite();

    public boolean isSpecialName() {
        // 0x200 is 512, the same value as SpecialName in MethodAttributes2. For example,
        // attributes 0x600 (1536) & 512 = 512, which gives true; attributes 0x400 gives false.
        return (getAttributes() & 0x200) != 0;
    }

    @Override
    public int getMemberType() {
        // Every property reports the fixed member kind code 16, whatever its subclass.
        return 16;
    }

    public abstract ManagedType getPropertyType();

    protected PropertyInfo() {
    }

    public MethodInfo2[] getAccessors() {
        return getAccessors(false);
    }

    public abstract MethodInfo2[] getAccessors(boolean nonPublic);

    public MethodInfo2 getGetMethod() {
        return getGetMethod(false);
    }

    public abstract MethodInfo2 getGetMethod(boolean nonPublic);

    public abstract ParameterInfo2[] getIndexParameters();

    public MethodInfo2 getSetMethod() {
        return getSetMethod(false);
    }

    public abstract MethodInfo2 getSetMethod(boolean nonPublic);

    public Object getValue(Object obj, Object[] index) {
        throw new NotImplementedException();
    }

    public abstract Object getValue(Object obj, int invokeAttr, MemberFactory binder, Object[] index, CultureInfo2 culture);

    public abstract void setValue(Object obj, Object value, int invokeAttr, MemberFactory binder, Object[] index, CultureInfo2 culture);

    public abstract void setValue(MethodBase.MethodInvoker invoker, Object obj, Object value, int invokeAttr, MemberFactory binder, Object[] parameters, CultureInfo2 culture);

    public void setValue(Object obj, Object value, Object[] index) {
        throw new NotImplementedException();
    }




    /**
     * Builds a fresh exception on each call, used by getRawValue and getDefaultValue.
     */
    static NotImplementedException createNotImplemented() {
        return new NotImplementedException();
    }

    public Object getRawValue() {
        throw createNotImplemented();
    }

    public Object getDefaultValue() {
        throw createNotImplemented();
    }
}
