/*
 * Reorders the layout children of a BoxGroup by span level and releases leftover items from a
 * LineProvider. applySpans collects spans from every child and zeroes the counts of leaf spans at
 * level -1. It then expands non-leaf spans and finds the minimum and maximum levels. It reverses
 * runs from the top level down to the lowest odd level, flags every span, and rebuilds the group's
 * children through NodeTreeBuilder. finalizeSpans fills a fresh stack from the provider, keeps the
 * items not yet closed, and calls release on each.
 */
package com.belvovio.editor.internal.spans;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout6.LayoutNode;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxGroup;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.c.a.s.ms.System.Converter2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class SpanProcessor  {
	
	public static void finalizeSpans(LineProvider provider) {
		// The provider fills an empty stack, and only items that are not closed survive to be
		// released, in stack iteration order.
		List<ReleasableItem> target = collectLive(provider.fill(new Stack<ReleasableItem>()));
		releaseAll(target);
	}

	public static void applySpans(BoxGroup group) {
		List<Span> spans = collectSpans(group.getChildren(), new List<Span>());
		int index = 0;
		int count = spans.size();
		while (index < count) {
			Span span = spans.get_Item(index++);
			// Only leaf spans at level -1 are reset; the counts array is zeroed in place and set
			// back, and a null array is skipped.
			if (span.isLeaf() && (span.getLevel() == -1)) {
				int[] counts = span.getCounts();
				if (counts != null) {
					for (int i = 0; i < counts.length; i++)
						counts[i] = 0;
					span.setCounts(counts);
				}
			}
		}
		// Expansion runs before computeBounds so that the levels of nested spans count toward min
		// and max.
		List<Span> first = expandSpans(spans);
		int[] targetArray = computeBounds(first, null);
		int min = targetArray[0];
		int max = targetArray[1];
		// An empty list leaves max at Integer.MIN_VALUE, and spans with max 0 or below need no
		// reversal, so both skip the loop.
		if (max > 0) {
			// Rounds min up to an odd level, e.g. min 0 gives 1 and min 3 stays 3. With min 0 and
			// max 2, runs are reversed at level 2 and then at level 1.
			int lowestOdd = ((min & 1) == 0) ? (min + 1) : min;
			// Reverse runs from the highest level down to the lowest odd level.
			for (int j = max; j >= lowestOdd; j--) {
				first = splitAt(first, j);
			}
		}
		applyFlag(first, true);
		storeSpans(group, passThrough(first));
	}

	private static void releaseAll(List<ReleasableItem> nodes) {
		RemovableCursor cursor = new ListCursor<ReleasableItem>(nodes);
		while (cursor.hasNext()) {
			ReleasableItem node = (ReleasableItem) cursor.next();
			node.release();
		}
	}

	private static List<Span> collectSpans(List<LayoutNode> nodes, List<Span> spanList) {
		RemovableCursor cursor = new ListCursor<LayoutNode>(nodes);
		while (cursor.hasNext()) {
			spanList = ((LayoutNode) cursor.next()).collectRuns(spanList);
		}
		return spanList;
	}

	private static List<Span> expandSpans(List<Span> spanList) {
		List<Span> target = new List<Span>();
		RemovableCursor cursor = new ListCursor<Span>(spanList);
		while (cursor.hasNext()) {
			Span item = (Span) cursor.next();
			if (item.isLeaf()) {
				target.addItem(item);
			} else {
				List<Span> containers = item.expand();
				target.addRange(containers);
			}
		}
		// The input list is returned when target compares equal to it; otherwise the expanded list
		// replaces it.
		if (target.equals(spanList) == false) {
			spanList = target;
		}
		return spanList;
	}

	private static int[] computeBounds(List<Span> spanList, int[] targetArray) {
		if (targetArray == null) {
			// These sentinels let the first span set both bounds; the array is read back as [min,
			// max].
			targetArray = new int[] {Integer.MAX_VALUE, Integer.MIN_VALUE};
		}
		RemovableCursor cursor = new ListCursor<Span>(spanList);
		while (cursor.hasNext()) {
			Span item = (Span) cursor.next();
			item.updateBounds(targetArray);
		}
		return targetArray;
	}

	private static List<Span> splitAt(List<Span> spanList, int level) {
		List<Span> target = new List<Span>();
		int count = spanList.size();
		int i = 0;
		while (i < count) {
			Span span = spanList.get_Item(i);
			// Spans below the level are copied as they are, while each maximal run of consecutive
			// spans at or above it is reversed as a block. For levels [0,1,1,0] at level 1, the
			// two middle spans swap places.
			if (span.getLevel() < level) {
				target.addItem(span);
			} else {
				int j = i;
				while (j < count && spanList.get_Item(j).getLevel() >= level) {
					j++;
				}
				if (i < j) {
					target.addRange(reverseRange(spanList, i, j));
				}
				// Setting i to j - 1 means the i++ below resumes scanning at the first span after
				// the run.
				i = j - 1;
			}
			i++;
		}
		if (target.equals(spanList) == false) {
			spanList = target;
		}
		return spanList;
	}

	private static List<Span> reverseRange(List<Span> spanList, int start, int end) {
		int count = end - start;
		List<Span> target = new List<Span>(count);
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Walks from end - 1 back to start. Each span's reverse() is called as well, so a
				// span is reversed once for every pass whose level it reaches.
				Span span = spanList.get_Item(start + count - i - 1);
				span.reverse();
				target.addItem(span);
			}
		}
		return target;
	}

	private static void applyFlag(List<Span> spanList, boolean flag) {
		RemovableCursor cursor = new ListCursor<Span>(spanList);
		while (cursor.hasNext()) {
			Span item = (Span) cursor.next();
			item.setFlag(flag);
		}
	}

	private static List<Span> passThrough(List<Span> spanList) {
		return spanList;
	}

	private static void storeSpans(BoxGroup group, List<Span> spanList) {
		// Each span maps to its layout node, so the new children follow the reordered span order.
		group.setChildren(copyNodes(spanList.convertAll(new Converter2<Span, LayoutNode>() {
            @Override
			public LayoutNode convert(Span v) {
				return v.getNode();
			}}

			)));
	}

	private static List<LayoutNode> copyNodes(List<LayoutNode> nodes) {
		return (new NodeTreeBuilder(nodes)).build();
	}

	private static List<ReleasableItem> collectLive(Stack<ReleasableItem> nodeStack) {
		List<ReleasableItem> list = new List<ReleasableItem>();
		Iterator iterator = nodeStack.iterator();
		try {
			while (iterator.hasNext()) {
				ReleasableItem item = (ReleasableItem) iterator.next();
				if (!item.isClosed()) {
					list.addItem(item);
				}
			}
		} finally {
			// The finally block disposes the iterator whenever it is IDisposable, even if a cast
			// inside the loop throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return list;
	}
}
