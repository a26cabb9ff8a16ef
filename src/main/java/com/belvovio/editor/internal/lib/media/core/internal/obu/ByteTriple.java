package com.belvovio.editor.internal.lib.media.core.internal.obu;

/**
 * Three signed bytes. copyFrom copies them by value, so two instances never share storage.
 */
public class ByteTriple {

	/**
	 * Gets the level.
	 *
	 * @return the level
	 */
	public final byte getLevel() {
		return level;
	}

	/**
	 * Sets the level.
	 *
	 * @param value
	 *            the new level
	 */
	public final void setLevel(byte value) {
		level = value;
	}

	/**
	 * Gets the depth.
	 *
	 * @return the depth
	 */
	public final byte getDepth() {
		return depth;
	}

	/**
	 * Sets the depth.
	 *
	 * @param value
	 *            the new depth
	 */
	public final void setDepth(byte value) {
		depth = value;
	}

	/**
	 * Gets the flags.
	 *
	 * @return the flags
	 */
	public final byte getFlags() {
		return flags;
	}

	/**
	 * Sets the flags.
	 *
	 * @param value
	 *            the new flags
	 */
	public final void setFlags(byte value) {
		flags = value;
	}

	private byte level, depth, flags;

	/**
	 * Initializes a new instance of the ByteTriple class.
	 */
	public ByteTriple() {
	}

	/**
	 * Copies all values from another instance.
	 *
	 * @param other
	 *            the instance to copy from
	 */
	public final void copyFrom(ByteTriple other) {
		// other must not be null. All three fields are overwritten, so the order of the
		// assignments does not matter.
		level = other.level;
		flags = other.flags;
		depth = other.depth;
	}

}
