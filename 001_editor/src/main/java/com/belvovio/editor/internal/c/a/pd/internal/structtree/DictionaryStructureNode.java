/*
 * Gives dictionary-backed structure nodes a child list that is built from the dictionary's "K"
 * entry on first request and cached after that; getChildren returns that same list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.tagging.StructureTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class DictionaryStructureNode extends StructureNodeBase implements DictionaryNode {
	private GenericList<StructureNode> kids;

	public DictionaryStructureNode(PdfObject dictionary, StructureNode parent) {
		super(dictionary, parent);
	}

	@Override
	public PdfDictionary getDictionaryValue() {
		return getDictionary().asDictionary();
	}

	/**
	 * The list is built only once, so later changes to the "K" entry are not seen, and callers get
	 * the cached instance itself rather than a copy.
	 */
	public GenericList<StructureNode> getKids() {
		if (kids == null) {
			kids = new GenericList<StructureNode>();
			kids.addRange(StructureTreeBuilder.buildElementList(getDictionaryValue().get("K"), this));
		}
		return kids;
	}

	@Override
	public GenericList<StructureNode> getChildren() {
		return getKids();
	}
}
