package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Provides the Type reflection capability. It provides objects (of type Type,
 * MethodInfo, FieldInfo, and so on) used by Type when implementing the Type
 * functionality.
 * 
 */
public interface IReflect
{

	/**
	 * Obtains a MethodInfo that matches the specified name, bindingAttr,
	 * binder, Types, and modifiers.
	 * 
	 * @param name
	 *            The String value containing the name of the member to get.
	 * @param bindingAttr
	 *            A bitwise combination of the enumeration values that specify
	 *            invocation attributes.
	 * @param binder
	 *            An implementation of the abstract class Binder that defines a
	 *            set of properties and enables binding, which can involve
	 *            selection of an overloaded member, coercion of argument types,
	 *            and invocation of a member through reflection.
	 * @param types
	 *            An array of Type arguments, containing the Types of parameters
	 *            to match the parameter types of the parameter object.
	 *            ParameterType.
	 * @param modifiers
	 *            An array of ParameterModifier structures. The default binder
	 *            does not process this parameter.
	 * @return A MethodInfo that matches the specified name, bindingAttr,
	 *         binder, Types, and modifiers -or- If no method
	 *         matching the specified arguments is found, then nulls.
	 */
	MethodInfo getMethod(String name, int bindingAttr, Binder binder, RuntimeType[] types,
			ParameterModifier[] modifiers);

	/**
	 * Obtains a MethodInfo matching the specified name and bindingAttr.
	 * 
	 * @param name
	 *            The String value containing the name of the member to get.
	 * @param bindingAttr
	 *            Zero, or other invocation attributes specified by the
	 *            BindingFlags enumeration.
	 * @return A MethodInfo matching the specified constraints, or a null
	 *         reference (Nothing in Visual Basic) if no matching method is
	 *         found.
	 */
	MethodInfo getMethod(String name, int bindingAttr);

	/**
	 * Obtains all the methods that match the specified binding constraints.
	 * 
	 * @param bindingAttr
	 *            A bitwise combination of the enumeration values that specify
	 *            invocation attributes.
	 * @return An array of type MethodInfo containing all the methods that match
	 *         the specified binding constraints. A null reference (Nothing in
	 *         Visual Basic) if none found.
	 */
	MethodInfo[] getMethods(int bindingAttr);

	/**
	 * Obtains the specified FieldInfo object.
	 * 
	 * @param name
	 *            The String containing the name of the field to get.
	 * @param bindingAttr
	 *            Zero, or other invocation attributes as specified in BindingFlags.
	 * @return The specified FieldInfo object, or a null reference (Nothing in
	 *         Visual Basic).
	 */
	FieldInfo getField(String name, int bindingAttr);

	/**
	 * Obtains all of the fields that match the specified binding constraints.
	 * 
	 * @param bindingAttr
	 *            A bitwise combination of the enumeration values that specify
	 *            invocation attributes.
	 * @return An array of type FieldInfo containing all of the fields to which
	 *         the specified constraints apply. A null reference (Nothing in
	 *         Visual Basic) if none found.
	 */
	FieldInfo[] getFields(int bindingAttr);

	/**
	 * Obtains the specified PropertyInfo object. See the Attributes property
	 * for a description of how to obtain a non-inherited property created in a
	 * derived class using the new modifier.
	 * 
	 * @param name
	 *            The String containing the name of the property to get.
	 * @param bindingAttr
	 *            Zero, or other invocation attributes as specified in BindingFlags.
	 * @return The specified PropertyInfo object, or a null reference (Nothing
	 *         in Visual Basic).
	 */
	PropertyInfo getProperty(String name, int bindingAttr);

