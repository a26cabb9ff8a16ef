/*
 * Mutable holder for a part's name, length, title and weight, where weight defaults to 0.0. It
 * also holds a DateTimeValue named bounds, created along with the object.
 */
package com.belvovio.editor.internal.presentation;

class PartMetadata {

	private String name;

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	private long length;

	public final long getLength() {
		return length;
	}

	public final void setLength(long value) {
		length = value;
	}

	private String title;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String value) {
		title = value;
	}

	private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue bounds = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue();

	public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue getBounds() {
		return bounds;
	}

	/**
	 * Calls target.copyTo with this object's bounds as the argument, so bounds is what copyTo
	 * receives. getBounds hands out this same field object rather than a copy.
	 */
	public final void copyBoundsInto(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue target) {
		target.copyTo(bounds);
	}

	private double weight = 0.0d;

	public final double getWeight() {
		return weight;
	}

	public final void setWeight(double value) {
		weight = value;
	}
}
