package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Base of the method and constructor descriptions.
 */
public abstract class MethodBase extends MemberInfo2 {
    /**
     * Calls a Java method on behalf of a member, in place of Method.invoke.
     */
    public interface MethodInvoker {
        Object invoke(Method method, Object obj, Object[] parameters) throws Exception;
    }

    protected MethodBase() {
    }

    /**
     * The MethodAttributes2 flags of the member.
     */
    public abstract int getAttributes();

    public abstract ParameterInfo2[] getParameters();

    abstract ParameterInfo2[] getParameterArray();

    abstract Type[] getGenericParameterTypes();

    abstract Type getGenericReturnType();

    public abstract Object invokeWithBinder(Object obj, int invokeAttr, MemberFactory binder, Object[] parameters,
                                            CultureInfo2 culture);

    public abstract Object invokeWithInvoker(MethodInvoker invoker, Object obj, int invokeAttr, MemberFactory binder,
                                             Object[] parameters, CultureInfo2 culture);

    public Object invoke(Object obj, Object[] parameters) {
        return invokeWithBinder(obj, 0, null, parameters, null);
    }

    public int getCallingConvention() {
        return CallingConventions.Standard;
    }

    public boolean isGenericMethod() {
        return false;
    }

    public boolean isStatic() {
        // 0x10 is the static flag MethodMember sets from the Java modifiers.
        return (getAttributes() & 0x10) != 0;
    }

    /**
     * True for a property or event accessor (get/set/is/has/add/remove), flagged as special name.
     */
    public boolean isAccessor() {
        // 0x800 is the special-name flag MethodMember sets for accessors.
        return (getAttributes() & 0x800) != 0;
    }
}
