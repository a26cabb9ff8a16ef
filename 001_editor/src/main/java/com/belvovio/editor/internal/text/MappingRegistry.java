/*
 * Keeps element style mappings keyed by each mapping's base name, in two dictionaries filled
 * together. One holds the ElementStyles object and the other its map from style name to resolver.
 * Mappings are added directly or built from a class name by reflection. resolve tries the exact
 * style, then the default style, and only for unregistered names falls back to a generic resolver.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.parsing.MappingException;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.locator.SourceLocation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Registry of element mapping definitions; resolves the style resolver for an element.
 */
public class MappingRegistry
{
	
	/**
	 * Element base name to its style-name-to-resolver map; always updated together with mappings.
	 */
	protected Dictionary2<String, Dictionary2<String, ElementStyles.StyleResolver>> elementMappings = new Dictionary2<String, Dictionary2<String, ElementStyles.StyleResolver>>();
	
	protected Dictionary2<String, ElementStyles> mappings = new Dictionary2<String, ElementStyles>();

	public MappingRegistry(ParseContext context)
	{
		initialize();
	}
	
	public void loadMapping(String name)
	{
		// The name must be a class with a no-argument constructor whose instance is an
		// ElementStyles, or the cast fails.
		addMapping((ElementStyles) RuntimeType.forName(name).getConstructor(RuntimeType.emptyTypes).invoke((Object[]) null));
	}
	
	public void addMapping(ElementStyles mapping)
	{
		// Both dictionaries use the base name, so hasMapping and resolve agree about which
		// elements are registered.
		elementMappings.addItem(mapping.getBaseName(), mapping.getStyleMap());
		mappings.addItem(mapping.getBaseName(), mapping);
	}
	
	public ElementStyles.StyleResolver resolve(String name, String style, SourceLocation location) {
		Dictionary2<String, ElementStyles.StyleResolver> map = null;
		
		if (elementMappings.containsKey(name))
		{
			map = elementMappings.get_Item(name);
		}
		ElementStyles.StyleResolver resolver = null;
		
		if ((map != null))
		{
			if (map.containsKey(style))
			{
				resolver = map.get_Item(style);
			}
			// A missing style, or one mapped to null, falls back to the entry under
			// DEFAULT_STYLE_NAME.
			if (resolver == null)
			{
				resolver = map.get_Item(ElementStyles.DEFAULT_STYLE_NAME);
			}
		}
		if (resolver == null) {
			
			// A registered element with no usable resolver is an error reported with its source
			// location, unlike an unknown name.
			if (mappings.containsKey(name))
			{
				throw new MappingException(StringUtil.concat(new String[]{MappingMessages.formatLocation(location),
						"No element mapping definition found for ", MappingMessages.formatElementName(name, style)}), location);
			}
			// Names without a registered mapping get a fallback resolver.
			return new FallbackMapping.Resolver(name);
		}
		return resolver;
	}
	
	public ElementStyles getMapping(String name)
	{
		return mappings.get_Item(name);
	}
	
	public boolean hasMapping(String name)
	{
		return mappings.containsKey(name);
	}
	
	private static void initialize()
	{
	}
}
