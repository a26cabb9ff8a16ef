/*
 * Abstract field descriptor: subclasses supply the wrapped java.lang.reflect.Field, its type,
 * modifiers and value access. This class derives flags from getModifiers and fixes the member type
 * code at 4.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NonSerializedAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public abstract class FieldInfo3 extends MemberInfo2 {

	protected FieldInfo3() {
	}

	public abstract int getModifiers();

	public abstract java.lang.reflect.Field getField();

	public abstract RuntimeType getFieldType();

	public abstract Object getValue(Object obj);

	/**
	 * Calls setValueInternal with invokeAttr 0, the default binder from RuntimeType and a null
	 * culture.
	 */
	public void setValue(Object obj, Object value) {
		setValueInternal(obj, value, 0, RuntimeType.getDefaultBinder(), null);
	}

	public abstract void setValueInternal(Object obj, Object value, int invokeAttr, Binder binder, BindingContext culture);

	@Override
	public int getMemberType() {
		return 4;
	}

	public boolean isStatic() {
		return (getModifiers() & 0x10) != 0;
	}

	public boolean isPublic() {
		return ((getModifiers() & 7) == 6);
	}

	/**
	 * True when at least one NonSerializedAttribute is found, without looking at inherited
	 * attributes.
	 */
	public boolean hasAttribute() {
		return getCustomAttributes(TypeHelper.getTypeInfo(NonSerializedAttribute.class), false).length != 0;
	}
}
