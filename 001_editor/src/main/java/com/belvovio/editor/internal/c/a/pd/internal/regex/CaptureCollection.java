package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * A fixed-size list. The constructor fills it with placeholders, and package code replaces them
 * through setCapture.
 */
public class CaptureCollection implements ICollectionView<Capture>
{
	private GenericList<Capture> captures;

	/**
	 * Each placeholder wraps "" with index and length 0.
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

	/**
	 * Read-only to callers; only package code can overwrite entries.
	 */
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public boolean isSynchronized() {
		return false;
	}

	/**
	 * Valid indices run from 0 to size() - 1. Anything else throws ArgumentOutOfRangeException2.
	 */
	public Capture getCapture(final int i) {
		if ((i < 0) || (i >= this.size()))
			throw new ArgumentOutOfRangeException2("Index is out of range");

		return this.captures.get(i);
	}

	/**
	 * Overwrites slot i, which the constructor created.
	 */
	void setCapture(final Capture capture, final int i) {
		this.captures.set_Item(i, capture);
	}

	/**
	 * The lock object is the internal list itself.
	 */
	@Override
	public Object getSyncRoot() {
		return this.captures;
	}

	@Override
	public void copyTo(final Array2 Array2, final int i) {
		this.captures.copyTo(Array2, i);
	}

	@Override
	public ElementIterator iterator() {
		return this.captures.iterator();
	}
}
