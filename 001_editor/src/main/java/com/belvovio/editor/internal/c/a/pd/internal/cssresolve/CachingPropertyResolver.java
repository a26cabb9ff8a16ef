/*
 * Stores the results of full property lookups for each resolver. Only calls with inherit and reset
 * both true are stored, keyed by the full property int; all other calls go straight to the base
 * resolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssresolve;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.StyleContext;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class CachingPropertyResolver extends PropertyResolver
{
	private final Dictionary2<Integer, LengthValue> cache = new Dictionary2<>();

	public CachingPropertyResolver(StyleContext context, PropertyResolver parent)
	{
		super(context, parent);
	}

	@Override
	public LengthValue resolveCached(int property, boolean inherit, boolean reset)
	{
		if (!cache.containsKey(property))
		{
			// only fully inherited, reset lookups are cached
			if (!inherit || !reset)
			{
				return super.resolveCached(property, inherit, reset);
			}
			else
			{
				// Nested resolve calls made inside the base lookup dispatch back to this override,
				// so redirect targets are cached too. Nothing in this class removes an entry.
				cache.addItem(property, super.resolveCached(property, inherit, reset));
			}
		}
		return cache.get_Item(property);
	}
}
