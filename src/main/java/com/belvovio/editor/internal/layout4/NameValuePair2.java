/*
 * Parses a "name: value" entry by splitting it on ':' and trimming both sides, and keeps the pair
 * only when both sides are non-empty.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class NameValuePair2 {
	private NameValuePair2(String name, String value) {
		this.name = name;
		this.value = value;
	}

	private String name;

	final String getName() {
		return name;
	}

	private String value;

	final String getValue() {
		return value;
	}

	static NameValuePair2 parse(String entry) {
		String[] nameValue;
		// Fewer than two parts means there is no colon. Text after a second colon is ignored, so
		// "a:b:c" yields a and b.
		if ((nameValue = StringFormatter.split(entry, ':')).length < 2) {
			return null;
		}

		String name = StringFormatter.trim(nameValue[0]);
		String value = StringFormatter.trim(nameValue[1]);

		if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(value)) {
			return new NameValuePair2(name, value);
		}

		return null;
	}
}
