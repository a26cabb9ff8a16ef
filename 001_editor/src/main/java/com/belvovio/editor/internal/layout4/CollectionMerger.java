/*
 * Reconciles a style declaration list with a property source. Declarations whose values are all
 * wildcards are replaced by the source's concrete entry, or dropped if there is none. Enabled
 * keywords that the list still lacks are then added. Each entry that is added gets its index
 * through setIndexFrom.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class CollectionMerger
{
	static void mergeInto(NamedStyleList declarations, StyleProperties4 properties)
	{
		// Names are gathered first so that no removal happens while the first loop walks the
		// declarations.
		ArrayList<String> list = new ArrayList<String>();

		for (StyleDeclaration declaration : declarations)
		{
			StyleDeclaration declaration1;
			if ((declaration1 = declaration).getValue().isAllWildcards())
			{
				com.belvovio.editor.internal.support.internal.ListUtil.addTo(list, declaration1.getName());
			}
		}

		for (String s : (ArrayList<String>)list)
		{
			StyleDeclaration declaration;
			(declarations).remove(s);
			if ((declaration = properties.getEntry(s)) != null && !declaration.getValue().isAllWildcards())
			{
				(declarations).add(declaration);
				(declarations).setIndexFrom(s, properties);
			}
		}

		for (StyleDeclaration declaration : properties)
		{
			StyleDeclaration declaration1;
			ElementVisitor3 keyword;
			if ((keyword = KeywordRegistry.lookup((declaration1 = declaration).getName())).isEnabled() && (declarations).find(declaration1.getName()) == null)
			{
				(declarations).add(declaration1);
				(declarations).setIndexFrom(declaration1.getName(), properties);
			}
		}
	}
}
