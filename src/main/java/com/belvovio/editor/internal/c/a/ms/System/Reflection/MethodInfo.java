package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This abstract class provides an object representation of a method, which provides access to method
 * metadata.
 */
public abstract class MethodInfo extends MethodBase
{
	/**
	 * When overridden in a derived class, returns the MethodInfo object for the method on the direct or
	 * indirect base class in which the method represented by this instance was first declared.
	 * 
	 * @return A MethodInfo object for the first implementation of this method.
	 */
	public abstract MethodInfo getBaseDefinition();

	/**
	 * Gives the underlying Java method; ParameterInfo.getAnnotations reads parameter annotations
	 * through it.
	 */
	public abstract Method getJavaMethod();

	/**
	 * Initializes a new instance of the MethodInfo class.
	 */
	protected MethodInfo()
	{
	}

	/**
	 * Returns a MemberTypes value indicating that this member is a method.
	 */
	@Override
	public int getMemberType()
	{
		// 8 is the MemberTypes value for a method.
		return 8;
	}

	/**
	 * When overridden in a derived class, gets the return type of this method.
	 * 
	 * @return The return type of this method.
	 */
	public RuntimeType getReturnType()
	{
		// Returns null unless a subclass overrides it.
		return null;
	}

	/**
	 * When overridden in a derived class, gets a custom attribute provider for the return value.
	 * 
	 * @return An ICustomAttributeProvider object for the return value.
	 */
	public abstract ICustomAttributeProvider getReturnTypeCustomAttributes();

	public MethodInfo getGenericMethodDefinition()
	{
		throw new NotSupportedException();
	}

	public MethodInfo makeGenericMethod(RuntimeType... typeArguments)
	{
		throw new NotSupportedException(ObjectExtensions.getType(this).toString());
	}

	@Override
	public RuntimeType[] getGenericArguments()
	{
		throw new NotSupportedException();
	}

	/**
	 * This base class reports no generic support: the generic queries return false and the generic
	 * accessors throw NotSupportedException.
	 */
	@Override
	public boolean isGenericMethod()
	{
		return false;
	}

	@Override
	public boolean isGenericMethodDefinition()
	{
		return false;
	}

	@Override
	public boolean containsGenericParameters()
	{
		return false;
	}

	public ParameterInfo getReturnParameter()
	{
		throw new NotSupportedException();
	}

	public static MethodInfo fromJava(Method method)
	{
		int modifiers = method.getModifiers();
		// Binding flags are worked out once from the method's public and static modifiers and kept
		// on the new instance.
		int bindingFlags = RuntimeType.filterPreCalculate(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));
		return new RuntimeMethodInfo(method, bindingFlags);
	}

}
