package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Provides access to a reflected module.
 */
public class Module implements ICustomAttributeProvider
{
	protected Module()
	{
	}

	/**
	 * The assembly that contains this module.
	 * 
	 * @return The assembly that contains this module.
	 */
	public Assembly getAssembly()
	{
		throw new NotImplementedException();
	}

	public String getName()
	{
		throw new NotImplementedException();
	}

	public String getScopeName()
	{
		throw new NotImplementedException();
	}

	/**
	 * Gets the classes defined in this module.
	 * 
	 * @return An array of type Type containing the classes defined in this module.
	 */
	public RuntimeType[] getTypes()
	{
		throw new NotImplementedException();
	}

	/**
	 * The inherit flag is ignored; asking for Object matches every attribute on the module.
	 */
	@Override
	public Object[] getCustomAttributes(boolean inherit)
	{
		return CustomAttribute.getCustomAttributes(this, Operators.typeOf(Object.class));
	}

	/**
	 * Returns the custom attributes defined for this module that are of the given type.
	 * 
	 * @param attributeType
	 *            The type of attribute to search for. It must be a type provided by the runtime.
	 * @return An array that contains the matching custom attributes.
	 */
	@Override
	public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit)
	{
		// The attribute type must be non-null and its underlying system type a RuntimeType;
		// otherwise an argument exception is thrown before any lookup.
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
		// Always throws NotSupportedException, whatever the arguments.
		throw new NotSupportedException();
	}

}
