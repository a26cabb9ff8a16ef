/*
 * Describes a named, typed property of a component and keeps change callbacks for each component.
 * addHandler and removeHandler combine or split CallbackBase delegates in a table keyed by
 * component. The table is made on the first add, and raiseEvent invokes whatever is stored for a
 * component. Equality and hashing rest on the name, its hash and the value type. fromDescriptor
 * wraps a java.beans PropertyDescriptor in the nested PropertyDescriptorInfo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CallbackBase;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.dotnet.System2.Delegate2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;

public abstract class PropertyInfo extends MemberInfo2
{
	/**
	 * Maps each component to its combined callback; null until the first addHandler call.
	 */
	private Hashtable2 handlers;
	private Object[] values;
	private RuntimeType[] typeArgs;
	private int order;

	protected PropertyInfo(String name, Annotation[] annotations)
	{
		super(name, annotations);
	}

	protected PropertyInfo(MemberInfo2 slot)
	{
		super(slot);
	}

	protected PropertyInfo(MemberInfo2 slot, Annotation[] annotations)
	{
		super(slot, annotations);
	}

	public abstract RuntimeType getComponentType();

	public abstract boolean canRead();

	public abstract RuntimeType getValueType();

	/**
	 * A null key or null handler throws ArgumentNullException2 before the table is created or
	 * touched.
	 */
	public void addHandler(Object key, CallbackBase handler)
	{
		if (key == null)
		{
			throw new ArgumentNullException2("component");
		}
		if (handler == null)
		{
			throw new ArgumentNullException2("handler");
		}
		if (this.handlers == null)
		{
			this.handlers = new Hashtable2();
		}
		// The callback already stored for the key is combined with the new one and stored back
		// under the same key.
		CallbackBase current = (CallbackBase)this.handlers.lookup(key);
		this.handlers.set(key, Delegate2.combine(current, handler));
	}

	public abstract boolean shouldSerialize(Object component);

	@Override
	public boolean equals(Object obj)
	{
		try
		{
			if (obj == this)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			PropertyInfo property =
				(PropertyInfo)TypeHelper.fromObject(obj, PropertyInfo.class);
			// The cheap name-hash check runs before the string compare. The value types must be
			// the same RuntimeType instance, not merely equal ones.
			return property != null
				&& property.getNameHash() == getNameHash()
				&& property.getValueType() == getValueType()
				&& StringExtensions.equal(property.getName(), getName());
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals: equal properties share the name hash and the value type, so the
		// XOR matches. A null value type would throw here.
		return getNameHash() ^ getValueType().hashCode();
	}

	/**
	 * Resolves a type name and prefers the component type's own assembly. Example: for "Foo.Bar,
	 * Lib", forName is tried first. If it finds nothing, or finds a type whose assembly name
	 * matches the component's, then "Foo.Bar", the text before the comma, is looked up in the
	 * component's assembly. That result wins when it is non-null; otherwise the forName result is
	 * returned. A null or empty name gives null.
	 */
	protected RuntimeType findType(String typeName)
	{
		if (typeName != null && typeName.length() != 0)
		{
			RuntimeType coreLibraryType = RuntimeType.forName(typeName);
			RuntimeType targetType = null;
			if (this.getComponentType() != null
				&& (coreLibraryType == null || StringExtensions.equal(
					this.getComponentType().getAssembly().getName(), coreLibraryType
						.getAssembly().getName())))
			{
				int index = StringExtensions.indexOf(typeName, ',');
				if (index != -1)
				{
					typeName = StringExtensions.substring(typeName, 0, index);
				}
				targetType = this.getComponentType().getAssembly().getType(typeName);
			}
			return targetType != null ? targetType : coreLibraryType;
		}
		else
		{
			return null;
		}
	}

	public abstract Object getValue(Object component);

	/**
	 * A null component is ignored, and nothing happens when no callback is stored for it.
	 */
	protected void raiseEvent(Object obj, EventArgs eventArgs)
	{
		if (obj == null)
		{
			return;
		}
		if (this.handlers != null)
		{
			CallbackBase callback = (CallbackBase)this.handlers.lookup(obj);
			if (callback != null)
			{
				callback.invoke(obj, eventArgs);
			}
		}
	}

	/**
	 * Nulls throw as in addHandler; when no handler was ever added the call does nothing.
	 */
	public void removeHandler(Object key, CallbackBase value)
	{
		if (key == null)
		{
			throw new ArgumentNullException2("component");
		}
		if (value == null)
		{
			throw new ArgumentNullException2("handler");
		}
		if (this.handlers != null)
		{
			CallbackBase callback =
				(CallbackBase)this.handlers.lookup(key);
			CallbackBase current =
				(CallbackBase)Delegate2.remove(callback, value);
			// When the removal leaves no callback, the key is dropped, so getHandlers and
			// raiseEvent then find nothing for that component.
			if (current != null)
			{
				this.handlers.set(key, current);
			}
			else
			{
				this.handlers.removeKey(key);
			}
		}
	}

	/**
	 * A null key, or no table yet, returns null instead of throwing.
	 */
	protected CallbackBase getHandlers(Object key)
	{
		if (key == null || this.handlers == null)
		{
			return null;
		}
		return (CallbackBase)this.handlers.lookup(key);
	}

	public abstract void resetValue(Object component);

	public abstract void setValue(Object component, Object value);

	public abstract boolean canReset(Object component);

	/**
	 * Defaults to false; subclasses may override.
	 */
	public boolean supportsChangeEvents()
	{
		return false;
	}

	/**
	 * Creates a PropertyInfo from PropertyDescriptor of java.beans.
	 * 
	 * @param descriptor
	 *            The bean property descriptor to wrap.
	 * @return A PropertyInfo backed by the descriptor.
	 */
	public static PropertyInfo fromDescriptor(
		java.beans.PropertyDescriptor descriptor)
	{
		return new PropertyDescriptorInfo(descriptor);
	}

	/**
	 * Wraps a bean descriptor. Both the component type and the value type come from the
	 * descriptor's property type.
	 */
	static class PropertyDescriptorInfo extends PropertyInfo
	{
		protected PropertyDescriptorInfo(java.beans.PropertyDescriptor descriptor)
		{
			// The annotations passed up are those declared on the property's type class, not on
			// its accessors.
			super(descriptor.getName(), descriptor.getPropertyType().getDeclaredAnnotations());

			this.descriptor = descriptor;
		}

		java.beans.PropertyDescriptor descriptor;

		@Override
		public RuntimeType getComponentType()
		{
			return TypeHelper.fromClass(descriptor.getPropertyType());
		}

		@Override
		public boolean canRead()
		{
			// Readable exactly when the descriptor has a read method.
			return descriptor.getReadMethod() != null;
		}

		@Override
		public RuntimeType getValueType()
		{
			return TypeHelper.fromClass(descriptor.getPropertyType());
		}

		/**
		 * Reports false for every component; canReset below does the same.
		 */
		@Override
		public boolean shouldSerialize(Object component)
		{
			return false;
		}

		@Override
		public Object getValue(Object component)
		{
			throw new NotSupportedException2();
		}

		@Override
		public void resetValue(Object component)
		{
			throw new NotSupportedException2();
		}

		@Override
		public void setValue(Object component, Object value)
		{
			throw new NotSupportedException2();
		}

		@Override
		public boolean canReset(Object component)
		{
			return false;
		}
	}
}
