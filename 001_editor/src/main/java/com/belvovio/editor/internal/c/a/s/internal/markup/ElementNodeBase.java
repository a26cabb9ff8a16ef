/*
 * Base for element nodes that gather consecutive text chunks into one pending TextNode and attach
 * it to the tree when a child is added or the element ends. processText fills pendingGroup, and
 * flushPending, run from addChild and endElement, adds it as a child. When this node or its
 * nearest qualifying ancestor has order 3, flushPending also records the node in that element's
 * resolvedGroup. While the element is not enabled, currentNode marks the start of a run of text or
 * order-10 children, which insertChild passes to the root handler and releaseChildren closes.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.XmlLocation;

public abstract class ElementNodeBase extends FoElement {
	private TextNode pendingGroup = null;
	protected FoNode currentNode;
	public TextNode resolvedGroup = null;

	protected ElementNodeBase(FoNode parent) {
		super(parent);
	}

	@Override
	public void processText(char[] ichars, int ioff, int ilen, StyledNode parentInfo, XmlLocation location) {
		// Only the first chunk after a flush creates a node, and later chunks append to it; the
		// parent's group is applied only while the element is disabled.
		boolean createNewText = pendingGroup == null;
		if (createNewText) {
			pendingGroup = new TextNode(this);
			pendingGroup.setLocation(location);

			if (!isEnabled()) {
				pendingGroup.applyGroup(parentInfo);
			}
		}
		pendingGroup.processText(ichars, ioff, ilen, null, null);
	}

	@Override
	public void close() {
		super.close();
		if (!isEnabled() || getOrder() == 44) {
			releaseChildren();
		}
	}

	protected static void insertChild(ElementNodeBase parent, FoNode child) {
		parent.getRoot().getHandler().insertChild(parent, parent.currentNode, child);
	}

	private void flushPending() {
		if (pendingGroup != null) {
			TextNode tmp = pendingGroup;
			// Clearing this before addChild matters because addChild calls flushPending again, and
			// the null stops tmp from being added twice.
			pendingGroup = null;

			FoNode parent;
			int parentOrder;
			if (getOrder() == 3) {
				tmp.setParentFrame((PageContext) this);
				resolvedGroup = tmp;
			} else if (getOrder() == 44 || getOrder() == 80 || getOrder() == 7) {
			} else {
				// Walk up to the nearest ancestor of order 3, 44, 80, 7 or 53
				parent = this.parent;
				parentOrder = parent.getOrder();
				while ((parentOrder != 3) && (parentOrder != 44) && (parentOrder != 80) && (parentOrder != 7)
						&& (parentOrder != 53)) {
					parent = parent.getParent();
					parentOrder = parent.getOrder();
				}
				if (parentOrder == 3) {
					tmp.setParentFrame((PageContext) parent);
					((ElementNodeBase) parent).resolvedGroup = tmp;
				} else if (parentOrder == 53) {
					if (tmp.shouldPopStack()) {
					}
				}
			}
			// For orders 44, 80 and 7, tmp is added with no resolvedGroup recorded.
			addChild(tmp);
		}
	}

	private void releaseChildren() {
		if (currentNode != null) {
			FoNode.NodeNavigator opres = navigate(currentNode);
			while (opres.hasNext()) {
				FoNode child = opres.nextSibling();
				if (child.getOrder() == 10) {
					child.completeElement();
				}
				child.close();
			}
		}
		currentNode = null;
	}

	@Override
	public void addChild(FoNode child) {
		flushPending();

		// While disabled, text or order-10 children only start a run if none is open; any other
		// child first hands the run to the handler and then closes and clears it.
		if (!isEnabled()) {
			if (TypeHelper.isInstance2(child, TextNode.class) || child.getOrder() == 10) {
				if (currentNode == null)
					currentNode = child;
			} else {
				insertChild(this, child);
				releaseChildren();
			}
		}

		super.addChild(child);
	}

	@Override
	public void onChildRemoved(FoNode node) {
		super.onChildRemoved(node);
		if (node == currentNode) {
			// The marker moves to the head of the removed node's sibling list, or to null when
			// there is none.
			currentNode = node.siblings != null ? node.siblings.head : null;
		}
	}

	@Override
	public void endElement() {
		flushPending();
		// Passing null hands over the open run with no following child.
		if (!isEnabled() || getOrder() == 44) {
			insertChild(this, null);
		}
	}

	@Override
	public CharacterValue createEnumerator() {
		return new NodeEnumerator(this);
	}
}
