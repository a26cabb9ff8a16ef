/*
 * Contract for finding a type's methods, fields, properties and members by name and binding flags,
 * and for invoking a member late-bound. The overloads that take a MemberFactory also take types
 * and modifiers, the same inputs DefaultMemberFactory's createSignedMethod and createProperty use
 * to pick one candidate.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

/**
 * Member lookup and late-bound invocation on a type.
 */
public interface IReflect {
    MethodInfo2 findMethodByName(String name, int bindingAttr);

    MethodInfo2 findMethod(String name, int bindingAttr, MemberFactory binder, ManagedType[] types,
                           BoolArray[] modifiers);

    MethodInfo2[] getMethods(int bindingAttr);

    FieldInfo2 findField(String name, int bindingAttr);

    FieldInfo2[] getFields(int bindingAttr);

    PropertyInfo findProperty(String name, int bindingAttr);

    PropertyInfo findPropertyFull(String name, int bindingAttr, MemberFactory binder, ManagedType returnType,
                                  ManagedType[] types, BoolArray[] modifiers);

    PropertyInfo[] getProperties(int bindingAttr);

    MemberInfo2[] findMembers(String name, int bindingAttr);

    MemberInfo2[] findMembers(int bindingAttr);

    /**
     * Takes argument values with an optional binder, culture and named parameters;
     * DefaultMemberFactory.createMethod shows how a binder picks a method from such values'
     * runtime types.
     */
    Object invokeMember(String name, int invokeAttr, MemberFactory binder, Object target, Object[] args,
                        BoolArray[] modifiers, CultureInfo2 culture, String[] namedParameters);

    /**
     * The type that stands for this one at run time.
     */
    ManagedType getReflectedType();
}
