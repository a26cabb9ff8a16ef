/*
 * Wraps a java.lang.reflect.Constructor as a ConstructorInfo. Method attribute bits are derived
 * once, at construction, from the Java modifiers, while binding flags are supplied by the creator
 * and only stored. Both invoke overloads check the argument count, match argument values through
 * ParameterMatcher, then call newInstance, wrapping any failure. Parameter descriptions are built
 * lazily from the generic parameter types via ParameterInfo.getParameters, cached, and handed out
 * as copies. Custom attribute queries are delegated to CustomAttribute.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.binding.ParameterMatcher;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

final class RuntimeConstructorInfo extends ConstructorInfo
{
	private final Constructor constructor;
	private final int bindingFlags;
	private ParameterInfo[] m_parameters;
	private int m_methodAttributes;

	RuntimeConstructorInfo(Constructor constructor, int bindingFlags)
	{
		this.constructor = constructor;
		this.bindingFlags = bindingFlags;
		this.m_methodAttributes = calculateAttributes();
	}

	/**
	 * Each Java access modifier sets its own bits, and 0x1000 is added to every result; for
	 * example a public constructor yields 6 | 0x1000 = 0x1006, while a package-private one yields
	 * only 0x1000.
	 */
	private int calculateAttributes()
	{
		int modifiers = this.constructor.getModifiers();
		int attributes = 0;
		if (Modifier.isPublic(modifiers))
		{
			attributes |= 6; // public
		}

		if (Modifier.isPrivate(modifiers))
		{
			attributes |= 1; // private
		}

		if (Modifier.isProtected(modifiers))
		{
			attributes |= 4; // family
		}

		return attributes | 0x1000; // runtime special name
	}

	public int getBindingFlags()
	{
		return this.bindingFlags;
	}

	@Override
	public String getName()
	{
		return isStatic() ? ConstructorInfo.TypeConstructorName : ConstructorInfo.ConstructorName;
	}

	@Override
	public Constructor getJavaConstructor()
	{
		return this.constructor;
	}

	@Override
	public RuntimeType getDeclaringType()
	{
		return Operators.typeOf(this.constructor.getDeclaringClass());
	}

	@Override
	public Object invoke(Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture)
	{
		// A constructor creates its own instance, so a non-null target object is rejected with
		// TargetException.
		if (obj != null)
		{
			throw new TargetException();
		}

		// A null argument array counts as zero arguments; any mismatch with the declared parameter
		// count falls through to TargetParameterCountException.
		int length = this.constructor.getParameterTypes().length;
		int len = parameters != null ? parameters.length : 0;
		if (length == len)
		{
			if (len <= 0)
			{
				// With no arguments, matching is skipped and newInstance receives null.
				return internalInvoke(null);
			}
			else
			{
				Object[] rational = checkArguments(parameters, binder, invokeAttr, culture, this.constructor);
				Object result = internalInvoke(rational);
				// Writes the checked arguments back into the caller's array, which has exactly len
				// slots.
				System.arraycopy(rational, 0, parameters, 0, len);
				return result;
			}
		}

		throw new TargetParameterCountException("parameters do not match signature");
	}

	@Override
	public Object invokeManual(MethodBase.Invoker impl, Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture)
	{
		throw new NotImplementedException();
	}

	@Override
	public Object invoke(int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture)
	{
		// Same path as the overload above but without the target check; with zero arguments the
		// caller's array, null or empty, goes straight to newInstance.
		int length = this.constructor.getParameterTypes().length;
		int len = parameters != null ? parameters.length : 0;
		if (length == len)
		{
			if (len <= 0)
			{
				return internalInvoke(parameters);
			}
			else
			{
				Object[] rational = checkArguments(parameters, binder, invokeAttr, culture, this.constructor);
				Object result = internalInvoke(rational);
				System.arraycopy(rational, 0, parameters, 0, len);
				return result;
			}
		}

		throw new TargetParameterCountException("parameters do not match signature");
	}

	private Object[] checkArguments(Object[] parameters, Binder binder, int invokeAttr, CultureInfo culture, Constructor method)
	{
		// ParameterMatcher decides whether the argument values fit the constructor's parameter
		// types, and a mismatch throws ArgumentException; binder, invokeAttr and culture play no
		// part in the check.
		if (!ParameterMatcher.matches(method, parameters))
		{
			throw new ArgumentException();
		}

		return parameters;
	}

	private Object internalInvoke(Object[] parameters)
	{
		try
		{
			// Lifting Java access checks lets private and protected constructors run too; any
			// exception from newInstance, including one thrown by the constructor body, is
			// rethrown wrapped in TargetInvocationException.
			this.constructor.setAccessible(true);
			return (Object) this.constructor.newInstance(parameters);
		}
		catch (Exception e)
		{
			throw new TargetInvocationException(e);
		}
	}

	@Override
	public Module getModule()
	{
		return null;
	}

	@Override
	public int getAttributes()
	{
		return this.m_methodAttributes;
	}

	@Override
	java.lang.reflect.Type[] getParameterTypes()
	{
		// Generic types are returned; ParameterInfo.createParameterInfo reduces parameterized
		// types to their raw class.
		return this.constructor.getGenericParameterTypes();
	}

	@Override
	java.lang.reflect.Type getReturnParameterType()
	{
		// Constructors have no return type, so there is none to report.
		return null;
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		return CustomAttribute.getCustomAttributes(this, Operators.typeOf(Object.class));
	}

	@Override
	public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit)
	{
		if (attributeType == null)
		{
			throw new ArgumentNullException("attributeType");
		}

		RuntimeType runtimeType = Operators.as(attributeType.getUnderlyingSystemType(), RuntimeType.class);
		if (runtimeType == null)
		{
			throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
		}

		return CustomAttribute.getCustomAttributes(this, runtimeType);
	}

	@Override
	ParameterInfo[] getParametersNoCopy()
	{
		// Built on first use and cached in m_parameters; later calls return the same array.
		if (m_parameters == null)
		{
			m_parameters = ParameterInfo.getParameters(this, this);
		}

		return m_parameters;
	}

	@Override
	public ParameterInfo[] getParameters()
	{
		// A fresh array is returned so callers cannot replace the cached entries; an empty array
		// has no slots to change, so it is shared as is.
		ParameterInfo[] p = getParametersNoCopy();
		if (p.length == 0)
		{
			return p;
		}

		ParameterInfo[] ret = new ParameterInfo[p.length];

		Array.copy(Array.boxing(p), 0, Array.boxing(ret), 0, p.length);
		return ret;
	}

	@Override
	public Annotation[] getAnnotations()
	{
		return constructor.getAnnotations();
	}

	@Override
	public boolean isDefined(RuntimeType attributeType, boolean inherit)
	{
		return CustomAttribute.isDefined(this, attributeType);
	}

}
