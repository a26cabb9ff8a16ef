/*
 * Wraps a java.lang.reflect.Field as a field-info member. The constructor stores the field and its
 * position and computes attribute flags once from the Java modifiers. Reads and writes go straight
 * through Field.get and Field.set, and Java reflection exceptions are turned into
 * ArgumentException2 or MemberAccessException. A non-static read with a null target is rejected
 * first as TargetException. Attribute queries check the requested type and pass the work to the
 * type-attribute helpers in CustomAttributes, while getAnnotations returns the field's own
 * annotations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.e.system.exceptions.MemberAccessException;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldInfoImpl
	extends FieldInfo2
{
	/**
	 * Position supplied by the caller at construction and read back only through getIndex.
	 */
	private final int index;

	private int modifiers;

	private final Field field;

	public FieldInfoImpl(Field field, int index)
	{
		this.field = field;
		this.index = index;

		// Must run after field is assigned, because computeModifiers reads field.getModifiers().
		modifiers = computeModifiers();
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public Field getUnderlyingField()
	{
		return field;
	}

	@Override
	public int getAttributes()
	{
		return modifiers;
	}

	// maps Java modifiers to attribute flags
	private int computeModifiers()
	{
		// Each test ORs in its own bits independently. A public static field gives 6 | 0x10 =
		// 0x16, and a package-private instance field gives 0.
		int fieldModifiers = field.getModifiers();
		int result = 0;
		if (Modifier.isPublic(fieldModifiers))
		{
			result |= 6;
		}
		if (Modifier.isPrivate(fieldModifiers))
		{
			result |= 1;
		}
		if (Modifier.isProtected(fieldModifiers))
		{
			result |= 4;
		}
		if (Modifier.isStatic(fieldModifiers))
		{
			result |= 0x0010;
		}
		return result;
	}

	@Override
	public RuntimeType getFieldType()
	{
		return ReflectedTypes.fromClass(field.getType());
	}

	@Override
	public Object getValue(Object obj)
	{
		// A null target is allowed only for static fields, where Field.get ignores the object
		// argument.
		if (!isStatic() && obj == null)
		{
			throw new TargetException("The field is non-static and obj is null");
		}

		try
		{
			return field.get(obj);
		}
		catch (IllegalArgumentException e)
		{
			// Field.get throws IllegalArgumentException when obj is not an instance of the
			// declaring class; that case surfaces as ArgumentException2.
			throw new ArgumentException2("The method is neither declared nor inherited by the class of obj");
		}
		catch (IllegalAccessException e)
		{
			throw new MemberAccessException("The caller does not have permission to access this field");
		}
	}

	@Override
	public void setValueWithBinder(Object obj, Object value, /*BindingFlags*/int invokeAttr, Binder binder, CultureInfo2 culture)
	{
		// Field.set does all the checking here, and there is no static/null pre-check as in
		// getValue. invokeAttr, binder and culture do not affect the write.
		try
		{
			field.set(obj, value);
		}
		catch (IllegalArgumentException e)
		{
			throw new ArgumentException2("");
		}
		catch (IllegalAccessException e)
		{
			throw new MemberAccessException("The caller does not have permission to access this field");
		}
	}

	@Override
	public MethodBase2 getDeclaringType()
	{
		return null;
	}

	@Override
	public String getName()
	{
		return field.getName();
	}

	@Override
	public RuntimeType getReflectedType()
	{
		// Built from the class that declares the field, so an inherited field reports its
		// superclass rather than the class it was looked up through.
		return ReflectedTypes.fromClass(field.getDeclaringClass());
	}

	@Override
	public RuntimeType getRuntimeType()
	{
		return null;
	}

	/**
	 * Same validation order as getCustomAttributes: null first, then the ReflectedType cast. The
	 * inherit flag is not passed on.
	 */
	@Override
	public boolean isDefined(RuntimeType attributeType, boolean inherit)
	{
		if (attributeType == null)
		{
			throw new ArgumentNullException2("attributeType");
		}

		ReflectedType attrType = TypeHelper.castTo(attributeType.getUnderlyingType(), ReflectedType.class);
		if (attrType == null)
		{
			throw new ArgumentException2("Argument must be a Type", "attributeType");
		}

		return CustomAttributes.isTypeAttributeDefined(this, attrType);
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		// Object serves as the filter type, so matching is left entirely to getTypeAttributes.
		return CustomAttributes.getTypeAttributes(this, ReflectedTypes.fromClass(Object.class));
	}

	@Override
	public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit)
	{
		if (attributeType == null)
		{
			throw new ArgumentNullException2("attributeType");
		}

		ReflectedType attrType = TypeHelper.castTo(attributeType.getUnderlyingType(), ReflectedType.class);
		if (attrType == null)
		{
			throw new ArgumentException2("Type must be a type provided by the runtime.", "attributeType");
		}

		return CustomAttributes.getTypeAttributes(this, attrType);
	}

	@Override
	public Annotation[] getAnnotations()
	{
		// Unlike events, fields expose the real Java annotations of the underlying Field.
		return field.getAnnotations();
	}
}
