/*
 * Splits field-code text read from a CharacterSource into successive arguments, one per scan call.
 * Tokens are classified by getPosition(): position 0 is a character, and positions 1 to 6 are
 * structural tokens handled in handleToken and handleSwitchToken. Text collects in textBuffer,
 * while a backslash-started switch candidate collects in resultBuffer until it is merged back or
 * returned on its own. Separator state, suppression and the pending-result flag persist across
 * scan calls, so calls must be made in order on one parser. The static helpers build a parser,
 * scan, and dispose it in a finally block.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Releasable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FieldCodeParser implements Releasable
{
	/**
	 * The field's context is kept as the listener that is told when separator state begins and
	 * ends.
	 */
	FieldCodeParser(Field field, SwitchTypeProvider switchable)
	{
		this(new FieldResultReader(field, true), field.getFieldContext(), switchable);
	}

	/**
	 * Parses plain text with no listener, so separator changes are reported to nobody.
	 */
	FieldCodeParser(String text, SwitchTypeProvider switchable)
	{
		this(new CharSource(text, true), null, switchable);
	}

	/**
	 * Only sources that are Releasable are released. Any exception from release is rethrown
	 * wrapped in RuntimeException.
	 */
	@Override
	public final void dispose()
	{
		try
		{
			Releasable releasable = MapUtil.safeCast(tokenStream, Releasable.class);
			if (releasable != null)
			{
				releasable.dispose();
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	/**
	 * A nested result starts suppressed and already holding content. Whitespace and delimiters are
	 * therefore kept as text instead of splitting arguments.
	 */
	private FieldCodeParser(FormattedFieldResult result)
	{
		this(new FieldResultReader(result, true));
		if (result.isNested())
		{
			suppressed = true;
			hasContent = true;
		}
	}

	private FieldCodeParser(FieldStart start, FieldChar fieldChar)
	{
		this(new FieldResultReader(start, fieldChar, true));
	}

	/**
	 * Runs after the delegate has set the offsets to -1, so 0x400 replaces that default for
	 * parsers built from a bare source.
	 */
	private FieldCodeParser(CharacterSource source)
	{
		this(source, null, null);
		lineNo = 0x400;
		columnNo = 0x400;
		startIndex = 0x400;
	}

	/**
	 * -1 in the three offsets means no character position has been captured yet.
	 */
	private FieldCodeParser(CharacterSource stream, FieldContext listener, SwitchTypeProvider switchable)
	{
		lineNo = -1;
		columnNo = -1;
		startIndex = -1;
		tokenStream = stream;
		this.listener = listener;
		switchResolver = switchable;
	}

	/**
	 * Returns only the first argument's text, or "" when the source yields none.
	 */
	static String extractText(FieldStart start, FieldChar fieldChar)
	{
		FieldCodeParser parser = new FieldCodeParser(start, fieldChar);
		try
		{
			boolean skipFirstArg = false;
			if (parser.scan(false, skipFirstArg, false))
			{
				return parser.getActiveBuffer().getText();
			}
			return "";
		}
		finally
		{
			parser.dispose();
		}
	}

	/**
	 * True only when nw's index in its field's result list equals the primary index for the field
	 * type. It is false when the field has no results or does not list nw.
	 */
	private static boolean isPrimaryArgument(FormattedFieldResult nw)
	{
		Field field = nw.getField();
		if (!field.hasFormattedResults())
		{
			return false;
		}
		int index = field.getFormattedResults().getResultList().indexOf(nw);
		if (index == -1)
		{
			return false;
		}
		if (index == BookmarkLookup.getPrimaryArgumentIndex(field.getType()))
		{
			return true;
		}
		return false;
	}

	private static boolean isOptionalArgument(FormattedFieldResult nw)
	{
		Field field = nw.getField();
		if (!field.hasFormattedResults())
		{
			return false;
		}
		int index = field.getFormattedResults().getResultList().indexOf(nw);
		if (index == -1)
		{
			return false;
		}
		return BookmarkLookup.isOptionalArgumentIndex(field.getType(), index);
	}

	/**
	 * The first scan reads the value. A second scan with cleared flags must find nothing; if
	 * another argument follows, IllegalStateException is thrown.
	 */
	static String readFieldResult(FormattedFieldResult nw)
	{
		FieldCodeParser parser = new FieldCodeParser(nw);
		try
		{
			boolean skipSwitches = isPrimaryArgument(nw);
			boolean skipFirstArg = isOptionalArgument(nw);
			if (!parser.scan(skipSwitches, false, skipFirstArg))
			{
				return "";
			}
			String text = parser.getActiveBuffer().getText();
			skipSwitches = false;
			skipFirstArg = false;
			if (parser.scan(skipSwitches, false, skipFirstArg))
			{
				throw new IllegalStateException();
			}
			return text;
		}
		finally
		{
			parser.dispose();
		}
	}

	/**
	 * Same two-scan check as readFieldResult, but it returns the formatted nodes, and
	 * FormattedString.EMPTY when there is no first argument.
	 */
	static FormattedString readFieldResultValue(FormattedFieldResult nw)
	{
		FieldCodeParser parser = new FieldCodeParser(nw);
		try
		{
			boolean skipSwitches = isPrimaryArgument(nw);
			boolean skipFirstArg = isOptionalArgument(nw);

			if (!parser.scan(skipSwitches, false, skipFirstArg))
			{
				return FormattedString.EMPTY;
			}
			FormattedString value = parser.getActiveBuffer().getNodes();
			skipSwitches = false;
			skipFirstArg = false;
			if (parser.scan(skipSwitches, false, skipFirstArg))
			{
				throw new IllegalStateException();
			}
			return value;
		}
		finally
		{
			parser.dispose();
		}
	}

	static boolean isDelimiter(char c)
	{
		return StringUtils.isDelimiter(c);
	}

	final boolean scanWithFlag(boolean nested)
	{
		return scan(false, nested, false);
	}

	final boolean scanWithFlags(boolean skipSwitches, boolean skipFirstArg)
	{
		return scan(skipSwitches, false, skipFirstArg);
	}

	/**
	 * Returns true each time an argument is ready in getActiveBuffer. separatorFound and nested
	 * are reset even after the parser has finished. Example: when handleFieldCodeEnd finds a
	 * switch while textBuffer already holds text, inResult stays false and the text is returned
	 * first. The next call then takes the branch below and returns the pending switch without
	 * reading any token.
	 */
	private boolean scan(boolean skipSwitches, boolean nested, boolean skipFirstArg)
	{
		separatorFound = false;
		this.nested = nested;

		if (finished)
		{
			return false;
		}

		if (!inResult && resultBuffer.hasContent())
		{
			inResult = true;
			return true;
		}

		textBuffer.clear();
		resultBuffer.clear();
		hasContent = false;
		inResult = false;

		boolean isEscaped = false;

		// An argument that ended while still in separator state resumes by keeping the current
		// token.
		if (inSeparatorState)
		{
			appendToken();
		}

		// This path never splits on delimiters. It returns at most one argument, and finishes the
		// parser unless a switch ends that argument.
		if (skipSwitches)
		{
			if (scanFieldCode())
			{
				return true;
			}
			finished = true;
			return textBuffer.hasContent();
		}

		while (true)
		{
			// Each iteration ends by advancing with isAtEnd(). A token that completes an argument
			// is stepped past before the return, except in handleCharToken's early returns, which
			// leave it to be read again by the next call.
			if (!tokenStream.isLast())
			{
				if (isSkippableToken())
				{
					// skipped tokens are not collected
				}
				else if (handleToken())
				{
					mergeResultIntoText();
					commitToken();
					tokenStream.isAtEnd();
					return true;
				}
				else
				{
					if (tokenStream.getPosition() == 0)
					{
						if (handleCharToken(isEscaped, skipFirstArg))
						{
							return true;
						}

						// True only for the character right after an unescaped backslash, outside
						// suppression. In "\\\\" the second backslash sees true and resets it to
						// false.
						isEscaped = !suppressed && !isEscaped && tokenStream.currentChar() == '\\';
					}
					else
					{
						handleSwitchToken();
					}
				}
			}
			else
			{
				commitToken();
				break;
			}
			tokenStream.isAtEnd();
		}

		finished = true;

		mergeResultIntoText();
		return textBuffer.hasContent();
	}

	/**
	 * Leading whitespace is dropped. Whitespace after the first non-whitespace token waits in
	 * tempBuffer and is flushed only when more non-whitespace follows, so trailing whitespace
	 * never reaches the result.
	 */
	private boolean scanFieldCode()
	{
		boolean inLeadingWhitespace = true;
		boolean foundFirstArg = false;
		TextBuffer2 tempBuffer = new TextBuffer2();
		while (true)
		{
			if (!tokenStream.isLast())
			{
				if (isSkippableToken())
				{
					// skipped tokens are not collected
				}
				else if ((tokenStream.getPosition() == 0) && ListUtil.isWhitespace(tokenStream.currentChar()))
				{
					if (foundFirstArg)
					{
						tempBuffer.appendNode(tokenStream);
					}
				}
				else
				{
					foundFirstArg = true;
					if (inLeadingWhitespace && tokenStream.getPosition() == 0 && tokenStream.currentChar() == '\\')
					{
						restartResult();
					}
					else
					{
						if (tempBuffer.hasContent())
						{
							TextBuffer2 dest = resultBuffer.hasContent() ? resultBuffer : textBuffer;
							dest.appendBuffer(tempBuffer);
						}
						if (handleFieldCodeEnd())
						{
							return true;
						}
					}
					inLeadingWhitespace = false;
				}
			}
			else
			{
				commitToken();
				return false;
			}
			tokenStream.isAtEnd();
		}
	}

	/**
	 * Returns true when the structural token ends the current argument. Position 1 is always kept.
	 * Positions 2 and 3 become '\r' (using the preceding paragraph's run properties) and '\f'.
	 * Position 4 ends an argument that has content unless in separator state. Position 5 starts
	 * suppression, and position 6 ends it and an argument unless in separator state.
	 */
	private boolean handleToken()
	{
		switch (tokenStream.getPosition())
		{
			case 0:
				return false;
			case 1:
				appendToken();
				return false;
			case 2:
				if (tokenStream.isEof())
				{
					return false;
				}
				if (addChar('\r', getPrecedingParagraphFormat(tokenStream.getCurrentNode())))
				{
					return true;
				}
				return false;
			case 3:
				if (tokenStream.isEof())
				{
					return false;
				}
				if (addChar('\f', null))
				{
					return true;
				}
				return false;
			case 4:
				if (hasContent && inSeparatorState == false)
				{
					return true;
				}
				return false;
			case 5:
				suppressed = true;
				return false;
			case 6:
				suppressed = false;
				if (inSeparatorState == false)
				{
					return true;
				}
				return false;
			default:
				throw new IllegalArgumentException();
		}
	}

	private static RunProperties getPrecedingParagraphFormat(Node node)
	{
		if (node == null)
		{
			return null;
		}
		Paragraph para = MapUtil.safeCast(node.getPreviousSibling(), Paragraph.class);
		if (para != null)
		{
			return para.getRunProperties();
		}
		return null;
	}

	/**
	 * Reached only for positions 1 to 6 that did not end an argument. Position 4 marks a start,
	 * positions 5 and 6 are appended, and others only merge pending result text.
	 */
	private void handleSwitchToken()
	{
		mergeResultIntoText();
		switch (tokenStream.getPosition())
		{
			case 4:
				appendRaw();
				break;
			case 5:
			case 6:
				appendToken();
				return;
			default:
				break;
		}
	}

	/**
	 * Checks run in order: whitespace, delimiter, backslash, then any other character.
	 */
	private boolean handleCharToken(boolean isEscaped, boolean skipFirstArg)
	{
		captureState();

		char ch = tokenStream.currentChar();
		if (ListUtil.isWhitespace(ch))
		{
			return handleFieldEnd();
		}
		if (isSeparatorLike(ch, skipFirstArg))
		{
			return handleSeparator(isEscaped);
		}
		if (ch == '\\')
		{
			handleEscape(isEscaped);
			return false;
		}
		return handleFieldCodeEnd();
	}

	/**
	 * With skipFirstArg set, a delimiter does not split when getCurrentText names a switch.
	 */
	private boolean isSeparatorLike(char c, boolean skipFirstArg)
	{
		if (!StringUtils.isDelimiter(c))
		{
			return false;
		}
		if (skipFirstArg == false)
		{
			return true;
		}
		if (!isValidSwitch())
		{
			return true;
		}
		return false;
	}

	private boolean isValidSwitch()
	{
		String key = tokenStream.getCurrentText();

		if (!StringFormatter.isNullOrEmpty(key) && CharMapper.isSwitchName(key))
		{
			return true;
		}
		return false;
	}

	/**
	 * positionCaptured is never reset, so only the first character token seen in the parser's life
	 * sets these values.
	 */
	private void captureState()
	{
		if (positionCaptured)
		{
			return;
		}
		lineNo = tokenStream.getLineNumber();
		columnNo = tokenStream.getColumn();
		startIndex = tokenStream.getDepth();
		bidi = tokenStream.isValid();
		inline = MapUtil.safeCast(tokenStream.getCurrentNode(), Inline.class);
		positionCaptured = true;
	}

	/**
	 * Whitespace is kept inside separator state or suppression. Otherwise it ends an argument that
	 * has content, and is ignored before any content.
	 */
	private boolean handleFieldEnd()
	{
		if (isInsideField())
		{
			appendToken();
			return false;
		}
		if (hasContent)
		{
			mergeResultIntoText();
			commitToken();
			return true;
		}
		return false;
	}

	/**
	 * A delimiter seen after the node kind has changed since the opening one is ignored. Example:
	 * with no content, the delimiter is kept and opens separator state. The next unescaped one
	 * closes it, is stepped past and ends the argument. After plain content, it ends the argument
	 * without being consumed, so the next scan opens separator state with it.
	 */
	private boolean handleSeparator(boolean isEscaped)
	{
		if (isPositionChanged())
		{
			return false;
		}

		mergeResultIntoText();

		if (hasContent)
		{
			if (isEscaped || suppressed)
			{
				appendToken();
				return false;
			}

			if (inSeparatorState)
			{
				appendToken();
				exitSeparator();
				skipAndFlush();
			}
			else
			{
				commitToken();
			}
			return true;
		}
		else
		{
			appendToken();
			enterSeparator();
			return false;
		}
	}

	/**
	 * An unescaped backslash outside separator state, suppression and nested mode commits any
	 * pending text and starts a new switch candidate in resultBuffer.
	 */
	private void handleEscape(boolean isEscaped)
	{
		mergeResultIntoText();

		if (isEscaped)
		{
			appendToken();
		}
		else if (isInsideField() || nested)
		{
			appendToken();
		}
		else
		{
			if (textBuffer.hasContent())
			{
				commitToken();
			}
			restartResult();
		}
	}

	/**
	 * A candidate whose length is at most 3 and resolves as a switch ends the argument. A longer
	 * one is merged into the text and stops being a candidate.
	 */
	private boolean handleFieldCodeEnd()
	{
		appendToken();

		if (!resultBuffer.hasContent())
		{
			return false;
		}

		if (resultBuffer.getLength() <= 3)
		{
			if (isSwitchKeyword())
			{
				inResult = !textBuffer.hasContent();
				skipAndFlush();
				return true;
			}
		}
		else
		{
			mergeResultIntoText();
		}
		return false;
	}

	/**
	 * Inside separator state or suppression the character is kept and scanning continues.
	 * Otherwise the break ends the argument only if content exists.
	 */
	private boolean addChar(char c, RunProperties format)
	{
		if (isInsideField())
		{
			textBuffer.appendChar(c, format);
			return false;
		}
		return hasContent;
	}

	private void appendRaw()
	{
		TextBuffer2 target = resultBuffer.hasContent() ? resultBuffer : textBuffer;
		target.markStart(tokenStream);
	}

	private void appendToken()
	{
		TextBuffer2 target = resultBuffer.hasContent() ? resultBuffer : textBuffer;
		target.appendNode(tokenStream);
		hasContent = true;
	}

	private void skipAndFlush()
	{
		tokenStream.isAtEnd();
		commitToken();
	}

	private void commitToken()
	{
		TextBuffer2 target = resultBuffer.hasContent() ? resultBuffer : textBuffer;
		target.markEnd(tokenStream);
	}

	private void restartResult()
	{
		resultBuffer.clear();
		resultBuffer.appendNode(tokenStream);
		hasContent = true;
	}

	private void mergeResultIntoText()
	{
		textBuffer.appendBuffer(resultBuffer);
	}

	private void enterSeparator()
	{
		separatorFound = true;
		inSeparatorState = true;
		if (listener != null)
		{
			listener.setSeparatorActive(true);
		}
		checkpoint = tokenStream.peekToken();
	}

	private void exitSeparator()
	{
		inSeparatorState = false;
		if (listener != null)
		{
			listener.setSeparatorActive(false);
		}
		checkpoint = null;
	}

	/**
	 * Compares node kinds rather than positions, so a move within nodes of the same kind counts as
	 * unchanged.
	 */
	private boolean isPositionChanged()
	{
		if (checkpoint == null)
		{
			return false;
		}
		return NodeTypeChecker.getNodeKind(checkpoint.getNode()) != NodeTypeChecker.getNodeKind(tokenStream.peekToken().getNode());
	}

	final DocumentRange getFirstNode()
	{
		return getActiveBuffer().getPositionRange();
	}

	final DocumentRange getLastNode()
	{
		return getActiveBuffer().getMarkerRange();
	}

	private boolean isSkippableToken()
	{
		if (tokenStream.getPosition() == 0 && tokenStream.isEof())
		{
			return true;
		}
		return false;
	}

	private boolean isInsideField()
	{
		if (!inSeparatorState && !suppressed)
		{
			return false;
		}
		return true;
	}

	/**
	 * The lowercased candidate counts as a switch when its type is nonzero. Without a resolver,
	 * nothing is a switch.
	 */
	private boolean isSwitchKeyword()
	{
		if (switchResolver != null)
		{
			String keyword = resultBuffer.getText().toLowerCase();
			if (switchResolver.getSwitchType(keyword) != 0)
			{
				return true;
			}
		}
		return false;
	}

	private TextBuffer2 getActiveBuffer()
	{
		return !inResult ? textBuffer : resultBuffer;
	}

	/**
	 * Set when the last scan opened separator state, and reported by isPrimaryArgumentValue.
	 */
	private boolean separatorFound;

	private boolean nested;
	private boolean finished;
	private boolean inResult;
	private boolean inSeparatorState;
	private boolean suppressed;
	/**
	 * True once the current argument holds any token, which decides whether whitespace, delimiters
	 * and breaks end it.
	 */
	private boolean hasContent;
	private TextBuffer2 textBuffer = new TextBuffer2();
	private TextBuffer2 resultBuffer = new TextBuffer2();
	private CharacterSource tokenStream;
	private boolean positionCaptured;
	private int lineNo;
	private int columnNo;
	private int startIndex;
	private boolean bidi;
	private Inline inline;
	private NodePosition checkpoint;
	private FieldContext listener;
	private SwitchTypeProvider switchResolver;

	final String getActiveText()
	{
		return getActiveBuffer().getText();
	}

	final FormattedString getActiveValue()
	{
		return getActiveBuffer().getNodes();
	}

	final boolean isResultActive()
	{
		return inResult;
	}

	/**
	 * These getters return the line, column and depth from captureState: -1 (or 0x400 for the
	 * bare-source constructor) until a character token is seen.
	 */
	final int getStartOffset()
	{
		return lineNo;
	}

	final int getSeparateOffset()
	{
		return columnNo;
	}

	final int getEndOffset()
	{
		return startIndex;
	}

	final boolean getBidi()
	{
		return bidi;
	}

	final Inline getInline()
	{
		return inline;
	}

	final boolean isPrimaryArgumentValue()
	{
		return separatorFound;
	}
}
