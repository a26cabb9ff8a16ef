/*
 * Finds the style rules that match an XML node by splitting rules on whether they contain an id
 * selector. The constructor files the context of each id selector in idMap under its normalized
 * id, and indexes the remaining selectors in HandlerChain objects. getMatches merges the id lookup
 * with the matches from every chain. The mode value is passed to each chain and also decides
 * whether ids are normalized.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

final class NodeIdIndex
{
	/**
	 * Maps a normalized id to the context of every binding that holds that id, in binding order.
	 * Only hasIdSelector fills it, during construction.
	 */
	private HashMap<String, ArrayList<StyleProperties4>> idMap = new HashMap<String, ArrayList<StyleProperties4>>();
	private HandlerChain[] indexes;
	private int mode;
	
	NodeIdIndex(Collection<FormulaBinding> bindings, int mode)
	{
		this.mode = mode;
		ArrayList<HandlerChain> filteredBindings = new ArrayList<HandlerChain>(bindings.size());
		for (FormulaBinding binding : bindings)
		{
			// hasIdSelector also records the binding in idMap, so calling it again would store the
			// context twice. A binding made only of id selectors is served by idMap alone. A
			// binding with other items keeps those items, re-wrapped with the same context; for
			// example, items [#a, .b] give a chain for [.b].
			if (hasIdSelector(binding))
			{
				if (binding.getItems().length > 1)
				{
					ArrayList<CssSelector> items = new ArrayList<CssSelector>();
					for (CssSelector selector : binding.getItems())
					{
						if (!(selector instanceof IdSelector))
						{
							ListUtil.add(items, selector);
						}
					}
					if (items.size() > 0)
					{
						binding = new FormulaBinding(items.toArray(new CssSelector[0]), binding.getContext());
						ListUtil.add(filteredBindings, new HandlerChain(binding, mode));
					}
				}
			}
			else
			{
				ListUtil.add(filteredBindings, new HandlerChain(binding, mode));
			}
		}
		indexes = filteredBindings.toArray(new HandlerChain[0]);
	}
	
	/**
	 * Never returns null: FormulaMatches.EMPTY stands for no match.
	 */
	final FormulaMatches getMatches(XmlNode2 node)
	{
		// Id matches come first, and chain matches are appended to the same result. The result is
		// created only when needed, so a node that matches nothing gets the shared EMPTY instance.
		FormulaMatches matchResult = findById(node);
		for (HandlerChain index : indexes)
		{
			ArrayList<CssSelector> selectors = index.collectMatches(node);
			if (selectors != null)
			{
				if (matchResult == null)
				{
					matchResult = new FormulaMatches();
				}
				matchResult.addMatch(selectors, index.getOwner());
			}
		}
		if (matchResult == null)
		{
			matchResult = FormulaMatches.EMPTY;
		}
		return matchResult;
	}
	
	final void clearIndexes()
	{
		// Resets only the chains; idMap stays as built.
		for (HandlerChain index : indexes)
		{
			index.resetAll();
		}
	}
	
	private boolean hasIdSelector(FormulaBinding value)
	{
		boolean result = false;
		for (CssSelector selector : value.getItems())
		{
			if (selector instanceof IdSelector)
			{
				String idValue = normalizeId(((IdSelector) selector).getId());
				Ref<ArrayList<StyleProperties4>> valuesRef = new Ref<ArrayList<StyleProperties4>>(null);
				// tryGet reports whether the id is already known, so a new list is created only
				// for the first selector with that id. A binding with two id selectors adds its
				// context under both ids.
				boolean doAdd = !MapUtil.tryGet(idMap, idValue, valuesRef);
				ArrayList<StyleProperties4> values = valuesRef.get();
				if (doAdd)
				{
					values = new ArrayList<StyleProperties4>();
					MapUtil.put(idMap, idValue, values);
				}
				ListUtil.add(values, value.getContext());
				result = true;
			}
		}
		return result;
	}
	
	private FormulaMatches findById(XmlNode2 node)
	{
		FormulaMatches matchResult = null;
		String idValue = node.getAttribute("id");
		if (idValue != null)
		{
			String normalizedIdValue = normalizeId(idValue);
			Ref<ArrayList<StyleProperties4>> valuesRef = new Ref<ArrayList<StyleProperties4>>(null);
			boolean found = MapUtil.tryGet(idMap, normalizedIdValue, valuesRef);
			ArrayList<StyleProperties4> ray = valuesRef.get();
			if (found)
			{
				matchResult = new FormulaMatches();
				// Every match from the id map carries this one selector with the normalized id,
				// and all of those matches share it.
				IdSelector selector = new IdSelector(normalizedIdValue);
				for (StyleProperties4 properties : ray)
				{
					ArrayList<CssSelector> selectors = new ArrayList<CssSelector>();
					selectors.add(selector);
					matchResult.addMatch(selectors, properties);
				}
			}
		}
		return matchResult;
	}
	
	private String normalizeId(String id)
	{
		// Only mode 2 normalizes, and other modes compare ids as given. Storage and lookup both go
		// through this method, so the two stay consistent.
		return mode == 2 ? StringFormatter.normalize(id) : id;
	}
}
