/*
 * Character-data node whose name is read from the owner document's cdataSectionName field and
 * whose kind code is 4.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.CDataNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class CdataSectionNode extends CharacterData implements
		CDataNode {

	public CdataSectionNode(String value, DomDocument owner) {
		super(value, owner);
	}

	@Override
	public String getName() {
		return getOwnerDocument().cdataSectionName;
	}

	@Override
	public byte getKind() {
		return 4;
	}

	/**
	 * Builds the copy through the owner's createTextNode2 from this node's value alone; the deep
	 * argument is ignored.
	 */
	@Override
	public ValueNode2 setFlag(boolean deep) {
		return getOwnerDocument().createTextNode2 (getValue());
	}
}
