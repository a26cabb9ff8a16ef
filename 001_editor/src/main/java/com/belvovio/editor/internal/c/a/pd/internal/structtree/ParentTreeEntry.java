/*
 * Holds one resolved value of the structure parent tree. An array becomes a list of elements
 * looked up by reference, a single reference becomes one element, and anything else leaves both
 * fields null. isMultiple tells callers which accessor holds the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ParentTreeEntry implements ParentTreeItem {
	private PdfObject dictionary;
	private StructureNode child;
	private GenericList<StructureNode> children;

	public ParentTreeEntry() {
		this.dictionary = null;
		this.child = null;
		this.children = null;
	}

	public ParentTreeEntry(PdfObject dictionary, StructureTreeRoot root) {
		this.dictionary = dictionary;
		PdfArray2 array = null;
		// Each indirect array entry is resolved through root.findElement, and each direct entry
		// adds an EmptyStructureNode, so the list has exactly one item per array entry.
		if ((array = dictionary.asArray()) != null) {
			child = null;
			children = new GenericList<StructureNode>();
			for (PdfObject item : array) {
				EngineImageRef ref = null;
				if ((ref = item.asReference()) != null)
					children.addItem(root.findElement(ref));
				else
					children.addItem(new EmptyStructureNode());
			}
		} else {
			EngineImageRef ref = null;
			if ((ref = dictionary.asReference()) != null) {
				children = null;
				child = root.findElement(ref);
			} else {
				child = null;
				children = null;
			}
		}
	}

	@Override
	public GenericList<StructureNode> getChildren() {
		return children;
	}

	@Override
	public StructureNode getChild() {
		return child;
	}

	@Override
	public boolean isMultiple() {
		return children != null;
	}
}
