/*
 * Base for structure-tree nodes: it stores the backing PDF object and the parent link, and finds
 * the page and the tree root by walking parent links upward. A node has no children unless a
 * subclass overrides getChildren.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class StructureNodeBase implements StructureNode {
	private PdfObject dictionary;
	private StructureNode parent;

	public StructureNodeBase(PdfObject dictionary, StructureNode parent) {
		this.dictionary = dictionary;
		this.parent = parent;
	}

	@Override
	public PdfObject getDictionary() {
		return dictionary;
	}

	@Override
	public StructureNode getParent() {
		return parent;
	}

	/**
	 * Returns null unless the backing object is a dictionary that has a "Pg" entry.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef getPage() {
		PdfDictionary dict = null;
		if ((dictionary != null) && ((dict = dictionary.asDictionary()) != null) && dict.containsKey("Pg"))
			return dict.get("Pg").asReference();
		else
			return null;
	}

	@Override
	public StructureTreeRoot getStructureTreeRoot() {
		// Climbs to the topmost ancestor and returns null when that node is not a
		// StructureTreeRoot, as happens for a detached subtree.
		StructureNode node = this;
		while (node.getParent() != null)
			node = node.getParent();
		if (TypeHelper.isOfType(node, StructureTreeRoot.class))
			return (StructureTreeRoot) node;
		else
			return null;
	}

	@Override
	public GenericList<StructureNode> getChildren() {
		// A new empty list is returned on each call.
		return new GenericList<StructureNode>();
	}

	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef getInheritedPage() {
		com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef page = null;
		StructureNode node = this;
		// Checks this node first, then each ancestor, and stops at the first non-null page; it
		// returns null if no node on the chain has one.
		do {
			page = node.getPage();
			node = node.getParent();
		} while ((page == null) && (node != null));

		return page;
	}
}
