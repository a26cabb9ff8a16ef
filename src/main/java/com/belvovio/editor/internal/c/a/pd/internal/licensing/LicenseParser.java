package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Provides static methods for getting data from a license record.
 */
public class LicenseParser {

	/**
	 * Gets an integer value representing the license level.
	 * 
	 * @param person
	 *            The license record.
	 * 
	 * @return Returns the license level; if license record hasn't checked then
	 *         returns 0.
	 */
	public static int getLevel(Object person) {
		int row = 0;

		// Null or any input that is not a LicenseRecord yields 0, which is
		// LicenseLevel.NO_VENTURE.
		LicenseRecord record = TypeHelper.tryCast(person, LicenseRecord.class);
		if (record == null) {
			return row;
		}

		int[] factors = { 0x3180, 0x2619, 0x0EEF, 0x00D02609, 0x00897A88, 0x0B6881B4, 0x0000000D };
		int first = factors[0] * factors[1] + factors[2];
		int second = factors[3] - factors[4];
		int third = factors[5] / factors[6];

		int hash = record.hashCode();

		// LicenseRecord does not override hashCode, so the checksum is tied to this record
		// instance and fails for a field-by-field copy.
		int checksum = (hash ^ first ^ second ^ third);

		if (checksum != record.checksum) {
			return row;
		} else {
			// payload must be a non-null Integer here; anything else throws on the cast or the
			// unboxing.
			row = (Integer) record.payload;
		}

		return row;
	}

	/**
	 * Gets the data stored in the license record.
	 * 
	 * @param person
	 *            The license record.
	 * 
	 * @return Returns the data; if the license record hasn't checked or holds no
	 *         data for the evaluation level then returns <code>null</code>.
	 */
	public static LicenseResult getPayload(Object person) {
		LicenseResult row = null;

		LicenseRecord record = TypeHelper.tryCast(person, LicenseRecord.class);
		if (record == null) {
			return row;
		}

		int[] factors = { 0x33913F09, 0x00000007, 0x1EAC, 0x30BE, 0x00465C17, 0x000144BB, 0x000000B1, 0x00002239 };
		int first = factors[0] / factors[1];
		int second = factors[2] + factors[3] + factors[4];
		int third = factors[5] * factors[6] + factors[7]; 

		int hash = record.hashCode();

		int checksum = (hash ^ first ^ second ^ third);

		if (checksum != record.checksum) {
			return row;
		}

		Object[] array = TypeHelper.tryCast(record.args, Object[].class);
		int level = (Integer) record.payload;

		// Data comes back only at the EVALUATION level (1), and only when args is a non-empty
		// Object[] whose first element is a byte[].
		if (array == null || array.length == 0 || level != 0x1 || !(array[0] instanceof byte[]))
			return row;

		byte[] data = TypeHelper.cast(array[0], byte[].class);

		LicenseResult result = new LicenseResult();
		result.data = data;

		return result;
	}

}
