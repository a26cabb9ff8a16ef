/*
 * Abstract method descriptor wrapping a java.lang.reflect.Method, with member type code 8. Its
 * generic queries answer false, and getGenericMethodDefinition and getReturnParameter throw
 * NotSupportedException.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class MethodInfo2 extends MethodBase {
	public abstract MethodInfo2 getGenericDefinition();

	protected MethodInfo2() {
	}

	public abstract java.lang.reflect.Method getMethod();

	@Override
	public int getMemberType() {
		return 8;
	}

	/**
	 * Returns null here; the declaring class comes from getDeclaringType4 instead.
	 */
	public RuntimeType getDeclaringType() {
		return null;
	}

	public MethodInfo2 getGenericMethodDefinition() {
		throw new NotSupportedException();
	}

	@Override
	public boolean isGenericMethodDefinition() {
		return false;
	}

	@Override
	public boolean isGenericMethod() {
		return false;
	}

	public ParameterInfo2 getReturnParameter() {
		throw new NotSupportedException();
	}
}
