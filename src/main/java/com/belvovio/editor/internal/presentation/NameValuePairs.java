/*
 * Holds a name and a value together with an ordered list of extra key and value pairs. Each
 * constructor starts a new list: copied from the given sequence, empty with room for paramCount
 * entries, or empty with no preset room. addPair appends, so equal keys can repeat.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class NameValuePairs {
	private String name;
	final String getName() {
		return name;
	}
	final void setName(String value) {
		name = value;
	}
	
	private String value;
	final String getValue() {
		return value;
	}
	final void setValue(String value) {
		this.value = value;
	}
	
	private List<KeyValuePair<String, String>> pairs;
	final List<KeyValuePair<String, String>> getPairs() {
		return pairs;
	}
	/**
	 * The given list is stored as is, so later addPair calls append to that same list.
	 */
	final void setPairs(List<KeyValuePair<String, String>> value) {
		pairs = value;
	}

	NameValuePairs(String name, String value, IGenericEnumerable<KeyValuePair<String, String>> pairs) {
		setName(name);
		setValue(value);
		setPairs(new List<KeyValuePair<String, String>>(pairs));
	}

	NameValuePairs(String name, String value, int paramCount) {
		setName(name);
		setValue(value);
		setPairs(new List<KeyValuePair<String, String>>(paramCount));
	}

	NameValuePairs(String name, String value) {
		this(name, value, 0);
	}
	
	final void addPair(String name, String value) {
		getPairs().addItem(new KeyValuePair<String, String>(name, value));
	}
}
