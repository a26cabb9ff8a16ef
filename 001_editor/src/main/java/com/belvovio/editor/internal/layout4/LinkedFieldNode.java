/*
 * Delimiter of type 8 that never closes and matches only unpaired pairings with type 9 delimiters,
 * deciding through HyperlinkInfo.canLink and its partner.
 */
package com.belvovio.editor.internal.layout4;

final class LinkedFieldNode extends LinkableNode {
	LinkedFieldNode(MarkdownInline ctx, int lineBreak) {
		super(ctx, lineBreak);
	}

	/**
	 * Returns true at once when the partner is already paired; otherwise it attaches node just
	 * long enough to see whether the partner then reports a linked node, and detaches again so no
	 * link remains.
	 */
	@Override
	final boolean matches(DelimiterNode node) {
		if (node.getType() != 9) {
			return false;
		} else {
			if (this.isPaired()) {
				return false;
			} else if (!HyperlinkInfo.canLink(this, node)) {
				return false;
			} else {
				DelimiterNode secondNode = this.findPartner();
				if (secondNode == null) {
					return false;
				} else if (secondNode.isPaired()) {
					return true;
				} else {
					this.attach(node);
					DelimiterNode firstNode = secondNode.getLinkedNode();
					this.detach();
					return firstNode != null;
				}
			}
		}
	}

	@Override
	final int getType() {
		return 8;
	}

	@Override
	protected final boolean canClose() {
		return false;
	}
}
