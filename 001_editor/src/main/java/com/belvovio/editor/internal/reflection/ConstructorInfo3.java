/*
 * Wraps a java.lang.reflect.Constructor for the ConstructorInfo2 model: its modifiers become an
 * attribute bit mask at construction, and parameter descriptions are built lazily through
 * ParameterInfo2 and then cached. invoke checks the argument count, validates the arguments and
 * then creates the instance reflectively, wrapping any failure of that last step in
 * TargetInvocationException.
 */
package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.globalization.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.internal.interop.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.validation.ArgumentChecker;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class ConstructorInfo3 extends ConstructorInfo2 {
	private final java.lang.reflect.Constructor constructor;
	private final int index;
	private int flags;
	private ParameterInfo2[] parameterCache;

	ConstructorInfo3(java.lang.reflect.Constructor methData, int index) {
		constructor = methData;
		this.index = index;
		flags = computeFlags();
	}

	/**
	 * Public adds 6, private 1 and protected 4, and 0x1000 is always added, so a public
	 * constructor yields 0x1006 and a package-private one yields 0x1000.
	 */
	private int computeFlags() {
		// Translate the Java modifiers into attribute flags
		int flags = 0;

		int methodPrivacy = constructor.getModifiers();

		if (Modifier.isPublic(methodPrivacy)) {
			flags = flags | 6;
		}
		if (Modifier.isPrivate(methodPrivacy)) {
			flags = flags | 1;
		}
		if (Modifier.isProtected(methodPrivacy)) {
			flags = flags | 4;
		}

		flags = flags | 0x1000;

		return flags;

	}

	public int getIndex() {
		return index;
	}

	@Override
	public String getName() {
		return isTypeInitializer() ? TypeConstructorName : ConstructorName;
	}

	@Override
	public java.lang.reflect.Constructor getConstructor() {
		return constructor;
	}

	@Override
	public TypeInfo2 getDeclaringType() {
		return TypeConverter.fromClass(constructor.getDeclaringClass());
	}

	/**
	 * A null parameters array counts as zero arguments; a count that differs from the declared
	 * parameters throws TargetParameterCountException before anything is created.
	 */
	@Override
	public Object invoke(int invokeAttr, Binder binder, Object[] parameters, CultureInfo2 culture) {
		Constructor info = constructor;

		int rBinderTypeCount = constructor.getParameterTypes().length;
		int paramCount = parameters != null ? parameters.length : 0;
		if (rBinderTypeCount != paramCount) {
			throw new TargetParameterCountException("parameters do not match signature");
		} else if (parameters != null && parameters.length > 0) {
			// Arguments are validated first, and after construction the bound values are copied
			// back into the caller's array.
			Object[] newParams = bindArguments(parameters, binder, invokeAttr, culture, info);
			Object retObj = newInstance(newParams);
			System.arraycopy(newParams, 0, parameters, 0, parameters.length);
			return retObj;
		}
		// Only zero-argument constructors get here, and Constructor.newInstance accepts either
		// null or an empty array for them.
		return newInstance(parameters);
	}

	private Object newInstance(Object[] parameters) {
		try {
			// Access checks are switched off so that non-public constructors can be called; any
			// exception from here on, including InvocationTargetException itself, is wrapped.
			constructor.setAccessible(true);
			Object retObj = constructor.newInstance(parameters);
			return retObj;
		} catch (Exception ex) {
			throw new TargetInvocationException(ex);
		}
	}

	private Object[] bindArguments(Object[] arg, Binder binder, int BindingFlags, CultureInfo2 culture, Constructor info) {
		Object[] newParams = arg;
		// Throws ArgumentException when ArgumentChecker rejects the arguments; otherwise the same
		// array comes back.
		if (!ArgumentChecker.isValid(info, arg)) {
			throw new ArgumentException();
		}
		return newParams;
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	Type[] getParameterTypes() {
		return constructor.getGenericParameterTypes();
	}

	@Override
	Type getReturnType() {
		return null;
	}

	@Override
	ParameterInfo2[] getParameterInfos() {
		// Built on the first call and reused afterwards; this wrapper is passed as both the
		// signature and the member.
		if (this.parameterCache == null) {

			this.parameterCache = ParameterInfo2.getParameters(this,
					this);
		}
		return parameterCache;
	}

	@Override
	public ParameterInfo2[] getParameters() {
		ParameterInfo2[] info = getParameterInfos();

		if (info.length == 0) {
			return info;
		}

		// A fresh array holding the same ParameterInfo2 objects keeps callers from changing the
		// cache; an empty cache has nothing to protect and is returned directly.
		ParameterInfo2[] ret = new ParameterInfo2[info.length];

		Array.copy(Array.fromJavaArray(info), 0, Array.fromJavaArray(ret), 0, info.length);

		return ret;
	}

}
