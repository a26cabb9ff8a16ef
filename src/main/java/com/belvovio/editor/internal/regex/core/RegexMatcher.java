/*
 * Wraps a java.util.regex.Matcher built from a Regex's compiled pattern over one input and
 * forwards calls to it, so the last match and search position live in that Matcher.
 */
package com.belvovio.editor.internal.regex.core;

import java.util.regex.Matcher;

public class RegexMatcher implements MatchResultBase {

	private Matcher matcher;
	private Regex regex;

	RegexMatcher() {
	}

	RegexMatcher(Regex regex, CharSequence s) {
		this.regex = regex;
		this.matcher = regex.getPattern().matcher(s);
	}

	public boolean find() {
		return this.matcher.find();
	}

	/**
	 * Searches for the next match starting at the given position.
	 */
	public boolean findFrom(int position) {
		// Matcher.find(int) resets the matcher first, so the search starts at position whatever
		// earlier finds did; a position outside the input throws IndexOutOfBoundsException.
		return this.matcher.find(position);
	}

	// MATCHER METHODS

	public String group() {
		return this.matcher.group();
	}

	public String group(int i) {
		return this.matcher.group(i);
	}

	public int groupCount() {
		return this.matcher.groupCount();
	}

	public int start() {
		return this.matcher.start();
	}

	public int start(int i) {
		return this.matcher.start(i);
	}

	public int end() {
		return this.matcher.end();
	}

	public int end(int i) {
		return this.matcher.end(i);
	}

	public String replaceAll(String replacement) {
		return this.matcher.replaceAll(replacement);
	}

	public boolean equals(Object o) {
		return this.matcher.equals(o);
	}

	public int hashCode() {
		return this.matcher.hashCode();
	}

	public String toString() {
		return this.matcher.toString();
	}

}
