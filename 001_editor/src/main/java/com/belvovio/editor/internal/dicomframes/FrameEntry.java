/*
 * Holds one frame's stream position, its length and whatever object has been loaded for it, and
 * releases that object on dispose. The array of these in FrameLoader goes through dispose more
 * than once. This works because dispose clears the data and returns early when nothing is held.
 */
package com.belvovio.editor.internal.dicomframes;

import com.belvovio.editor.internal.collections2.o;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * The internal frame info
 */
class FrameEntry implements IDisposable {
	/**
	 * Gets or sets the position
	 */
	private long position;

	public final long getPosition() {
		return position;
	}

	public final void setPosition(long value) {
		position = value;
	}

	/**
	 * Gets or sets the length
	 */
	private long length;

	public final long getLength() {
		return length;
	}

	public final void setLength(long value) {
		length = value;
	}

	/**
	 * Gets or sets the data
	 */
	private Object data;

	public final Object getData() {
		return data;
	}

	public final void setData(Object value) {
		data = value;
	}

	/**
	 * Disposes this instance
	 */
	@Override
	public final void dispose() {
		// Protection from multiple disposing.
		if (data == null)
			return;

		final Object source = data;
		// If the helper returns the data as an o, every element that the same helper returns as an
		// IDisposable is disposed, and other elements are skipped.
		o collection = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(source, o.class);
		if (collection != null) {
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				IDisposable disposable = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator.next(),
						IDisposable.class);
				if (disposable != null) {
					disposable.dispose();
				}
			}
		}
		// Only arrays of reference types can be cast to Object[], so arrays of primitives are not
		// walked. A data object that is neither such an array nor IDisposable is simply released
		// by clearing the field.
		if (source.getClass().isArray() && !source.getClass().getComponentType().isPrimitive()) {
			Object[] objectArray = (Object[]) (Object[]) source;
			for (Object a : objectArray) {
				if (a instanceof IDisposable) {
					((IDisposable) a).dispose();
				}
			}
		} else if (source instanceof IDisposable) {
			((IDisposable) source).dispose();
		}
		data = null;
	}
}
