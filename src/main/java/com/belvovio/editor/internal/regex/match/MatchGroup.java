/*
 * Value of one capture group plus whether it matched.
 */
package com.belvovio.editor.internal.regex.match;

public class MatchGroup {
	/**
	 * Shared result with empty value and success false, returned by GroupCollection for absent
	 * groups.
	 */
	static MatchGroup EMPTY = new MatchGroup("", false);
	private boolean success;
	private String value;

	public MatchGroup(String value, boolean success) {
		this.value = value;
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getValue() {
		return this.value;
	}
}
