package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;

@SerializableAttribute()
public abstract class MemberInfo implements ICustomAttributeProvider
{
	/**
	 * This field is visible to subclasses; getDeclaringType is abstract and does not have to
	 * return it.
	 */
	protected RuntimeType declaringType;

	/**
	 * When overridden in a derived class, gets the class that declares this
	 * member.
	 * 
	 * @return The Type object for the class that declares this member.
	 */
	public abstract RuntimeType getDeclaringType();

	public abstract RuntimeType getReflectedType();

	public abstract String getName();

	public abstract Module getModule();

	/**
	 * Returns a MemberTypes value, for example Event (2) or Field (4).
	 */
	public abstract int getMemberType();

	@Override
	public abstract boolean isDefined(RuntimeType attributeType, boolean inherit);

	@Override
	public abstract Object[] getCustomAttributes(boolean inherit);

	@Override
	public abstract Object[] getCustomAttributes(RuntimeType type, boolean inherit);

	/**
	 * Returns Java annotations, unlike getCustomAttributes.
	 */
	public abstract Annotation[] getAnnotations();

	protected MemberInfo()
	{

	}
}
