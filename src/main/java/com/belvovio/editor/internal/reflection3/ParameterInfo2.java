/*
 * Describes one parameter by its type, owning member, name, position and attribute flags.
 * fillParameters builds these through createParameter from a MethodBase's Java parameter types or
 * its return type. getCustomAttributes maps a parameter back to the annotations of the wrapped
 * Method or Constructor, using its index in the owner's getParameters.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterInfo2 {

	protected ParameterInfo2() {
	}

	private RuntimeType parameterType;
	private MemberInfo2 member;
	private String name;
	private int position;
	private int attributes;

	public ParameterInfo2(RuntimeType parameterType, MemberInfo2 member, String name, int position, int attributes) {
		this.parameterType = parameterType;
		this.member = member;
		this.name = name;
		this.position = position;
		this.attributes = attributes;
	}

	public RuntimeType getParameterType() {
		return parameterType;
	}

	public int getAttributes() {
		return attributes;
	}

	/**
	 * createParameter always passes 0 for attributes, so parameters it builds report false here.
	 */
	public boolean isOptional() {
		return ((getAttributes() & 0x0010) != 0);
	}

	public MemberInfo2 getMember() {
		return member;
	}

	public int getPosition() {
		return position;
	}

	public boolean isDefined(RuntimeType attributeType, boolean inherit) {
		return AttributeResolver.hasParameterAttribute(this, attributeType);
	}

	/**
	 * member is not consulted and retParam is left untouched; the result is the array
	 * fillParameters returns with onlyRetinfo false.
	 */
	static ParameterInfo2[] getParameters(MethodBase method, MemberInfo2 member) {
		ParameterInfo2[] retParam = { null };
		return fillParameters(method, retParam, false);
	}

	static ParameterInfo2[] fillParameters(MethodBase method, ParameterInfo2[] retParam, boolean onlyRetinfo) {
		Type[] types = method.getParameterTypes();
		int firstArgIndex = 0;
		if (method instanceof ConstructorInfo2) {
			RuntimeType type = method.getDeclaringType4();
			// skip the leading parameter of constructors whose declaring class is not static
			if (type.hasUnderlyingType() && !Modifier.isStatic(type.getUnderlyingClass().getModifiers()))
				firstArgIndex = 1;
		}
		Type returnType = method.getReturnType();
		// In return-info mode no array is built and null is returned; the result goes to
		// retParam[0] instead. For a constructor whose declaring class is not static and whose
		// getParameterTypes gives [A, String], the array has one entry: String at position 0.
		ParameterInfo2[] parameters = onlyRetinfo ? null : new ParameterInfo2[firstArgIndex != 0 ? types.length - 1 : types.length];
		if (onlyRetinfo) {
			retParam[0] = createParameter(returnType, method, 0);
		} else {
			int j = 0;
			for (int i = (firstArgIndex != 0 ? 1 : 0); i < types.length; i++) {
				parameters[j] = createParameter(types[i], method, j);
				j++;
			}
		}

		return parameters;
	}

	/**
	 * A Class becomes a ParameterInfo2 named after the class itself, with attributes 0. A
	 * ParameterizedType is reduced to its raw type. Any other Type, such as a type variable, fails
	 * the cast and surfaces as NotImplementedException.
	 */
	static ParameterInfo2 createParameter(Type type, MethodBase method, int pos) {
		if (type instanceof Class) {
			Class clazz = (Class) type;
			return new ParameterInfo2(TypeHelper.getTypeInfo(clazz), method, clazz.getName(), pos, 0);
		} else {
			try {
				// type is generic, taking raw
				return createParameter(((ParameterizedType) type).getRawType(), method, pos);
			} catch (Exception e) {
				throw new NotImplementedException();
			}
		}
	}

	public java.lang.annotation.Annotation[] getCustomAttributes() {

		java.lang.annotation.Annotation[] attributes = null;

		MemberInfo2 meminfo = this.getMember();

		// The index is found with equals against the owner's getParameters, so this instance must
		// be among them. Members that are neither MethodInfo2 nor ConstructorInfo2 yield null.
		if (meminfo instanceof MethodInfo2) {
			int i = 0;

			for (ParameterInfo2 p : ((MethodInfo2) meminfo).getParameters()) {
				if (p.equals(this))
					break;

				i++;
			}

			attributes = ((MethodInfo2) meminfo).getMethod().getParameterAnnotations()[i];
		} else if (meminfo instanceof ConstructorInfo2) {
			int i = 0;

			for (ParameterInfo2 p : ((ConstructorInfo2) meminfo).getParameters()) {
				if (p.equals(this))
					break;

				i++;
			}

			attributes = ((ConstructorInfo2) meminfo).getConstructor().getParameterAnnotations()[i];
		}

		return attributes;
	}

	/**
	 * Builds the return parameter at position 0 from getReturnType by calling fillParameters in
	 * return-info mode.
	 */
	static ParameterInfo2 getReturnParameter(MethodBase method, MemberInfo2 member) {
		ParameterInfo2[] retParam = { null };
		fillParameters(method, retParam, true);
		return retParam[0];
	}
}
