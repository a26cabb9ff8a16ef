/*
 * Base of the layout chain: each element holds an optional parent and the LayoutState it shares
 * with the others. Its default layoutRoot passes the root up to the parent, and it has static
 * helpers that set the state root and build an empty text line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ContentElement;

abstract class LayoutElement {
	protected final LayoutElement parent;
	protected final LayoutState state;

	/// Initialize target state objects
	public LayoutElement(LayoutElement parent, LayoutState state) {
		this.parent = parent;
		this.state = state;
	}

	/// Binds the element located at the root's bounds as the state root
	public static void bindLayoutResult(ContentElement root, LayoutState state) {
		if (root == null || root.getParent() == null || state == null)
		{
			return;
		}
		state.setRoot(root.getParent().toLocal(
			new PointF2(root.getBounds().getRight(), root.getBounds().getBottom()),
			state.getOffset()
			).getTarget().
			getElement());
	}

	/// Perform layout depend on element type
	public boolean layoutRoot(ContentElement root) {
		// With no parent the result is false, so a chain that ends without an overriding layout
		// reports failure.
		boolean res = false;
		if (parent != null)
			res = parent.layoutRoot(root);
		return res;
	}

	/**
	 * Returns a text line with one empty text element whose attributes hold 1.0f under key 9 and 2
	 * under key 27.
	 */
	public static LayoutNode createEmptyLine() {
		TextLine brIter = new TextLine(new AttributeMap(), null);
		AttributeMap brIterTextProps = new AttributeMap();
		brIterTextProps.setValue(9, 1.0f);
		brIterTextProps.setValue(27, 2);
		brIter.addChild(new TextElement("", brIterTextProps, null));
		return brIter;
	}
}
