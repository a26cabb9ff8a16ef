/*
 * Wraps a java.lang.reflect.Method and derives its display name from two optional annotations,
 * then builds an attribute mask from its modifiers and its name prefix. Construction order
 * matters: the name must be computed before the flags, because accessor detection reads it and
 * sets the getter, setter, adder and remover markers as a side effect. Parameter and
 * return-parameter descriptions are created on first request through ParameterInfo2 and cached in
 * the package-visible fields.
 */
package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.reflection3.MethodInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.MethodLabel;
import com.belvovio.editor.internal.c.a.s.internal.conversion.MethodName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class MethodInfo3 extends MethodInfo2 {
	final java.lang.reflect.Method method;

	private String name;
	final int index;
	final int flags;
	ParameterInfo2[] parameters;
	ParameterInfo2 returnParameter;
	MethodInfo2 overridden = null;

	boolean isGetter;
	boolean isSetter;
	boolean isAdder;
	boolean isRemover = false;

	MethodInfo3(java.lang.reflect.Method methData, int index) {
		method = methData;
		name = computeName();
		this.index = index;

		flags = computeFlags();
	}

	/**
	 * MethodLabel is applied first, giving each occurrence of its value a leading underscore, so
	 * getWidth with label Width becomes get_Width. MethodName then keeps the first four characters
	 * and appends its value, so get_Width with Bar becomes get_Bar.
	 */
	private String computeName() {

		String result = method.getName();
		{
			MethodLabel annot = method.getAnnotation(MethodLabel.class);

			if (annot != null) {
				String src = annot.value();

				result = StringHelper.replace(result, src, "_" + src);
			}
		}
		{
			MethodName annot = method.getAnnotation(MethodName.class);

			if (annot != null) {
				String src = annot.value();

				result = StringHelper.substring(result, 0, 4) + src;
			}
		}

		return result;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public java.lang.reflect.Method getMethod() {
		return method;
	}

	@Override
	Type[] getParameterTypes() {
		return method.getGenericParameterTypes();
	}

	@Override
	Type getReturnType() {
		return method.getGenericReturnType();
	}

	@Override
	ParameterInfo2[] getParameterInfos() {
		ensureParameters();

		return parameters;
	}

	@Override
	public ParameterInfo2[] getParameters() {
		ensureParameters();

		if (parameters.length == 0) {
			return parameters;
		}

		ParameterInfo2[] ret = new ParameterInfo2[parameters.length];

		// Callers get a copy of the cached array, so modifying it does not change what later calls
		// return.
		Array.copy(Array.fromJavaArray(parameters), 0, Array.fromJavaArray(ret), 0, parameters.length);

		return ret;
	}

	ParameterInfo2[] ensureParameters() {
		if (parameters == null) {

			parameters = ParameterInfo2.getParameters(this,
					this);
		}

		return parameters;
	}

	@Override
	public int getMethodAttributes() {
		return flags;
	}

	/**
	 * The bits are public 6, private 1, protected 4, static 0x10, accessor-style name 0x800, final
	 * 0x20 and abstract 0x400. A public final non-static method named get_Width yields
	 * 6|0x800|0x20 = 0x826.
	 */
	private int computeFlags() {
		// Translate the Java modifiers into attribute flags
		int flags = 0;

		int methodPrivacy = method.getModifiers();

		if (Modifier.isPublic(methodPrivacy)) {
			flags = flags | 6;
		}
		if (Modifier.isPrivate(methodPrivacy)) {
			flags = flags | 1;
		}
		if (Modifier.isProtected(methodPrivacy)) {
			flags = flags | 4;
		}
		if (Modifier.isStatic(methodPrivacy)) {
			flags = flags | 0x10;
		}

		if (detectAccessorKind())
			flags = flags | 0x800;
		if (Modifier.isFinal(methodPrivacy)) {
			flags = flags | 0x20;
		}
		if (Modifier.isAbstract(methodPrivacy)) {
			flags = flags | 0x400;
		}

		return flags;
	}

	private boolean detectAccessorKind() {
		String methodName = getName();
		// Names shorter than five characters skip the prefix checks, leaving all four markers
		// false.
		if (methodName.length() < 5) {
			return false;
		}

		isGetter = StringHelper.startsWith(methodName, "get_");
		isSetter = StringHelper.startsWith(methodName, "set_");
		isAdder = StringHelper.startsWith(methodName, "add_");
		isRemover = StringHelper.startsWith(methodName, "remove_");

		return isGetter || isSetter || isAdder || isRemover;
	}

	@Override
	public RuntimeType getDeclaringType() {
		return TypeHelper.fromClass(method.getDeclaringClass());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public RuntimeType getReflectedType() {
		return null;
	}

	public RuntimeType getPropertyType() {
		// The property type is the type of the return parameter, which is created lazily.
		return getReturnParameter().getParameterType();
	}

	@Override
	public ParameterInfo2 getReturnParameter() {
		ensureReturnParameter();

		return returnParameter;
	}

	ParameterInfo2 ensureReturnParameter() {
		if (returnParameter == null) {

			// Built once from the method's generic return type and then reused by
			// getReturnParameter and getPropertyType.
			returnParameter = ParameterInfo2.getReturnParameter(this,
					this);
		}

		return returnParameter;
	}

	@Override
	public int getCallingConvention() {

		return super.getCallingConvention();
	}

}
