package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Interface supported by the Module, MemberInfo, ParameterInfo, and Assembly
 * classes, which allows custom modifier information defined as metadata to be
 * retrieved and returns custom attribute data, which are defined by a 'user
 * type' and when the attribute is applied to a program element.
 * 
 * 
 */
public interface ICustomAttributeProvider
{

	/**
	 * Returns the custom attributes identified by the given Type.
	 * 
	 * @param attributeType
	 *            The Type object to which the custom attributes are applied.
	 * @param inherit
	 *            Specifies whether to search this member's inheritance chain to
	 *            find the attributes.
	 * @return An Object array that contains the custom attributes.
	 */
	Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit);

	/**
	 * Returns an array of all of the custom attributes defined on the member.
	 * 
	 * @param inherit
	 *            Specifies whether to search this member's inheritance chain to
	 *            find the attributes.
	 * @return An Object array that contains the custom attributes.
	 */
	Object[] getCustomAttributes(boolean inherit);

	/**
	 * Indicates whether one or more attribute instances of attributeType are
	 * defined on this member.
	 * 
	 * @param attributeType
	 *            The type of attribute to search for. Only attributes that are
	 *            assignable to this type are returned.
	 * @param inherit
	 *            Specifies whether to search this member's inheritance chain to
	 *            find the attributes.
	 * @return true if one or more instance of attributeType is defined on this
	 *         member; otherwise, false.
	 */
	boolean isDefined(RuntimeType attributeType, boolean inherit);
}
