package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Discovers the attributes of a property and provides access to property metadata.
 */
public abstract class PropertyInfo extends MemberInfo
{
	/**
	 * When overridden in a derived class, gets the attributes for this property.
	 * 
	 * @return The attributes of this property.
	 */
	public abstract int getAttributes();

	/**
	 * When overridden in a derived class, gets a value indicating whether the property can be read.
	 * true if this property can be read; otherwise, false.
	 */
	public abstract boolean canRead();

	/**
	 * When overridden in a derived class, gets a value indicating whether the property can be written
	 * to.
	 * 
	 * @return true if this property can be written to; otherwise, false.
	 */
	public abstract boolean canWrite();

	/**
	 * Returns true if the property has the PropertyAttributes.SpecialName attribute; otherwise, false.
	 */
	public boolean isSpecialName()
	{
		// Tests only the SpecialName bit, 0x0200. RTSpecialName, 0x0400, does not count.
		return (getAttributes() & PropertyAttributes.SpecialName) != 0;
	}

	/**
	 * Returns a MemberTypes value indicating that this member is a property.
	 */
	@Override
	public int getMemberType()
	{
		// 16 is the MemberTypes value for a property.
		return 16;
	}

	/**
	 * When overridden in a derived class, gets the type of this property.
	 * 
	 * @return The type of this property.
	 */
	public abstract RuntimeType getPropertyType();

	protected PropertyInfo()
	{
	}

	/**
	 * Returns an array whose elements reflect the public get, set, and other accessors of the property
	 * reflected by the current instance.
	 * 
	 * @return An array of MethodInfo objects that reflect the public get, set, and other accessors of
	 *         the property reflected by the current instance.
	 */
	public MethodInfo[] getAccessors()
	{
		// Passes false, so only public accessors are returned.
		return getAccessors(false);
	}

	/**
	 * When overridden in a derived class, returns an array of all the accessors of this property.
	 * 
	 * @return An array of objects of type MethodInfo whose elements reflect the accessors of the property
	 *         reflected by the current instance, if such accessors are found; otherwise, this method
	 *         returns an array with zero (0) elements.
	 */
	public abstract MethodInfo[] getAccessors(boolean nonPublic);

	/**
	 * Returns the public get accessor for this property.
	 * 
	 * @return A MethodInfo object representing the get accessor for this property, if the get accessor
	 *         exists; otherwise, null.
	 */
	public MethodInfo getGetMethod()
	{
		// Passes false, so a non-public getter is not returned.
		return getGetMethod(false);
	}

	/**
	 * When overridden in a derived class, returns the accessor of this property.
	 * 
	 * @return A MethodInfo object representing the get accessor for this property.
	 * @param nonPublic
	 *            true if the accessor is public or non-public; false if the accessor is public.
	 */
	public abstract MethodInfo getGetMethod(boolean nonPublic);

	public abstract ParameterInfo[] getIndexParameters();

	public MethodInfo getSetMethod()
	{
		// Passes false, so a non-public setter is not returned.
		return getSetMethod(false);
	}

	public abstract MethodInfo getSetMethod(boolean nonPublic);

	public Object getValue(Object obj, Object[] index)
	{
		throw new NotImplementedException();
	}

	/**
	 * attrs carries the binding flags for the access, and index carries the index arguments of an
	 * indexed property.
	 */
	public abstract Object getValue(Object obj, int attrs, Binder binder, Object[] index, CultureInfo culture);

	public abstract void setValue(Object obj, Object value, int attrs, Binder binder, Object[] index, CultureInfo cultureInfo);

	/**
	 * Same as setValue, but the call is routed through the given Invoker.
	 */
	public abstract void setValueManual(MethodBase.Invoker impl, Object obj, Object value, int attrs, Binder binder, Object[] index, CultureInfo cultureInfo);

	public void setValue(Object obj, Object value, Object[] index)
	{
		throw new NotImplementedException();
	}

	/**
	 * A factory so callers can write throw createNIE().
	 */
	static NotImplementedException createNIE()
	{
		return new NotImplementedException();
	}

	public Object getConstantValue()
	{
		throw createNIE();
	}

	public Object getRawConstantValue()
	{
		throw createNIE();
	}
}
