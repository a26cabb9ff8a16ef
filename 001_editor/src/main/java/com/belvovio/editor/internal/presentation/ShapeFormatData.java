/*
 * Holds a type byte, an array of LabelInfo items and a string-to-integer attribute map as fill
 * format data. loadFrom first takes the type and items from another instance, then overlays the
 * type and items of the effective data unless its kind is -1. isEqualTo compares all three fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

final class ShapeFormatData extends FillFormatBase<TextFormatEffectiveData, ShapeFormatData> {

	byte type;

	public final byte getType() {
		return type;
	}

	LabelInfo[] items = null;
	Dictionary<String, Integer> attributes;

	/**
	 * Codes 9 to 12 are rejected, while the initial -1 counts as valid.
	 */
	public final boolean hasValidType() {
		return type != 9 && type != 10
				&& type != 11 && type != 12;
	}

	ShapeFormatData() {
		type = -1;
	}

	final void copyFrom(ILayoutMarker item) {
		ShapeFormatData data = (ShapeFormatData) item;
		type = data.type;
		// Shares the other instance's array instead of copying it, and attributes is not taken
		// over.
		items = data.items;
	}

	@Override
	void loadFrom(ILayoutMarker item, TextFormatEffectiveData data) {
		copyFrom(item);

		applyData(data);
	}

	final void applyData(TextFormatEffectiveData data) {
		// Kind -1 leaves both type and items as they were; any other kind replaces the type and
		// then replaces or clears the items.
		if (data.getKind() != -1) {
			type = data.getKind();
		}

		if (data.getKind() != -1) {
			if (data.items != null) {
				items = new LabelInfo[data.items.length];
				for (int i = 0; i < items.length; i++) {
					// Each entry is wrapped in a new LabelInfo, so this array is separate from
					// data.items.
					items[i] = new LabelInfo(data.items[i]);
				}
			} else {
				items = null;
			}
		}
	}

	@Override
	boolean isEqualTo(ShapeFormatData other) {
		try {
			if (other == null) {
				return false;
			}

			if (ObjectHelper.areSame(this, other)) {
				return true;
			}

			if (!MiscUtils.equalsArray(items, other.items)) {
				return false;
			}

			if (type != other.type) {
				return false;
			}

			// Two null maps count as equal, while only one being null does not.
			if (attributes == null && other.attributes != null) {
				return false;
			}

			if (attributes != null) {
				if (other.attributes == null) {
					return false;
				}

				if (attributes.size() != other.attributes.size()) {
					return false;
				}

				Iterator keys = attributes.getKeys().iterator();
				try {
					// Keys are checked in both directions and values with Integer.equals, so a
					// null value throws and the catch below turns that into false.
					while (keys.hasNext()) {
						String key = (String) keys.next();
						if (!other.attributes.containsKey(key)) {
							return false;
						}

						if (!attributes.get_Item(key).equals(other.attributes.get_Item(key))) {
							return false;
						}
					}
				} finally {
					// Iterators that are IDisposable are disposed even when the loop returns
					// early.
					if (TypeHelper.isOfType(keys, IDisposable.class)) {
						((IDisposable) keys).dispose();
					}
				}

				Iterator otherKeys = other.attributes.getKeys().iterator();
				try {
					while (otherKeys.hasNext()) {
						String key = (String) otherKeys.next();
						if (!attributes.containsKey(key)) {
							return false;
						}

						if (!other.attributes.get_Item(key).equals(attributes.get_Item(key))) {
							return false;
						}
					}
				} finally {
					if (TypeHelper.isOfType(otherKeys, IDisposable.class)) {
						((IDisposable) otherKeys).dispose();
					}
				}
			}

			return true;

		} catch (RuntimeException ex) {
			// Any runtime failure during the comparison, such as a cast or null error, reports the
			// objects as unequal instead of propagating.
			return false;
		}
	}
}
