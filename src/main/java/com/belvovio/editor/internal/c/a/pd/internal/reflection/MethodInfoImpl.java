/*
 * Wraps a java.lang.reflect.Method as a method-info member. Construction fixes a display name
 * (rewritten by AliasAnnotation and MemberAnnotation), the position, and attribute flags that also
 * record whether the name has an accessor prefix. Parameter infos and the return-parameter info
 * are built on first request and cached, and the base definition is cached after one walk up the
 * base types. Both invoke paths check the argument count and fill defaults for null arguments of
 * unbound generic parameter types. They then call Method.invoke or a supplied invoker, leave the
 * prepared arguments in the caller's array, and wrap any failure in TargetInvocationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.AliasAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.MemberAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Method info backed by a {@link Method}.
 */
final class MethodInfoImpl extends ReflectedMethod
{

	/**
	 * Computed name used by getName and the accessor-prefix checks; it can differ from the Java
	 * method name.
	 */
	private String name;

	final Method method;

	ReflectedMethod baseDefinition = null;

	/**
	 * These four flags are set as a side effect of computeModifiers through detectAccessorPrefix,
	 * and only when the name has at least five characters.
	 */
	boolean isGetter;

	boolean isSetter;

	boolean isAdder;

	boolean isRemover = false;

	final int modifiers;

	final int position;

	/**
	 * Null until ensureParameters builds it; after that it is the cached array that
	 * getParametersInternal hands out directly.
	 */
	ParameterInfo2[] parameters;

	ParameterInfo2 returnParameter;

	MethodInfoImpl(Method method, int position)
	{
		this.method = method;
		this.name = computeName();
		this.position = position;
		// Must follow the name assignment, because detectAccessorPrefix reads the name through
		// getName.
		modifiers = computeModifiers();
	}

	private String computeName()
	{
		String name = method.getName();

		AliasAnnotation aliasAnnotation = method.getAnnotation(AliasAnnotation.class);
		if (aliasAnnotation != null)
		{
			String aliasOf = aliasAnnotation.value();
			// Puts an underscore in front of the alias value inside the Java name, so with alias
			// value Item, a method named getItem becomes get_Item.
			name = StringUtil.replace(name, aliasOf, "_" + aliasOf);
		}

		MemberAnnotation memberAnnotation = method.getAnnotation(MemberAnnotation.class);
		if (memberAnnotation != null)
		{
			String value = memberAnnotation.value();
			// Runs after the alias rewrite, keeps the first four characters and appends the
			// annotation value. For example, get_Item with value Count becomes get_Count.
			name = StringUtil.substring(name, 0, 4) + value;
		}
		return name;
	}

	public int getIndex()
	{
		return position;
	}

	@Override
	public Method getJavaMethod()
	{
		return method;
	}

	@Override
	public ReflectedMethod getMethodDefinition()
	{
		if (baseDefinition == null)
		{
			// walk up the base types and keep the topmost method with the same signature
			RuntimeType baseType = getReflectedType().getBaseType();
			ReflectedMethod currentBestMatch = this;
			while (baseType != null && !baseType.isNestedType())
			{
				// Each base type is searched using this wrapper's computed name and the Java
				// parameter classes converted to runtime types.
				Class[] parameterTypes = method.getParameterTypes();

				RuntimeType[] runtimeTypes = new RuntimeType[parameterTypes.length];
				for (int i = 0; i < runtimeTypes.length; i++)
				{
					runtimeTypes[i] = ReflectedTypes.fromClass(parameterTypes[i]);
				}

				ReflectedMethod candidate;
				candidate = baseType.getMethodWithTypes(getName(), runtimeTypes);
				if (candidate != null)
				{
					// A later match overwrites an earlier one, so the match highest in the
					// hierarchy wins. With C extends B extends A all declaring m, C's m resolves
					// to A's m.
					currentBestMatch = candidate;
				}

				baseType = baseType.getBaseType();
			}

			// currentBestMatch starts as this, so the cache is non-null after the first call and
			// later calls skip the walk even when nothing matched.
			baseDefinition = currentBestMatch;
		}

		return baseDefinition;
	}

	@Override
	public ParameterInfo2 getReturnParameter()
	{
		ensureReturnParameter();
		return returnParameter;
	}

