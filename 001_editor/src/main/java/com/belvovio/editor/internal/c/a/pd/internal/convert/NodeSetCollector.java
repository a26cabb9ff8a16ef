package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;

/**
 * For each document, builds a table from key string to the nodes whose step expression yields that
 * key, then answers key lookups from it. Tables are built once and cached by the navigator's hash
 * key.
 */
class NodeSetCollector
{
	/**
	 The expression evaluation context.

	*/
	private EvalContext owner;

	/**
	 The collected node test with step expression pairs.

	*/
	private ListBuilder collected;

	/**
	 Cache of matches per node.

	*/
	private Hashtable2 cache;

	/**
	 Initializes a new instance of the {@link NodeSetCollector} class.

	 @param owner The expression evaluation context.
	 @param list The collected node test with step expression pairs.
	*/
	public NodeSetCollector(EvalContext owner, ListBuilder list)
	{
		this.owner = owner;
		this.collected = list;
	}

	/**
	 Gets the collected node test with step expression pairs.

	*/
	public ListBuilder getCollected()
	{
		return this.collected;
	}

	/**
	 Collects the matches of all steps into the table.

	 @param tn
	 @param ctx
	 @param table
	*/
	private void collectSteps(XPathNavigator tn, XsltContext ctx, Hashtable2 table)
	{
		for (int i = 0; i < collected.size(); i++)
		{
			collectStep(tn, ctx, table, (NodeStep)collected.get(i));
		}
	}

	/**
	 Walks the document from the root and collects the nodes matching the step.

	 @param tn
	 @param ctx
	 @param table
	 @param step
	*/
	private void collectStep(XPathNavigator tn, XsltContext ctx, Hashtable2 table,
                             NodeStep step)
	{
		// res walks the document from the root. navigator is a separate copy, so moveTo on it does
		// not disturb the walk.
		XPathNavigator res = tn.copy();
		res.moveToRoot();

        XPathNavigator navigator = tn.copy();

		boolean props = false;

		// Test kinds 2 and 9 turn on the extra branch in hasMore for node type 2.
		switch (step.getTest().getKind())
		{
			case 2:
			case 9:
				props = true;
				break;
		}

        // The root is tested before the first move, so a matching root is collected as well.
        do
        {
            if (step.getTest().matches(res, ctx))
			{
                navigator.moveTo(res);
                collectNodes(res, navigator, table);
            }
        } while (hasMore(res, props));

        // Lists are sorted after every step, so lookups return nodes in document order whichever
        // step added them.
        if (table != null)
		{
			for (Object set : table.getValues())
			{
				((ListBuilder)set).sort(DocumentOrder.ORDER);
			}
		}
	}

	/**
	 Moves the navigator to the next node of the walk.

	 @return <b>true</b> if there is a next node.
	*/
	private boolean hasMore(XPathNavigator nav, boolean props)
	{
		if (props)
		{
			if ((nav.getNodeType() != 2) && nav.canMoveNext())
			{
				return true;
			}

			if (nav.getNodeType() == 2)
			{
				if (nav.hasNamespaces())
				{
					return true;
				}

				nav.moveToNext();
			}
		}

		if (nav.isRoot())
		{
			return true;
		}

		do
		{
			if (nav.isAttribute())
			{
				return true;
			}
		} while (nav.moveToNext());

		return false;
	}

	/**
	 Collects the keys of all steps for the matched node.

	 @param tn
	 @param source
	 @param table
	*/
	private void collectNodes(XPathNavigator tn, XPathNavigator source,
                              Hashtable2 table)
	{
		for (int i = 0; i < collected.size(); i++)
		{
			collectNodesOf(tn, source, table, (NodeStep)collected.get(i));
		}
	}

	/**
	 Evaluates the step expression on the node and registers the source under each key.

	 @param tn
	 @param source
	 @param table
	 @param step
	*/
	private void collectNodesOf(XPathNavigator tn, XPathNavigator source,
                                Hashtable2 table, NodeStep step)
	{
		// Kind 3 selects nodes and uses each string value as a key. Kind 5 may give nodes or a
		// single value. Any other kind gives one key through evaluateNode.
		switch (step.getExpression().getKind())
		{
			case 3:
			{
				XPathNodeIterator iter = tn.select(step.getExpression());
				while (iter.moveNext())
				{
					addNode(iter.current().getStringValue(), source, table);
				}
				break;
			}
			case 5:
			{
				Object eval = tn.evaluate(step.getExpression());
                XPathNodeIterator iter = eval instanceof XPathNodeIterator ? (XPathNodeIterator)eval : null;

				if (iter != null)
				{
					while (iter.moveNext())
					{
						addNode(iter.current().getStringValue(), source, table);
					}
					break;
				}

				// Result is a value
				addNode(XPathConvert.asString(eval), source, table);
				break;
			}
			default:
				addNode(tn.evaluateNode(step.getExpression(), null, null), source,
                        table);
				break;
		}
	}

