/*
 * Keeps a lock-guarded string dictionary of identifier parts, exposed through three accessor pairs
 * that each bind to one IdentifierKeys key. Reads return null for absent keys, and writes treat
 * blank input as a request to remove.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 Represents message part object identifier.
 */
public class ObjectIdentifier {
	private final Dictionary<String, String> values = new Dictionary<String, String>();
	private final Object lock = new Object();

	/**
	 * Returns null when the key is absent, which a caller cannot tell apart from a value that was
	 * removed as blank.
	 */
	final String getValue(String index) {
		synchronized (lock) {
			return values.containsKey(index) ? values.get_Item(index) : null;
		}
	}

	/**
	 Stores the value; a null or blank value removes the entry.
	 */
	final void setValue(String index, String valueObject) {
		// For the blank test null counts as empty and whitespace is trimmed, but the stored value
		// is the untrimmed original. For example, setValue(k, " a ") stores " a ", while
		// setValue(k, "  ") removes an existing k or adds nothing.
		synchronized (lock) {
			if (values.containsKey(index)) {
				String value = valueObject;
				if (value == null) {
					value = StringHelper.EMPTY;
				}

				if (StringHelper.areEqual(StringHelper.trim(value), StringHelper.EMPTY)) {
					values.removeItemByKey(index);
				} else {
					values.set_Item(index, valueObject);
				}
			} else {
				String value = valueObject;
				if (value == null) {
					value = StringHelper.EMPTY;
				}

				if (!StringHelper.areEqual(StringHelper.trim(value), StringHelper.EMPTY)) {
					values.addItem(index, valueObject);
				}
			}
		}
	}

	/**
	 Gets first name part of object.
	 */
	public final String getFirstKey() {
		return getValue(IdentifierKeys.nameKey);
	}

	final void setFirstKey(String value) {
		setValue(IdentifierKeys.nameKey, value);
	}

	/**
	 Gets second name part of object.
	 */
	public final String getSecondKey() {
		return getValue(IdentifierKeys.tagKey);
	}

	final void setSecondKey(String value) {
		setValue(IdentifierKeys.tagKey, value);
	}

	/**
	 Gets third part of object identifier.
	 */
	public final String getThirdKey() {
		return getValue(IdentifierKeys.formatKey);
	}

	final void setThirdKey(String value) {
		setValue(IdentifierKeys.formatKey, value);
	}

}
