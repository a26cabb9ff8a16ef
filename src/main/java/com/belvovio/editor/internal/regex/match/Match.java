/*
 * Holds one search result over an input string; the Regex-based constructors create a RegexMatcher
 * and run find or findFrom once, storing whether it succeeded. Value, index and length are read
 * from the matcher later, and java.util.regex.Matcher throws IllegalStateException for them if
 * nothing matched.
 */
package com.belvovio.editor.internal.regex.match;

import com.belvovio.editor.internal.regex.core.Regex;
import com.belvovio.editor.internal.regex.core.RegexMatcher;

public class Match {

	private boolean success;
	private String input;
	private RegexMatcher matcher;
	private Regex regex;

	Match(RegexMatcher matcher, boolean success, String input) {
		this.matcher = matcher;
		this.success = success;
		this.input = input;
	}

	public String getValue() {
		return this.matcher.group();
	}

	public GroupCollection getGroups() {
		return new GroupCollection(this);
	}

	Match(Regex regex, String input) {
		this.regex = regex;
		this.matcher = this.regex.match(input);
		this.success = this.matcher.find();
		this.input = input;
	}

	Match(Regex regex, String input, int position) {
		this.regex = regex;
		this.matcher = this.regex.match(input);
		this.success = this.matcher.findFrom(position);
		this.input = input;
	}

	/// <summary>
	/// Indicates whether the regular expression finds a match.
	/// </summary>
	public boolean isSuccess() {
		return this.success;
	}

	public int getIndex() {
		return this.matcher.start();
	}

	/**
	 * Example: finding "bc" in "abc" gives index 1 and length 3 - 1 = 2.
	 */
	public int getLength() {
		return this.matcher.end() - this.matcher.start();
	}

	public RegexMatcher getMatcher() {
		return this.matcher;
	}

}
