/*
 * Wraps one value, usually a ParseNode, as a leaf tree node: size, child count and column are
 * zero, the first child is null, the index and length setters do nothing, and getText returns
 * toString. toString gives "<Eof>" for a ParseNode of type -1, the node's own text for any other
 * ParseNode, and value.toString() for other values. buildText and appendTo build longer text from
 * the token together with its children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IListView;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.ParseNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Token extends TreeNodeBase {
	public Object value; // a ParseNode or any other value
	public IListView children;

	@Override
	public int size() {
		return 0;
	}

	@Override
	public String getText() {
		return toString();
	}

	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public void setIndex(int value) {
	}

	@Override
	public int getColumn() {
		return 0;
	}

	@Override
	public void setLength(int index) {
	}

	@Override
	public TreeNode getFirstChild() {
		return null;
	}

	public Token(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		if (TypeHelper.isInstanceOf(value, ParseNode.class)) {
			ParseNode node = (ParseNode) this.value;
			if (node.getType() == -1) // -1 marks the end-of-file token
				return "<Eof>";
			else
				return node.getText();
		}
		// A null value reaches this line, because null is no instance of ParseNode, so toString
		// throws a NullPointerException here.
		return value.toString();
	}

	/**
	 * Joins the text of each entry in children, each cast to ParseNode, then adds this token's own
	 * text unless that is the end marker; for example, children "a" and "b" with value text "c"
	 * give "abc".
	 */
	public String buildText() {
		TextBuilder2 builder = new TextBuilder2();
		if (children != null) {
			for (int i = 0; i < children.size(); ++i)
				builder.append(((ParseNode) children.get(i)).getText());
		}
		String text = toString();
		if (!"<Eof>".equals(text))
			builder.append(text);
		return builder.toString();
	}

	public String getFullText() {
		TextBuilder2 builder = new TextBuilder2();
		appendTo(builder);
		return builder.toString();
	}

	/**
	 * A ParseNode value contributes buildText; any other value recurses into each element of
	 * childNodes, each cast to Token, so nested groups are flattened depth-first in order.
	 */
	public void appendTo(TextBuilder2 builder) {
		if (TypeHelper.isInstanceOf(value, ParseNode.class)) {
			builder.append(buildText());
		} else {
			for (int i = 0; childNodes != null && i < childNodes.size(); ++i)
				((Token) childNodes.get(i)).appendTo(builder);
		}
	}
}
