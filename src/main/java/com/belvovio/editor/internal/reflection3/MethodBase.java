/*
 * Abstract base shared by method and constructor descriptors. Subclasses supply parameters,
 * parameter and return types, declaring type, attribute flags and invokeInternal, and the flag
 * queries here test bits of getMethodAttributes. DefaultBinder reads getParameters,
 * getDeclaringType4 and getCallingConvention to rank candidates.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Type;

public abstract class MethodBase extends MemberInfo2 {

	/**
	 * Package-private alias for getParameters, used by DefaultBinder's findBestMethod and
	 * haveSameParameters.
	 */
	ParameterInfo2[] getParameterInfos() {
		return getParameters();
	}

	public abstract ParameterInfo2[] getParameters();

	abstract Type[] getParameterTypes();

	abstract Type getReturnType();

	/**
	 * The class that declares this method or constructor (getDeclaringType may answer otherwise).
	 */
	public abstract RuntimeType getDeclaringType4();

	public Object invoke(Object obj, Object[] parameters) {
		return invokeInternal(obj, 0, null, parameters, null);
	}

	public abstract Object invokeInternal(Object obj, int invokeAttr, Binder binder, Object[] parameters, BindingContext culture);

	protected MethodBase() {
	}

	public abstract int getMethodAttributes();

	/**
	 * Bit 2 is clear in this default, which DefaultBinder's moreSpecificMethod treats as the
	 * preferred side when breaking ties.
	 */
	public int getCallingConvention() {
		return 1;
	}

	public boolean isPublic() {
		return ((getMethodAttributes() & 7) == 6);
	}

	public boolean isStatic() {
		return (getMethodAttributes() & 0x10) != 0;
	}

	public boolean isVirtual() {
		return (getMethodAttributes() & 0x40) != 0;
	}

	public boolean isAbstract() {
		return (getMethodAttributes() & 0x400) != 0;
	}

	public boolean isSpecialName() {
		return (getMethodAttributes() & 0x800) != 0;
	}

	public boolean isGenericMethod() {
		return false;
	}

	public boolean isGenericMethodDefinition() {
		return false;
	}
}
