/*
 * Keeps an ordered list of ImageFrame objects in a GlyphList, plus a current position whose frame
 * getCurrent reads and setCurrent replaces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

import java.util.Iterator;

public class FrameCollection implements Iterable<ImageFrame> {

	private final GlyphList frames = new GlyphList();
	private int position = 0;

	public int size() {
		return frames.size();
	}

	public void insert(ArrayUtils arr, int i) {
		frames.insert(arr, i);
	}

	@Override
	public Iterator<ImageFrame> iterator() {
		return frames.iterator();
	}

	public void add(ImageFrame aframe) {
		frames.add(aframe);
	}

	public void clear() {
		frames.clear();
	}

	public boolean contains(ImageFrame aframe) {
		return frames.contains(aframe);
	}

	public int indexOf(ImageFrame aframe) {
		return frames.indexOf(aframe);
	}

	public ImageFrame get(int aindex) {
		// Entries are cast on read, so a stored value of another type throws ClassCastException
		// here.
		return (ImageFrame) frames.get(aindex);
	}

	public ImageFrame getCurrent() {
		return (ImageFrame) frames.get(this.getCurrentIndex());
	}

	public void setCurrent(ImageFrame value) {
		frames.set(this.getCurrentIndex(), value);
	}

	public int getCurrentIndex() {
		return getCheckedPosition();
	}

	public void setCurrentIndex(int cindex) {
		position = validatePosition(cindex);
	}

	private int getCheckedPosition() {
		// The stored position is checked again on every read, so after clear() both
		// getCurrentIndex and getCurrent throw instead of returning a stale index.
		return validatePosition(position);
	}

	private int validatePosition(int value) {
		// Only values at or past size() are rejected. With 3 frames, 2 passes and 3 throws, and an
		// empty collection rejects any non-negative position.
		if (value >= this.size()) {
			throw new ArgumentException("Position is out of range!");
		}

		return value;
	}
}
