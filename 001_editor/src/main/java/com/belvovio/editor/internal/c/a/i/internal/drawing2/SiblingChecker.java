package com.belvovio.editor.internal.c.a.i.internal.drawing2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.layout.P;
import com.belvovio.editor.internal.c.a.i.internal.layout.m;
import com.belvovio.editor.internal.c.a.i.internal.layout.z;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

/**
 * Utility for checking sibling nodes in layout tree.
 */
public final class SiblingChecker
{
 
	/**
	 * Checks if the node is followed by a sibling node with content.
	 *
	 * @param node the APS node to check
	 * @return true if next sibling has content
	 */
	public static boolean hasFollowingContent(P node) {
		if (node == null) {
			throw new ArgumentNullException("apsNode");
		}

		// The node must also be a z, or this cast throws ClassCastException.
		z element = (z) node;
		m parent = d.a(element.C(), m.class);

		// A node without an m parent has no siblings to inspect.
		if (parent == null) {
			return false;
		}

		z nextSibling = findNextSibling(parent, element);
		P nextNode = d.a(nextSibling, P.class);

		// A null next node counts as no content, as does one whose m() is null.
		return nextNode != null && nextNode.m() != null;
	}

	/**
	 * Matches by equals, not identity, and returns the element after the first match that is not
	 * last; null when the element is absent or only last.
	 */
	private static z findNextSibling(m parent, z element) {
		for (int i = 0; i < parent.d(); i++) {
			if (!parent.a(i).equals(element)) {
				continue;
			}

			if (i < parent.d() - 1) {
				return parent.a(i + 1);
			}
		}

		return null;
	}

	private SiblingChecker() {
	}
}
