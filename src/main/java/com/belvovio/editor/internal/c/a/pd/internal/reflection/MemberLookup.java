package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

/**
 * Lookup of methods, fields, properties and members by name or by a BindingFlags mask. Overloads
 * taking a Binder let it choose among several candidates by argument types and modifiers.
 */
public interface MemberLookup {
	ReflectedMethod getMethod(String name, int bindFlags, Binder binder, RuntimeType[] types, BoolList[] modifiers);

	ReflectedMethod getMethodByName(String name, int bindFlags);

	ReflectedMethod[] getMethods(int bindFlags);

	FieldInfo2 getFieldByName(String name, int bindFlags);

	FieldInfo2[] getFields(int bindFlags);

	ReflectedMember getPropertyByName(String name, int bindFlags);

	ReflectedMember getProperty(String name, int bindFlags, Binder binder, RuntimeType returnType, RuntimeType[] types, BoolList[] modifiers);

	ReflectedMember[] getProperties(int bindFlags);

	MemberInfo2[] getMemberByName(String name, int bindFlags);

	MemberInfo2[] getMembers(int bindFlags);

	Object invokeMember(String name, int bindFlags, Binder binder, Object target, Object[] args, BoolList[] modifiers, CultureInfo2 culture, String[] namedParameters);

	RuntimeType getUnderlyingType();
}
