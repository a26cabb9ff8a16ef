package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Describes an event and gives access to its accessor methods.
 * 
 * 
 */
public abstract class EventInfo extends MemberInfo
{

	/**
	 * Returns the add-method for this Event.
	 * 
	 * @return A MethodInfo object representing the Add event.
	 */
	public MethodInfo getAddMethod()
	{
		// Passes false, so only public accessors are requested; what the flag filters is left to
		// subclasses.
		return getAddMethod(false);
	}

	/**
	 * Returns the add-method for this Event, specifying whether to return
	 * public and non-public methods.
	 * 
	 * @param nonPublic
	 *            True to return non-public information; false to return only
	 *            public information.
	 * @return A MethodInfo object representing the Add event.
	 */
	public abstract MethodInfo getAddMethod(boolean nonPublic);

	/**
	 * Returns the rise event method information.
	 * 
	 * @return an Object that you can use to execute the method.
	 */
	public MethodInfo getRaiseMethod()
	{
		return getRaiseMethod(false);
	}

	/**
	 * When overridden in a derived class, returns the rise event method
	 * information.
	 * 
	 * @param nonPublic
	 *            true if non-public method should be included; otherwise,
	 *            false.
	 * @return an Object that you can use to execute the method.
	 */
	public abstract MethodInfo getRaiseMethod(boolean nonPublic);

	/**
	 * Returns the Remove method for this event.
	 * 
	 * @return A MethodInfo object representing the Remove event.
	 */
	public MethodInfo getRemoveMethod()
	{
		return getRemoveMethod(false);
	}

	/**
	 * When overridden in a derived class, returns the Remove method for this
	 * event.
	 * 
	 * @param nonPublic
	 *            Indicates whether to return non-public methods. true to return
	 *            non-public methods; false to ignore non-public methods.
	 * @return A MethodInfo object representing the Remove event.
	 */
	public abstract MethodInfo getRemoveMethod(boolean nonPublic);

	/**
	 * Searches for public methods associated with the EventInfo object.
	 * 
	 * @param nonPublic
	 *            Indicates whether to return non-public methods. true to return
	 *            non-public methods; false to ignore non-public methods.
	 * @return An array containing all public methods associated with the event.
	 *         -or- An empty array, if there are no public methods to return.
	 */
	public MethodInfo[] getOtherMethods(boolean nonPublic)
	{
		// The base version ignores nonPublic and always returns a new empty array; subclasses
		// override it to report other accessors.
		return new MethodInfo[0];
	}

	/**
	 * Searches for public methods associated with the EventInfo object.
	 * 
	 * @return An array of type MethodInfo containing all public methods
	 *         associated with the event. -or- An empty array, if there are no
	 *         public methods to return.
	 */
	public MethodInfo[] getOtherMethods()
	{
		return getOtherMethods(false);
	}

	/**
	 * Gets a combination of Reflection.EventAttributes flags that describe this
	 * event.
	 * 
	 * @return Read-only. A bitmask representing this Reflection.EventAttributes
	 *         value.
	 */
	public abstract int getAttributes();

	/**
	 * Gets the Type object of the underlying event-handler delegate associated
	 * with this event.
	 * 
	 * @return Read-only. A Type object representing the delegate.
	 */
	public RuntimeType getEventHandlerType()
	{
		// The handler type is read from the first parameter of the add accessor, and non-public
		// accessors are included in the search.
		ParameterInfo[] pinfo = getAddMethod(true).getParameters();
		if (pinfo.length > 0)
		{
			return ((ParameterInfo) pinfo[0]).getParameterType();
		}
		else
		{
			// An add accessor that takes no parameters gives no handler type, so null is returned.
			return null;
		}
	}

	/**
	 * Gets a value indicating whether the event is multicast.
	 * 
	 * @return Read-only. true if the event is multicast; otherwise, false.
	 */
	public boolean isMulticast()
	{
		// Always true here; no attribute is consulted.
		return true;
	}

	/**
	 * Gets a value indicating whether the event has a name that requires
	 * special handling.
	 * 
	 * @return Read-only. true if the event has a name that requires special
	 *         handling; otherwise, false.
	 */
	public boolean isSpecialName()
	{
		// Tests only the SpecialName bit (512). The RTSpecialName bit (1024) is not considered.
		return (getAttributes() & EventAttributes.SpecialName) != 0;
	}

	@Override
	public int getMemberType()
	{
		return MemberTypes.Event;
	}

	protected EventInfo()
	{
	}

}
