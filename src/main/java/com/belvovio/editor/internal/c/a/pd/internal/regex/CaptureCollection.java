/*
 * Holds a fixed-size list of Capture objects that reports itself read-only. The constructor fills
 * every slot with an empty placeholder, and package code then replaces slots by index through
 * setCapture. getCapture checks bounds before reading. The iterator wraps the list's own iterator,
 * and reset starts it over from the first element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class CaptureCollection implements ICollectionView<Capture>
{
	/**
	 * Its size is fixed by the constructor; setCapture replaces existing slots and never adds new
	 * ones.
	 */
	private GenericList<Capture> captures;

	/**
	 * Each placeholder holds empty text with index 0 and length 0, so its getValue yields an empty
	 * string until it is replaced.
	 */
	CaptureCollection(final int captureCount) {
		this.captures = new GenericList<>();

		for (int i = 0; i < captureCount; i++) {
			this.captures.add(new Capture(""));
		}

	}

	@Override
	public int size() {
		return this.captures.size();
	}

	public int getCount() {
		return this.captures.size();
	}

	public boolean isReadOnly() {
		return true;
	}

	@Override
	public boolean isSynchronized() {
		return false;
	}

	/**
	 * Valid indices run from 0 to size minus 1; with three captures, index 3 or -1 throws
	 * ArgumentOutOfRangeException2.
	 */
	public Capture getCapture(final int i) {
		if ((i < 0) || (i >= this.size()))
			throw new ArgumentOutOfRangeException2("Index is out of range");

		return this.captures.get(i);
	}

	/**
	 * Group2 calls this only for indices below the count it passed to the constructor.
	 */
	void setCapture(final Capture capture, final int i) {
		this.captures.set_Item(i, capture);
	}

	@Override
	public Object getSyncRoot() {
		// The inner list itself serves as the sync object.
		return this.captures;
	}

	@Override
	public void copyTo(final Array2 Array2, final int i) {
		// The captures are set one by one, in list order, from index i on.
		int index = i;
		for (Capture capture : this.captures) {
			Array2.setValue(capture, index++);
		}
	}

	@Override
	public ElementIterator iterator() {
		return new ElementIterator<Capture>() {
			private java.util.Iterator<Capture> inner = CaptureCollection.this.captures.iterator();

			@Override
			public boolean hasNext() {
				return inner.hasNext();
			}

			@Override
			public Capture next() {
				return inner.next();
			}

			@Override
			public void reset() {
				// A fresh list iterator replaces the old one, so the next call to next returns the
				// first capture again.
				inner = CaptureCollection.this.captures.iterator();
			}
		};
	}
}
