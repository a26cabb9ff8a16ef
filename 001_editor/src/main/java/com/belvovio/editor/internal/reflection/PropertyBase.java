/*
 * Base for property members: it reports member type 16 and reaches the accessor methods through
 * abstract lookups, whose public-only form is used by getGetter and getSetter.
 */
package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.reflection3.MemberInfo2;
import com.belvovio.editor.internal.reflection3.MethodInfo2;

public abstract class PropertyBase extends MemberInfo2 {
	@Override
	public int getMemberType() {
		return 16;
	}

	public abstract RuntimeType getPropertyType();

	protected PropertyBase() {
	}

	/**
	 * Passes nonPublic as false; what that excludes is decided by the subclass.
	 */
	public MethodInfo2 getGetter() {
		return findGetter(false);
	}

	public abstract MethodInfo2 findGetter(boolean nonPublic);

	public abstract ParameterInfo2[] getParameters();

	public MethodInfo2 getSetter() {
		return findSetter(false);
	}

	public abstract MethodInfo2 findSetter(boolean nonPublic);

}
