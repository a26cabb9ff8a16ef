/*
 * Holds the top-level rule list of a style sheet together with its context, host node, parent,
 * title and an XML writer. The rule list, media collection and writer are built in the
 * constructor. Context and host are set only by setContext, so getContext returns null until that
 * has been called. Removing a rule and string output both go to the rule list.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.Marker;
import com.belvovio.editor.internal.css.internal.values.ShapeList;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.core.api.shared.internal.nodes.ValueNode;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlOutputSettings;
import com.belvovio.editor.internal.core.api.shared.ms.System.Xml.XmlOutputWriter;

/**
 * Represents a simple stylesheet.
 * 
 */
public class StyleSheet implements StoreAccess
{
	private CssRuleList rules;
	private StyleResolver context;
	private ValueNode host;
	private StoreAccess parent;
	private String title;
	private Item parentRule;
	private String namespaceUri;
	private Marker marker;
	private XmlOutputWriter writer;
	private XmlOutputSettings settings;
	private int depth;
	
	public StyleSheet()
	{
		// Delegates with depth 0.
		this(0);
	}

	public StyleSheet(int depth)
	{
		rules = new CssRuleList(this);
		marker = new RuleCollection();
		// The settings are created first because the writer is constructed from them.
		settings = new XmlOutputSettings();
		writer = new XmlOutputWriter(settings);
		this.depth = depth;
	}

	/**
	 * Context and host are always replaced together, and passing null for either clears it.
	 */
	public final void setContext(StyleResolver context, ValueNode host)
	{
		this.context = context;
		this.host = host;
	}

	public final void setParent( StoreAccess parent)
	{
		this.parent = parent;
	}

	@Override
	public final String getTitle()
	{
		return title;
	}

	public final void setTitle( String title)
	{
		this.title = title;
	}

	public final void setNamespaceUri( String namespaceUri)
	{
		this.namespaceUri = namespaceUri;
	}

	@Override
	public final Item getParentRule()
	{
		return parentRule;
	}

	public final void setParentRule( Item parent)
	{
		parentRule = parent;
	}

	@Override
	public final ShapeList getCssRules()
	{
		return rules;
	}

	public final StyleResolver getContext()
	{
		return context;
	}

	public final XmlOutputWriter getWriter()
	{
		return writer;
	}

	@Override
	public final long insertRule( String pathName, int type)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void deleteRule(int index)
	{
		// Removes the rule at the given position; bounds handling is left to the rule list.
		rules.removeAt(index);
	}

	@Override
	public String toString()
	{
		// The sheet's text is the string form of its rule list.
		return rules.toString();
	}
}
