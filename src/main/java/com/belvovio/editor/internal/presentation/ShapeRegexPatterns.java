/*
 * Holds precompiled patterns for scanning slide and chart markup as text: text runs, paragraphs,
 * breaks, chart values, group offsets, shape-tree children and placeholder data. Their .*? groups
 * are lazy, so each match stops at the nearest closing tag.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShapeRegexPatterns
{
	private static final String shapeTagPattern = StringHelper.concat(new String[] {"(", "<p:sp>", "|", "<p:ph", ")"});

	/**
	 * Matches either a shape start tag (<p:sp> or <p:ph) or a text run, and captures the run text
	 * in a group.
	 */
	public static final PatternMatcher textRunPattern = new PatternMatcher(StringHelper.format("(({0})|({1}({2}){3}))", new Object[] {shapeTagPattern, "<a:t>", "(.*?)", "</a:t>"}), 0);
	public static final PatternMatcher paragraphPattern = new PatternMatcher(StringHelper.format("(({0})|({1}({2}){3}))", new Object[] {"<a:p>", "<a:t>", "(.*?)", "</a:t>"}), 0);
	public static final PatternMatcher chartValuePattern = new PatternMatcher(StringHelper.format("{0}{1}{2}", new Object[] {"<c:v>", "(.*?)", "</c:v>"}), 0);
	/**
	 * Captures the four numbers of an a:off x,y pair followed by an a:chOff x,y pair.
	 */
	public static final PatternMatcher groupOffsetPattern = new PatternMatcher("(<a:off\\sx=\"([0-9]+)\"\\sy=\"([0-9]+)\".*?<a:chOff\\sx=\"([0-9]+)\"\\sy=\"([0-9]+)\")", 4);
	public static final PatternMatcher shapeTreePattern = new PatternMatcher("((<p:grpSp>(.*?)</p:grpSp>)|(<p:sp>(.*?)</p:sp>)|(<p:graphicFrame>(.*?)</p:graphicFrame>))", 4);
	/**
	 * The alternatives match a whole paragraph, an offset with an extent (capturing four numbers),
	 * or a placeholder tag with type and idx, type only, or idx only.
	 */
	public static final PatternMatcher placeholderPattern = new PatternMatcher(StringHelper.format("{0}|{1}|{2}", new Object[] {"(<a:p>.*?</a:p>)", "(<a:off\\sx=\"([0-9]+)\"\\sy=\"([0-9]+)\".*?<a:ext\\scx=\"([0-9]+)\"\\scy=\"([0-9]+)\")", "((<p:ph\\s*?type=\"([a-zA-Z0-9]+)\".*?idx=\"([0-9]+)\")|(<p:ph\\s*?type=\"([a-zA-Z0-9]+))|(<p:ph.*?idx=\"([0-9]+)))"}), 4);
	public static final PatternMatcher textBreakPattern = new PatternMatcher("(<a:t>(.*?)</a:t>)|(<a:br>.*?</a:br>)", 4);

	/**
	 * Calling this empty method triggers class initialization, which builds the patterns above.
	 */
	public static void initialize()
	{
	}
}
