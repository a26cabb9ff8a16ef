/*
 * Records a character range [first, last] inside one FoNode, with offsets measured from origin,
 * together with a mark value that defaults to -1. applyMark pushes that mark onto the node. Text
 * nodes get the mark over a node-local range. Other recognised element types get the mark alone.
 * Equality and hashing use only node identity, first and last, so origin and mark play no part.
 */
package com.belvovio.editor.internal.spans;

import com.belvovio.editor.internal.c.a.s.internal.blocks.BidiOverride;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockReference;
import com.belvovio.editor.internal.c.a.s.internal.blocks.CharacterElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListNode;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ReferenceElement2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.TextNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RangeMarker  {
	private FoNode node;
	/**
	 * Base offset that first and last are measured from; applyMark subtracts it to get node-local
	 * positions.
	 */
	private int origin;
	private int first;
	private int last;
	private int mark;

	public RangeMarker(FoNode node, int index, int index2) {
		// Shorthand constructor where the range starts at its own origin and no mark is set yet
		// (-1).
		this(node, index, index, index2, -1);
	}

	public RangeMarker(FoNode node, int index, int index3, int index2, int stop) {
		this.node = node;
		origin = index;
		first = index3;
		last = index2;
		mark = stop;
	}

	public final FoNode getNode() {
		return node;
	}

	public final int getFirst() {
		return first;
	}

	public final int getLast() {
		return last;
	}

	public final void setMark(int value) {
		mark = value;
	}

	public final void applyMark() {
		// A text node receives the mark over a node-local range, e.g. origin 10, first 12 and last
		// 15 give 2..5. The other listed types take only the mark and ignore the range. A node of
		// none of these types is left unchanged.
		if (TypeHelper.isInstance2(node, TextNode.class)) {
			((TextNode) node).setCharStyle(mark, first - origin, last - origin);
		} else if (TypeHelper.isInstance2(node, CharacterElement.class)) {
			((CharacterElement) node).setMark(mark);
		} else if (TypeHelper.isInstance2(node, ReferenceElement2.class)) {
			((ReferenceElement2) node).setMark(mark);
		} else if (TypeHelper.isInstance2(node, BlockReference.class)) {
			((BlockReference) node).setMark(mark);
		} else if (TypeHelper.isInstance2(node, ListNode.class)) {
			((ListNode) node).setMark(mark);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (TypeHelper.isInstance2(obj, RangeMarker.class)) {
			RangeMarker marker = (RangeMarker) obj;
			// The node is compared by reference, and origin and mark are ignored, so two markers
			// that differ only in mark are equal.
			if (marker.getNode() != node) {
				return false;
			}
			if (marker.getFirst() != first) {
				return false;
			}
			if (marker.getLast() != last) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int hashCode = (node != null) ? node.hashCode() : 0;
		// Shifts and XORs fold first and last into the node hash; int overflow wraps silently. For
		// node hash 0, first 1 and last 2: mixed = 1, result = (1^2) + (1<<11) = 2051.
		int mixed = (hashCode ^ first) + (hashCode << 19);
		return (mixed ^ last) + (mixed << 11);
	}

	@Override
	public final String toString() {
		int ch;
		TextBuilder2 builder = new TextBuilder2();
		// The output starts with a one-character tag chosen by node type; the final else gives a
		// fallback tag for unlisted types.
		if (TypeHelper.isInstance2(node, TextNode.class)) {
			ch = 84;
		} else if (TypeHelper.isInstance2(node, CharacterElement.class)) {
			ch = 67;
		} else if (TypeHelper.isInstance2(node, BidiOverride.class)) {
			ch = 66;
		} else if (TypeHelper.isInstance2(node, ReferenceElement2.class)) {
			ch = 35;
		} else if (TypeHelper.isInstance2(node, BlockReference.class)) {
			ch = 71;
		} else {
			if (!TypeHelper.isInstance2(node, ListNode.class)) {
				ch = 63;
			} else 
				ch = 76;
		}
		builder.append((char) ch);
		// For first 2, last 5, origin 0 and mark -1, this appends "[2,5][0](-1)" after the tag.
		builder.append(StringHelper.concat(new String[] {"[", Int32.toStringValue(first), ",", Int32.toStringValue(last), "][", Int32.toStringValue(origin), "](", Int32.toStringValue(mark), ")"}));
		return builder.toString();
	}
}
