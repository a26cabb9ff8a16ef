package com.belvovio.editor.internal.regex.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {

	/**
	 * Matches the opening (?<name> and captures the name; (?<= and (?<! never match because = and
	 * ! are not word characters.
	 */
	private static final Pattern NAMED_GROUP = Pattern.compile("\\(\\?<(\\w+)>");

	/**
	 * p is passed straight to Pattern.compile as its flag bits.
	 */
	public static Regex create(String s, int p) {
		return new Regex(s, p);
	}

	private Pattern pattern;
	private String source;
	private List<String> groupNames;

	/**
	 * Initializes a new instance of the {@link Regex} class for the specified
	 * regular expression.
	 *
	 * @param pattern
	 *            The regular expression pattern to match.
	 */
	private Regex(String pattern, int flag) {
		this.source = pattern;
		this.pattern = compile(pattern, flag);
		// Names are read from the raw pattern, in order of appearance, before compile strips them.
		this.groupNames = findGroupNames(pattern);
	}

	public RegexMatcher match(CharSequence s) {
		return new RegexMatcher(this, s);
	}

	Pattern getPattern() {
		return this.pattern;
	}

	/**
	 * Splits the input string at the positions defined by a specified regular
	 * expression match.
	 */
	public String[] split(CharSequence s, int itemsLimit) {
		// Java split rules apply: a positive limit caps the array length, and zero drops trailing
		// empty strings.
		return this.pattern.split(s, itemsLimit);
	}

	/** Overrided toString returns RegExp's source pattern. */
	public String toString() {
		return this.source;
	}

	/** Finds the names of the named groups in the pattern. */
	static List<String> findGroupNames(String pattern) {
		List<String> result = new ArrayList<String>();

		Matcher m = NAMED_GROUP.matcher(pattern);
		while (m.find()) {
			result.add(m.group(1));
		}
		return result;
	}

	/** Replace named-groups from .NET style (?< >) to java style ( ) */
	static Pattern compile(String s, int p) {
		Matcher m = NAMED_GROUP.matcher(s);
		s = m.replaceAll("(");
		return Pattern.compile(s, p);
	}
}
