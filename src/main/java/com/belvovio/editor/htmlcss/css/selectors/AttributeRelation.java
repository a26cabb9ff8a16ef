package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes possible attribute relations, that are used to express relation between attribute name and value
 */
public final class AttributeRelation extends Enum {
	/**
	 * No relation - only attribute name is returned ("[foo]")
	 */
	public static final int ATTRIBUTE_NAME_IS_SET = 0;

	/**
	 * Both name and value are returned with equals sign between them ("[foo="123"]")
	 */
	public static final int ATTRIBUTE_AND_VALUE = 1;

	/**
	 * Name and value are returned with tilde and equals sign ("[foo~="bar"]") between them
	 */
	public static final int ONE_VALUE_IN_LIST = 2;

	/**
	 * Name and value are returned with asterisk and equals sign ("[foo*="bar"]") between them
	 */
	public static final int VALUE_SUBSTRING = 3;

	/**
	 * Name and value are returned with carret sign and equals sign ("[foo^="bar"]") between them
	 */
	public static final int VALUE_START = 4;

	/**
	 * Name and value are returned with pipe sign and equals sign ("[foo|="bar"]") between them
	 */
	public static final int VALUE_IS_OR_PREFIX = 5;

	/**
	 * Name and value are returned with dollar sign and equals sign ("[foo$="bar"]") between them
	 */
	public static final int VALUE_END = 6;

	/**
	 * Builds a new map on every call. Its names match the constant names and are used in error
	 * messages, e.g. when a required value is missing.
	 */
	public static Map<Integer, String> getAll() {
		Map<Integer, String> names = new HashMap<Integer, String>();

		names.put(ATTRIBUTE_NAME_IS_SET, "AttributeNameIsSet");
		names.put(ATTRIBUTE_AND_VALUE, "AttributeAndValue");
		names.put(ONE_VALUE_IN_LIST, "OneValueInList");
		names.put(VALUE_SUBSTRING, "ValueSubstring");
		names.put(VALUE_START, "ValueStart");
		names.put(VALUE_IS_OR_PREFIX, "ValueIsOrPrefix");
		names.put(VALUE_END, "ValueEnd");

		return names;
	}
}
