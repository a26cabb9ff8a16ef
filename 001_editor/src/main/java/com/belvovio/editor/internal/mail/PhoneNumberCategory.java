/*
 * A phone number category is a value string with an optional label, identified entirely by a
 * display name computed once in the constructor. The static KEY strings are decoded at class load,
 * and each backs one shared category instance returned by its getter. hashCode, equals, matches
 * and sameCategory all work from the display name, which keeps equality and hashing consistent.
 * All fields are final, so a category never changes after construction.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PhoneNumberCategory {
	/**
	 * The KEY fields must stay above every CATEGORY field: static initialisers run in source
	 * order, and the constructor reads KEY_1, which would still be null if a category were built
	 * first.
	 */
	public static final String KEY_1 = StringDecoder.decode(new byte[] {});
	public static final String KEY_2 = StringDecoder.decode(new byte[] {});
	public static final String KEY_3 = StringDecoder.decode(new byte[] {});
	public static final String KEY_4 = StringDecoder.decode(new byte[] {});
	public static final String KEY_5 = StringDecoder.decode(new byte[] {});
	public static final String KEY_6 = StringDecoder.decode(new byte[] {});
	public static final String KEY_8 = StringDecoder.decode(new byte[] {});
	public static final String KEY_7 = StringDecoder.decode(new byte[] {});
	public static final String KEY_9 = StringDecoder.decode(new byte[] {});
	public static final String KEY_10 = StringDecoder.decode(new byte[] {});
	public static final String KEY_11 = StringDecoder.decode(new byte[] {});
	public static final String KEY_12 = StringDecoder.decode(new byte[] {});
	public static final String KEY_13 = StringDecoder.decode(new byte[] {});
	public static final String KEY_14 = StringDecoder.decode(new byte[] {});
	public static final String KEY_15 = StringDecoder.decode(new byte[] {});
	public static final String KEY_16 = StringDecoder.decode(new byte[] {});

	public static final String KEY_17 = StringDecoder.decode(new byte[] {});

	public static final String KEY_18 = StringDecoder.decode(new byte[] {});

	/**
	 * Every shared category is built with an empty label, so its display name is just its key.
	 */
	private static final PhoneNumberCategory CATEGORY_1 = new PhoneNumberCategory(KEY_1,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory1() {
		return CATEGORY_1;
	}

	private static final PhoneNumberCategory CATEGORY_2 = new PhoneNumberCategory(KEY_2,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory2() {
		return CATEGORY_2;
	}

	private static final PhoneNumberCategory CATEGORY_3 = new PhoneNumberCategory(KEY_3,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory3() {
		return CATEGORY_3;
	}

	private static final PhoneNumberCategory CATEGORY_4 = new PhoneNumberCategory(KEY_4,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory4() {
		return CATEGORY_4;
	}

	private static final PhoneNumberCategory CATEGORY_5 = new PhoneNumberCategory(KEY_5,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory5() {
		return CATEGORY_5;
	}

	private static final PhoneNumberCategory CATEGORY_6 = new PhoneNumberCategory(KEY_6,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory6() {
		return CATEGORY_6;
	}

	private static final PhoneNumberCategory CATEGORY_8 = new PhoneNumberCategory(KEY_8,
			StringHelper.EMPTY);


	private static final PhoneNumberCategory CATEGORY_7 = new PhoneNumberCategory(KEY_7,
			StringHelper.EMPTY);


	public static PhoneNumberCategory getCategory8() {
		return CATEGORY_8;
	}

	private static final PhoneNumberCategory CATEGORY_9 = new PhoneNumberCategory(KEY_9,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory7() {
		return CATEGORY_7;
	}

	private static final PhoneNumberCategory CATEGORY_10 = new PhoneNumberCategory(KEY_10,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory9() {
		return CATEGORY_9;
	}

	private static final PhoneNumberCategory CATEGORY_11 = new PhoneNumberCategory(KEY_11,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory10() {
		return CATEGORY_10;
	}

	private static final PhoneNumberCategory CATEGORY_12 = new PhoneNumberCategory(KEY_12,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory11() {
		return CATEGORY_11;
	}

	private static final PhoneNumberCategory CATEGORY_13 = new PhoneNumberCategory(KEY_13,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory12() {
		return CATEGORY_12;
	}

	private static final PhoneNumberCategory CATEGORY_14 = new PhoneNumberCategory(KEY_14,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory13() {
		return CATEGORY_13;
	}

	private static final PhoneNumberCategory CATEGORY_15 = new PhoneNumberCategory(KEY_15,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory15() {
		return CATEGORY_15;
	}

	private static final PhoneNumberCategory CATEGORY_16 = new PhoneNumberCategory(KEY_16,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory16() {
		return CATEGORY_16;
	}

	private static final PhoneNumberCategory CATEGORY_17 = new PhoneNumberCategory(KEY_17,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory17() {
		return CATEGORY_17;
	}

	private static final PhoneNumberCategory CATEGORY_18 = new PhoneNumberCategory(KEY_18,
			StringHelper.EMPTY);

	public static PhoneNumberCategory getCategory18() {
		return CATEGORY_18;
	}

	private final String value;

	private final String label;

	private final int hash;

	private final String displayName;

	/**
	 * Package-private, so code in this package can create categories with a label; only a KEY_1
	 * category with a non-empty label gets a display name that differs from its value.
	 */
	PhoneNumberCategory(String value, String label) {
		this.value = value;
		this.label = label;

		// only the KEY_1 category shows its label next to the value
		if (PhoneNumberCategory.KEY_1.equals(value)) {
			// For example, value KEY_1 with label "" gives display name KEY_1, while value KEY_1
			// with a non-empty label is formatted together with that label; any other value keeps
			// its value as display name and the label is ignored.
			this.displayName = StringHelper.isNullOrEmpty(label) ? value
					: StringHelper.format(StringDecoder.decode(new byte[] {}), PhoneNumberCategory.KEY_1, label);
		} else {
			this.displayName = value;
		}

		// Cached because all inputs are final; it hashes the same string that equals compares, so
		// equal categories hash alike.
		this.hash = this.displayName.hashCode();

	}

	public final String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return displayName;
	}

	@Override
	public int hashCode() {
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			// Only a non-null cast result is compared, and that comparison goes through matches.
			PhoneNumberCategory phoneNumberCategory = TypeHelper.tryCast(obj, PhoneNumberCategory.class);
			return phoneNumberCategory != null && this.matches(phoneNumberCategory);
		}
	}

	/**
	 * Null-safe comparison used by PhoneNumberList: two nulls count as the same category, and a
	 * single null never matches.
	 */
	public static boolean sameCategory(PhoneNumberCategory x, PhoneNumberCategory y) {
		if (x == null && y == null) {
			return true;
		} else if (x == null || y == null) {
			return false;
		} else {
			return x.matches(y);
		}
	}

	/**
	 * Compares display names only. Two KEY_2 categories with different labels therefore match,
	 * because the label is ignored, while two KEY_1 categories with different non-empty labels do
	 * not.
	 */
	public boolean matches(PhoneNumberCategory other) {
		if (other == null) {
			return false;
		} else {
			return StringHelper.areEqual(this.toString(), other.toString());
		}
	}

}
