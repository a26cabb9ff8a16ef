package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NonSerializedAttribute;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.reflect.Field;

/**
 * Discovers the attributes of a field and provides access to field metadata.
 */
@SuppressWarnings("WeakerAccess")
public abstract class FieldInfo2 extends MemberInfo2 {
	protected FieldInfo2() {
	}

	/**
	 * Attribute bits read below: 0x10 static, 0x20 init-only, 0x40 literal, 0x200 special name and
	 * 0x2000 marshal flag. The low three bits hold one access code from 1 to 6.
	 */
	public abstract int getAttributes();

	/**
	 * When overridden in a derived class, gets the underlying Java field.
	 * 
	 * @return The underlying Java field.
	 */
	abstract public Field getUnderlyingField();

	/**
	 * When overridden in a derived class, gets the field type of this field.
	 * 
	 * @return The field type of this field.
	 */
	abstract public RuntimeType getFieldType();

	/**
	 * When overridden in a derived class, returns the value of a field supported by a given object.
	 * 
	 * @param obj
	 *            The object whose field value will be returned.
	 * @return The value of the field reflected by this instance supported by the given object.
	 */
	abstract public Object getValue(Object obj);

	/**
	 * Sets the value of the field supported by the given object.
	 * 
	 * @param obj
	 *            The object whose field value will be set.
	 * @param value
	 *            The value to assign to the field.
	 */
	public void setValue(Object obj, Object value) {
		// Uses no binding flags, the default binder and no culture.
		setValueWithBinder(obj, value, 0, RuntimeType.getDefaultBinder(), null);
	}

	/**
	 * Sets the value of the field supported by the given object.
	 * 
	 * @param obj
	 *            The object whose field value will be set.
	 * @param value
	 *            The value to assign to the field.
	 * @param invokeAttr
	 *            A bitmask that is a combination of 0 or more bit flags from BindingFlags.
	 * @param binder
	 *            The binder used for coercion of argument types.
	 * @param culture
	 *            An instance of CultureInfo2 used to govern the coercion of types; may be null.
	 */
	abstract public void setValueWithBinder(Object obj, Object value, int invokeAttr, Binder binder, CultureInfo2 culture);

	/**
	 * Gets a value identifying the member type of the current member.
	 * 
	 * @return A value indicating that this member is a field.
	 */
	@Override
	public int getMemberType() {
		// Member-type code 4 marks a field.
		return 4;
	}

	/**
	 * Gets a value indicating whether the value is written at compile time and cannot be changed.
	 * 
	 * @return true if the value is written at compile time and cannot be changed; otherwise, false.
	 */
	public boolean isLiteral() {
		return (getAttributes() & 0x40) != 0;
	}

	/**
	 * Gets a value indicating whether the field is static.
	 * 
	 * @return true if this field is static; otherwise, false.
	 */
	public boolean isStatic() {
		return (getAttributes() & 0x10) != 0;
	}

	/**
	 * Gets a value indicating whether the field can only be set in the body of the constructor.
	 * 
	 * @return true if the field is set only in the body of the constructor; otherwise, false.
	 */
	public boolean isInitOnly() {
		return (getAttributes() & 0x20) != 0;
	}

	/**
	 * Gets a value indicating whether the field can be accessed by the public; that is, by any caller.
	 * 
	 * @return true if the field is public; otherwise, false.
	 */
	public boolean isPublic() {
		// Each access check masks the low three bits and compares them with one code, so at most
		// one check is true, and 0 or 7 makes all of them false. For example, attributes 0x16
		// (0x10 | 6) is both static and public.
		return ((getAttributes() & 7) == 6);
	}

	/**
	 * Gets a value indicating whether the field is private.
	 * 
	 * @return true if the field is private; otherwise, false.
	 */
	public boolean isPrivate() {
		return ((getAttributes() & 7) == 1);
	}

	/**
	 * Gets a value indicating whether the field can be accessed only within its family; that is, only
	 * within the declaring class and its subclasses.
	 * 
	 * @return true if the field can only be accessed within its family; otherwise, false.
	 */
	public boolean isFamily() {
		return ((getAttributes() & 7) == 4);
	}

	/**
	 * Gets a value indicating whether the field can be accessed within the assembly.
	 * 
	 * @return true if the visibility of the field is described by Assembly; otherwise, false.
	 */
	public boolean isAssembly() {
		return ((getAttributes() & 7) == 3);
	}

	/**
	 * Gets a value indicating whether the field can be accessed from derived classes, but only if
	 * they are in the same assembly.
	 * 
	 * @return true if the visibility of the field is described by FamANDAssem; otherwise, false.
	 */
	public boolean isFamilyAndAssembly() {
		return ((getAttributes() & 7) == 2);
	}

	/**
	 * Gets a value indicating whether the field can be accessed by derived classes wherever they are
	 * located, and by classes in the same assembly.
	 * 
	 * @return true if the visibility of the field is described by FamORAssem; otherwise, false.
	 */
	public boolean isFamilyOrAssembly() {
		return ((getAttributes() & 7) == 5);
	}

	/**
	 * Gets a value indicating whether the attribute bit 0x2000 is set.
	 * 
	 * @return true if the bit is set; otherwise false.
	 */
	public boolean hasMarshalFlag() {
		// 8192 equals 0x2000, so this is the same as testing that bit for nonzero.
		return (getAttributes() & 0x2000) == 8192;
	}

	/**
	 * Gets a value indicating whether the field has a special name.
	 * 
	 * @return true if this member has a special name; otherwise, false.
	 */
	public boolean isSpecialName() {
		return (getAttributes() & 0x200) == 512;
	}

	/**
	 * Gets a value indicating whether the field is marked with NonSerializedAttribute.
	 * 
	 * @return true if the attribute is present; otherwise, false.
	 */
	public boolean isAttributeDefined() {
		// Checks only this field's own annotations, because inherit is false.
		return (this.getCustomAttributes(ReflectedTypes.fromClass(NonSerializedAttribute.class), false).length != 0);
	}

	/**
	 * Not implemented; always throws.
	 * 
	 * @return never returns normally
	 */
	public Object getUnimplementedValue() {
		throw new NotSupportedException2("This non-CLS method is not implemented.");
	}

}
