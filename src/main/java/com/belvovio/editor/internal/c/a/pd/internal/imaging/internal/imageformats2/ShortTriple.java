/*
 * Holds three short values that are compared, hashed and copied as a group, with clone support
 * through CloneableBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

class ShortTriple extends CloneableBase {

	short y;

	short x;

	short z;

	public ShortTriple() {
		this.y = 0;
		this.x = 0;
		this.z = 0;
	}

	public ShortTriple(short x, short y, short z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public ShortTriple(int x, int y, int z) {
		// Each int is cut to 16 bits, so 70000 becomes 4464.
		this((short) x, (short) y, (short) z);
	}

	public static ShortTriple fromShortArray(short[] data, int startIndex) {
		// startIndex counts triples, so index 2 reads data[6], data[7] and data[8] as x, y and z.
		int offset = startIndex * 3;

		return new ShortTriple(data[offset], data[offset + 1], data[offset + 2]);
	}

	public void copyTo(ShortTriple dstTriple) {
		dstTriple.y = y;
		dstTriple.x = x;
		dstTriple.z = z;
	}

	public ShortTriple copy() {
		return new ShortTriple(x, y, z);
	}

	private boolean equalsComponents(ShortTriple other) {
		return other.y == y && other.x == x && other.z == z;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if (!(object instanceof ShortTriple)) {
			return false;
		}

		return equalsComponents((ShortTriple) object);
	}

	@Override
	public int hashCode() {
		// x and y are ORed into the upper bits and z is ORed in below, so x 1, y 2, z 3 gives
		// 196611; swapping x and y keeps the same hash.
		return (y | x) << 16 | z;
	}

	public static boolean areEqual(ShortTriple left, ShortTriple right) {
		// left must be non-null.
		return left.equals(right);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object m_oTarget) {
		// Overwrites the target in place; a target of another type throws ClassCastException.
		copyTo((ShortTriple) m_oTarget);
	}
}
