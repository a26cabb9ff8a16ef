/*
 * Wraps either a PointF2 or a Vector2 in one Object field and gives coordinate access and
 * conversion to either type without the caller checking which is held. The static helpers test and
 * convert a Variant and return null for a null source, and ofArray maps arrays element by element.
 */
package com.belvovio.editor.internal.c.a.s.internal.variant;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;

/**
 * Transition class that holds one of the following values: PointF2 or Vector2.
 */
public final class Variant {

	/**
	 * Creates "Variant" instance from PointF2.
	 */
	public static Variant of(PointF2 value) {
		return new Variant(value);
	}

	/**
	 * Creates "Variant" instance from Vector2.
	 */
	public static Variant of(Vector2 value) {
		return new Variant(value);
	}

	/**
	 * Creates "Variant" array from PointF2 array.
	 */
	public static Variant[] ofArray(PointF2[] values) {
		// A null input gives null and an empty array gives a new empty array, so callers can tell
		// the two apart.
		if (values == null) {
			return null;
		}
		if (values.length == 0) {
			return new Variant[0];
		}
		Variant[] result = new Variant[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Variant.of(values[i]);
		}
		return result;
	}

	/**
	 * Creates "Variant" array from Vector2 array.
	 */
	public static Variant[] ofArray(Vector2[] values) {
		if (values == null) {
			return null;
		}
		if (values.length == 0) {
			return new Variant[0];
		}
		Variant[] result = new Variant[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = Variant.of(values[i]);
		}
		return result;
	}

	private final Object _value;

	public Variant(PointF2 point) {
		_value = point;
	}

	public Variant(Vector2 vector) {
		_value = vector;
	}

	private Object getValue() {
		return _value;
	}

	/**
	 * A Vector2 coordinate is cast to float before being boxed as the returned Number.
	 */
	public Number getX() {
		return isVector() ? (float) ((Vector2) _value).getX() : ((PointF2) _value).getX();
	}

	public Number getY() {
		return isVector() ? (float) ((Vector2) _value).getY() : ((PointF2) _value).getY();
	}

	/**
	 * A Variant built with a null value is neither point nor vector, because instanceof is false
	 * for null.
	 */
	public static boolean isPoint(Variant source) {
		return source.getValue() instanceof PointF2;
	}

	public static boolean isVector(Variant source) {
		return source.getValue() instanceof Vector2;
	}

	/**
	 * A held vector is converted through PointF2.fromVector, and a held point is returned as the
	 * same object.
	 */
	public static PointF2 asPoint(Variant source) {
		if (source == null) {
			return null;
		}
		return isPoint(source) ? (PointF2) source.getValue() : PointF2.fromVector((Vector2) source.getValue());
	}

	public static Vector2 asVector(Variant source) {
		if (source == null) {
			return null;
		}
		return isVector(source) ? (Vector2) source.getValue() : new Vector2((PointF2) source.getValue());
	}

	public static Vector2 toVector(Variant source) {
		if (source == null) {
			return null;
		}
		// Same as asVector: a held point is converted with the Vector2(PointF2) constructor.
		return isVector(source) ? (Vector2) source.getValue() : new Vector2((PointF2) source.getValue());
	}

	public boolean isVector() {
		return Variant.isVector(this);
	}

	/**
	 * Compares the held values with the held object's equals, so both this Variant's value and
	 * other must be non-null.
	 */
	public boolean equalsValue(Variant other) {
		return this.getValue().equals(other.getValue());
	}
}
