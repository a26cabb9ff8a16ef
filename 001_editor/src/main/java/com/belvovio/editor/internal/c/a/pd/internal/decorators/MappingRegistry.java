/*
 * Keeps element-mapping tables per definition name and resolves a scheme and element name to a
 * Resolver. Lookup tries the exact element, then the scheme's default entry; if that yields
 * nothing, a registered scheme raises a positioned error while an unknown scheme gets a fallback
 * foreign mapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decorators;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.LayoutContext.Resolver;
import com.belvovio.editor.internal.c.a.pd.internal.mapping.ForeignElementMapping;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10k;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.render7.PositionedException;
import com.belvovio.editor.internal.c.a.pd.internal.render7.RenderingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.sax.Locator;

public class MappingRegistry
{
	/**
	 * Definition name to that definition's own cache of element name to Resolver; looked up by
	 * scheme in findElementMapping.
	 */
	protected Dictionary<String, Dictionary<String, Resolver>> mappingsByElement = new Dictionary<String, Dictionary<String, Resolver>>();
	protected Dictionary<String, LayoutContext> definitions = new Dictionary<String, LayoutContext>();

	public MappingRegistry(RenderingFactory factory)
	{		
		initialize();
	}

	private static void initialize()
	{
	}

	public void loadDefinitions(String typeName)
	{
		// Instantiates the named definition type through its parameterless constructor.
		addDefinition(((LayoutContext) l10k.le(typeName).lI(l10k.lt).lI((Object[]) null)));
	}

	public void addDefinition(LayoutContext definition)
	{
		// Both maps are filled under the same name so that a scheme found in one is also present
		// in the other.
		mappingsByElement.addItem(definition.getName(), definition.getCache());
		definitions.addItem(definition.getName(), definition);
	}

	public Resolver findElementMapping(String scheme, String element, Locator context)
	{
		Resolver result = null;
		// One-element array acting as an out parameter that tryGetValue fills with the scheme's
		// table.
		Dictionary[] dict = new Dictionary[] {null};
		boolean haveDict = mappingsByElement.tryGetValue(scheme, dict);
		Dictionary<String, Resolver> dict1 = dict[0];
		if (haveDict)
		{
			if (dict1.containsKey(element))
			{
				result = dict1.get_Item(element);
			}
			else
			{
				// Element not listed, so the scheme's entry under LayoutContext.DEFAULT_NAME is
				// used instead.
				result = dict1.get_Item(LayoutContext.DEFAULT_NAME);
			}
		}

		// For example, a scheme never added skips the block above, leaves result null, is absent
		// from definitions, and gets a Fallback; a registered scheme that yields no resolver
		// throws instead.
		if (result == null)
		{
			if (definitions.containsKey(scheme))
			{
				// Passing the locator ties the error to the source position being processed.
				throw new PositionedException(l10l.lI(new String[] {LocationFormatter.describeLocation(context),
						"No element mapping definition found for ", LocationFormatter.describeElement(scheme, element)}), context);
			}
			else
			{
				result = new ForeignElementMapping.Fallback(scheme);
			}
		}

		return result;
	}
}
