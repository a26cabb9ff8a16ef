package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;

/**
 * Discovers the attributes of a parameter and provides access to parameter metadata.
 */
public class ParameterInfo implements ICustomAttributeProvider
{
	private RuntimeType parameterType;
	private MemberInfo member;
	private String name;
	private int position;
	private int attributes;

	protected ParameterInfo()
	{
	}

	public ParameterInfo(RuntimeType parameterType, MemberInfo member, String name, int position, int attributes)
	{
		this.parameterType = parameterType;
		this.member = member;
		this.name = name;
		this.position = position;
		this.attributes = attributes;
	}

	/**
	 * Gets the Type of this parameter.
	 */
	public RuntimeType getParameterType()
	{
		return this.parameterType;
	}

	/**
	 * Gets the attributes for this parameter.
	 */
	public int getAttributes()
	{
		return this.attributes;

	}

	/**
	 * Returns true if this parameter has the ParameterAttributes.In attribute; otherwise, false.
	 */
	public boolean isIn()
	{
		// Each is* test checks one bit. For example, attributes 0x0003 (In | Out) make both isIn
		// and isOut true.
		return (getAttributes() & ParameterAttributes.In) != 0;
	}

	/**
	 * Returns true if this parameter has the ParameterAttributes.Lcid attribute; otherwise, false.
	 */
	public boolean isLcid()
	{
		return (getAttributes() & ParameterAttributes.Lcid) != 0;
	}

	/**
	 * Returns true if this parameter has the ParameterAttributes.Optional attribute; otherwise, false.
	 */
	public boolean isOptional()
	{
		return (getAttributes() & ParameterAttributes.Optional) != 0;
	}

	/**
	 * Returns true if this parameter has the ParameterAttributes.Out attribute; otherwise, false.
	 */
	public boolean isOut()
	{
		return (getAttributes() & ParameterAttributes.Out) != 0;
	}

	/**
	 * Returns true if this parameter has the ParameterAttributes.Retval attribute; otherwise, false.
	 */
	public boolean isRetval()
	{
		return (getAttributes() & ParameterAttributes.Retval) != 0;
	}

	/**
	 * Gets the member in which the parameter is implemented.
	 */
	public MemberInfo getMember()
	{
		return this.member;
	}

	/**
	 * Gets the name of this parameter.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Gets the zero-based position of the parameter in the parameter list.
	 */
	public int getPosition()
	{
		return this.position;
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		// The inherit flag is ignored; asking for Object matches every attribute on the parameter.
		return CustomAttribute.getCustomAttributes(this, Operators.typeOf(Object.class));
	}

	@Override
	public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit)
	{
		// The attribute type must be non-null and its underlying system type a RuntimeType;
		// otherwise an argument exception is thrown.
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
	public boolean isDefined(RuntimeType attributeType, boolean inherit)
	{
		return CustomAttribute.isDefined(this, attributeType);
	}

	static ParameterInfo[] getParameters(MethodBase method, MemberInfo monitor)
	{
		// The one-element array is required by the three-argument overload, but with get_retval
		// false it is left untouched.
		ParameterInfo[] return_parameter = new ParameterInfo[] { null };
		return getParameters(method, return_parameter, false);
	}

	/**
	 * With get_retval false, returns one ParameterInfo per declared parameter and leaves
	 * ret_parameter alone. With get_retval true, returns null and stores the return value's
	 * ParameterInfo, at position 0, in ret_parameter[0].
	 */
	static ParameterInfo[] getParameters(MethodBase method, ParameterInfo[] ret_parameter, boolean get_retval)
	{
		java.lang.reflect.Type[] types = method.getParameterTypes();
		int offset = 0;
		if (method instanceof ConstructorInfo)
		{
			RuntimeType declaringType = method.getDeclaringType();
			// constructors of non-static nested classes take the enclosing instance as first parameter
			if (declaringType.isNestedType() && !Modifier.isStatic(declaringType.getJavaClass().getModifiers()))
			{
				// The enclosing instance is skipped and positions are renumbered from 0. For
				// example, an inner-class constructor taking (Outer, String) yields a single
				// ParameterInfo, for String, at position 0.
				offset = 1;
			}
		}
		java.lang.reflect.Type rettype = method.getReturnParameterType();

		ParameterInfo[] param_info = get_retval ? null : new ParameterInfo[offset != 0 ? types.length - 1 : types.length];

		if (get_retval)
		{
			ret_parameter[0] = createParameterInfo(rettype, method, 0);
		}
		else
		{
			for (int i = offset != 0 ? 1 : 0, j = 0; i < types.length; i++, j++)
			{
				param_info[j] = createParameterInfo(types[i], method, j);
			}
		}

		return param_info;
	}

	/**
	 * A plain Class maps directly, with attributes 0. Its name field receives the class name, not
	 * a source parameter name.
	 */
	static ParameterInfo createParameterInfo(java.lang.reflect.Type type, MethodBase method, int position)
	{
		if (type instanceof Class)
		{
			Class<?> clazz = (Class<?>) type;
			return new ParameterInfo(Operators.typeOf(clazz), method, clazz.getName(), position, 0);
		}

		try
		{
			// A parameterized type is reduced to its raw class. Any other kind, such as a type
			// variable, wildcard or generic array, fails here and is reported as
			// NotImplementedException. A null type, which constructors give as their return type,
			// ends the same way.
			return createParameterInfo(((ParameterizedType) type).getRawType(), method, position);
		}
		catch (Exception e)
		{
			throw new NotImplementedException();
		}
	}

	/**
	 * Finds this parameter's index by equals against the member's parameters and reads the Java
	 * annotations at that index. Returns null when the member is neither a method nor a
	 * constructor.
	 */
	public Annotation[] getAnnotations()
	{
		Annotation[] annotations = null;
		MemberInfo member = this.getMember();
		if (member instanceof MethodInfo)
		{
			ParameterInfo[] parameters = ((MethodInfo) member).getParameters();

			int index = 0;
			for (ParameterInfo parameter : parameters)
			{
				if (parameter.equals(this))
				{
					break;
				}

				index++;
			}

			annotations = ((MethodInfo) member).getJavaMethod().getParameterAnnotations()[index];
		}
		else if (member instanceof ConstructorInfo)
		{
			ParameterInfo[] parameters = ((ConstructorInfo) member).getParameters();

			int index = 0;
			for (ParameterInfo parameter : parameters)
			{
				if (parameter.equals(this))
				{
					break;
				}

				index++;
			}

			annotations = ((ConstructorInfo) member).getJavaConstructor().getParameterAnnotations()[index];
		}

		return annotations;
	}

	/**
	 * For constructors, getReturnParameterType is null, so this ends in NotImplementedException.
	 */
	static ParameterInfo getReturnParameter(MethodBase method, MemberInfo monitor)
	{
		ParameterInfo[] return_parameter = new ParameterInfo[] { null };
		getParameters(method, return_parameter, true);
		return return_parameter[0];
	}
}