	ParameterInfo2 ensureReturnParameter()
	{
		if (returnParameter == null)
		{
			returnParameter = ParameterInfo2.getReturnParameter(this, this);
		}

		return returnParameter;
	}

	@Override
	public AttributeSource getRuntimeMember()
	{
		return null;
	}

	@Override
	Type[] getParameterTypes()
	{
		return method.getGenericParameterTypes();
	}

	@Override
	Type getReturnType()
	{
		return method.getGenericReturnType();
	}

	@Override
	ParameterInfo2[] getParametersInternal()
	{
		ensureParameters();
		return parameters;
	}

	@Override
	public ParameterInfo2[] getParameters()
	{
		// A non-empty result is a copy, so callers cannot change the cached array; the empty array
		// is returned as is.
		ensureParameters();

		if (parameters.length == 0)
		{
			return parameters;
		}

		ParameterInfo2[] result = new ParameterInfo2[parameters.length];

		Array2.copyElements(Array2.wrap((Object) parameters), 0,
							Array2.wrap((Object) result), 0, parameters.length);

		return result;
	}

	ParameterInfo2[] ensureParameters()
	{
		if (parameters == null)
		{
			parameters = ParameterInfo2.getParameters(this, this);
		}

		return parameters;
	}

	@Override
	public Object invokeBinder(Object obj, /*BindingFlags*/int invokeAttr, Binder binder, Object[] parameters, CultureInfo2 culture)
	{
		// A null argument array counts as zero arguments. Any mismatch raises
		// TargetParameterCountException before the method is touched.
		int parametersCount = method.getParameterTypes().length;
		int actualParametersCount = parameters != null ? parameters.length : 0;

		if (parametersCount != actualParametersCount)
		{
			throw new TargetParameterCountException("parameters do not match signature");
		}

		if (actualParametersCount <= 0)
		{
			// Passing null to Method.invoke is accepted for a method with no parameters.
			return invokeMethod(obj, null);
		}
		else
		{
			// prepareArguments writes defaults into the array it is given and returns that same
			// array.
			Object[] preparedParameters = prepareArguments(parameters, binder, invokeAttr, culture, method);

			Object result = invokeMethod(obj, preparedParameters);

			// Afterwards the caller's array holds the prepared arguments, including any defaults
			// that were filled in.
			java.lang.System.arraycopy(preparedParameters, 0, parameters, 0, actualParametersCount);
			return result;
		}
	}

	@Override
	public Object invokeWithInvoker(MethodBase.Invoker invoker, Object obj, /*BindingFlags*/int invokeAttr, Binder binder, Object[] parameters, CultureInfo2 culture)
	{
		int parametersCount = method.getParameterTypes().length;
		int actualParametersCount = parameters != null ? parameters.length : 0;

		if (parametersCount != actualParametersCount)
		{
			throw new TargetParameterCountException("parameters do not match signature");
		}

		if (actualParametersCount <= 0)
		{
			// Mirrors invokeBinder, except that the call goes through the supplied invoker instead
			// of Method.invoke.
			return invokeDelegate(invoker, obj, null);
		}
		else
		{
			Object[] preparedParameters = prepareArguments(parameters, binder, invokeAttr, culture, method);

			Object result = invokeDelegate(invoker, obj, preparedParameters);

			java.lang.System.arraycopy(preparedParameters, 0, parameters, 0, actualParametersCount);
			return result;
		}
	}

	// replaces null arguments with the default value of their parameter type where required
	private Object[] prepareArguments(Object[] inputParameters, Binder binder, int invokeAttr, CultureInfo2 culture,
									  Method method)
	{
		for (int i = 0; i < inputParameters.length; i++)
		{
			// Only slots that are null and whose parameter class maps to an unbound generic type
			// get TypeHelper.createDefault. Other nulls pass through unchanged, and binder,
			// invokeAttr and culture are not consulted.
			Class[] parameterTypes = method.getParameterTypes();

			if ((inputParameters[i] == null) &&
				ReflectedTypes.fromClass(parameterTypes[i]).isUnboundGeneric())
			{
				inputParameters[i] = TypeHelper.createDefault(parameterTypes[i]);
			}
		}

		return inputParameters;
	}

