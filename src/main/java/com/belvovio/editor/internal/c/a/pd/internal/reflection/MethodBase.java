package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Base for methods and constructors. Every flag query reads getAttributes() and tests
 * MethodAttributes2 bits.
 */
public abstract class MethodBase extends MemberInfo2
{
	ParameterInfo2[] getParametersInternal()
	{
		return getParameters();
	}

	public abstract ParameterInfo2[] getParameters();

	abstract Type[] getParameterTypes();

	abstract Type getReturnType();

	public Object invoke(Object target, Object[] args)
	{
		// Passes invokeAttr 0, no binder and no culture.
		return invokeBinder(target, 0, (Binder)null, args, (CultureInfo2)null);
	}

	public abstract Object invokeBinder(Object target, int invokeAttr, Binder binder, Object[] args, CultureInfo2 culture);
	
	public abstract Object invokeWithInvoker(Invoker invoker, Object target, int invokeAttr, Binder binder, Object[] args, CultureInfo2 culture);

	protected MethodBase()
	{
	}

	public abstract int getAttributes();

	/**
	 * Always 1 at this level.
	 */
	public int getSlotCount()
	{
		return 1;
	}

	/**
	 * Access is a 3-bit code, so it is masked and compared for equality. PUBLIC (0x6) shares bits
	 * with FAMILY (0x4) and FAM_AND_ASSEM (0x2), so a plain bit test would give wrong answers.
	 */
	public boolean isPublic()
	{
		return (getAttributes() & MethodAttributes2.MEMBER_ACCESS_MASK) == MethodAttributes2.PUBLIC;
	}

	public boolean isPrivate()
	{
		return (getAttributes() & MethodAttributes2.MEMBER_ACCESS_MASK) == MethodAttributes2.PRIVATE;
	}

	public boolean isFamily()
	{
		return (getAttributes() & MethodAttributes2.MEMBER_ACCESS_MASK) == MethodAttributes2.FAMILY;
	}

	public boolean isAssembly()
	{
		return (getAttributes() & MethodAttributes2.MEMBER_ACCESS_MASK) == MethodAttributes2.ASSEMBLY;
	}

	public boolean isFamilyAndAssembly()
	{
		return (getAttributes() & MethodAttributes2.MEMBER_ACCESS_MASK) == MethodAttributes2.FAM_AND_ASSEM;
	}

	public boolean isFamilyOrAssembly()
	{
		return (getAttributes() & MethodAttributes2.MEMBER_ACCESS_MASK) == MethodAttributes2.FAM_OR_ASSEM;
	}

	public boolean isStatic()
	{
		return (getAttributes() & MethodAttributes2.STATIC) != 0;
	}

	public boolean isFinal()
	{
		return (getAttributes() & MethodAttributes2.FINAL) != 0;
	}

	public boolean isVirtual()
	{
		return (getAttributes() & MethodAttributes2.VIRTUAL) != 0;
	}

	public boolean isHideBySig()
	{
		return (getAttributes() & MethodAttributes2.HIDE_BY_SIG) != 0;
	}

	public boolean isAbstract()
	{
		return (getAttributes() & MethodAttributes2.ABSTRACT) != 0;
	}

	public boolean isSpecialName()
	{
		return (getAttributes() & MethodAttributes2.SPECIAL_NAME) != 0;
	}

	public boolean isConstructor()
	{
		// Needs both the RTSPECIAL_NAME bit and the name ConstructorInfo2.ConstructorName. Either
		// one alone gives false.
		return (getAttributes() & MethodAttributes2.RTSPECIAL_NAME) != 0
			&& ConstructorInfo2.ConstructorName.equals(getName());
	}

	public RuntimeType[] getGenericArguments()
	{
		throw new NotSupportedException2();
	}

	public boolean isGenericMethod()
	{
		return false;
	}

	public boolean isGenericMethodDefinition()
	{
		return false;
	}

	public boolean containsGenericParameters()
	{
		return false;
	}

	/**
	 * Always throws at this level.
	 */
	public MethodBody getMethodBody()
	{
		throw new NotSupportedException2();
	}
	
	/** Invokes a Java method on the given target, including non-public members.
	 */
	public static interface Invoker
	{
		/**
		 * May throw any checked exception from the reflective call, so callers have to handle
		 * Exception.
		 */
		Object invoke(Method method, Object target, Object[] args) throws Exception;
	}
}
