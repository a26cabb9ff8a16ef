/*
 * Abstract base for reflected members built on MemberInfo2. Subclasses supply the attribute bits,
 * static and virtual status, return type, parameter lists and the binder-based invoke and setValue
 * forms. The base derives isSpecialName from getAttributes, reports its member type as PROPERTY,
 * and routes each no-argument parameter getter to its boolean overload. It throws
 * NotSupportedException3 from invoke, the three-argument setValue, getDefaultValue and
 * getConstantValue unless a subclass overrides them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

public abstract class ReflectedMember extends MemberInfo2
{
	public abstract int getAttributes();

	public abstract boolean isStatic();

	public abstract boolean isVirtual();

	/**
	 * Masks getAttributes with 0x0200, the value of FieldAttributes.SPECIAL_NAME; only that one
	 * bit decides the result.
	 */
	public boolean isSpecialName()
	{
		return (getAttributes() & FieldAttributes.SPECIAL_NAME) != 0;
	}

	/**
	 * Implementation for MemberTypes.Property = 0x10, from {@link MemberInfo2#getMemberType()}
	 * @return MemberTypes.Property = 0x10
	 */
	@Override
	public int getMemberType()
	{
		return MemberTypes.PROPERTY;
	}

	public abstract RuntimeType getReturnType();

	protected ReflectedMember()
	{
	}

	/**
	 * Passes false, so callers of this no-argument form get whatever a subclass does when
	 * notMakeClone is false; getReturnParameter and getReturnParameterInfo follow the same
	 * pattern.
	 */
	public ReflectedMethod[] getParameters()
	{
		return getParameters(false);
	}

	public abstract ReflectedMethod[] getParameters(boolean notMakeClone);

	public ReflectedMethod getReturnParameter()
	{
		return getReturnParameter(false);
	}

	public abstract ReflectedMethod getReturnParameter(boolean notMakeClone);

	public abstract ParameterInfo2[] getParameterInfos();

	public ReflectedMethod getReturnParameterInfo()
	{
		return getReturnParameterInfo(false);
	}

	public abstract ReflectedMethod getReturnParameterInfo(boolean notMakeClone);

	public Object invoke(Object target, Object[] args)
	{
		throw new NotSupportedException3();
	}

	public abstract Object invokeBinder(Object target, int invokeAttr, Binder binder, Object[] args, CultureInfo2 culture);

	public abstract void setValue(Object target, Object value, int invokeAttr, Binder binder, Object[] index, CultureInfo2 culture);
	
	public abstract void setValueWith(MethodBase.Invoker invoker, Object target, Object value, int invokeAttr, Binder binder, Object[] index, CultureInfo2 culture);

	public void setValue(Object target, Object value, Object[] index)
	{
		throw new NotSupportedException3();
	}

	/**
	 * Package-level factory that getDefaultValue and getConstantValue both throw from.
	 */
	static NotSupportedException3 newNotSupportedException()
	{
		return new NotSupportedException3();
	}

	public Object getDefaultValue()
	{
		throw newNotSupportedException();
	}

	public Object getConstantValue()
	{
		throw newNotSupportedException();
	}
}
