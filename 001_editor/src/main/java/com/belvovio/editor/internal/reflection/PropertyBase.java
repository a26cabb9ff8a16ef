package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.globalization.TypeInfo2;

public abstract class PropertyBase extends MemberBase {
	/**
	 * Every property reports the same member type, 16.
	 */
	@Override
	public int getMemberType() {
		return 16;
	}

	public abstract TypeInfo2 getPropertyType();

	protected PropertyBase() {
	}

	/**
	 * These pass nonPublic false. PropertyInfo ignores the flag and returns its stored accessor.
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
