/*
 * Maps string keys to string values as a trie whose edges live in one map keyed by character, each
 * inner map sending a parent node to its child. add walks or creates one node per character, calls
 * clearInitial(false) on each node it leaves and stores the value on the last node. findNode walks
 * the same maps from the root and returns a shared empty node when a character or edge is missing.
 * hasPrefix is true when the reached node's isInitial is false.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Trie for dictionary terms.
 *
*/
final class WordTrie
{
	/** Child edges: character -> (node -> child node). */
	private HashMap<Character, HashMap<RtfValueHolder, RtfValueHolder>> children = new HashMap<Character, HashMap<RtfValueHolder, RtfValueHolder>>();
	/** Root node. */
	private RtfValueHolder root = new RtfValueHolder();
	/** Sentinel returned for missing nodes. */
	private static RtfValueHolder emptyNode = new RtfValueHolder();

	/**
	 * Adds a term with a payload.
	 */
	final void add(String word, String value)
	{
		StringUtils.hasText(word);
		StringUtils.hasText(value);
		RtfValueHolder child;

		RtfValueHolder node = root;
		for (int k = 0; k < word.length(); k++)
		{
			char wc = word.charAt(k);
			HashMap<RtfValueHolder, RtfValueHolder> edges;
			edges = MapUtil.get(children, wc);
			if (edges == null)
			{
				edges = new HashMap<RtfValueHolder, RtfValueHolder>();
				children.put(wc, edges);
			}

			// Edges for one character are keyed by parent node, so a character and a parent
			// together name a single child.
			child = MapUtil.get(edges, node);
			if (child == null)
			{
				child = new RtfValueHolder();
				edges.put(node, child);
			}

			node.clearInitial(false);

			node = child;
		}

		// An empty word stores its value on the root.
		node.setValue(value);
	}

	final String getValue(String prefix)
	{
		RtfValueHolder node = findNode(prefix);
		return node.getValue();
	}

	final boolean hasPrefix(String prefix)
	{
		RtfValueHolder node = findNode(prefix);
		if (!node.isInitial())
		{
			return true;
		}

		return false;
	}

	private RtfValueHolder findNode(String prefix)
	{
		RtfValueHolder node = root;

		// A null prefix returns the root.
		if (prefix != null)
		{
			for (int k = 0; k < prefix.length(); k++)
			{
				char wc = prefix.charAt(k);
				HashMap<RtfValueHolder, RtfValueHolder> edges = MapUtil.get(children, wc);
				if (edges == null)
				{
					// Missing paths share one static empty node, so getValue returns that node's
					// value and hasPrefix reads its initial flag.
					return emptyNode;
				}

				RtfValueHolder child = MapUtil.get(edges, node);
				if (child == null)
				{
					return emptyNode;
				}

				node = child;
			}
		}

		return node;
	}
}
