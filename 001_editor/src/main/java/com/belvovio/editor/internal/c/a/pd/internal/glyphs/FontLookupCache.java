/*
 * Memoizes predefined CMaps by name, asking CMapFactory at most once per name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphs;

import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;

public class FontLookupCache implements FontLookup {
	private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, EmbeddedCMap> cache = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, EmbeddedCMap>();

	@Override
	public final EmbeddedCMap lookupFont(String name) {
		if (!cache.containsKey(name)) {
			if (!CMapFactory.getCache().isAvailable(name)) {
				// A null entry records that the name is unavailable, so later calls pass
				// containsKey and return null from the cache without querying the factory again.
				cache.addItem(name, null);
				return null;
			} else {
				cache.addItem(name, (EmbeddedCMap) CMapFactory.createPredefined((byte) 1,
						name));
			}
		}

		return cache.get_Item(name);
	}
}
