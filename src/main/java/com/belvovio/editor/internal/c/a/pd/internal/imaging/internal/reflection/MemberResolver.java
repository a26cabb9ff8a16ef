package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.ParameterModifier;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

/**
 * Looks up the members of a type.
 */
public interface MemberResolver {
    /**
     * Returns the method with the specified name, flags, parameter types and modifiers.
     */
    MethodInfo3 getMethodByNameFlagsBinder(String name, int bindingFlags, ReflectionEmitter binder, TypeInfo2[] types,
                           ParameterModifier[] modifiers);

    /**
     * Short form with no binder, parameter types or modifiers.
     */
    MethodInfo3 getMethodByNameAndFlags(String name, int bindingFlags);

    /**
     * Returns the methods matching the specified binding flags.
     */
    MethodInfo3[] getMethodsCore(int bindingFlags);

    /**
     * Returns the field with the specified name.
     */
    FieldInfo2 getFieldCore(String name, int bindingFlags);

    /**
     * Returns all fields that match the binding flags.
     */
    FieldInfo2[] getFieldsCore(int bindingFlags);

    /**
     * Returns the method-base with the specified name.
     */
    MethodBaseInfo getPropertyByNameAndFlags(String name, int bindingFlags);

    /**
     * Looks up a property by name, return type and parameter types. Its result type is
     * MethodBaseInfo, the same as findMethodBase.
     */
    MethodBaseInfo getPropertyByNameFlagsBinder(String name, int bindingFlags, ReflectionEmitter binder, TypeInfo2 returnType,
                                TypeInfo2[] types, ParameterModifier[] modifiers);

    /**
     * Returns the method-bases matching the specified binding flags.
     */
    MethodBaseInfo[] getPropertiesCore(int bindingFlags);

    /**
     * Returns the members with the specified name.
     */
    MemberInfo2[] getMembersByFilter(String name, int bindingFlags);

    /**
     * Returns the members matching the specified binding flags.
     */
    MemberInfo2[] getDeclaredMembersCore(int bindingFlags);

    /**
     * Invokes the specified member on the target.
     * @return The return value of the invoked member.
     */
    Object invokeMemberWithModifiers(String memberName, int invokeAttr, ReflectionEmitter binder, Object target,
                        Object[] args, ParameterModifier[] modifiers, CultureInfo2 culture, String[] namedParameters);

    TypeInfo2 getCanonicalType();
}
