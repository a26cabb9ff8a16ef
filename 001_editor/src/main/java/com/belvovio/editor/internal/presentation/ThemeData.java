/*
 * Maps color keys to theme indexes and counts changes in a version number. Keys 0 to 11 read a
 * per-instance table, which starts as the identity except that entries 0 and 1 are swapped and
 * entries 2 and 3 are swapped. Keys above 11 read a shared static map. Changes made through
 * setEnabled, setIndex and an enabled copyFrom increment the version.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.imaging.util.BiDictionary;

class ThemeData {
	static final BiDictionary<Integer, Byte> themeIndexMap = new BiDictionary<Integer, Byte>();

	static {
		themeIndexMap.add(12, (byte) 4);
		themeIndexMap.add(13, (byte) 0);
		themeIndexMap.add(14, (byte) 1);
		themeIndexMap.add(15, (byte) 2);
		themeIndexMap.add(16, (byte) 3);
		themeIndexMap.add(4, (byte) 4);
		themeIndexMap.add(5, (byte) 5);
		themeIndexMap.add(6, (byte) 6);
		themeIndexMap.add(7, (byte) 7);
		themeIndexMap.add(8, (byte) 8);
		themeIndexMap.add(9, (byte) 9);
		themeIndexMap.add(10, (byte) 10);
		themeIndexMap.add(11, (byte) 11);
	}

	ThemeData() {
		this(false);
	}

	ThemeData(boolean enabled) {
		this.enabled = enabled;
		colorIndexes[0] = (byte) 1;
		colorIndexes[1] = (byte) 0;
		colorIndexes[2] = (byte) 3;
		colorIndexes[3] = (byte) 2;
		colorIndexes[4] = (byte) 4;
		colorIndexes[5] = (byte) 5;
		colorIndexes[6] = (byte) 6;
		colorIndexes[7] = (byte) 7;
		colorIndexes[8] = (byte) 8;
		colorIndexes[9] = (byte) 9;
		colorIndexes[10] = (byte) 10;
		colorIndexes[11] = (byte) 11;
	}

	private final byte[] colorIndexes = new byte[12];

	private boolean enabled;

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		if (enabled != value) {
			enabled = value;
			markChanged();
		}
	}

	private ItemGroup group;

	final ItemGroup getGroup() {
		return group;
	}

	final void setGroup(ItemGroup value) {
		group = value;
	}

	/**
	 * Example: getIndex(13) returns 0 from the static map, and getIndex(2) returns 3 from the
	 * default table. A negative key throws an out-of-bounds error.
	 */
	public final byte getIndex(int key) {
		if (key > 11)
		{
			return themeIndexMap.getRight(key);
		}
		return colorIndexes[key - 0];
	}

	/**
	 * Keys above 11 are ignored. An accepted key increments the version even when the stored value
	 * does not change.
	 */
	public final void setIndex(int key, byte value) {
		if (key <= 11) {
			colorIndexes[key - 0] = value;
			markChanged();
		}
	}

	/**
	 * A null or disabled source only disables this instance. It copies nothing and leaves the
	 * version unchanged. An enabled source has all 12 entries copied.
	 */
	public final void copyFrom(ThemeData another) {
		if (another == null || !another.enabled) {
			enabled = false;
			return;
		}

		enabled = true;
		for (int zeroIndex1 = 0, zeroIndex2 = 0; zeroIndex1 < colorIndexes.length; zeroIndex1++, zeroIndex2++) {
			colorIndexes[zeroIndex1] = another.colorIndexes[zeroIndex2];
		}
		markChanged();
	}

	private void markChanged() {
		++version;
	}

	/**
	 * Starts at 0 and only grows, so callers can compare two readings to detect a change.
	 */
	private long version;

	final long getVersion() {
		return version;
	}
}