	/**
	 Adds a copy of the source to the list stored under the key, unless already present.

	 @param node
	 @param source
	 @param table
	*/
    private void addNode(String node, XPathNavigator source, Hashtable2 table)
	{
	    Object nav = table.lookup(node);
        ListBuilder list = nav instanceof ListBuilder ? (ListBuilder)nav : null;
	    if (list == null)
		{
			list = new ListBuilder();
			table.set(node, list);
		}

		// Duplicates are found by node identity, so a node reached twice under one key is stored
		// once. A node may still appear under several keys.
		for (int i = 0; i < list.size(); i++)
		{
            if (((XPathNavigator)list.get(i)).isSameNode(source))
			{
				return;
			}
		}

        // A copy is stored because the walk keeps moving source after this call.
        list.add(source.copy());
	}

	/**
	 Looks up the nodes stored under the name, collecting them first for the node's document.

	 @return The list or <b>null</b>.
	*/
    private ListBuilder lookupMatches(XPathNavigator nav, String name, XsltContext ctx)
	{
		if (cache == null)
		{
			cache = new Hashtable2();
		}

		// The first lookup for a document pays for a full walk of all steps. Later lookups for any
		// name reuse that table.
		Hashtable2 table = (Hashtable2)cache.lookup(nav.getHashKey());

		if (table == null)
		{
			table = new Hashtable2();
			cache.add(nav.getHashKey(), table);
			collectSteps(nav, ctx, table);
		}

        Object nav1 = table.lookup(name);
		ListBuilder cx = nav1 instanceof ListBuilder ? (ListBuilder)nav1 : null;
		return cx;
	}

	/**
	 Determines whether the node is stored under the name.

	 @return <b>true</b> if the node matches.
	*/
    public boolean containsMatch(XPathNavigator nav, String name, XsltContext ctx)
	{
		ListBuilder list = lookupMatches(nav, name, ctx);

		if (list == null)
		{
			return false;
		}

		for (int i = 0; i < list.size(); i++)
		{
            if (((XPathNavigator)list.get(i)).isSameNode(nav))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 Evaluates the expression and returns the nodes stored under the resulting keys.

	 @return The matched nodes.
	*/
    public ResizableList evaluate(ResizableList ctx, Expression expr)
	{
		// Need the first source navigator, just use the first selected node
        XPathNodeIterator iter = ctx;
		// For kind 0 the context is copied and advanced once, so the caller's iterator position is
		// not touched.
		if (ctx.getKind() == 0)
		{
			// Clone and reset to first position
			iter = ctx.copy();
			iter.moveNext();
		}

        XPathNavigator source = iter.current();

        // Evaluate
		Object eval = expr.evaluate(ctx);

        iter = eval instanceof XPathNodeIterator ? (XPathNodeIterator)eval : null;

        // Check for NodeSet
        ResizableList uv = null;
        XsltContext ec = ctx.getContextNode() instanceof XsltContext ? (XsltContext)ctx.getContextNode() : null;

        // Each node's string value is used as a key. Keys with no entry are skipped, and the lists
        // found are joined with UnionValue.
        if (iter != null)
        {
            // Get matches and combine them all on success
            while (iter.moveNext())
            {
                ListBuilder src = this.lookupMatches(source,
                        iter.current().getStringValue(), ec);

                if (src == null)
                {
                    continue;
                }

                NodeSetValue nsv = new NodeSetValue(src, ec);

                if (uv == null)
                {
                    uv = nsv;
                }
                else
                {
                    uv = new UnionValue(ctx, uv, nsv);
                }
            }
        }
        else if (source != null)
        {
            // A scalar result becomes a single key. This branch is used only when a source
            // navigator exists.
            ListBuilder src = this.lookupMatches(source, XPathConvert.asString(eval), ec);
            if (src != null)
            {
                uv = new NodeSetValue(src, ec);
            }
        }

        // When no key matches, the result is a ContextNodeValue over ctx, never null.
        return uv != null ? uv : new ContextNodeValue(ctx);
	}
}
