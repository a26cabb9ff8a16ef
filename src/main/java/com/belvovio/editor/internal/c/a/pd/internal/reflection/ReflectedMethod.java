package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Method form of MethodBase that exposes the underlying java.lang.reflect.Method. Generic queries
 * return false and generic operations throw.
 */
public abstract class ReflectedMethod extends MethodBase
{
	public abstract ReflectedMethod getMethodDefinition();
	
	protected ReflectedMethod()
	{
	}

	/**
	 * Returns the underlying Java method.
	 * @return Returns {@code Method} instance.
	 */
	public abstract Method getJavaMethod();

	/**
	 * Implementation for MemberTypes.Method = 8, from {@link MemberInfo2#getMemberType()}
	 * @return MemberTypes.Method = 8
	 */
	@Override
	public int getMemberType()
	{
		return MemberTypes.METHOD;
	}

	/**
	 * @return Always returns {@code null}.
	 */
	public RuntimeType getReflectedTypeOrNull()
	{
		return null;
	}

	/**
	 * Returns the runtime member wrapped by this instance.
	 * @return Returns the wrapped runtime member.
	 */
	public abstract AttributeSource getRuntimeMember();

	/**
	 * Not supported.
	 * @throws NotSupportedException2 always.
	 */
	public ReflectedMethod getMethodBaseDefinition()
	{
		throw new NotSupportedException2();
	}

	/**
	 * Not supported; the exception message holds the type of this instance.
	 * @param typeArguments An array of types to be substituted for the type parameters.
	 * @throws NotSupportedException2 always.
	 */
	public ReflectedMethod makeGenericMethod(RuntimeType... typeArguments)
	{
		throw new NotSupportedException2(ObjectExtensions.getType(this).toString());
	}

	/**
	 * Not supported.
	 * @throws NotSupportedException2 always.
	 */
	@Override
	public RuntimeType[] getGenericArguments()
	{
		throw new NotSupportedException2();
	}

	/**
	 * Returns a value that indicates whether this object represents
	 * an open generic type. That is, whether it contains type
	 * parameters for which specific types have not been supplied.
	 * @return Always returns {@code false}.
	 */
	@Override
	public boolean containsGenericParameters()
	{
		return false;
	}

	/**
	 * Returns a value that indicates whether this method is a generic method definition.
	 * @return Always returns {@code false}.
	 */
	@Override
	public boolean isGenericMethodDefinition()
	{
		return false;
	}

	/**
	 * Returns a value that indicates whether this method is a generic method.
	 * @return Always returns {@code false}.
	 */
	@Override
	public boolean isGenericMethod()
	{
		return false;
	}

	/**
	 * Not supported.
	 * @throws NotSupportedException2 always.
	 */
	public ParameterInfo2 getReturnParameter()
	{
		throw new NotSupportedException2();
	}

	/**
	 * Flags come only from the public and static modifiers, and the middle argument is always
	 * false. Example: a public static method gives computeMemberFlags(true, false, true).
	 */
	public static ReflectedMethod wrap(Method method)
	{
		int modifiers = method.getModifiers();
		int flags = ReflectedType.computeMemberFlags(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));
		return new MethodInfoImpl(method, flags);
	}
}
