/*
 * Caches parsed XML documents and content hashes by string key, keeps node lists under keys that
 * share a prefix, and holds a shared list of structured document tags. A hash is computed the
 * first time a mapping's store item is asked for and reused after that. remove clears the document
 * and hash for one key, plus every node-list entry whose key starts with that key.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.HashMap;

final class CustomXmlPartCache
{
	private HashMap<String, org.w3c.dom.Document> documents = new HashMap<String, org.w3c.dom.Document>();
	private HashMap<String, String> hashes = new HashMap<String, String>();
	private HashMap<String, ArrayList<org.w3c.dom.Node>> bookmarkNodes = new HashMap<String, ArrayList<org.w3c.dom.Node>>();
	private ArrayList<StructuredDocumentTag> tags = new ArrayList<StructuredDocumentTag>();

	final org.w3c.dom.Document getDocument(String key)
	{
		if (documents.containsKey(key))
			return documents.get(key);
		else
			return null;
	}

	final String getStoreHash(XmlMapping mapping)
	{
		// With no custom XML part, null is returned and nothing is cached.
		if (mapping.getCustomXmlPart() == null)
			return null;

		String item = mapping.getStoreItemId();
		// The hash is computed once per store item id, so later calls return the stored value even
		// if the part's data has changed since.
		if (!hashes.containsKey(item))
		{
			final String hash = HashUtil.computeHash(mapping.getCustomXmlPart().getData());
			hashes.put(item, hash);
		}

		return hashes.get(item);
	}

	final boolean containsDocument(String key)
	{
		return documents.containsKey(key);
	}

	final org.w3c.dom.Document putDocument(String key, org.w3c.dom.Document doc)
	{
		MapUtil.put(documents, key, doc);
		return doc;
	}

	final void remove(String key)
	{
		if (documents.containsKey(key))
			MapUtil.remove(documents, key);

		if (hashes.containsKey(key))
			MapUtil.remove(hashes, key);

		if (bookmarkNodes.keySet().size() > 0)
		{
			// Matching keys are collected first and removed in a second loop, because removing
			// from a HashMap while iterating its key set fails. Example: key "item1" drops
			// "item1/a" and also "item10".
			ArrayList<String> bookmarks = new ArrayList<String>();
			for (String bmk : bookmarkNodes.keySet())
			{
				if (StringFormatter.startsWith(bmk, key,
					StringComparison2.ORDINAL))
				{
					ListUtil.add(bookmarks, bmk);
				}
			}

			for (String bmk : bookmarks)
				MapUtil.remove(bookmarkNodes, bmk);
		}
	}

	final ArrayList<StructuredDocumentTag> getTags()
	{
		// Returns the live list, so callers' changes go straight into the cache.
		return tags;
	}
}
