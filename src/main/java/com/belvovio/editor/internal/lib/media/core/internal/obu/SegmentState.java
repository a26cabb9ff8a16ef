package com.belvovio.editor.internal.lib.media.core.internal.obu;

public class SegmentState {

	/**
	 * Initializes a new instance of the SegmentState class.
	 */
	public SegmentState() {
		// Created here so copyFrom can fill it in place instead of replacing the reference.
		colorConfig = new ByteTriple();
	}

	/**
	 * Copies all values from another instance.
	 *
	 * @param other
	 *            the instance to copy from
	 */
	public final void copyFrom(SegmentState other) {
		colorConfig.copyFrom(other.colorConfig);
		mode = other.mode;
		visible = other.visible;
		locked = other.locked;
		enabled = other.enabled;
		active = other.active;
	}

	public ByteTriple colorConfig;

	public byte mode;

	public boolean visible, locked, enabled, active;
}
