/*
 * Holds one node of a named tree: a level, a name, an ordered list of child nodes, a set of string
 * flags and a list of extension values. findChild searches the children in insertion order and
 * returns the first match, or null when none matches. A flag is stored by mapping its name to 1,
 * so adding it twice changes nothing, and hasFlag only tests whether the name is present.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.ArrayList;
import java.util.HashMap;

class ElementNode
{
	private int level;
	private String name;
	private ArrayList children;
	private HashMap flags;
	IndexedValue2 extra;
	int counter = 0;
	private ArrayList extensions;

	ElementNode(int level)
	{
		this.level = level;
		this.children = new ArrayList();
		this.flags = new HashMap();
		this.extensions = new ArrayList();
	}

	int getLevel() { return this.level; }

	void setLevel(int value) { this.level = value; }

	String getName() { return name; }

	void setName(String value) { this.name = value; }

	ArrayList getChildren() { return this.children; }

	void addChild(ElementNode child) { this.children.add(child); }

	void addFlag(String name) { this.flags.put(name, 1); }

	boolean hasFlag(String name) { return this.flags.get(name) != null; }

	ElementNode findChild(String name)
	{
		int count = this.children.size();
		for(int i=0; i<count; i++)
		{
			ElementNode child = (ElementNode)this.children.get(i);
			if(StringHelper.areEqual(name, child.getName()))
			{
				return child;
			}
		}
		return null;
	}

	void addExtension(IndexedValue2 ext) { this.extensions.add(ext); }

	ArrayList getExtensions() { return this.extensions; }
}
