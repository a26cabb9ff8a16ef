package com.belvovio.editor.internal.lib.media.core.internal.obu;

/**
 * Pairs a count with a kind. copyFrom copies both by value.
 */
public class DeltaState {

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the count.
	 *
	 * @param value
	 *            the new count
	 */
	public void setCount(int value) {
		count = value;
	}

	/**
	 * Gets the kind.
	 *
	 * @return the kind
	 */
	public final byte getKind() {
		return kind;
	}

	/**
	 * Sets the kind.
	 *
	 * @param value
	 *            the new kind
	 */
	public final void setKind(byte value) {
		kind = value;
	}

	private int count;
	private byte kind;

	/**
	 * Copies all values from another instance.
	 *
	 * @param other
	 *            the instance to copy from
	 */
	public final void copyFrom(DeltaState other) {
		// other must not be null. Both fields are overwritten.
		kind = other.kind;
		count = other.count;
	}

}
