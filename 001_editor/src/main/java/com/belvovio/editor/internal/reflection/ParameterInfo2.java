/*
 * Describes one parameter or return value of a reflected method or constructor and builds those
 * descriptions from Java reflection. fillParameters walks a signature's generic parameter types,
 * or only its return type, and createParameter turns each Type into an instance that carries the
 * converted type, a name, a position and zero attributes. getParameterAnnotations2 maps an
 * instance back to its Java annotations by finding its position in the owning member's parameter
 * list.
 */
package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.reflection3.ConstructorInfo2;
import com.belvovio.editor.internal.reflection3.MemberInfo2;
import com.belvovio.editor.internal.reflection3.MethodBase;
import com.belvovio.editor.internal.reflection3.MethodInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterInfo2 {
	private RuntimeType parameterType;
	private MemberInfo2 member;
	private String parameterName;
	private int position;
	private int attributes;

	protected ParameterInfo2() {
	}

	public ParameterInfo2(RuntimeType parameterType, MemberInfo2 member, String name, int position, int attributes) {
		this.parameterType = parameterType;
		this.member = member;
		this.parameterName = name;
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
	 * Instances built by createParameter carry attributes 0, so they never report optional.
	 */
	public boolean isOptional() {
		return (getAttributes() & 0x0010/* Optional */) != 0;
	}

	public MemberInfo2 getMember() {
		return member;
	}

	public int getPosition() {
		return position;
	}

	public boolean matchesType(RuntimeType type, boolean exact) {
		return AssignabilityChecker.isAssignable(this, type);
	}

	static ParameterInfo2[] getParameters(MethodBase sig, MemberInfo2 member) {

		ParameterInfo2[] ret = null;

		ParameterInfo2[] result = new ParameterInfo2[1];
		// With onlyReturnType false the descriptions come back as the return value, and result is
		// not written.
		ret = fillParameters(sig, result, false);

		ParameterInfo2 returnParameter = result[0];

		return ret;
	}

	static ParameterInfo2[] fillParameters(MethodBase sig,
			ParameterInfo2[] ret,
			boolean onlyReturnType) {

		Type[] types = sig.getParameterTypes();

		int cpos = 0;
		// For a constructor whose declaring type has a non-static underlying class, the first Java
		// parameter type is skipped; with three types the result holds two, at positions 0 and 1.
		if (sig instanceof ConstructorInfo2) {
			RuntimeType type = sig.getDeclaringType4();

			// The .ctor save a first argument for it self only if the
			// type of the object is not static

			if (type.hasUnderlyingType()
					&& !Modifier.isStatic(type.getUnderlyingClass().getModifiers()))
				cpos = 1;

		}

		Type returnType = sig.getReturnType();

		// In return-type mode no array is allocated: the description goes into ret[0] and null is
		// returned.
		ParameterInfo2[] retParams = onlyReturnType ? null : new ParameterInfo2[cpos != 0 ? types.length - 1 : types.length];

		if (onlyReturnType) {
			ret[0] = createParameter(returnType,
					sig,
					0);
		} else {
			for (int i = cpos, j = 0, n = types.length; i < n; ++i, ++j) {
				retParams[j] = createParameter(types[i], sig, j);
			}
		}

		return retParams;
	}

	/**
	 * A Class becomes a parameter named after the class itself, for example java.lang.String. A
	 * ParameterizedType such as List<String> recurses on its raw type and is named java.util.List.
	 * Other Type kinds, such as type variables, fail the cast and end as NotImplementedException.
	 */
	static ParameterInfo2 createParameter(Type type, MethodBase sig, int pos) {

		if (type instanceof Class<?>) {
			Class<?> cls = (Class<?>) type;
			return new ParameterInfo2(TypeHelper.fromClass(cls), sig, cls.getName(), pos, 0);
		} else {
			try {
				return createParameter(((ParameterizedType) type).getRawType(), sig, pos);
			} catch (Exception e) {
				throw new NotImplementedException();
			}
		}
	}

	public Annotation[] getParameterAnnotations2() {
		Annotation[] cls = null;
		MemberInfo2 methodi = this.getMember();
		if (methodi instanceof MethodInfo2) {
			ParameterInfo2[] parInfo = ((MethodInfo2) methodi).getParameters();
			int i = 0;
			for (ParameterInfo2 p : parInfo) {
				// ParameterInfo2 does not override equals, so for plain instances this compares
				// identity and only finds this exact object.
				if (p.equals(this)) {
					break;
				}
				i++;
			}
			cls = ((MethodInfo2) methodi).getMethod().getParameterAnnotations()[i];
		} else if (methodi instanceof ConstructorInfo2) {
			ParameterInfo2[] parInfo = ((ConstructorInfo2) methodi).getParameters();
			int i = 0;
			for (ParameterInfo2 p : parInfo) {
				if (p.equals(this)) {
					break;
				}
				i++;
			}
			cls = ((ConstructorInfo2) methodi).getConstructor().getParameterAnnotations()[i];
		}
		// Members that are neither MethodInfo2 nor ConstructorInfo2 leave the result null.
		return cls;
	}

	static ParameterInfo2 getReturnParameter(MethodBase sig, MemberInfo2 member) {
		ParameterInfo2[] result = new ParameterInfo2[1];

		ParameterInfo2.fillParameters(sig,
				result,
				true);

		return result[0];
	}

}
