package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

/**
 * Looks up the members of a type.
 */
public interface MemberResolver {
    /**
     * Returns the method with the specified name, flags, parameter types and modifiers.
     */
    MethodInfo3 findMethod(String name, int bindingFlags, ReflectionEmitter binder, TypeInfo2[] types,
                           ParameterInfo2[] modifiers);

    /**
     * Short form with no binder, parameter types or modifiers.
     */
    MethodInfo3 findMethod(String name, int bindingFlags);

    /**
     * Returns the methods matching the specified binding flags.
     */
    MethodInfo3[] findMethods(int bindingFlags);

    /**
     * Returns the field with the specified name.
     */
    FieldInfo2 findField(String name, int bindingFlags);

    /**
     * Returns all fields that match the binding flags.
     */
    FieldInfo2[] findFields(int bindingFlags);

    /**
     * Returns the method-base with the specified name.
     */
    MethodBaseInfo findMethodBase(String name, int bindingFlags);

    /**
     * Looks up a property by name, return type and parameter types. Its result type is
     * MethodBaseInfo, the same as findMethodBase.
     */
    MethodBaseInfo findProperty(String name, int bindingFlags, ReflectionEmitter binder, TypeInfo2 returnType,
                                TypeInfo2[] types, ParameterInfo2[] modifiers);

    /**
     * Returns the method-bases matching the specified binding flags.
     */
    MethodBaseInfo[] findMethodBases(int bindingFlags);

    /**
     * Returns the members with the specified name.
     */
    MemberInfo2[] findMembers(String name, int bindingFlags);

    /**
     * Returns the members matching the specified binding flags.
     */
    MemberInfo2[] findAllMembers(int bindingFlags);

    /**
     * Invokes the specified member on the target.
     * @return The return value of the invoked member.
     */
    Object invokeMember(String memberName, int invokeAttr, ReflectionEmitter binder, Object target,
                        Object[] args, ParameterInfo2[] modifiers, CultureInfo2 culture, String[] namedParameters);

    TypeInfo2 getCanonicalType();
}
