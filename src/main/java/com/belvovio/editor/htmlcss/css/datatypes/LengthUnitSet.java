package com.belvovio.editor.htmlcss.css.datatypes;

public final class LengthUnitSet extends com.belvovio.editor.internal.c.a.ms.System.Enum {
	private LengthUnitSet() {
	}

	/**
	 * Get members of enum "LengthUnitSet"
	 *
	 * @return byte[]
	 */
	public static byte[] getUnits() {
		// The members are 0 to 3. Any other byte is not a member of this enum.
		return new byte[]{0, 1, 2, 3};
	}
}
