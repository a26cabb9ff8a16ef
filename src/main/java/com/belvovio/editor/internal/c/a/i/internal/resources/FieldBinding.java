package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;

/**
 * The descriptor of the field or property
 */
public final class FieldBinding
{
	/**
	 * Gets the property getter
	 */
	private final Func0<Object> getter;
	public Func0<Object> getGetter()
	{
		return getter;
	}

	/**
	 * Gets the property setter
	 * Returns: The property setter
	 */
	private final TypedDelegate<Object> setter;
	public TypedDelegate<Object> getSetter()
	{
		return setter;
	}

	/**
	 * Gets the names
	 */
	private final String[] names;
	/**
	 * Indexed by node index, so every binding of a node needs an entry at that index.
	 */
	public String[] getNames()
	{
		return names;
	}

	/**
	 * Gets the types of arguments.
	 */
	private final ManagedType[] types;
	public ManagedType[] getTypes()
	{
		return types;
	}

	/**
	 * Gets the type of the object.
	 */
	private final ManagedType type;
	public final ManagedType getType()
	{
		return type;
	}

	/**
	 * Initializes a new instance of the {@code FieldBinding} class.
	 */
	public FieldBinding(Func0<Object> getter, TypedDelegate<Object> setter, ManagedType type, String... names)
	{
		this.getter = getter;
		this.setter = setter;
		this.type = type;
		// A null name list becomes empty; serialize then skips this binding.
		this.names = names != null ? names : new String[]{};
		// No generic types: a nested node is created with its no-argument constructor.
		this.types = null;
	}

	/**
	 * Initializes a new instance of the {@code FieldBinding} class.
	 */
	public FieldBinding(Func0<Object> getter, TypedDelegate<Object> setter, ManagedType type, ManagedType itemType,
		String... names)
	{
		this.getter = getter;
		this.setter = setter;
		this.type = type;
		// A nested node is created with itemType as its only constructor argument.
		this.types = new ManagedType[] { itemType };
		this.names = names != null ? names : new String[]{};
	}

	/**
	 * Initializes a new instance of the {@code FieldBinding} class.
	 */
	public FieldBinding(Func0<Object> getter, TypedDelegate<Object> setter, ManagedType type, ManagedType[] types,
		String... names)
	{
		this.getter = getter;
		this.setter = setter;
		this.type = type;
		// Stored as given. For a list, the first entry is the element type and the rest are passed
		// on to each element.
		this.types = types;
		this.names = names != null ? names : new String[]{};
	}
}
