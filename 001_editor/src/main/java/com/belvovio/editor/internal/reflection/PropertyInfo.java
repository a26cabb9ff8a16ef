/*
 * Pairs a getter and a setter MethodInfo3 into one property. Name, declaring type and parameters
 * come from the getter when it is present and from the setter otherwise, so at least one of the
 * two must be non-null.
 */
package com.belvovio.editor.internal.reflection;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.reflection3.MethodInfo2;

class PropertyInfo
		extends PropertyBase {
	private MethodInfo3 getter;
	private MethodInfo3 setter;
	private String name;
	private final int index;

	public PropertyInfo(MethodInfo3 getter, MethodInfo3 setter, int i) {
		this.getter = getter;
		this.setter = setter;
		index = i;

		// The first four characters are dropped, so both get_Width and set_Width give the name
		// Width.
		if (getter != null) {
			this.name = StringHelper.substring(getter.getName(), 4);
		} else {
			this.name = StringHelper.substring(setter.getName(), 4);
		}
	}

	public int getIndex() {
		return this.index;
	}

	@Override
	public RuntimeType getPropertyType() {
		if (this.getter != null) {
			return this.getter.getPropertyType();
		}
		/* Using the last parameter, which is type of implicit parameter */
		ParameterInfo2[] parameters = this.setter.getParameters();
		// A setter with no parameters falls back to its own return parameter type.
		if (parameters.length > 0) {
			return parameters[parameters.length - 1].getParameterType();
		}
		return this.setter.getPropertyType();
	}

	@Override
	public MethodInfo2 findGetter(boolean nonPublic) {
		// Returns the stored getter whether or not nonPublic is set.
		return this.getter;
	}

	@Override
	public ParameterInfo2[] getParameters() {
		if (this.getter != null) {
			return this.getter.getParameters();
		}
		return this.setter.getParameters();
	}

	@Override
	public MethodInfo2 findSetter(boolean nonPublic) {
		return this.setter;
	}

	@Override
	public RuntimeType getDeclaringType() {
		if (getter != null) {
			return getter.getDeclaringType();
		}

		return setter.getDeclaringType();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public RuntimeType getReflectedType() {
		return null;
	}

}
