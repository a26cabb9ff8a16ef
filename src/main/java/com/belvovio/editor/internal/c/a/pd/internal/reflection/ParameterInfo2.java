package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Describes one parameter, or the return value, of a method or constructor. It is built from Java
 * reflection Types.
 */
public class ParameterInfo2 implements AttributeSource
{
	protected ParameterInfo2()
	{
	}

	public ParameterInfo2(RuntimeType parameterType, MemberInfo2 member, String name, int position, int attributes)
	{
		this.parameterType = parameterType;
		this.member = member;
		this.name = name;
		this.position = position;
		this.attributes = attributes;
	}

	private RuntimeType parameterType;

	public RuntimeType getParameterType()
	{
		return parameterType;
	}

	private int attributes;

	public int getAttributes()
	{
		return attributes;
	}

	public boolean isIn()
	{
		// Attribute bits are tested with literal values: 0x1 in, 0x2 out, 0x4 lcid, 0x8 retval,
		// 0x10 optional. createParameter always sets attributes to 0, so all of these return false
		// for its parameters.
		return (getAttributes() & 0x0001) != 0;
	}

	public boolean isLcid()
	{
		return (getAttributes() & 0x0004) != 0;
	}

	public boolean isOptional()
	{
		return (getAttributes() & 0x0010) != 0;
	}

	public boolean isOut()
	{
		return (getAttributes() & 0x0002) != 0;
	}

	public boolean isRetval()
	{
		return (getAttributes() & 0x0008) != 0;
	}

	private MemberInfo2 member;

	public MemberInfo2 getMember()
	{
		return member;
	}

	private String name;

	public String getName()
	{
		return name;
	}

	private int position;

	public int getPosition()
	{
		return position;
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		// The inherit flag is ignored. The filter type passed is Object.
		return CustomAttributes.getParameterAttributes(this, ReflectedTypes.fromClass(Object.class));
	}

	@Override
	public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit)
	{
		// Null is rejected before the underlying type is read.
		if (attributeType == null)
			throw new ArgumentNullException2("attributeType");

		ReflectedType rt = TypeHelper.asType(attributeType.getUnderlyingType(), ReflectedType.class);
		// Only attribute types whose underlying type is a ReflectedType are accepted.
		if (rt == null)
			throw new ArgumentException2("Type must be a type provided by the runtime.", "attributeType");
		return CustomAttributes.getParameterAttributes(this, rt);
	}

	@Override
	public boolean isDefined(RuntimeType attributeType, boolean inherit)
	{
		return CustomAttributes.isParameterAttributeDefined(this, attributeType);
	}

	static ParameterInfo2[] getParameters(MethodBase methodBase, MemberInfo2 member)
	{
		ParameterInfo2[] temp = new ParameterInfo2[1];
		ParameterInfo2[] parameters = fillParameters(methodBase, temp, false);
		ParameterInfo2 returnParameter = temp[0];
		return parameters;
	}

	static ParameterInfo2[] fillParameters(MethodBase methodBase, ParameterInfo2[] member, boolean sizeOne)
	{
		Type[] types = methodBase.getParameterTypes();

		boolean genericType = false;

		// A constructor of a non-static nested class gets the enclosing instance as its first Java
		// parameter, and that slot is skipped. Example: Inner(String) inside Outer has Java types
		// [Outer, String] and yields one parameter, String, at position 0.
		if (methodBase instanceof ConstructorInfo2)
		{
			RuntimeType declType = methodBase.getReflectedType();
			genericType = declType.hasDeclaringType() && !Modifier.isStatic(declType.getUnderlyingClass().getModifiers());
		}
		Type returnType = methodBase.getReturnType();

		// With sizeOne the returned array is null and only member[0] is written, holding the
		// return type at position 0.
		ParameterInfo2[] parameters = sizeOne ? null :
			new ParameterInfo2[genericType ? types.length - 1 : types.length];

		if (sizeOne)
		{
			member[0] = createParameter(returnType, methodBase, 0);
		}
		else
		{
			// i walks the Java types and j the positions, so positions always start at 0 even when
			// the first type is skipped.
			for (int i = genericType ? 1 : 0, j = 0, len = types.length; i < len; i++, j++)
			{
				parameters[j] = createParameter(types[i], methodBase, j);
			}
		}

		return parameters;
	}

	/**
	 * A Class becomes a parameter named by the class name, with attributes 0. A parameterized type
	 * is reduced to its raw type. Any other Type fails the cast and is reported as
	 * NotSupportedException3.
	 */
	static ParameterInfo2 createParameter(Type type, MethodBase methodBase, int position)
	{
		if (type instanceof Class)
		{
			Class<?> c = (Class<?>)type;
			return new ParameterInfo2(
				ReflectedTypes.fromClass(c),
				methodBase,
				c.getName(),
				position,
				0);
		}

		try
		{
			ParameterizedType pt = (ParameterizedType)type;
			return createParameter(pt.getRawType(), methodBase, position);
		}
		catch (Exception e)
		{
			throw new NotSupportedException3();
		}
	}
	
    /**
     * Returns the annotations of this parameter, taken from the declaring
     * method or constructor.
     * @return an array of {@link Annotation}s on this parameter, or {@code null}
     *     if the member is neither a method nor a constructor.
     */	
	public Annotation[] getParameterAnnotations()
	{
		Annotation[] annotations = null;
		MemberInfo2 member = getMember();
		if(member instanceof ReflectedMethod)
		{
			int paramAnnIdx = 0;
			// The index is found by equals over the member's parameters and is then used on the
			// Java annotation array.
			for(ParameterInfo2 entry : ((ReflectedMethod)member).getParameters())
			{
				if(entry.equals(this))
					break;
				paramAnnIdx++;
			}
			annotations = ((ReflectedMethod)member).getJavaMethod().getParameterAnnotations()[paramAnnIdx];
		}
		else if(member instanceof ConstructorInfo2)
		{
			int paramAnnIdx = 0;
			for(ParameterInfo2 entry : ((ConstructorInfo2)member).getParameters())
			{
				if(entry.equals(this))
					break;
				paramAnnIdx++;
			}			
			annotations = ((ConstructorInfo2)member).getConstructor().getParameterAnnotations()[paramAnnIdx];
		}
		return annotations;
	}

	static ParameterInfo2 getReturnParameter(MethodBase methodBase, MemberInfo2 member)
	{
		// With sizeOne true, fillParameters writes the return parameter into temp[0] and returns
		// null.
		ParameterInfo2[] temp = new ParameterInfo2[1];
		fillParameters(methodBase, temp, true);
		return temp[0];
	}
}
