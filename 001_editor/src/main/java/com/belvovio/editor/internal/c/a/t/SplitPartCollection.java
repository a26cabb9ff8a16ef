/*
 * Index-addressed collection of split parts with an origin date, which rejects replacement through
 * set. Both constructors build new SplitPart objects from the incoming parts' start and finish
 * values. They release the iterator in a finally block when it is an an. The first constructor
 * takes the origin explicitly, and the second uses the first part's start. getGaps derives the
 * spans between consecutive parts.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.an;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.r;

import java.util.Comparator;
import java.util.Iterator;

public class SplitPartCollection extends b {
	private r origin;
	private final IGenericList<SplitPart> parts;

	@SuppressWarnings("unchecked")
	SplitPartCollection(r origin, Iterable<SplitPart> parts) {
		this.origin = new r();
		this.parts = new List();

		Iterator<SplitPart> it = parts.iterator();
		try {
			while (it.hasNext()) {
				SplitPart part = it.next();
				this.parts.addItem(new SplitPart(part.getStartValue().y(), part.getFinishValue().y()));
			}
		} finally {
			// Runs whether iteration ends normally or by an exception, so an iterator implementing
			// an is released in both cases.
			if (d.a(it, an.class)) {
				((an) it).h_();
			}
		}

		this.setOrigin(origin.y());
	}

	@SuppressWarnings("unchecked")
	SplitPartCollection(IGenericEnumerable<SplitPart> parts) {
		this.origin = new r();
		this.parts = new List();

		int index = 0;
		Iterator<SplitPart> it = parts.iterator();
		try {
			while (it.hasNext()) {
				SplitPart part = it.next();
				// Only the first part sets the origin. With no parts, the origin keeps its initial
				// new r() value.
				if (index == 0) {
					this.setOrigin(part.getStartValue().y());
				}

				index = index + 1;
				this.parts.addItem(new SplitPart(part.getStartValue().y(), part.getFinishValue().y()));
			}
		} finally {
			if (d.a(it, an.class)) {
				((an) it).h_();
			}
		}
	}

	/**
	 * Does nothing when the collection is empty.
	 */
	final void setLastFinish(r value) {
		if (this.parts.size() > 0) {
			this.parts.c(this.parts.size() - 1).setFinishValue(value.y());
		}
	}

	/**
	 * n parts give n − 1 gaps, each running from part i's finish to part i+1's start. For example,
	 * parts 1–3, 5–6 and 8–9 yield gaps 3–5 and 6–8. Zero or one part gives an empty result.
	 */
	final IGenericEnumerable<SplitPart> getGaps() {
		List<SplitPart> gaps = new List<SplitPart>();
		for (int i = 0; i < this.parts.size() - 1; i++) {
			gaps.addItem(new SplitPart(this.parts.c(i).getFinishValue().y(),
				this.parts.c(i + 1).getStartValue().y()));
		}

		return gaps;
	}

	final r getOrigin() {
		return this.origin.y();
	}

	final void setOrigin(r value) {
		this.origin = value.y();
	}

	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	@Override
	public final SplitPart get(int index) {
		if (index < 0 || index >= this.size()) {
			return null;
		}

		return this.parts.c(index);
	}

	/**
	 * Any attempt to replace a part throws, including through the Object overload below.
	 */
	public final SplitPart set(int index, SplitPart value) {
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}

	@Override
	public final int size() {
		return this.parts.size();
	}

	/**
	 * Returns a new array that holds the same SplitPart references as the collection.
	 */
	@Override
	public final SplitPart[] toArray() {
		SplitPart[] array = new SplitPart[this.parts.size()];
		for (int i = 0; i < this.parts.size(); i++) {
			array[i] = this.parts.c(i);
		}

		return array;
	}

	SplitPart getPartAt(int index) {
		return this.get(index);
	}

	@Override
	public void sort(Comparator comparator) {
		super.sort(comparator);
	}

	/**
	 * Base-class element access goes through get, so it shares the null-on-out-of-range rule.
	 */
	@Override
	Object a(int index) {
		return this.getPartAt(index);
	}

	@Override
	public Object set(int index, Object value) {
		return this.set(index, (SplitPart) value);
	}
}
