package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Defines a phone number entry that can be added to a
 * {@link PhoneNumberList} collection.
 */
public class PhoneNumber implements Comparable {
	/**
	 * Gets a value indicating if this phone number is the preferred entry.
	 * 
	 */
	private boolean preferred;

	public final boolean isPreferred() {
		return preferred;
	}

	/**
	 * Sets a value indicating if this phone number is the preferred entry.
	 * 
	 */
	public final void setPreferred(boolean value) {
		preferred = value;
	}

	/**
	 * Gets a tag that identifies the meaning of the value.
	 * 
	 */

	private PhoneNumberCategory category;

	public final PhoneNumberCategory getCategory() {
		return category;
	}

	/**
	 * Sets a tag that identifies the meaning of the value.
	 * 
	 */
	public final void setCategory(PhoneNumberCategory value) {
		category = value;
	}

	/**
	 * Gets the value (phone number) for the property.
	 * 
	 */
	private String value;

	public final String getValue() {
		return value;
	}

	/**
	 * Sets the value (phone number) for the property.
	 * 
	 */
	public final void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return StringHelper.format(StringDecoder.decode(new byte[] {}), getCategory(), getValue());

	}

	@Override
	public int hashCode() {
		return getValue() == null ? 0 : getValue().hashCode();
	}

	public final boolean equalsNumber(PhoneNumber other) {
		if (other == null) {
			return false;
		} else {
			return StringHelper.areEqual(this.toString(), other.toString());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(TypeHelper.isInstance(obj, PhoneNumber.class))) {
			return false;
		} else {
			return this.equalsNumber((PhoneNumber) obj);
		}
	}

	public final int compareNumber(PhoneNumber value) {
		if (value == null) {
			return 1;
		}
		return StringHelper.compare(this.getValue(), value.getValue(), (short) 3);
	}

	@Override
	public int compareTo(Object obj) {
		return compareNumber((PhoneNumber) obj);

	}

}
