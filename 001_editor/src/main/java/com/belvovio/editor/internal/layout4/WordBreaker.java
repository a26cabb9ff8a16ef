package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

final class WordBreaker
{
	private String text;
	private RtfRunStyle options;
	private boolean prevUpper;
	private boolean prevSymbol;
	private boolean prevAccent;
	private boolean prevComplex;
	private boolean prevWide;
	private boolean prevIdeographic;
	private boolean prevMarked;
	private int lastRule = 0;
	private boolean hasSpecialChars;
	private boolean prevNull;
	private int prevScript = 1517976186;

	WordBreaker(String text, RtfRunStyle options)
	{
		this.text = text;
		this.options = options;
		this.hasSpecialChars = options.outline;
	}

	final ArrayList<String> split()
	{
		StringUtils.checkNotNull(text);
		ArrayList<String> words = new ArrayList<String>();

		if (text.length() == 1)
		{
			ListUtil.add(words, text);
			hasSpecialChars |= SpecialChars.isSpecialChar(text.charAt(0));
			return words;
		}

		int start = 0;
		int wordLength = 0;

		for (int i = 0; i < text.length(); i++)
		{
			hasSpecialChars |= SpecialChars.isSpecialChar(text.charAt(i));

			// Overly long runs are always split
			wordLength += 1;
			boolean forceBreak = wordLength >= 16382;

			if (!forceBreak)
			{
				switch (text.charAt(i))
				{
					case ' ':
					{
						boolean joinsSpaces = matchesRule(2);
						resetState(2);
						if (joinsSpaces)
						{
							continue;
						}
						break;
					}
					case 0x0002:
					case 0x001F:
					case 0x001E:
					case 0x000A:
					case 0x0005:
					case 0x00A0:
					case 0x2002:
					case 0x2003:
					case 0x2005:
					case 0x200B:
					case 0x200C:
					case 0x200D:
					case 0x200E:
					case 0x200F:
					case 0x2013:
					case 0x2014:
					case 0x202A:
					case 0x202B:
					case 0x202C:
					case 0x202D:
					case 0x202E:
					case 0x3000:
					case 0x2066:
					case 0x2067:
					case 0x2068:
					case 0x2069:
					case 0xFEFF:
					case 0x061C:
						resetState(3);
						if (i == 0)
						{
							continue;
						}
						break;
					default:
						if (!shouldBreakAt(i))
						{
							continue;
						}
						break;
				}
			}

			wordLength = 0;
			addSegment(text, words, start, i - 1);
			start = i;
		}

		addSegment(text, words, start, text.length() - 1);
		return words;
	}

	private boolean shouldBreakAt(int i)
	{
		char ch = text.charAt(i);
		int script = CharClassTable.getCharClass(ch);
		boolean isMarked = SpecialChars.isSpecialChar(ch);

		boolean desiredBold = false;
		if (options.bold)
		{
			desiredBold = Character.isLowerCase(ch);
		}

		boolean desiredItalic = false;
		if (options.italic || options.bold)
		{
			desiredItalic = !StyleResolver2.isSymbol(text.charAt(i));
		}

		boolean desiredUnderline = false;
		if (options.underline)
		{
			desiredUnderline = CjkCharClasses.containsChar(options.font.getName(), ch);
		}

		boolean desiredOutline = false;
		if (options.strike || options.hidden)
		{
			desiredOutline = CjkCharClasses.isCjkPunctuation(ch) ||
					AsianCharClassifier.isLineBreakProhibited(ch);
		}

		boolean desiredCs = false;
		if (!options.font.getComplexScript())
		{
			desiredCs = BodyNormalizer.getScriptClass(ch, options.font) == 1;
		}

		boolean desiredWide = CjkCharClasses.isHalfWidthKatakana(ch);
		boolean desiredHidden = ch == '\u0000';

		boolean matchesRule = matchesRule(1);
		boolean breakHere = !matchesRule;
		if (matchesRule && i > 0)
		{
			char prevChar = text.charAt(i - 1);

			breakHere =
					(desiredBold != prevUpper) ||
					(desiredItalic != prevSymbol) ||
					(desiredUnderline != prevAccent) ||
					(desiredCs != prevComplex) ||
					(desiredHidden != prevNull) ||
					(options.shadow && desiredWide != prevWide) ||
					(options.strike && (desiredOutline || prevIdeographic)) ||
					(options.hidden && (desiredOutline || prevIdeographic)) ||
					this.needsScriptCheck() && !isSameWordPair(prevChar, ch) ||
					!sameScriptRun(prevScript, prevMarked, script, isMarked);
		}

		lastRule = 1;
		prevUpper = desiredBold;
		prevSymbol = desiredItalic;
		prevAccent = desiredUnderline;
		prevComplex = desiredCs;
		prevWide = desiredWide;
		prevIdeographic = desiredOutline;
		prevNull = desiredHidden;
		if (breakHere || i == 0)
		{
			prevScript = script;
			prevMarked = isMarked;
		}
		else if (CharClassTable.isSeparatorClass(prevScript) &&
				CharClassTable.isNotSeparatorClass(script))
		{
			prevScript = script;
		}
		return breakHere;
	}

	private static boolean sameScriptRun(int s1, boolean m1, int s2, boolean m2)
	{
		// Short-circuit: identical values always merge
		if (s1 == s2 && m1 == m2)
		{
			return true;
		}
		if (CharClassTable.isClassB(s2))
		{
			return true;
		}
		if (CharClassTable.isClassB(s1) && !CharClassTable.isClassB(s2))
		{
			return false;
		}
		CharClassTable.isClassB(s1);
		if (CharClassTable.isSeparatorClass(s1) || CharClassTable.isSeparatorClass(s2))
		{
			return m1 == m2;
		}
		return false;
	}

	private boolean isSameWordPair(char first, char second)
	{
		boolean same = MapUtil.baseChar(first) == MapUtil.baseChar(second) &&
				(Character.isDigit(first) == Character.isDigit(second)) &&
				MapUtil.getAccentMark(first) == MapUtil.getAccentMark(second);

		if (!same)
		{
			return false;
		}

		float size = StyleResolver2.resolveFontSize(options.fontSize);
		boolean differnt = MapUtil.isInFont(second, size) || MapUtil.isInFont(first, size);

		if (differnt)
		{
			return false;
		}

		return true;
	}

	private void resetState(int ruleCode)
	{
		lastRule = ruleCode;
		prevUpper = false;
		prevSymbol = false;
		prevAccent = false;
		prevComplex = false;
		prevWide = false;
		prevIdeographic = false;
		prevNull = false;
		prevScript = 1517976186;
		prevMarked = false;
	}

	final boolean hasSpecialChars()
	{
		return hasSpecialChars;
	}

	private boolean needsScriptCheck()
	{
		if (options.smallCaps || this.hasSpecialChars())
		{
			return true;
		}
		return false;
	}

	private boolean matchesRule(int ruleCode)
	{
		boolean currentRuleOk = lastRule == 0 || lastRule == ruleCode;
		if (!currentRuleOk)
		{
			return false;
		}
		return true;
	}

	private static void addSegment(String source, Collection<String> words, int start, int end)
	{
		int length = end - start + 1;
		// Segments that start with a space consist of spaces only
		String word = start == 0 && length == source.length() ? source
				: source.charAt(start) == ' ' ? SpaceStrings.ofLength(length)
				: source.substring(start, start + length);
		words.add(word);
	}
}