	/**
	 * Invokes the method and wraps any exception thrown into a {@link TargetInvocationException2} carrying the
	 * original message.
	 * 
	 * @param obj
	 * @param parameters
	 * @return result of method call
	 */
	private Object invokeMethod(Object obj, Object[] parameters)
	{
		try
		{
			return method.invoke(obj, parameters);
		}
		catch (Exception e)
		{
			// Any Exception is wrapped with its own message as cause. A failure inside the target
			// therefore arrives as the InvocationTargetException that Method.invoke throws, not as
			// the target's exception.
			throw new TargetInvocationException2(e.getMessage(), e);
		}
	}

	/**
	 * @see MethodInfoImpl#invokeMethod(Object, Object[])
	 */
	private Object invokeDelegate(MethodBase.Invoker invoker, Object obj, Object[] parameters)
	{
		try
		{
			return invoker.invoke(method, obj, parameters);
		}
		catch (Exception e)
		{
			throw new TargetInvocationException2(e.getMessage(), e);
		}
	}

	@Override
	public int getAttributes()
	{
		return modifiers;
	}

	// maps Java modifiers to attribute flags
	private int computeModifiers()
	{
		// Flags combine by OR. A public abstract get_X gives 6 | 0x800 | 0x400 = 0xC06, and a
		// public static final method gives 6 | 0x10 | 0x20 = 0x36.
		int methodModifiers = method.getModifiers();
		int result = 0;
		if (Modifier.isPublic(methodModifiers))
		{
			result |= 6;
		}

		if (Modifier.isPrivate(methodModifiers))
		{
			result |= 1;
		}

		if (Modifier.isProtected(methodModifiers))
		{
			result |= 4;
		}

		if (Modifier.isStatic(methodModifiers))
		{
			result |= 0x0010;
		}

		if (detectAccessorPrefix())
		{
			result |= 0x0800;
		}

		if (Modifier.isFinal(methodModifiers))
		{
			result |= 0x0020;
		}

		if (Modifier.isAbstract(methodModifiers))
		{
			result |= 0x0400;
		}

		return result;
	}

	/**
	 * Detects if the method's name has an accessor prefix (get_, set_, add_, remove_) and records which one.
	 * 
	 * @return true if method is an accessor form
	 */
	private boolean detectAccessorPrefix()
	{
		String name = getName();
		// A name like get_ (four characters) is rejected here, leaving all four flags at their
		// default false.
		if (name.length() < 5)
		{
			return false;
		}

		isGetter = StringUtil.startsWith(name, "get_");
		isSetter = StringUtil.startsWith(name, "set_");
		isAdder = StringUtil.startsWith(name, "add_");
		isRemover = StringUtil.startsWith(name, "remove_");
		return isGetter || isSetter || isAdder || isRemover;
	}

	@Override
	public MethodBase2 getDeclaringType()
	{
		return null;
	}

	@Override
	public RuntimeType getReflectedType()
	{
		return ReflectedTypes.fromClass(method.getDeclaringClass());
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public RuntimeType getRuntimeType()
	{
		return null;
	}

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

		return CustomAttributes.isMethodAttributeDefined(this, attrType, inherit);
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		return CustomAttributes.getMethodAttributes(this, ReflectedTypes.fromClass(Object.class), inherit);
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

		return CustomAttributes.getMethodAttributes(this, attrType, inherit);
	}

	@Override
	public RuntimeType getReflectedTypeOrNull()
	{
		// Reading the type creates and caches the return parameter as a side effect.
		return getReturnParameter().getParameterType();
	}

	@Override
	public ReflectedMethod getMethodBaseDefinition()
	{
		// Fixed answers: no base definition through this route, no generic arguments, and never a
		// generic definition or open generic.
		return null;
	}

	@Override
	public RuntimeType[] getGenericArguments()
	{
		return null;
	}

	@Override
	public boolean containsGenericParameters()
	{
		return false;
	}

	@Override
	public boolean isGenericMethodDefinition()
	{
		return false;
	}

	@Override
	public boolean isGenericMethod()
	{
		return super.isGenericMethod();
	}

	@Override
	public int getSlotCount()
	{
		return super.getSlotCount();
	}

	@Override
	public Annotation[] getAnnotations()
	{
		// Returns the Java annotations of the wrapped Method, not those of any base definition.
		return method.getAnnotations();
	}
}
