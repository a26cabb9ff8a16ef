/*
 * Character-data node named by the owner document's commentName field, reporting kind 8.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

public class CommentNode extends CharacterData implements AttributeNode {

	public CommentNode(String value, DomDocument owner) {
		super(value, owner);
	}

	@Override
	public String getName() {
		return getOwnerDocument().commentName;
	}

	@Override
	public byte getKind() {
		return 8;
	}

	/**
	 * Builds the copy through the owner's createAttribute from this node's value alone; deep has
	 * no effect.
	 */
	@Override
	public ValueNode2 setFlag(boolean deep) {
		return getOwnerDocument().createAttribute(getValue());
	}
}
