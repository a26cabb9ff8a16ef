/*
 * Declares an abstract, stateless contract with six operations: creating constructors, methods,
 * method signatures and property accessors, invoking a member, and setting array elements. Every
 * method is abstract, so all behavior comes from subclasses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.ParameterModifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

public abstract class ReflectionEmitter {
    /**
     * Protected so only subclasses, or code in this package, can call it; the class holds no
     * fields to set up.
     */
    protected ReflectionEmitter() {
    }

    public abstract FieldInfo2 createConstructor(
        int invokeAttr,
        FieldInfo2[] parameterInfo,
        Object type,
        CultureInfo2 parameters);

    public abstract MethodInfo2 createMethod(
        int invokeAttr,
        MethodInfo2[] parameterInfo,
        Object[][] type,
        ParameterModifier[] parameters,
        CultureInfo2 o,
        String[] names,
        Object[] parameterArray);

    public abstract Object invokeMember(
        Object target,
        TypeInfo2 parameters,
        CultureInfo2 culture);

    public abstract void setArrayElements(Object[][] o, Object state);

    public abstract MethodInfo2 createMethodSignature(int invokeAttr, MethodInfo2[] parameterInfo, TypeInfo2[] o, ParameterModifier[] parameters);

    public abstract MethodBaseInfo createPropertyAccessor(int invokeAttr, MethodBaseInfo[] type, TypeInfo2 returnType, TypeInfo2[] indexes, ParameterModifier[] parameters);
}
