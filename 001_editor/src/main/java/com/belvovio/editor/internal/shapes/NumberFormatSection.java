/*
 * Parses a text-style format into literal segments split at each '@', then formats a value by
 * splicing its text between those segments or, for numbers, by producing a sign-aware result. The
 * constructor runs parseFormat once. formatTyped lets the base handler go first and finishes only
 * results left in state 7. Fill markers are stored as segment index plus offset and are turned
 * into output positions while text is spliced. The outPos and fillCursor fields are scratch state
 * for one appendText call, so a call must finish before another starts on the same instance.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.vendor.spreadsheet.cells.platform.lang.Canvas;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class NumberFormatSection extends FormatCharHandler {
	/**
	 * One entry per piece between '@' placeholders; a null entry means that piece had no literal
	 * text.
	 */
	private char[][] segments;
	private int textLength;
	/**
	 * Parallel arrays with one entry per fill marker: the segment it falls in, its offset inside
	 * that segment, and its code from ParseResult.createFill.
	 */
	private int[] fillPositions;
	private int[] fillOffsets;
	private int[] fillCodes;
	private int outPos;
	private int fillCursor;

	NumberFormatSection(FormatDefinition definition, String format) {
		super(definition);
		if (format == null) {
			format = definition.getFormatText();
		}

		char[] chars = format.toCharArray();
		this.parseFormat(chars, 0, chars.length);
	}

	int[] getFillCodes() {
		return this.fillCodes;
	}

	int getTextLength() {
		return this.textLength;
	}

	boolean isSingleSegment() {
		// The segment count is one more than the number of '@' handled by the parser, so fewer
		// than two means the format has none.
		return this.segments.length < 2;
	}

	// Splits the format at '@' placeholders into literal segments and records fill/skip markers.
	private void parseFormat(char[] chars, int pos, int end) {
		ArrayList segmentList = new ArrayList(3);
		ArrayList fillSegmentList = null;
		ArrayList fillOffsetList = null;
		ArrayList fillCodeList = null;
		StringBuilder text = new StringBuilder(end - pos);

		while (pos < end) {
			switch (chars[pos]) {
				case '"':
					// Quoted text is copied without its quotes; the shared ++pos then skips the
					// closing quote, and an unterminated quote runs to the end.
					for (++pos; pos < end && chars[pos] != '"'; ++pos) {
						text.append(chars[pos]);
					}
					break;
				case '*':
				case '_':
					// A marker in the last position is ignored; otherwise the next char is
					// consumed as its fill character. For example, "ab*x@" records segment 0 at
					// offset 2.
					if (pos + 1 < end) {
						if (fillSegmentList == null) {
							fillSegmentList = new ArrayList(3);
							fillOffsetList = new ArrayList(3);
							fillCodeList = new ArrayList(3);
						}

						ListUtil.add(fillSegmentList, segmentList.size());
						ListUtil.add(fillOffsetList, text.length());
						ListUtil.add(fillCodeList, ParseResult.createFill(chars[pos] == '*', text.length(), chars[pos + 1]));
						++pos;
						break;
					}
					break;
				case '@':
					// An empty segment is stored as null so segment indices stay aligned with the
					// placeholders.
					if (text.length() > 0) {
						ListUtil.add(segmentList, Canvas.fromBuilder(text));
						text.setLength(0);
					} else {
						ListUtil.add(segmentList, null);
					}
					break;
				case '[':
					// the bracket parser returns the position to continue from
					pos = this.cursor.parseBracket(chars, pos, end, null, true);
					// continue bypasses the ++pos at the loop's end, since parseBracket already
					// returned the next position.
					continue;
				case '\\':
					// A trailing backslash with nothing after it is dropped.
					++pos;
					if (pos < end) {
						text.append(chars[pos]);
					}
					break;
				default:
					text.append(chars[pos]);
			}
			++pos;
		}

		// The text after the last '@' always forms a final segment. For example, "x@y" gives
		// segments "x" and "y" and a textLength of 2.
		if (text.length() > 0) {
			ListUtil.add(segmentList, Canvas.fromBuilder(text));
		} else {
			ListUtil.add(segmentList, null);
		}

		this.segments = new char[segmentList.size()][];
		this.textLength = 0;

		for (int index = 0; index < this.segments.length; ++index) {
			Object segment = segmentList.get(index);
			if (segment != null) {
				this.segments[index] = ((String) segment).toCharArray();
				this.textLength += this.segments[index].length;
			}
		}

		if (fillCodeList != null) {
			this.fillCodes = new int[fillCodeList.size()];
			this.fillPositions = new int[this.fillCodes.length];
			this.fillOffsets = new int[this.fillCodes.length];

			for (int index = 0; index < this.fillCodes.length; ++index) {
				this.fillPositions[index] = (Integer) fillSegmentList.get(index);
				this.fillOffsets[index] = (Integer) fillOffsetList.get(index);
				this.fillCodes[index] = (Integer) fillCodeList.get(index);
			}
		}

	}

	@Override
	public ParseResult formatValue(FormatSettings settings, int valueType, Object value) {
		return this.formatTyped(settings, valueType, value, false);
	}

	ParseResult formatTyped(FormatSettings settings, int valueType, Object value, boolean suppressValue) {
		ParseResult result = super.formatValue(settings, valueType, value);
		if (result.getState() != 7) {
			return result;
		} else {
			switch (valueType) {
				case 3:
					// Booleans use TRUE or FALSE unless a globalization object supplies its own
					// strings.
					this.appendText(settings, settings.getGlobalization() == null ? ((Boolean) value).booleanValue() ? "TRUE" : "FALSE" : settings.getGlobalization().getBooleanValueString(((Boolean) value).booleanValue()),
							result, suppressValue);
					break;
				case 9:
					this.appendNumber(settings, (double) (Integer) value, result, suppressValue);
					break;
				case 14:
					this.appendNumber(settings, (Double) value, result, suppressValue);
					break;
				case 16:
					this.appendNumber(settings, dateToNumber((DateTime) value), result, suppressValue);
					break;
				default:
					this.appendText(settings, Canvas.toText(value), result, suppressValue);
			}

			return result;
		}
	}

	private void appendNumber(FormatSettings settings, double number, ParseResult result, boolean suppressValue) {
		// With no '@', a number shows only the first segment, marked negative when below zero.
		// With '@', it is formatted by the general section and inserted as text, or as an empty
		// string when suppressed.
		if (this.isSingleSegment()) {
			this.setBooleanResult(result, number < 0.0D);
		} else {
			this.setTextResult(result, suppressValue ? "" : this.cursor.getFormatter().getGeneralSection().formatValue(settings, 14, number).getText());
		}

	}

	private void appendText(FormatSettings settings, String text, ParseResult result, boolean suppressValue) {
		if (this.isSingleSegment()) {
			if (suppressValue) {
				this.setBooleanResult(result, false);
			} else {
				this.setTextResult(result, text);
			}
		} else {
			if (this.fillCodes != null) {
				result.setFillCodes(this.fillCodes);
			}

			// the value text is inserted between every pair of segments
			char[] textChars = text.toCharArray();
			// For example, segments "a", "b", "c" with the value "xy" give 3 + 2 * 2 = 7 chars,
			// "axybxyc".
			char[] buffer = new char[this.textLength + textChars.length * (this.segments.length - 1)];
			this.outPos = 0;
			this.fillCursor = 0;
			this.appendSegment(buffer, 0, result);

			for (int index = 1; index < this.segments.length; ++index) {
				System.arraycopy(textChars, 0, buffer, this.outPos, textChars.length);
				this.outPos += textChars.length;
				this.appendSegment(buffer, index, result);
			}

			result.setChars(1, buffer);
		}

	}

	private void setTextResult(ParseResult result, String text) {
		result.setFillCodes((int[]) null);
		result.setColor(Color.getEmpty());
		result.setString(1, text);
	}

	private void setBooleanResult(ParseResult result, boolean negative) {
		if (this.fillCodes != null) {
			result.setFillCodes(this.fillCodes);

			for (int index = 0; index < this.fillCodes.length; ++index) {
				// When negative, each fill offset is shifted by one to make room for the leading
				// '-'.
				result.setFillValue(index, negative ? 1 + this.fillOffsets[index] : this.fillOffsets[index]);
			}
		}

		char[] chars;
		if (negative) {
			if (this.segments[0] == null) {
				chars = new char[]{'-'};
			} else {
				chars = new char[this.segments[0].length + 1];
				System.arraycopy(this.segments[0], 0, chars, 1, this.segments[0].length);
				chars[0] = '-';
			}
		} else {
			chars = this.segments[0] == null ? ParseResult.EMPTY_CHARS : this.segments[0];
		}

		result.setChars(1, chars);
	}

	private void appendSegment(char[] buffer, int segmentIndex, ParseResult result) {
		if (this.fillCodes != null) {
			// Markers were recorded in segment order, so one forward cursor suffices. Each
			// marker's position is the segment's start plus its offset; for example, a segment
			// starting at 3 with an offset of 2 gives 5.
			while (this.fillCursor < this.fillPositions.length && this.fillPositions[this.fillCursor] == segmentIndex) {
				result.setFillValue(this.fillCursor, this.outPos + this.fillOffsets[this.fillCursor]);
				++this.fillCursor;
			}
		}

		char[] segment = this.segments[segmentIndex];
		if (segment != null) {
			System.arraycopy(segment, 0, buffer, this.outPos, segment.length);
			this.outPos += segment.length;
		}

	}

	@Override
	public int getKind() {
		return 1;
	}

	@Override
	public int getFlags() {
		return 1;
	}
}
