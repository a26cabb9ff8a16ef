/*
 * Interns URI schemes so each name maps to one shared instance, which lets equality be reference
 * equality. The static initializer loads well-known names into one registry. Other names go into a
 * second registry on first request, under a lock. forScheme and parse are the only public ways to
 * get an instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.validation.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a URI scheme.
 */
public class UriScheme implements IEquatable<UriScheme>
{

	private static final Dictionary2<String, UriScheme> knownSchemes = new Dictionary2<String, UriScheme>();

	private static final Dictionary2<String, UriScheme> customSchemes = new Dictionary2<String, UriScheme>();

	private static final Object registryLock = new Object();

	/**
	 * Static initializers run in textual order, so this block must stay below the registry it
	 * fills.
	 */
	static
	{
		for (String key: DomConstants.SchemeTable.WellKnown.NAMES)
		{
			getOrCreate(key).setWellKnown(true);
		}
	}

	/**
	 * Called only from the static initializer. It returns the existing entry for a repeated name,
	 * so duplicates in the name list create one instance.
	 */
	private static UriScheme getOrCreate(String key)
	{
		if (knownSchemes.containsKey(key))
			return knownSchemes.get_Item(key);
		UriScheme scheme = new UriScheme(key);
		knownSchemes.addItem(scheme.getName(), scheme);
		return scheme;
	}


	private String name;


	private boolean wellKnown;


	public String getName()
	{
		return name;
	}

	private void setName(String value)
	{
		name = value;
	}

	public boolean isWellKnown()
	{
		return wellKnown;
	}

	private void setWellKnown(boolean value)
	{
		wellKnown = value;
	}

	private UriScheme(String scheme)
	{
		this.setName(scheme);
	}

	public static UriScheme forScheme(String name)
	{
		Guard.checkNotNull((Object) name, "schemeName");
		// The raw name is tried first, and only on a miss is it trimmed and lower-cased. A name
		// Foo with surrounding spaces is looked up as foo. If foo is not well known, it becomes a
		// custom entry that later calls with foo or FOO return.
		if (knownSchemes.containsKey(name))
			return knownSchemes.get_Item(name);
		
		String key = StringUtil.toLowerInvariant(StringUtil.trim(name));
		if (knownSchemes.containsKey(key))
			return knownSchemes.get_Item(key);
		if (!customSchemes.containsKey(key))
		{
			synchronized (registryLock)
			{
				// Checked again inside the lock so two threads asking for the same new name still
				// end with a single instance.
				if (customSchemes.containsKey(key))
					return customSchemes.get_Item(key);
				UriScheme scheme = new UriScheme(key);
				customSchemes.addItem(key, scheme);
				return scheme;
			}
			
		}
		return customSchemes.get_Item(key);
	}

	public static String nameOf(UriScheme scheme)
	{
		return scheme.getName();
	}

	public static UriScheme parse(String schemeName)
	{
		return forScheme(schemeName);
	}

	public boolean equals(UriScheme other)
	{
		return RuntimeTypes.referenceEquals(this, other);
	}

	/**
	 * Tells whether this scheme has the given name.
	 */
	public boolean equalsScheme(String schemeName)
	{
		// The name is compared exactly, so a custom scheme, which is stored lower-case, does not
		// match an upper-case name.
		return getName().equals(schemeName);
	}

	@Override
	public boolean equals(Object other)
	{
		return this.equals(TypeHelper.cast(other, UriScheme.class));
	}

	@Override
	public int hashCode()
	{
		// For a custom scheme named x, this is 31 * 120 + 0 = 3720.
		return 31 * getName().hashCode() + (isWellKnown() ? 1 : 0);
	}

	@Override
	public String toString()
	{
		return name;
	}


};
