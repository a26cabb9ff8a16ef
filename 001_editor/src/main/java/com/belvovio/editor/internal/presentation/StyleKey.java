package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * 
 * Represents a key made of a color value and a color format.
 *
 */
class StyleKey {
	/**
	 * Both parts are null, so this key equals any other key whose key and color are both null.
	 */
	static final StyleKey EMPTY = new StyleKey(null, null);

	/**
	 * Related color lookup value.
	 */
	private FloatColor key;

	final FloatColor getKey() {
		return key;
	}

	/**
	 * Color format descriptor prototype.
	 */
	private ColorFormat color;

	public final ColorFormat getColor() {
		return color;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (ObjectHelper.areSame(this, obj)) {
			return true;
		}

		boolean equals = true;
		// obj must be a StyleKey; any other type throws ClassCastException here.
		StyleKey other = (StyleKey) obj;
		if (key != null) {
			// key is compared with sameComponents, not equals.
			equals &= key.sameComponents(other.key);
		} else {
			equals &= other.key == null;
		}
		if (color != null) {
			equals &= color.equals(other.color);
		} else {
			equals &= other.color == null;
		}

		return equals;
	}

	@Override
	public int hashCode() {
		return (key != null ? key.hashCode() : 0) + (color != null ? color.hashCode() : 0);
	}

	/**
	 * Initializes a new instance of the StyleKey class.
	 * 
	 * @param key
	 *            Related color lookup value.
	 * @param color
	 *            Color format descriptor prototype.
	 */
	StyleKey(FloatColor key, ColorFormat color) {
		this.key = key;
		this.color = color;
	}
}
