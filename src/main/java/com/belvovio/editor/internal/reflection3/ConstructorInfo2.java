/*
 * Abstract base for constructor descriptors: subclasses supply the wrapped
 * java.lang.reflect.Constructor and invokeInternal, and this class fixes the member type code at
 * 1.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class ConstructorInfo2 extends MethodBase {
	public static String ctorName = ".ctor";

	public static String cctorName = ".cctor";

	protected ConstructorInfo2() {
	}

	@Override
	public int getMemberType() {
		return 1;
	}

	public abstract java.lang.reflect.Constructor getConstructor();

	@Override
	public RuntimeType getReflectedType() {
		throw new NotImplementedException();
	}

	/**
	 * Passes invokeAttr 0, a null binder and a null culture, so invokeInternal receives null for
	 * both on this path.
	 */
	public Object invoke(Object[] parameters) {
		return invokeInternal(0, null, parameters, null);
	}

	public abstract Object invokeInternal(int invokeAttr, Binder binder, Object[] parameters, BindingContext culture);
}
