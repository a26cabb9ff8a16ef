/*
 * Wraps an EngineMatchResult from a CompiledPattern as a Group2 whose value, index and length are
 * read from the engine result, not from the stored text. Success is either the engine's overall
 * flag or, with a sub-match index, whether that single group matched. getGroups lazily builds a
 * GroupCollection from splitGroups, and the texts it lists become the per-group patterns used for
 * captures. nextMatch and fromMatcher wrap engine results with an empty pattern, and the static
 * helpers convert to and from java.util.regex types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.regex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.regexengine.CompiledPattern;
import com.belvovio.editor.internal.c.a.pd.internal.regexengine.EngineMatchResult;
import com.belvovio.editor.internal.c.a.pd.internal.regexengine.MatcherMatchResult;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public class Match extends Group2 {
	private EngineMatchResult matchResult;
	private GroupCollection groups;
	private boolean success2;
	/**
	 * Added to the engine start in getIndex; only the four-argument constructor sets it, and the
	 * others leave it at 0.
	 */
	private int offset;

	Match(final CompiledPattern regex, final String text) {
		super(text, regex.getPattern(), false);
		this.matchResult = regex.match(text);
		this.success2 = checkSuccess();
	}

	Match(final CompiledPattern regex, final String text, final int subMatchIndex) {
		this(regex, text, subMatchIndex, 0);
	}

	/**
	 * Here success2 reports only whether group subMatchIndex matched, not whether the whole
	 * pattern matched.
	 */
	Match(final CompiledPattern regex, final String text, final int subMatchIndex, final int offset) {
		super(text, regex.getPattern(), false);
		this.matchResult = regex.match(text);
		this.offset = offset;
		success2 = isGroupMatched(subMatchIndex);
	}

	// private constructor for nextMatch()
	private Match(final EngineMatchResult matchResult) {
		// Group2's two-argument constructor stores an empty pattern, so getGroups on such a match
		// gets a list holding only the empty string.
		super(matchResult.group(), false);
		this.matchResult = matchResult;
		this.success2 = this.checkSuccess();
	}

	private boolean checkSuccess() {
		return matchResult.isSuccess();
	}

	private boolean isGroupMatched(int index) {
		return matchResult.isGroupMatched(index);
	}

	public GroupCollection getGroups() {
		if (this.groups == null) {
			final GenericList<String> groupList = this.splitGroups();
			this.groups = new GroupCollection(this, groupList);
		}
		return this.groups;
	}

	/**
	 * Lists the whole pattern first, then the inside of each top-level group outside character
	 * classes that does not start with "(?". Nested groups stay inside their parent's text. For
	 * example, "a(b)(c(d))" gives "a(b)(c(d))", "b" and "c(d)".
	 */
	private GenericList<String> splitGroups() {
		final String src = this.pattern;

		int brackets = 0; // brackets counter
		final GenericList<Span> regions = new GenericList<>();
		Span currentSpan = new Span();

		int inBrackets = 0; // square bracket depth
		for (int i = 0; i < src.length(); i++) {
			if ((src.charAt(i) == '[') && !this.isEscaped(src, i)) {
				++inBrackets;
			} else if ((src.charAt(i) == ']') && !this.isEscaped(src, i)) {
				--inBrackets;
			} else if (inBrackets <= 0) {
				if (src.charAt(i) == '(') { // opening
					brackets++;
					if ((brackets <= 1)
							&& ((i <= 0) || (src.charAt(i - 1) != '\\'))
							&& (src.charAt(i + 1) != '?')
							&& ((i <= 0) || (src.charAt(i - 1) != '\\') || (i <= 1) || (src.charAt(i - 2) == '\\'))) {
						currentSpan.start = i + 1;
					}
				} else if (src.charAt(i) == ')') { // closing
					brackets--;
					if (brackets <= 0) {
						if ((src.charAt(i - 1) != '\\') || (src.charAt(i - 2) == '\\')) {
							// A start of -1 means no capturing opening parenthesis was recorded,
							// so a closing "(?" group adds nothing.
							if (currentSpan.start >= 0) {
								currentSpan.end = i;
								regions.add(currentSpan);
								// start a new span
								currentSpan = new Span();
							}
						}
					}
				}
			}
		}

		final GenericList<String> groups = new GenericList<>();
		// always add the whole pattern
		groups.addItem(src);

		for (final Span region : regions) {
			groups.add(src.substring(region.start, region.end));
		}

		return groups;
	}

	/**
	 * Counts the backslashes directly before index and reports true for an odd count, so one
	 * backslash escapes the bracket and two do not.
	 */
	private boolean isEscaped(final String in, int index) {
		boolean isEscaped = false;
		while ((--index >= 0) && (in.charAt(index) == '\\')) {
			isEscaped = !isEscaped;
		}
		return isEscaped;
	}

	/**
	 * Returns true if the regular expression found a match in the instance's
	 * string.
	 */
	@Override
	public boolean isSuccess() {
		return this.success2;
	}

	@Override
	public int getIndex() {
		// The engine start is relative to the text it scanned, and offset shifts it.
		return this.matchResult.start() + this.offset;
	}

	@Override
	public int getLength() {
		return this.matchResult.end() - this.matchResult.start();
	}

	@Override
	public String getValue() {
		return this.matchResult.group();
	}

	@Override
	public String toString() {
		return this.getValue();
	}

	/**
	 * Wraps the engine's next result, with offset zero and an empty pattern.
	 */
	public Match nextMatch() {
		return new Match(this.matchResult.next());
	}

	/**
	 * Returns null for null; otherwise the engine's source must be a java.util.regex.Matcher, and
	 * any other source raises IllegalArgumentException.
	 */
	public static Matcher getMatcher(final Match m) {
		if (m == null)
			return null;
		if (m.matchResult.getSource() instanceof Matcher)
			return (Matcher) m.matchResult.getSource();
		throw new IllegalArgumentException("Can't extract java.util.regex.Matcher from this type of Match");
	}

	public static MatchResult toMatchResult(final Match m) {
		// GroupCollection reads its group texts through this same engine result.
		return m.matchResult;
	}

	public static Match fromMatcher(final Matcher matcher) {
		if (matcher == null)
			return null;
		return new Match(new MatcherMatchResult(matcher));
	}

	private class Span {
		/**
		 * A start of -1 marks a span that has no recorded opening parenthesis yet.
		 */
		private int start = -1;
		private int end = -1;

		private Span(final int s, final int e) {
			this.start = s;
			this.end = e;
		}

		private Span() {
		}
	}
}
