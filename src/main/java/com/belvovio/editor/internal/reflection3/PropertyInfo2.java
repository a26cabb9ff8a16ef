/*
 * Abstract property descriptor with member type code 16. The no-argument accessor getters pass
 * nonPublic false to the subclass, and setValue throws NotImplementedException.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public abstract class PropertyInfo2 extends MemberInfo2 {
	@Override
	public int getMemberType() {
		return 16;
	}

	protected PropertyInfo2() {
	}

	public MethodInfo2 getGetMethod() {
		return getGetMethod(false);
	}

	public abstract MethodInfo2 getGetMethod(boolean nonPublic);

	public MethodInfo2 getSetMethod() {
		return getSetMethod(false);
	}

	public abstract MethodInfo2 getSetMethod(boolean nonPublic);

	public void setValue(Object obj, Object value, Object[] index) {
		throw new NotImplementedException();
	}
}
