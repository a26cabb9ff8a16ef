/*
 * Wraps a java.util.regex.Matcher as one match: the constructor runs the first search, and index,
 * length and value are read live from the Matcher. getGroups splits the pattern into its outermost
 * capturing sub-patterns and passes them, together with this Match, to a GroupCollection.
 * nextMatch creates a Match on the same Matcher and searches again, so earlier Match objects then
 * report the new position.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Match extends Group
{

	private Matcher mMatcher;
	private boolean mSuccess;
	private GroupCollection mGroups;

	Match(Pattern pattern, String input)
	{
		super(input, pattern.pattern(), false);
		this.mMatcher = pattern.matcher(input);
		this.mSuccess = this.mMatcher.find(); 
	}
	
	Match(Pattern pattern, String input, int fromPosition)
	{
		super(input, pattern.pattern(), false);
		this.mMatcher = pattern.matcher(input);
		this.mSuccess = this.mMatcher.find(fromPosition);
	}

	private Match(Matcher javaMatcher)
	{
		// The superclass value is the text of the current match, read before find advances the
		// Matcher to the next one.
		super(javaMatcher.group(), false);
		this.mMatcher = javaMatcher;
		this.mSuccess = this.mMatcher.find();
	}

	public GroupCollection getGroups()
	{
		if (this.mGroups == null)
		{
			List<String> regexpes = createSubGroups();
			this.mGroups = new GroupCollection(this, regexpes);
		}
		return this.mGroups;
	}

	private List<String> createSubGroups()
	{
		// Scans the pattern once, skipping characters inside unescaped [...] classes. It records
		// only depth-one parentheses that are not escaped and do not start with (?. For example,
		// a(b+)c gives [a(b+)c, b+], and (a(b)) gives [(a(b)), a(b)] because the inner pair is
		// never recorded.
		String regexp = this.groupRegexp;
		List<String> regexpes = new List<String>();
		int openBraceCount = 0;
		List<BracePair> bracePairs = new List<BracePair>();
		BracePair currentPair = new BracePair();
		int inCharSet = 0; // character class level - depth
		for (int i = 0; i < regexp.length(); i++)
		{
			if (regexp.charAt(i) == '[' && !isTreatedAsOrdinaryChar(regexp, i))
				inCharSet++;
			else if (regexp.charAt(i) == ']' && !isTreatedAsOrdinaryChar(regexp, i))
				inCharSet--;
			else if (inCharSet > 0)
				;
			else if (regexp.charAt(i) == '(')
			{
				openBraceCount++;
				if (openBraceCount > 1)
					continue;
				if (i > 0 && regexp.charAt(i - 1) == '\\')
					continue;
				if (regexp.charAt(i + 1) == '?') // special group constructs are skipped
					continue;
				if (i > 0 && regexp.charAt(i - 1) == '\\')
				{
					if (i > 1 && regexp.charAt(i - 2) == '\\')
					{
						currentPair.openBrace = i + 1;
					}
					else
					{
						continue;
					}
				}
				currentPair.openBrace = i + 1;
			}
			else if (regexp.charAt(i) == ')')
			{
				openBraceCount--;
				if (openBraceCount > 0)
					continue;
				if (regexp.charAt(i - 1) == '\\' && (i < 2 || regexp.charAt(i - 2) != '\\'))
					continue;
				if (currentPair.openBrace >= 0)
				{
					currentPair.closeBrace = i;
					bracePairs.add(currentPair);
					currentPair = new BracePair();
				}
			}
		}
		// Index 0 holds the full pattern so the list lines up with group 0.
		regexpes.addItem(regexp);
		for (BracePair bracePair : bracePairs)
		{
			regexpes.add(regexp.substring(bracePair.openBrace, bracePair.closeBrace));
		}
		return regexpes;
	}
	
	/**
	 * Counts the backslashes directly before position i; an odd count means the character is
	 * escaped. For example, \[ is ordinary, while \\[ opens a class.
	 */
	private boolean isTreatedAsOrdinaryChar(String regexp, int i) 
	{
		boolean isOrdinary = false;
		--i;
		for(; i >= 0; i--) {
			if(regexp.charAt(i) == '\\')
				isOrdinary = !isOrdinary;
			else
				break;
		}
		return isOrdinary;
	}

	@Override
	public boolean getSuccess()
	{
		return this.mSuccess;
	}

	/*
	 * Offset in source string where match was found.
	 */
	@Override
	public int getIndex()
	{
		// Matcher.start and end throw IllegalStateException when the last search found nothing, so
		// check getSuccess first.
		return this.mMatcher.start();
	}

	/*
	 * Length of matched string
	 */
	@Override
	public int getLength()
	{
		return this.mMatcher.end() - this.mMatcher.start();
	}

	@Override
	public String getValue()
	{
		return this.mMatcher.group();
	}
	
	@Override
	public String toString()
	{
		return this.getValue();
	}

	public Match nextMatch()
	{
		return new Match(this.mMatcher);
	}

	public static Matcher toJava(Match match)
	{
		if (match == null)
		{
			return null;
		}
		return match.mMatcher;
	}

	public static Match fromJava(Matcher javaMatcher)
	{
		if (javaMatcher == null)
		{
			return null;
		}
		return new Match(javaMatcher);
	}

	private class BracePair
	{
		private int openBrace;
		private int closeBrace;

		private BracePair()
		{
			this.openBrace = -1;
			this.closeBrace = -1;
		}

		private BracePair(int open, int close)
		{
			this.openBrace = open;
			this.closeBrace = close;
		}
	}
}
