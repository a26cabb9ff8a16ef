/*
 * Turns a paragraph's list membership into label strings stored on the paragraph.
 * applyListNumbering first picks a label mode: 1 is normal, 2 is hidden and 3 is no label, decided
 * from revisions, the list id, cell visibility and run content. It then builds the label twice,
 * once with separators and once as numbers only. Each label comes from walking a level's number
 * format. Characters that are valid level indexes become that level's formatted counter, and other
 * characters are kept when the TextScanner accepts them. Output goes to a TextSink that holds
 * either one string or a list of pieces.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;
import java.util.Iterator;

class ListLabelFormatter
{
	/**
	 * Output target for appendLevelNumber; getLength and setLength let the scanner trim what has
	 * been written.
	 */
	interface TextSink
	{
		void appendChar(char ch);

		void appendString(String value);

		int getLength();

		void setLength(int value);
	}

	/**
	 * Used when a caller passes no scanner: every character counts as a separator, and advance and
	 * remaining return their argument, so the output and the number style are left unchanged.
	 */
	static final class PassThroughContext implements TextScanner
	{
		static TextScanner INSTANCE = new PassThroughContext();

		private PassThroughContext()
		{ }

		public final void setPosition(int value)
		{
		}

		public final boolean isSeparator(char ch)
		{
			return true;
		}

		public final int advance(int value)
		{
			return value;
		}

		public final int remaining(int value)
		{
			return value;
		}
	}

	static final class StringBuilderSink implements TextSink
	{
		private StringBuilder buffer = new StringBuilder();

		private StringBuilderSink()
		{
		}

		@Override
		public final String toString()
		{
			return buffer.toString();
		}

		public final void appendChar(char ch)
		{
			buffer.append(ch);
		}

		public final void appendString(String value)
		{
			MapUtil.append(buffer, value);
		}

		public final int getLength()
		{
			return buffer.length();
		}

		public final void setLength(int value)
		{
			buffer.setLength(value);
		}

	}

	/**
	 * Keeps each appended token as its own element, so a label stays split into pieces; setLength
	 * ignores its argument, so the scanner's advance never shortens this sink.
	 */
	static final class StringListSink implements TextSink
	{
		private ArrayList<String> strings = new ArrayList<String>();

		private StringListSink()
		{
		}

		final String[] toArray()
		{
			return strings.toArray(new String[0]);
		}

		public final void appendChar(char ch)
		{
			ListUtil.add(strings, Character.toString(ch));
		}

		public final void appendString(String value)
		{
			ListUtil.add(strings, value);
		}

		public final int getLength()
		{
			return strings.size();
		}

		public final void setLength(int value)
		{
		}
	}

	private ElementContent listRegistry = new ElementContent();
	private TagConstantWriter styleRegistry = new TagConstantWriter();

	/**
	 * Returns true whenever the mode is not 3, including mode 2, whose label is still cleared as
	 * in the no-label case. For revisionMode 0 the same label or clearing is also written for
	 * revision mode 1, so both views agree.
	 */
	static boolean applyListNumbering(Paragraph paragraph,
			ListOverrideCache overrides, int revisionMode)
	{
		boolean applied;
		int mode = getLabelMode(paragraph, revisionMode);
		int listId = (Integer) paragraph.getParaAttrOr(1120, revisionMode);
		List listDef = paragraph.getDocument().getLists().getListByListId(listId);
		// A list id with no list definition forces no label, whatever getLabelMode chose.
		if (listDef == null)
		{
			mode = 3; // no label
		}
		applied = mode != 3; // no label
		if (applied)
		{
			// The number state comes from the override cache for this list and the paragraph's
			// level attribute. Its locale is taken from the paragraph-break font and later drives
			// number formatting.
			ListNumberState state = overrides.acquire(listDef,
					(Integer) paragraph.getParaAttrOr(1110, revisionMode));
			state.setLocaleId(
					paragraph.getParagraphBreakFont().getLocaleId());
			if (mode == 1 /* normal label */)
			{
				String[] label = buildLabelStrings(state, false);
				String[] numbers = buildLabelStrings(state, true);
				paragraph.getListLabel().setLabelData(label, numbers,
						state.copy(), revisionMode);
				if (revisionMode == 0)
				{
					paragraph.getListLabel().setLabelData(label, numbers,
							state.copy(), 1);
				}
				return applied;
			}
		}
		paragraph.clearListNumbering(revisionMode);
		if (revisionMode == 0)
		{
			paragraph.clearListNumbering(1);
		}
		return applied;
	}

	static boolean isLabelVisible(Paragraph paragraph, int revisionMode)
	{
		int mode = getLabelMode(paragraph, revisionMode);
		return ((mode != 2) && (mode != 3)); // 2: hidden label
												// 3: no label
	}

	/**
	 * Checks run in order and the first match wins. No label is given when the paragraph is
	 * deleted in view 1 or inserted in view 0, when the list id is 0, or when it sits in a hidden
	 * cell. Otherwise run content decides. If that gives 0, a section-ending paragraph that does
	 * not end the document and whose parent is not a container gets no label; any other paragraph
	 * gets a normal label.
	 */
	private static int getLabelMode(Paragraph para, int revisionMode)
	{
		if ((revisionMode == 1) && para.isDeleteRevision())
		{
			return 3; // no label
		}
		if ((revisionMode == 0) && para.isInsertRevision())
		{
			return 3; // no label
		}
		if (((Integer) para.getParaAttrOr(1120, revisionMode)).intValue() == 0)
		{
			return 3; // no label
		}
		if (para.isInCell() && para.getContainingCell().getAttrs().isHidden())
		{
			return 3; // no label
		}
		int mode = classifyRuns(para);
		if (mode == 0) // no content decided the mode
		{
			if (para.isEndOfSection() && !para.isEndOfDocument())
			{
				if (!(NodeTypeChecker.isContainerNode(para.getParentNode())))
				{
					return 3; // no label
				}
			}
			return 1;
		}
		return mode;
	}

	/**
	 * Scans the children in order and skips node types 9 to 12 and runs with no text. A run made
	 * only of form feeds marks the label hidden (2) when split breaks are not allowed. Any other
	 * run or node returns 1 at once. Example: runs "\f" then "A" give 1.
	 */
	private static int classifyRuns(Paragraph para)
	{
		int result = 0;
		Iterator iterator = para.getChildNodes(NodeType.ANY, false).iterator();
		while (iterator.hasNext())
		{
			Node node = (Node) iterator.next();
			switch (node.getNodeType())
			{
				case 9:
				case 10:
				case 11:
				case 12:
					break;
				case 21:
					Run run = (Run) node;
					String text = run.getText();
					if (!(StringUtils.hasText(text)))
					{
						break;
					}
					if (!(isSplitBreakAllowed(para)) && !(hasVisibleText(text))) // hidden label
					{
						result = 2;
					}
					else
					{
						return 1;// normal label
					}
					break;
				default:
					return 1;// normal label
			}
		}
		return result;
	}

	private static boolean isSplitBreakAllowed(Paragraph para)
	{
		if (para.isInCell())
		{
			return true;
		}
		if (para.getDocument().getCompatOptions().settings.getSplitPgBreakAndParaMark())
		{
			return true;
		}
		return false;
	}

	/**
	 * True as soon as one character is not a form feed; empty text gives false.
	 */
	private static boolean hasVisibleText(String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (ch != 12)// '\f'
			{
				return true;
			}
		}
		return false;
	}

	private static String[] buildLabelStrings(ListNumberState state,
			boolean numbersOnly)
	{
		RefInt index = new RefInt(0);
		String[] label = formatLevelStrings(state, state.getListLevel(), null,
				numbersOnly, index);
		int value = index.get();
		return label;
	}

	/**
	 * Walks from the state's level down to limit and prepends each level's text, so the result
	 * reads from outer to inner levels. value holds the lowest level already covered by a
	 * formatted text, and levels at or above it are skipped. Example: if level 2's format
	 * references levels 0 to 2, value drops to 0, so levels 1 and 0 are not added again.
	 */
	static String buildLabel(ListNumberState state, int limit, TextScanner context,
			String separator)
	{
		String s;
		StringBuilder sb = new StringBuilder();
		int value = state.getLevel() + 1;
		for (int i = state.getLevel(); i >= limit; i--)
		{
			if (i < value)
			{
				if (isLevelNumbered(state, i))
				{
					ListLevel lvl = state.getListLevelAt(i);
					RefInt index = new RefInt(0);
					s = formatLevelText(state, lvl, context, index);
					int level = index.get();
					// When the part built so far begins with '(' and this level's text ends with
					// '.', the text is cut with substring at length − 1 before it is prepended.
					if (StringFormatter.endsWith(s, ".", StringComparison2.ORDINAL)
							&& (sb.length() > 0) && (sb.charAt(0) == '('))
					{
						s = StringFormatter.substring(s, s.length() - 1);
					}
					// The separator goes only between parts, never before the first part added.
					if (!(StringFormatter.isEmpty(separator)) && (sb.length() != 0))
					{
						sb.insert(0, separator);
					}
					sb.insert(0, s);
					if (level < value)
					{
						value = level;
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * mask holds the bits of every level below level. The level counts as numbered when its own
	 * restart bit is set, or when no lower level's bit is set. Example: level 2 gives 511 >> 7 =
	 * 3, which covers bits 0 and 1.
	 */
	private static boolean isLevelNumbered(ListNumberState state, int level)
	{
		int mask = 511 >> 9 - level;
		if (MapUtil.hasFlag(state.getRestartMask(), 1 << level))
		{
			return true;
		}
		if ((state.getRestartMask() & mask) == 0)
		{
			return true;
		}
		return false;
	}

	private static String formatLevelText(ListNumberState state,
			ListLevel level, TextScanner context, RefInt outLevel)
	{
		String[] s = formatLevelStrings(state, level, context, false, outLevel);
		return ArrayUtil.join(s);
	}

	/**
	 * Always collects into a StringListSink, one element per token; outLevel receives the lowest
	 * level index that the format referenced.
	 */
	private static String[] formatLevelStrings(ListNumberState state,
			ListLevel level, TextScanner context, boolean numbersOnly, RefInt outLevel)
	{
		StringListSink sink = newStringListSink();
		int newLevel = appendLevelNumber(sink, state, level, context,
				numbersOnly);
		outLevel.set(newLevel);
		String[] s = sink.toArray();
		return s;
	}

	/**
	 * Walks the level's format one character at a time and drops format-category characters other
	 * than the soft hyphen. A valid level index with a numbered style becomes that level's number
	 * and can lower the returned minimum. Other characters are appended only outside numbersOnly
	 * and only when the scanner accepts them. At the end the sink is cut to the length that
	 * advance returns.
	 */
	private static int appendLevelNumber(TextSink sink, ListNumberState state,
			ListLevel level, TextScanner context, boolean numbersOnly)
	{
		if (context == null)
		{
			context = PassThroughContext.INSTANCE;
		}
		// Starts at this level's own index, so a format that references no lower level returns it
		// unchanged.
		int minLevel = level.getLevelIndex();
		for (int i = 0; i < level.getNumberFormat().length(); i++)
		{
			char ch = level.getNumberFormat().charAt(i);
			if ((Character.getType(ch) == 16) && (ch != '\u00ad')) // format characters other than the soft hyphen
			{
				continue;
			}
			if (ListLevel.isValidLevelIndex(ch))
			{
				ListLevel lvl = state.getListLevelAt(ch);
				if (isNumberedStyle(lvl.getNumberStyle()))
				{
					String s = formatNumberToken(state, level, ch, numbersOnly,
							context);
					// Empty tokens, such as picture bullets, are neither appended nor reported to
					// the scanner.
					if (s.length() > 0)
					{
						sink.appendString(s);
						context.setPosition(sink.getLength());
					}
					if (minLevel > ch)
					{
						minLevel = ch;
					}
				}
			}
			else if (!(numbersOnly) && context.isSeparator(ch))
			{
				sink.appendChar(ch);
			}
		}

		sink.setLength(context.advance(sink.getLength()));
		return minLevel;
	}

	/**
	 * A picture bullet gives an empty string, and style 23 gives the level's format text as it is.
	 * In numbersOnly mode, or when the outer level is legal and the style is numbered and not 22,
	 * style 0 is used instead. The number is then formatted with the level's custom format value
	 * and the state's locale.
	 */
	private static String formatNumberToken(ListNumberState state,
			ListLevel outerLevel, int number, boolean numbersOnly, TextScanner context)
	{
		int num = state.getNumberAt(number);
		ListLevel lvl = state.getListLevelAt(number);
		if (lvl.isPictureBullet())
		{
			return "";
		}
		// The scanner may replace the level's style before it is checked or used.
		int style = context.remaining(lvl.getNumberStyle());
		if (style == 23)
		{
			return lvl.getNumberFormat();
		}
		if (numbersOnly || outerLevel.isLegal() && isNumberedStyle(style)
				&& (style != 22))
		{
			style = 0;
		}
		return PageNumberFormatter.formatWithStyle(num, style,
				lvl.getCustomFormatValue(), true, state.getLocaleId());
	}

	/**
	 * Same walk as for the label strings, but the result is one string with separators included.
	 */
	static String buildFullLabel(ListNumberState state, TextScanner context)
	{
		StringBuilderSink sink = newStringBuilderSink();
		appendLevelNumber(sink, state, state.getListLevel(), context, false);
		return sink.toString();
	}

	private static StringBuilderSink newStringBuilderSink()
	{
		return new StringBuilderSink();
	}

	private static StringListSink newStringListSink()
	{
		return new StringListSink();
	}

	/**
	 * 255 and 23 are the only styles treated as not producing a number.
	 */
	static boolean isNumberedStyle(int style)
	{
		if (style != 255)
		{
			return (style != 23);
		}
		return false;
	}

	private RtfElementHandler owner;
	private int level;

	ListLabelFormatter() throws Exception
	{
		this.setOwner((RtfElementHandler) (null));
		this.setLevel(0);
	}

	ElementContent getListRegistry()
	{
		return this.listRegistry;
	}

	TagConstantWriter getStyleRegistry()
	{
		return this.styleRegistry;
	}

	RtfElementHandler getOwner()
	{
		return this.owner;
	}

	void setOwner(RtfElementHandler value)
	{
		this.owner = value;
	}

	int getLevel()
	{
		return this.level;
	}

	void setLevel(int value)
	{
		this.level = value;
	}
}
