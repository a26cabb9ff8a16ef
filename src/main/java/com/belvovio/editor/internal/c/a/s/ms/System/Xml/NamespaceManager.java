package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prefix-to-namespace bindings kept in nested scopes. A lookup searches the innermost scope first,
 * so a binding made after pushScope hides an outer one until popScope. The prefixes "xml" and
 * "xmlns" are always bound. The empty prefix is the default namespace.
 */
public class NamespaceManager
{
	static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
	static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

	private final XmlNameTable nameTable;
	private final List<Map<String, String>> scopes = new ArrayList<Map<String, String>>();

	public NamespaceManager(XmlNameTable nameTable)
	{
		this.nameTable = nameTable;
		Map<String, String> root = new HashMap<String, String>();
		root.put("xml", XML_NAMESPACE);
		root.put("xmlns", XMLNS_NAMESPACE);
		this.scopes.add(root);
		// The document scope sits above the fixed bindings, so popScope never removes those.
		this.scopes.add(new HashMap<String, String>());
	}

	public void pushScope()
	{
		this.scopes.add(new HashMap<String, String>());
	}

	/**
	 * Drops the bindings made since the matching pushScope. The document scope is never dropped.
	 */
	public void popScope()
	{
		if (this.scopes.size() > 2)
		{
			this.scopes.remove(this.scopes.size() - 1);
		}
	}

	/**
	 * Binds prefix (null counts as the empty prefix) to uri in the current scope.
	 */
	public void addNamespace(String prefix, String uri)
	{
		this.scopes.get(this.scopes.size() - 1).put(this.atomize(prefix), this.atomize(uri));
	}

	/**
	 * Binds prefix to uri in the document scope, below every pushed scope.
	 */
	public void setDocumentNamespace(String prefix, String uri)
	{
		this.scopes.get(1).put(this.atomize(prefix), this.atomize(uri));
	}

	/**
	 * The namespace bound to prefix, innermost scope first; null when the prefix is not bound.
	 */
	public String lookupNamespace(String prefix)
	{
		String key = prefix == null ? "" : prefix;
		for (int i = this.scopes.size() - 1; i >= 0; i--)
		{
			Map<String, String> scope = this.scopes.get(i);
			if (scope.containsKey(key))
			{
				return scope.get(key);
			}
		}
		return null;
	}

	/**
	 * Resolves a prefix to its namespace, as lookupNamespace does.
	 */
	public String resolve(String prefix)
	{
		return this.lookupNamespace(prefix);
	}

	/**
	 * The prefix bound to namespace uri, innermost scope first, skipping a prefix that an inner
	 * scope has bound to another namespace; null when no prefix is bound to it.
	 */
	public String getValueForKey(String uri)
	{
		if (uri == null)
		{
			return null;
		}
		for (int i = this.scopes.size() - 1; i >= 0; i--)
		{
			for (Map.Entry<String, String> entry : this.scopes.get(i).entrySet())
			{
				if (uri.equals(entry.getValue()) && uri.equals(this.lookupNamespace(entry.getKey())))
				{
					return entry.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * The default namespace (the one bound to the empty prefix), or null when none is bound.
	 */
	public String getCurrentKey()
	{
		return this.lookupNamespace("");
	}

	private String atomize(String value)
	{
		return this.nameTable.add(value == null ? "" : value);
	}
}
