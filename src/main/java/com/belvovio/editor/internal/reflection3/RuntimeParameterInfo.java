/*
 * Parameter-level member whose declaring type comes from its owning MethodMember. Attribute
 * queries check the requested type and then delegate to AttributeResolver, while getAnnotations
 * always returns an empty array.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;

public class RuntimeParameterInfo extends MemberInfoBase {
	private String paramName;

	private MethodMember owner;

	private int attributeFlags;

	/**
	 * owner must be non-null; getDeclaringType returns this same value.
	 */
	public RuntimeType getDeclaringType4() {
		return owner.getDeclaringType4();
	}

	@Override
	public RuntimeType getDeclaringType() {
		return getDeclaringType4();
	}

	@Override
	public RuntimeType getReflectedType() {
		return null;
	}

	@Override
	public String getName() {
		return paramName;
	}

	/**
	 * mustBeEmpty is not consulted. A null attributeType throws ArgumentNullException. A root type
	 * that TypeHelper.asType cannot turn into a ClassRuntimeType throws ArgumentException before
	 * AttributeResolver.hasEmptyAttribute is asked.
	 */
	@Override
	public boolean isDefined(RuntimeType attributeType, boolean mustBeEmpty) {
		if (attributeType == null)
			throw new ArgumentNullException("attributeType");

		ClassRuntimeType runtimeType = TypeHelper.asType(attributeType.getRootType(), ClassRuntimeType.class);
		if (runtimeType == null)
			throw new ArgumentException("Argument must be a Type", "attributeType");

		return AttributeResolver.hasEmptyAttribute(this, runtimeType);
	}

	/**
	 * Same checks as isDefined, with a different message; inherit is not consulted.
	 */
	@Override
	public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
		if (attributeType == null)
			throw new ArgumentNullException("attributeType");

		ClassRuntimeType runtimeType = TypeHelper.asType(attributeType.getRootType(), ClassRuntimeType.class);
		if (runtimeType == null)
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");

		return AttributeResolver.emptyAttributes(this, runtimeType);
	}

	/**
	 * A new zero-length array is returned on every call.
	 */
	@Override
	public Annotation[] getAnnotations() {
		Annotation[] attributes = new Annotation[] {};

		return attributes;
	}

	public int getAttributes() {
		return attributeFlags;
	}
}
