/*
 * Gives document nodes SOM-style naming and lookup. Each node keeps its name, parent and children,
 * builds a dotted path such as "xfa.s[0].a[1]" by walking up through its parents, and resolves a
 * dotted expression by narrowing descendants one step at a time. Resolution looks through unnamed
 * nodes into their children, and indexes count only nodes that share a name or, for unnamed nodes,
 * a tag. The built path is cached until clearSomExpression is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.ArrayList;
import java.util.List;

class SomNode extends ScriptObject
{
	/**
	 * Stays null for a root node; index, path and root lookups stop walking there.
	 */
	protected DomNode parentNode = null;

	private NodeList2 children = new NodeList2();

	private String name;

	/**
	 * An empty string means the path has not been computed yet; setName and setParent do not reset
	 * it.
	 */
	private String cachedSomExpression = Strings.EMPTY;

	/**
	 * Returns the first child in list order whose name equals the argument, or null for a null or
	 * empty name or when nothing matches.
	 */
	DomNode findChildByName(String name)
	{
		if (Strings.isNullOrEmpty(name))
			return null;

		for (DomNode child : (List<DomNode>) children.getItems())
		{
			if (!Strings.isNullOrEmpty(child.getName()) && Strings.areEqual(child.getName(), name))
				return child;
		}

		return null;
	}

	DomNode findChildByClass(String tagName)
	{
		if (Strings.isNullOrEmpty(tagName))
			return null;

		for (DomNode child : (List<DomNode>) children.getItems())
		{
			if (Strings.areEqual(child.getTagName(), tagName))
				return child;
		}

		return null;
	}

	/**
	 * Counts earlier siblings that share this node's name, or its tag when it has no name;
	 * children a, b, a(this) give 1. A root returns 0.
	 */
	protected int getIndex()
	{
		if (parentNode != null)
		{
			int k = 0;

			for (DomNode child : (List<DomNode>) parentNode.getChildren().getItems())
			{
				if ((Strings.isNullOrEmpty(getName())
						|| !Strings.areEqual(child.getName(), getName()))
						&& (!Strings.isNullOrEmpty(getName())
								|| !Strings.areEqual(child.getTagName(), getTagName())))
					continue;

				if (child.equals(this))
					break;

				k++;
			}

			return k;
		}

		return 0;
	}

	
	/**
	 * Walks up from the node's parent to the closest ancestor that has a name,
	 * or to the root if none has one.
	 */
	private static DomNode getNamedAncestor(DomNode node)
	{
		DomNode n = node.getParent();
		if (n != null)
		{
			while (n.getParent() != null && n.getName() == null)
				n = n.getParent();
		}
		return n;
	}

	// Counts nodes of the same class and name that come before n, descending into unnamed subforms;
	// found[0] tells whether n itself was reached.
	private static int countMatchingBefore(DomNode n, DomNode current, boolean[] found)
	{
		int count = 0;
		found[0] = false;
		for (int i = 0; i < current.getChildren().getCount() ; i++)
		{
			DomNode cn = (DomNode)current.getChildren().getItems().get_Item(i); 
				if (Strings.areEqual(cn.getTagName(), n.getTagName())
					&& Strings.areEqual(cn.getName(), n.getName()))
			{
				if (cn == n)
				{
					found[0] = true;
					return count;
				}
				count++;
			}
			// Unnamed subforms add their own matches to the count, so their contents are numbered
			// as if they were direct children.
			if ("subform".equals(cn.getTagName()) && cn.getName() == null)
			{
				count += countMatchingBefore(n, cn, found);
				if (found[0])
					return count;
			}
		}

		return count;
	}
	
	/**
	 * Returns how many same-tag, same-name nodes come before n under its nearest named ancestor,
	 * counting through unnamed subforms.
	 */
	private static int getSiblingIndex(DomNode n)
	{
		int sc = 0;
		DomNode r = getNamedAncestor(n);

		boolean[] found = new boolean[]{ false };
		sc = countMatchingBefore(n, r , found);
		
		boolean namedChild = found[0];
		
		return sc;
	}
	
	static void appendPath(DomNode n, TextBuilder2 sb)
	{
		appendPath(n, sb, false);
	}
	
	/**
	 * Prepends one segment per level and recurses to the parent, so the root ends up first. For n
	 * named a, with earlier siblings a and b, inside the only subform s under an unnamed xfa root,
	 * the calls give "a[1]", then "s[0].a[1]", then "xfa.s[0].a[1]".
	 */
	static void appendPath(DomNode n, TextBuilder2 sb, boolean contentModel)
	{
		TextBuilder2 t =  new TextBuilder2();

		if (!Strings.isNullOrEmpty(n.getName()))
			t.append(n.getName());
		else
		{
			if(!"xfa".equals(n.getTagName()) && !"template".equals(n.getTagName()))
				t.append('#');
			t.append(n.getTagName());
		}

		if (n.getParent() != null)
		{
			int k = -1;

			List n2 = n.getParent().getChildren().getItems();
			// With contentModel, the index is counted among the nearest named ancestor's flattened
			// descendants; the recursive call passes false, so only the first segment uses this.
			if(contentModel)
				n2 = getDescendants(getNamedAncestor(n));

			for (Object child : n2)
			{
				if ((Strings.isNullOrEmpty(n.getName())
						|| !Strings.areEqual(((DomNode)child).getName(), n.getName()))
						&& (!Strings.isNullOrEmpty(n.getName())
								|| !Strings.areEqual(((DomNode)child).getTagName(), n.getTagName())))
					continue;

				k++;
				if (((DomNode)child).equals(n))
					break;
			}

			getSiblingIndex(n);
			
			t.append('[').append(k).append(']');
			
			if (sb.length() != 0)
				t.append(".");
			
			sb.insert(0, t.toString());
			
			appendPath(n.getParent(), sb);
		}
		else
		{
			sb.insert(0, t.append(".").toString());
		}
	}

	public void clearSomExpression()
	{
		cachedSomExpression = "";
	}

	public String getSomExpression()
	{
		if (cachedSomExpression.length() == 0)
		{
			TextBuilder2 sb = new TextBuilder2();
			appendPath((DomNode) this, sb);
			cachedSomExpression = sb.toString();
		}

		return cachedSomExpression;
	}

	public final String getNormalizedPath()
	{
		TextBuilder2 sb = new TextBuilder2();
		appendPath((DomNode) this, sb, true);

		// Segments beginning with xfa, template or '#' are dropped, so "xfa.s[0].a[1]" becomes
		// "s[0].a[1]"; a name that contains a dot is split here as well.
		String[] parts = Strings.split(sb.toString(), '.');
		String result = "";
		for (String p : parts)
		{
                    if (Strings.startsWith(p, "xfa")|| Strings.startsWith(p, "template") || Strings.startsWith(p, "#"))
                        continue;

                    if (!"".equals(result))
                            result = Strings.concat(result, ".");

                    result = Strings.concat(result, p);

		}
		return result;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public DomNode getParent()
	{
		return this.parentNode;
	}

	public void setParent(DomNode parent)
	{
		this.parentNode = parent ;
	}

	public NodeList2 getChildren()
	{
		return this.children;
	}

	/**
	 * Adds each node before its children and descends only into unnamed nodes, so a named node
	 * stops the walk.
	 */
	private static void addAllDescendants(List<DomNode> parents, List<DomNode> all)
	{
		for (DomNode parent : parents)
		{
			all.add(parent);
			if (parent.getName() == null) // unnamed nodes also contribute their children
				addAllDescendants(parent.getChildren().getItems(), all);
		}
	}

	private static List<DomNode> getAllDescendants(List<DomNode> parents)
	{
		List<DomNode> result = new ArrayList<DomNode>();

		addAllDescendants(parents, result);

		return result;
	}
	
	private static List<DomNode> getDescendants(DomNode root)
	{
		List<DomNode> result = new ArrayList<DomNode>();

		addAllDescendants(root.getChildren().getItems(), result);

		return result;
	}

	interface NodeFilter2
	{
		boolean accept(DomNode node);
	}

	/**
	 * Collects the matches of one path step under each node of topLevel. Outside class mode a
	 * match on either name or tag counts; in class mode only the tag counts.
	 */
	static NodeList2 filterNodes(NodeList2 topLevel, String name, boolean byClass, boolean all, int instanceIndex, boolean includeAncestors, NodeFilter2 filter)
	{
		NodeList2 result = new NodeList2();

		for (DomNode root : (List<DomNode>) topLevel.getItems())
		{
			int i = instanceIndex;

			for (DomNode child : getDescendants(root))
			{
				if (filter != null && !filter.accept(child))
					continue;

				// A literal asterisk name takes every descendant and ignores the instance index.
				if ("*".equals(name))
				{
					result.add(child);
				}
				else if ((byClass && Strings.areEqual(child.getTagName(), name))
						|| (!byClass && Strings.areEqual(child.getName(), name))
						|| Strings.areEqual(child.getTagName(), name))
				{
					if (all)
					{
						result.add(child);
					}
					else if (i == 0)
					{
						result.add(child);
						break;
					}
					else
					{
						// The instance index counts toward zero from either side, so 2 or -2 skips
						// two matches and takes the third, which ends the scan for this root.
						if (i < 0)
							i++;
						if (i > 0)
							i--;
					}
				}
			}

			// The deeper search runs only while nothing has matched yet, including matches from
			// earlier roots, and repeats the step on each child's descendants.
			if (includeAncestors && result.getCount() == 0)
			{
				for (DomNode a : (List<DomNode>) root.getChildren().getItems())
				{
					if (filter != null && !filter.accept(a))
						continue;
					NodeList2 nl = new NodeList2();
					nl.add(a);
					NodeList2 sub = filterNodes(nl, name, byClass, all, instanceIndex, true, filter);
					if (sub.getCount() > 0)
						result.getItems().addRange(sub.getItems());
				}
			}
		}

		return result;
	}

	public DomNode resolve(String somExpression)
	{
		return resolveFirst(somExpression, null);
	}

	public DomNode resolveFirst(String somExpression, NodeFilter2 scs)
	{
		NodeList2 list = resolveNodes(somExpression, scs);
		if (list.getCount() == 0)
			return null;

		return (DomNode) list.getItems().get_Item(0);
	}

	/**
	 * Walks up from this node itself and casts the first node tagged xfa; returns null when there
	 * is no such node.
	 */
	protected XfaRoot getXfaRoot()
	{
		DomNode n = (DomNode) this;
		while (n != null)
		{
			if ("xfa".equals(n.getTagName()))
				return (XfaRoot)n;
			n = n.getParent();
		}
		return null;
	}


	public NodeList2 resolveAll(String somExpression)
	{
		return resolveNodes(somExpression, null);
	}

	/**
	 * Parses the expression one character at a time, collecting a step name in buf and narrowing
	 * topLevel with filterNodes at each dot and at the end. For "a.b[2]" the first a among this
	 * node's descendants is found, then the third b under it.
	 */
	public NodeList2 resolveNodes(String somExpression, NodeFilter2 scs)
	{
		boolean byClass = false;
		boolean includAR = false;
		boolean all = false;
		int instanceIndex = 0;

		TextBuilder2 buf = new TextBuilder2();

		NodeList2 topLevel = new NodeList2();

		somExpression = Strings.trim(somExpression);

		if (Strings.startsWith(somExpression, "xfa."))
		{
			XfaRoot node = getXfaRoot();
			if (node == null || topLevel.getCount() > 0)
				throw new InvalidOperationException2(Strings.format("Can't parse SOM expression {0}", new Object[] { somExpression }));

			topLevel.add(node);

			// Both prefixes leave a leading dot, which the loop skips because buf is still empty;
			// with "xfa.form." the form step is removed, so the search starts among the root's
			// descendants.
			if (Strings.startsWith(somExpression, "xfa.form."))
				somExpression = Strings.substring(somExpression, 8);
			else
				somExpression = Strings.substring(somExpression, 3);
		}
		else
		{
			topLevel.add((DomNode) this);
		}

		// '#' marks a class name, "[n]" or "[*]" selects instances, and ".." lets the
		// next step also search deeper when nothing matches directly
		for (int p = 0; p < somExpression.length(); p++)
		{
			char c = somExpression.charAt(p);
			switch (c)
			{
			case '[':
			{
				int close = Strings.indexOf(somExpression, ']', p + 1);
				if (close == -1)
					throw new InvalidOperationException2(Strings.format("Can't parse SOM expression {0}", new Object[] { somExpression }));

				String s = Strings.trim(Strings.substringWithLength(somExpression, p + 1, close - p - 1));
				if ("*".equals(s))
				{
					all = true;
				}
				else
				{
					int i = 0;
					int[] lock = new int[]{ i };
					// A bracket that holds neither an integer nor an asterisk selects all
					// instances.
					boolean valid = Int32Helper.tryParse(s, lock);
					i = lock[0];
					if (valid)
					{
						instanceIndex = i;
					}
					else
					{
						all = true;
					}
				}
				p = close;
				break;
			}

			case '.':
			{
				// The flag read here applies to the step that just ended, so in "a..b" the deeper
				// search is used for b.
				boolean oldall = includAR;
				if (p + 1 < somExpression.length() && somExpression.charAt(p + 1) == '.')
				{
					includAR = true;
					p++;
				}
				else
				{
					includAR = false;
				}

				if (buf.length() == 0)
					break;

				topLevel = filterNodes(topLevel, Strings.trim(buf.toString()), byClass, all, instanceIndex, oldall, scs);

				byClass = false;
				all = false;
				instanceIndex = 0;
				buf.setLength(0);
				buf.setCapacity(0);
				break;
			}

			case '#':
			{
				// '#' is allowed only at the start of a step and switches that step to class
				// matching.
				if (buf.length() == 0)
				{
					byClass = true;
				}
				else
				{
					throw new InvalidOperationException2(Strings.format("Can't parse SOM expression {0}", new Object[] { somExpression }));
				}
				break;
			}

			// Asterisks outside brackets are dropped, so a bare "*" step is skipped.
			case '*':
			{
				break;
			}

			default:
				buf.append(somExpression.charAt(p));
			}
		}

		if (buf.length() != 0)
			topLevel = filterNodes(topLevel, Strings.trim(buf.toString()), byClass, all, instanceIndex, includAR, scs);

		return topLevel;
	}
}
