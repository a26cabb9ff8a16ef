package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Wraps a Java Method as a MethodInfo, as RuntimeConstructorInfo wraps a Constructor. Its
 * attributes are computed once, in the constructor, from the Java modifiers.
 */
final class RuntimeMethodInfo extends MethodInfo
{
	private final Method method;
	private final int bindingFlags;
	private ParameterInfo[] m_parameters;
	private final int m_methodAttributes;

	RuntimeMethodInfo(Method method, int bindingFlags)
	{
		this.method = method;
		this.bindingFlags = bindingFlags;
		this.m_methodAttributes = calculateAttributes();
	}

	/**
	 * Access bits as for constructors (package-private methods get none), then Static, Final,
	 * Abstract, and Virtual for every instance method that is neither private nor final.
	 */
	private int calculateAttributes()
	{
		int modifiers = this.method.getModifiers();
		int attributes = 0;
		if (Modifier.isPublic(modifiers))
		{
			attributes |= MethodAttributes.Public;
		}

		if (Modifier.isPrivate(modifiers))
		{
			attributes |= MethodAttributes.Private;
		}

		if (Modifier.isProtected(modifiers))
		{
			attributes |= MethodAttributes.Family;
		}

		if (Modifier.isStatic(modifiers))
		{
			attributes |= MethodAttributes.Static;
		}
		else if (!Modifier.isPrivate(modifiers) && !Modifier.isFinal(modifiers))
		{
			attributes |= MethodAttributes.Virtual;
		}

		if (Modifier.isFinal(modifiers))
		{
			attributes |= MethodAttributes.Final;
		}

		if (Modifier.isAbstract(modifiers))
		{
			attributes |= MethodAttributes.Abstract;
		}

		return attributes | MethodAttributes.HideBySig;
	}

	public int getBindingFlags()
	{
		return this.bindingFlags;
	}

	@Override
	public String getName()
	{
		return this.method.getName();
	}

	@Override
	public Method getJavaMethod()
	{
		return this.method;
	}

	@Override
	public RuntimeType getDeclaringType()
	{
		return Operators.typeOf(this.method.getDeclaringClass());
	}

	/**
	 * Methods are always reflected from the class that declares them.
	 */
	@Override
	public RuntimeType getReflectedType()
	{
		return getDeclaringType();
	}

	@Override
	public Module getModule()
	{
		// Always null, as for constructors: no module is associated with these methods.
		return null;
	}

	@Override
	public int getAttributes()
	{
		return this.m_methodAttributes;
	}

	@Override
	public RuntimeType getReturnType()
	{
		return Operators.typeOf(this.method.getReturnType());
	}

	@Override
	public ParameterInfo getReturnParameter()
	{
		return ParameterInfo.getReturnParameter(this, this);
	}

	@Override
	public ICustomAttributeProvider getReturnTypeCustomAttributes()
	{
		return getReturnParameter();
	}

	/**
	 * The method of the topmost superclass that this method overrides: the chain is walked up
	 * while a superclass declares a non-private instance method of the same name and parameter
	 * types. A static, private or non-overriding method is its own base definition.
	 */
	@Override
	public MethodInfo getBaseDefinition()
	{
		int modifiers = this.method.getModifiers();
		if (Modifier.isStatic(modifiers) || Modifier.isPrivate(modifiers))
		{
			return this;
		}

		Method base = this.method;
		for (Class<?> c = this.method.getDeclaringClass().getSuperclass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Method m = c.getDeclaredMethod(this.method.getName(), this.method.getParameterTypes());
				if (!Modifier.isPrivate(m.getModifiers()) && !Modifier.isStatic(m.getModifiers()))
				{
					base = m;
				}
			}
			catch (NoSuchMethodException e)
			{
				// not declared at this level; keep walking up
			}
		}

		return base == this.method ? this : MethodInfo.fromJava(base);
	}

	@Override
	public Object invoke(Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture)
	{
		return invokeManual(new MethodBase.Invoker()
		{
			@Override
			public Object invoke(Method mi, Object target, Object[] args) throws Exception
			{
				return mi.invoke(target, args);
			}
		}, obj, invokeAttr, binder, parameters, culture);
	}

	/**
	 * Checks the target and the argument count, then lets the invoker make the call. An exception
	 * thrown by the method itself is wrapped in TargetInvocationException.
	 */
	@Override
	public Object invokeManual(MethodBase.Invoker impl, Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture)
	{
		// An instance method needs a target of its declaring class; a static one ignores obj.
		if (!Modifier.isStatic(this.method.getModifiers())
				&& (obj == null || !this.method.getDeclaringClass().isInstance(obj)))
		{
			throw new TargetException();
		}

		int length = this.method.getParameterTypes().length;
		int len = parameters != null ? parameters.length : 0;
		if (length != len)
		{
			throw new TargetParameterCountException("parameters do not match signature");
		}

		try
		{
			this.method.setAccessible(true);
			return impl.invoke(this.method, obj, len == 0 ? null : parameters);
		}
		catch (InvocationTargetException e)
		{
			throw new TargetInvocationException(e.getCause());
		}
		catch (IllegalArgumentException e)
		{
			throw new ArgumentException(e.getMessage());
		}
		catch (Exception e)
		{
			throw new TargetInvocationException(e);
		}
	}

	@Override
	java.lang.reflect.Type[] getParameterTypes()
	{
		// Generic types, as for constructors, so that ParameterInfo can unwrap parameterized
		// parameters to their raw classes.
		return this.method.getGenericParameterTypes();
	}

	@Override
	java.lang.reflect.Type getReturnParameterType()
	{
		return this.method.getGenericReturnType();
	}

	@Override
	ParameterInfo[] getParametersNoCopy()
	{
		if (m_parameters == null)
		{
			m_parameters = ParameterInfo.getParameters(this, this);
		}

		return m_parameters;
	}

	@Override
	public ParameterInfo[] getParameters()
	{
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
		return this.method.getAnnotations();
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		return CustomAttribute.getCustomAttributes(this, Operators.typeOf(Object.class), inherit);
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

		return CustomAttribute.getCustomAttributes(this, runtimeType, inherit);
	}

	@Override
	public boolean isDefined(RuntimeType attributeType, boolean inherit)
	{
		return CustomAttribute.isDefined(this, attributeType, inherit);
	}
}