	/**
	 * Obtains the specified PropertyInfo object, which can be returned by name
	 * or signature.
	 * 
	 * @param name
	 *            The String containing the name of the property to get.
	 * @param bindingAttr
	 *            Zero, or other invocation attributes specified in the
	 *            BindingFlags enumeration.
	 * @param binder
	 *            An implementation of the abstract class Binder that defines a
	 *            set of properties and that enables binding, which can involve
	 *            selection of an overloaded member, coercion of argument types,
	 *            and invocation of a member through reflection.
	 * @param returnType
	 *            The Type that specifies the return value of the property.
	 * @param types
	 *            An array of Type arguments, which contains the Types of
	 *            parameters to match the parameter types of the parameter
	 *            object.ParameterType.
	 * @param modifiers
	 *            An array of ParameterModifier structures. The default binder
	 *            does not process this parameter.
	 * @return The specified property.
	 */
	PropertyInfo getProperty(String name, int bindingAttr, Binder binder,
			RuntimeType returnType, RuntimeType[] types, ParameterModifier[] modifiers);

	/**
	 * Obtains all of the properties that match the bindingAttr specified
	 * 
	 * @param bindingAttr
	 *            A bitwise combination of the enumeration values that specify
	 *            invocation attributes.
	 * @return An array of the type PropertyInfo containing all of the
	 *         properties that match the specified binding constraints; or a null
	 *         reference (Nothing in Visual Basic) if none found.
	 */
	PropertyInfo[] getProperties(int bindingAttr);

	/**
	 * Gets all of the specified members. Each Type implementation may provide
	 * extended functionality.
	 * 
	 * @param name
	 *            The String containing the name of the members to get.
	 * @param bindingAttr
	 *            Zero, or other invocation attributes specified in the
	 *            BindingFlags enumeration.
	 * @return An array of type MemberInfo containing all of the matching
	 *         members, or a null reference (Nothing in Visual Basic) if no
	 *         matching members are found.
	 */
	MemberInfo[] getMember(String name, int bindingAttr);

	/**
	 * Obtains all the members as specified by bindingAttr.
	 * 
	 * @param bindingAttr
	 *            A bitwise combination of the enumeration values that specify
	 *            binding attributes.
	 * @return An array of type MemberInfo containing all of the matching
	 *         members, or a null reference (Nothing in Visual Basic) if no
	 *         matching members are found.
	 */
	MemberInfo[] getMembers(int bindingAttr);

	/**
	 * Invokes the specified member. The invocation attribute and binding
	 * constraints, supplied by the bindingFlags parameter, determine the member
	 * to invoke. The Type Binder object defines the set of properties and
	 * enables binding, which can involve selection of an overloaded member,
	 * coercion of argument types, or invocation of a member using reflection.
	 * 
	 * @param name
	 *            The String containing the name of the members to invoke.
	 * @param invokeAttr
	 *            A bitwise combination of the enumeration values that specify
	 *            that invocation attributes.
	 * @param binder
	 *            An implementation of the abstract class Binder that defines a
	 *            set of properties and that enables the binding, coercion of
	 *            argument types, and invocation of members using reflection.
	 *            This is a lightweight Binder that calls CoerceToType on the
	 *            argument object to coerce it to the correct type if it is not
	 *            of the correct type and if the the Binder.Static is not
	 *            defined.
	 * @param target
	 *            The Object on which to invoke the specified member.
	 * @param args
	 *            An array of type Object containing the arguments to pass to
	 *            the member to invoke.
	 * @param modifiers
	 *            An array having the same size as the number of arguments,
	 *            respective to each argument which specifies its attributes.
	 * @param culture
	 *            An implementation of CultureInfo used to govern the coercion
	 *            of types. If this is null, the CultureInfo for the current
	 *            thread is used.
	 * @param namedParameters
	 *            An array of String containing parameter names to invoke.
	 * @return The return value of the member invoked.
	 */
	Object invokeMember(String name, int invokeAttr, Binder binder, Object target,
			Object[] args, ParameterModifier[] modifiers, CultureInfo culture,
			String[] namedParameters);

	/**
	 * Gets the underlying Type that represents the IReflect object
	 * 
	 * @return The underlying Type that represents the IReflect object
	 */
	RuntimeType getUnderlyingSystemType();
}
