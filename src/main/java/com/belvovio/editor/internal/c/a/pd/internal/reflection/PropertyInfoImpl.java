/*
 * Models a property built from a getter wrapper and a setter wrapper. At least one of them is
 * required, because the constructor and several methods fall back to the setter whenever the
 * getter is null. Name, attributes, reflected type and annotations come from the getter when it
 * exists, otherwise from the setter. Reading invokes the getter with the given arguments. Writing
 * appends the value after any index arguments and invokes the setter through invokeBinder or a
 * supplied invoker. Attribute queries check the requested type and go to the assembly-attribute
 * helpers in CustomAttributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

import java.lang.annotation.Annotation;

/**
 * Property info composed of a getter and/or a setter method.
 */
class PropertyInfoImpl extends ReflectedMember
{
	/**
	 * May be null only when setMethod is non-null.
	 */
	private MethodInfoImpl getMethod;
	private MethodInfoImpl setMethod;

	private String name;
	private final int index;

	PropertyInfoImpl(MethodInfoImpl getMethod, MethodInfoImpl setMethod, int index)
	{
		this.getMethod = getMethod;
		this.setMethod = setMethod;
		this.index = index;

		if (getMethod != null)
		{
			// Drops the first four characters of the accessor name, so get_Count or set_Count
			// gives Count.
			name = StringUtil.substring(getMethod.getName(), 4);
		}
		else
		{
			name = StringUtil.substring(setMethod.getName(), 4);
		}
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public int getAttributes()
	{
		return getMethod != null ? getMethod.getAttributes() : setMethod.getAttributes();
	}

	@Override
	public boolean isStatic()
	{
		// Answers from getter presence alone, not from any Java modifier; isVirtual likewise
		// answers from setter presence.
		return getMethod != null;
	}

	@Override
	public boolean isVirtual()
	{
		return setMethod != null;
	}

	@Override
	public RuntimeType getReturnType()
	{
		if (getMethod != null)
		{
			return getMethod.getReflectedTypeOrNull();
		}
		else
		{
			// the value type of a setter is its last parameter
			ParameterInfo2[] parameters = setMethod.getParameters();
			if (parameters.length > 0)
			{
				// The value type is the setter's last parameter; set_Item(int, String) gives
				// String.
				return parameters[parameters.length - 1].getParameterType();
			}

			// Reached only for a setter with no parameters, falling back to that setter's return
			// type.
			return setMethod.getReflectedTypeOrNull();
		}
	}

	@Override
	public ReflectedMethod[] getParameters(boolean nonPublic)
	{
		// Getter first, then setter; a missing accessor is left out rather than added as null.
		GenericList accessors = new GenericList<ReflectedMethod>();
		if (getMethod != null)
		{
			accessors.addItem(getReturnParameter(nonPublic));
		}
		if (setMethod != null)
		{
			accessors.addItem(getReturnParameterInfo(nonPublic));
		}

		return (ReflectedMethod[]) accessors.toArray(new ReflectedMethod[0]);
	}

	@Override
	public ReflectedMethod getReturnParameter(boolean nonPublic)
	{
		// The nonPublic flag is ignored, so the getter is returned whatever its access;
		// getReturnParameterInfo does the same for the setter.
		return getMethod;
	}

	@Override
	public ParameterInfo2[] getParameterInfos()
	{
		if (getMethod != null)
		{
			// For a setter-only property this list includes the value parameter as well as any
			// index parameters.
			return getMethod.getParameters();
		}
		else
		{
			return setMethod.getParameters();
		}
	}

	@Override
	public ReflectedMethod getReturnParameterInfo(boolean nonPublic)
	{
		return setMethod;
	}

	@Override
	public MethodBase2 getDeclaringType()
	{
		return null;
	}

	@Override
	public RuntimeType getReflectedType()
	{
		if (getMethod != null)
		{
			return getMethod.getReflectedType();
		}

		return setMethod.getReflectedType();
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

		return CustomAttributes.isAssemblyAttributeDefined(this, attrType);
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		return CustomAttributes.getAssemblyAttributes(this, ReflectedTypes.fromClass(Object.class));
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

		return CustomAttributes.getAssemblyAttributes(this, attrType);
	}

	@Override
	public Object invokeBinder(Object obj, /*InvokeAttr*/int invokeAttr, Binder binder, Object[] parameters, CultureInfo2 culture)
	{
		ReflectedMethod getter = getReturnParameter(true);
		if (getter == null)
		{
			throw new ArgumentException2("Property Get method was not found.");
		}

		// The parameters serve as the getter's arguments, and culture is always passed as null
		// here.
		return getter.invokeBinder(obj, invokeAttr, binder, parameters, null);
	}

	@Override
	public Object invoke(Object obj, Object[] parameters)
	{
		// Uses the same fixed flags value 60 as the short setValue overload, with no binder or
		// culture.
		return invokeBinder(obj, 60, null, parameters, null);
	}

	@Override
	public void setValue(Object obj, Object value, Object[] index)
	{
		setValue(obj, value, 60, null, index, null);
	}

	@Override
	public void setValue(Object obj, Object value, /*BindingFlags*/int invokeAttr, Binder binder,
						 Object[] index, CultureInfo2 culture)
	{
		ReflectedMethod setter = getReturnParameterInfo(true);
		if (setter == null)
		{
			throw new ArgumentException2("Property set method not found.");
		}

		// index arguments followed by the value
		Object[] allArguments = null;
		// Builds the setter's arguments with the value last. Index {3} and value x give {3, x},
		// and a null index gives {x}.
		if (index != null)
		{
			allArguments = new Object[index.length + 1];
			for	(int i = 0; i < index.length; i++)
			{
				allArguments[i] = index[i];
			}

			allArguments[index.length] = value;
		}
		else
		{
			allArguments = new Object[] { value };
		}

		setter.invokeBinder(obj, invokeAttr, binder, allArguments, culture);
	}


	@Override
	public void setValueWith(MethodBase.Invoker invoker, Object obj, Object value, /*BindingFlags*/int invokeAttr, Binder binder,
			Object[] index, CultureInfo2 culture)
	{
		// Builds the same argument layout as the binder overload, but runs the setter through the
		// supplied invoker.
		ReflectedMethod setter = getReturnParameterInfo(true);

		if (setter == null)
		{
			throw new ArgumentException2("Property set method not found.");
		}

		Object[] allArguments = null;
		if (index != null)
		{
			allArguments = new Object[index.length + 1];
			for	(int i = 0; i < index.length; i++)
			{
				allArguments[i] = index[i];
			}

			allArguments[index.length] = value;
		}
		else
		{
			allArguments = new Object[] { value };
		}

		setter.invokeWithInvoker(invoker, obj, invokeAttr, binder, allArguments, culture);
	}

	@Override
	public Annotation[] getAnnotations()
	{
		// Returns the annotations of the getter when there is one, so the setter's annotations are
		// then not shown.
		if (getMethod != null)
		{
			return getMethod.getAnnotations();
		}

		return setMethod.getAnnotations();
	}
}
