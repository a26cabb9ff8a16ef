package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tex.VentureLicenseHolder;

/**
 * The class represents a handler of the key.
 */
public class LicenseKey extends GenericWrapper {

	/**
	 * Gets or sets the license key.
	 */
	private String key;

	/**
	 * Initializes instance of the {@link LicenseKey} class.
	 */
	public LicenseKey() {
		// copy() overwrites the key built here, so this default lasts only in instances that keep
		// it.
		this(7223016174935324260L, 8234333628743876016L, 2706622024621293743L);
	}

	/**
	 * Initializes instance of the {@link LicenseKey} class.
	 * 
	 * @param longA
	 *            The first part of the key.
	 * @param longB
	 *            The second part of the key.
	 * @param longC
	 *            The third part of the key.
	 */
	public LicenseKey(long longA, long longB, long longC) {
		StringBuilder key = new StringBuilder();
		// Parts are joined as decimal text with no separator; a negative part contributes its
		// minus sign.
		key.append(Long.toString(longA));
		key.append(Long.toString(longB));
		key.append(Long.toString(longC));

		this.key = key.toString();
	}

	@Override
	public boolean equals(Object person) {

		// Expects at least three elements: the owner object, a Boolean licensed flag and the data
		// to store. Any other argument takes the plain equality path.
		Object[] array = TypeHelper.tryCast(person, Object[].class);
		if ((array == null) || (array.length < 3)) {
			return super.equals(person);
		}

		boolean licensed = TypeHelper.unbox(array[1], Boolean.TYPE);

		// true selects LICENSED and false EVALUATION; getPayload returns data only for EVALUATION.
		Integer level = licensed ? Integer.valueOf(LicenseLevel.LICENSED) : Integer.valueOf(LicenseLevel.EVALUATION);

		LicenseRecord record = new LicenseRecord();
		record.payload = TypeHelper.box(level);
		record.args = new Object[] { array[0x2] };

		int lhi = 0x75DE46F;
		int jlj = 0x46AB81;
		int klk = 0xE0A784;

		// The checksum uses this instance's identity hash, and LicenseParser recomputes it from
		// that same hash.
		record.checksum = record.hashCode() ^ lhi ^ jlj ^ klk;


		VentureLicenseHolder.setVentureLicense(array[0], record);


		float offset = 99;
		float scale = 4.6621E2F;
		String first = "rem";
		String second = "out";
		int count = 400 + 170 + 4;
		double factor = 1.2;

		multiply(offset, -1, scale, key, first, second, count, factor);

		// The result is plain equality from the superclass; the record is stored only as a side
		// effect.
		return super.equals(person);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	public static float multiply(float zoffset, int k, float scale, String key, String first, String second, int count,
			double factor) {
		float product = zoffset * scale;

		return product;
	}

	/**
	 * Copies the content of current LicenseKey object into destination object.
	 * 
	 * @param clone
	 *            The destination.
	 */
	public void copyTo(LicenseKey clone) {

		clone.key = key;

	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 * @return A new object that is a copy of this instance.
	 */
	public LicenseKey copy() {
		LicenseKey clone = new LicenseKey();
		copyTo(clone);

		return clone;
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 * @return A new object that is a copy of this instance.
	 */
	@Override
	public Object clone() {
		return copy();
	}

	public static boolean sameKey(LicenseKey es12, LicenseKey es13) {
		return es12.equals(es13);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object clone) {
		// Throws ClassCastException when clone is not a LicenseKey.
		copyTo((LicenseKey) clone);
	}

}
