/*
 * Range node covering start to end, holding its own RangeBounds, which the passed node is attached
 * to. It answers lookups within its range, tests adjacency for merging, grows by one index at
 * either edge, and serialises as five values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;

class RangeNode extends StreamWriter2 {
	private RangeBounds node;

	public RangeNode(int index, int direction, RangeBounds node) {
		super(index, direction);
		this.node = new RangeBounds();
		node.attach(this.node);
	}
	
	@Override
	public RangeBounds findNode(int index) {
		if (contains(index))
			return this.node;
		else
			return RangeBounds.empty();
	}

	@Override
	public boolean matches(int bmin, RangeBounds node) {
		// Requires overlapping bounds and a bmin next to or inside the range; with start 10 and
		// end 20, bmin 9, 21 or a value for which contains holds qualifies.
		return (this.node.overlaps(node.getRange()) && ((((this.getStart() - 1) == bmin) || ((this
				.getEnd() + 1) == bmin)) || contains(bmin)));
	}
	
	@Override
	public CharMetric[] toArray() {
		// Five values in the order start, end, low, high and average.
		return new CharMetric[] {
			FontProgramFactory.createNumber(getStart()),
			FontProgramFactory.createNumber(getEnd()),
			FontProgramFactory.createMetric(node.getLow()),
			FontProgramFactory.createMetric(node.getHigh()),
			FontProgramFactory.createMetric(node.getAverage())
		};
	}
	
	@Override
	protected void updateBounds(int start, RangeBounds node) {
		// Extends one edge by a single step: with start 10 and end 20, an argument of 9 sets start
		// to 9, an argument of 21 sets end to 21, and any other value leaves the range unchanged.
		if ((getStart() - 1) == start)
			this.start = start;
		if ((getEnd() + 1) == start)
			this.end = start;
	}
}
