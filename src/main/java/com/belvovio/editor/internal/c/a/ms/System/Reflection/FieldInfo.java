package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NonSerializedAttribute;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.lang.reflect.Field;

/**
 * Discovers the attributes of a field and provides access to field metadata.
 * 
 * 
 */
public abstract class FieldInfo extends MemberInfo
{

	/**
	 * When overridden in a derived class, gets the attributes associated with
	 * this field.
	 * 
	 * @return The FieldAttributes for this field.
	 */
	public abstract int getAttributes();

	/**
	 * Provides access to the underlying Java object.
	 * 
	 * @return The underlying Java object.
	 */
	public abstract Field getJavaField();

	/**
	 * Gets the type of this field object.
	 * 
	 * @return The type of this field object.
	 */
	public abstract RuntimeType getFieldType();

	/**
	 * When overridden in a derived class, returns the value of a field
	 * supported by a given object.
	 * 
	 * @param obj
	 *            The object whose field value will be returned.
	 * @return An Object containing the value of the field reflected by this
	 *         instance.
	 */
	public abstract Object getValue(Object obj);

	/**
	 * When overridden in a derived class, sets the value of the field supported
	 * by the given object.
	 * 
	 * @param obj
	 *            The object whose field value will be set.
	 * @param value
	 *            The value to assign to the field.
	 */
	public void setValue(Object obj, Object value)
	{
		// Uses no binding flags (0), the default binder (null selects it) and a null culture.
		setValue(obj, value, 0, null, null);
	}

	/**
	 * When overridden in a derived class, sets the value of the field supported
	 * by the given object.
	 * 
	 * @param obj
	 *            The object whose field value will be set.
	 * @param value
	 *            The value to assign to the field.
	 * @param invokeAttr
	 *            A field of Binder that specifies the type of binding that is
	 *            desired (for example,
	 *            BindingFlags.CreateInstance,BindingFlags.ExactBinding.).
	 * @param binder
	 *            A set of properties that enables the binding, coercion of
	 *            argument types, and invocation of members through reflection.
	 *            If binder is null, then Binder.DefaultBinding is used.
	 * @param culture
	 *            The software preferences of a particular culture.
	 */
	public abstract void setValue(Object obj, Object value, int invokeAttr,
			Binder binder, CultureInfo culture);

	@Override
	public int getMemberType()
	{
		return MemberTypes.Field;
	}

	public boolean isLiteral()
	{
		return (getAttributes() & FieldAttributes.Literal) != 0;
	}

	public boolean isStatic()
	{
		return (getAttributes() & FieldAttributes.Static) != 0;
	}

	public boolean isInitOnly()
	{
		return (getAttributes() & FieldAttributes.InitOnly) != 0;
	}

	public boolean isPublic()
	{
		// Access checks mask with FieldAccessMask and compare for equality, because levels are
		// numbers, not bits. For example, Public 6 & Family 4 gives 4, so a plain bit test would
		// report a public field as Family.
		return (getAttributes() & FieldAttributes.FieldAccessMask) == FieldAttributes.Public;
	}

	public boolean isPrivate()
	{
		return (getAttributes() & FieldAttributes.FieldAccessMask) == FieldAttributes.Private;
	}

	public boolean isFamily()
	{
		return (getAttributes() & FieldAttributes.FieldAccessMask) == FieldAttributes.Family;
	}

	public boolean isAssembly()
	{
		return (getAttributes() & FieldAttributes.FieldAccessMask) == FieldAttributes.Assembly;
	}

	public boolean isFamilyAndAssembly()
	{
		return (getAttributes() & FieldAttributes.FieldAccessMask) == FieldAttributes.FamANDAssem;
	}

	public boolean isFamilyOrAssembly()
	{
		return (getAttributes() & FieldAttributes.FieldAccessMask) == FieldAttributes.FamORAssem;
	}

	public boolean isPinvokeImpl()
	{
		// PinvokeImpl is a single bit, so comparing with the flag gives the same result as
		// comparing with zero.
		return (getAttributes() & FieldAttributes.PinvokeImpl) == FieldAttributes.PinvokeImpl;
	}

	public boolean isSpecialName()
	{
		return (getAttributes() & FieldAttributes.SpecialName) == FieldAttributes.SpecialName;
	}

	public boolean isNotSerialized()
	{
		// Looks for NonSerializedAttribute among the custom attributes instead of the
		// NotSerialized bit from getAttributes. Inherited attributes are not searched.
		return ((Object[]) getCustomAttributes(Operators
				.typeOf(NonSerializedAttribute.class), false)).length != 0;
	}

	/**
	 * Gets the value of the literal field as an object.
	 */
	public Object getRawConstantValue()
	{
		// Always throws NotSupportedException.
		throw new NotSupportedException("This non-CLS method is not implemented.");
	}

	protected FieldInfo()
	{
	}
}
