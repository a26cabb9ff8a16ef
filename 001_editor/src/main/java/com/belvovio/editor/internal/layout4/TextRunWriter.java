/*
 * Turns a string into text runs that share one font setting and passes them to a ChartHandler,
 * sending control and special code points to their own handler calls. writeText clears the
 * per-call caches, walks the code points and buffers ordinary characters. writeChar finds each
 * character's font index and flushes the buffer when the font name or size changes, checking the
 * name when formatFlags bit 1 is set and the size when bit 2 is set. The field methods walk a
 * field's nodes or built runs and feed them back through writeInline or writeText. The buffer and
 * caches are instance state shared by every call, so one instance handles one write at a time.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePointIterator;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Splits text into runs and passes them and special characters to a handler.
 */
final class TextRunWriter
{
	/**
	 * Receives every run and special-character call; the constructor rejects null here.
	 */
	private ChartHandler handler;
	/**
	 * Characters of the run being built; it is cleared on each flush and at the start of
	 * writeText.
	 */
	private StringBuilder textBuffer;
	private Font currentFont;
	private String fontName;
	/**
	 * Font index of the buffered run, passed to writeTextRun at flush time; it starts at 3 and
	 * resetState leaves it alone, so each writeText starts from the index left by the previous
	 * call.
	 */
	private int fontIndex;
	private int fontSize;
	private CompatibilityOptions compatibilityOptions;
	/**
	 * Bit 1 turns on font-name comparison and bit 2 font-size comparison in writeChar; with
	 * neither set, ordinary characters never cause a flush on their own.
	 */
	private int formatFlags;
	private CodePointIterator textIterator;
	/**
	 * Name caches for font indexes 1, 2, 3 and any other index; null or empty counts as not yet
	 * fetched.
	 */
	private String fontNameCache3;
	private String fontNameCacheDefault;
	private String fontNameCache1;
	private String fontNameCache2;
	/**
	 * Size caches that match the name caches, with -1 meaning not yet fetched.
	 */
	private int fontSizeCache3;
	private int fontSizeCacheDefault;
	private int fontSizeCache1;
	private int fontSizeCache2;

	/**
	 * Initializes.
	 *
	 * @param handler              The chart handler.
	 * @param compatibilityOptions Compatibility options.
	 * @param formatFlags          Format flags.
	 */
	TextRunWriter(ChartHandler handler, CompatibilityOptions compatibilityOptions, int formatFlags)
	{
		this.textBuffer = new StringBuilder(2048);
		this.fontIndex = 3;
		this.fontSizeCache3 = -1;
		this.fontSizeCacheDefault = -1;
		this.fontSizeCache1 = -1;
		this.fontSizeCache2 = -1;
		// One iterator is reused for every writeText call through setText.
		this.textIterator = new CodePointIterator("");
		if (handler == null)
		{
			throw new NullPointerException("Value cannot be null.\r\nParameter name: handler");
		}

		this.handler = handler;
		this.compatibilityOptions = compatibilityOptions;
		this.formatFlags = formatFlags;
	}

	/**
	 * Writes the text of the inline element with its font.
	 *
	 * @param inline Inline element to write.
	 * @throws Exception
	 */
	final void writeInline(Inline inline) throws Exception
	{
		writeText(inline.getText(), inline.getFont());
	}

	/**
	 * Writes text, splitting it into runs and handing special characters to the handler.
	 *
	 * @param text Text to write.
	 * @param font The font data.
	 * @throws Exception
	 */
	final void writeText(String text, Font font) throws Exception
	{
		// Clears values cached from the previous font so the lookups below query the new one.
		this.resetState();
		this.clearBuffer();
		this.currentFont = font;
		// Sets the baseline that writeChar compares against, using the carried-over fontIndex;
		// with bit 1 off the name stays empty, and with bit 2 off the size stays -1.
		this.fontName = (this.formatFlags & 1) != 0 ? this.getFontName(this.fontIndex) : "";
		this.fontSize = (this.formatFlags & 2) != 0 ? this.getFontSize(this.fontIndex) : -1;
		this.textIterator.setText(text);
		Iterator enumerator = this.textIterator.iterator();
		while (enumerator.hasNext())
		{
			int i = (Integer)enumerator.next();
			switch (i)
			{
				// Code point 2 is dropped and produces no output.
				case 2:
					break;
				// Each special character flushes the buffered text first, so the handler gets runs
				// and breaks in text order.
				case 9:
					this.flushBuffer();
					this.handler.writeTab(this.currentFont);
					break;
				case 11:
					this.flushBuffer();
					this.handler.writeLineBreak(this.currentFont);
					break;
				case 12:
					this.flushBuffer();
					this.handler.writePageBreak(this.currentFont);
					break;
				case 13:
					this.flushBuffer();
					this.handler.writeParagraphBreak(this.currentFont);
					break;
				case 14:
					this.flushBuffer();
					this.handler.writeColumnBreak(this.currentFont);
					break;
				case 30:
					this.flushBuffer();
					this.handler.writeNonBreakingHyphen(this.currentFont);
					break;
				case 31:
					this.flushBuffer();
					this.handler.writeOptionalHyphen(this.currentFont);
					break;
				// Spaces are appended without resolving a font index, so they join the current run
				// and never cause a flush.
				case 32:
					this.appendChar(i);
					break;
				// When isBackslashKept is true the backslash is written as code point 165; either
				// way it goes through the font checks in writeChar.
				case 92:
					this.writeChar(this.isBackslashKept() ? 165 : i);
					break;
				// Code points 160 and 8194 both lead to the same writeNonBreakingSpace call.
				case 160:
					this.flushBuffer();
					this.handler.writeNonBreakingSpace(this.currentFont);
					break;
				case 8194:
					this.flushBuffer();
					this.handler.writeNonBreakingSpace(this.currentFont);
					break;
				// The boolean tells the marks apart: false for 8206, true for 8207.
				case 8206:
					this.flushBuffer();
					this.handler.writeDirectionMark(this.currentFont, false);
					break;
				case 8207:
					this.flushBuffer();
					this.handler.writeDirectionMark(this.currentFont, true);
					break;
				default:
					this.writeChar(i);
					break;
			}
		}

		// Emits whatever is left after the last code point; an empty string produces no run.
		this.flushBuffer();
	}

	private void resetState()
	{
		this.fontNameCache3 = null;
		this.fontNameCache1 = null;
		this.fontNameCacheDefault = null;
		this.fontNameCache2 = null;
		this.fontSizeCache3 = -1;
		this.fontSizeCacheDefault = -1;
		this.fontSizeCache1 = -1;
		this.fontSizeCache2 = -1;
	}

	/**
	 * Fetches the name for the index only when its cache is empty and keeps it; an empty result is
	 * fetched again on every call, because empty counts as not cached.
	 */
	private String getFontName(int fontIndex)
	{
		String result;
		switch (fontIndex)
		{
			case 1:
				if (!StringUtils.isNotEmpty(this.fontNameCache1))
				{
					this.fontNameCache1 = this.currentFont.getFontName(fontIndex);
				}

				result = this.fontNameCache1;
				break;
			case 2:
				if (!StringUtils.isNotEmpty(this.fontNameCache2))
				{
					this.fontNameCache2 = this.currentFont.getFontName(fontIndex);
				}

				result = this.fontNameCache2;
				break;
			case 3:
				if (!StringUtils.isNotEmpty(this.fontNameCache3))
				{
					this.fontNameCache3 = this.currentFont.getFontName(fontIndex);
				}

				result = this.fontNameCache3;
				break;
			default:
				if (!StringUtils.isNotEmpty(this.fontNameCacheDefault))
				{
					this.fontNameCacheDefault = this.currentFont.getFontName(fontIndex);
				}

				result = this.fontNameCacheDefault;
				break;
		}

		return result;
	}

	/**
	 * Uses the same caching scheme for the value from getLocaleIdForScript, which writeChar
	 * compares as the font size; a result of -1 is fetched again each time.
	 */
	private int getFontSize(int fontIndex)
	{
		int result;
		switch (fontIndex)
		{
			case 1:
				if (this.fontSizeCache1 == -1)
				{
					this.fontSizeCache1 = this.currentFont.getLocaleIdForScript(fontIndex);
				}

				result = this.fontSizeCache1;
				break;
			case 2:
				if (this.fontSizeCache2 == -1)
				{
					this.fontSizeCache2 = this.currentFont.getLocaleIdForScript(fontIndex);
				}

				result = this.fontSizeCache2;
				break;
			case 3:
				if (this.fontSizeCache3 == -1)
				{
					this.fontSizeCache3 = this.currentFont.getLocaleIdForScript(fontIndex);
				}

				result = this.fontSizeCache3;
				break;
			default:
				if (this.fontSizeCacheDefault == -1)
				{
					this.fontSizeCacheDefault = this.currentFont.getLocaleIdForScript(fontIndex);
				}

				result = this.fontSizeCacheDefault;
				break;
		}

		return result;
	}

	/**
	 * True when a backslash is to be written as a yen sign.
	 */
	private boolean isBackslashKept()
	{
		// True only when the compatibility option is on and the primary language of the far-east
		// locale matches 17.
		return this.compatibilityOptions.getDoNotLeaveBackslashAlone() && MapUtil.isPrimaryLanguage(this.currentFont.getLocaleIdFarEast(), 17);
	}

	private void writeChar(int codePoint) throws Exception
	{
		// Example with formatFlags 1: the buffer holds "ab" at index 3 with name A, and the next
		// character resolves to index 1 with name B; "ab" is flushed as index 3 and a new run
		// starts at index 1. If index 1 also had name A there would be no flush, and the whole run
		// would later be flushed with index 1.
		int localFontIndex = this.resolveFontIndex(codePoint);
		String localFontName = this.fontName;
		boolean needsFlush = false;
		if ((this.formatFlags & 1) != 0)
		{
			localFontName = this.getFontName(localFontIndex);
			needsFlush = !StringFormatter.areEqual(localFontName, this.fontName);
		}

		int localFontSize = this.fontSize;
		if ((this.formatFlags & 2) != 0)
		{
			localFontSize = this.getFontSize(localFontIndex);
			needsFlush |= localFontSize != this.fontSize;
		}

		if (needsFlush)
		{
			this.flushBuffer();
		}

		// The state changes only after the flush, so the flushed run keeps its old index.
		this.fontIndex = localFontIndex;
		this.fontName = localFontName;
		this.fontSize = localFontSize;
		this.appendChar(codePoint);
	}

	private int resolveFontIndex(int codePoint)
	{
		return CellLayoutHelper.getFontIndex(codePoint, this.currentFont);
	}

	private void flushBuffer() throws Exception
	{
		// Skips the handler call when nothing is buffered, so back-to-back special characters
		// produce no empty runs.
		if (this.textBuffer.length() > 0)
		{
			this.handler.writeTextRun(this.currentFont, this.textBuffer.toString(), this.fontIndex);
			this.clearBuffer();
		}
	}

	/**
	 * Writes the text of the field, skipping nested field codes.
	 *
	 * @param field The field.
	 * @throws Exception
	 */
	final void writeField(Field field) throws Exception
	{
		// Type 51 and every other type take the same path.
		switch (field.getType())
		{
			case 51:
			default:
				this.writeFieldContents(field);
		}
	}

	/**
	 * Walks the field's range and writes only the inlines outside nested fields. Node type 22
	 * raises the level, 23 lowers it, and 24 lowers it only when hasSeparator is false. For
	 * example, the sequence 22, inline X, 23, inline Y writes only Y. A null range writes nothing.
	 */
	private void writeFieldContents(Field field) throws Exception
	{
		DocumentRange fieldRange;
		if ((fieldRange = field.getFieldRange()) == null)
		{
			return;
		}

		int nestedLevel = 0;
		DocumentNodeIterator enumerator = new DocumentNodeIterator(fieldRange);
		while (enumerator.moveNextOrSkip(true))
		{
			Node node;
			switch ((node = enumerator.getCurrentNode()).getNodeType())
			{
				case 22:
					++nestedLevel;
					break;
				case 23:
					--nestedLevel;
					break;
				case 24:
					if (!((FieldEnd)node).hasSeparator())
					{
						--nestedLevel;
					}
					break;
				default:
					if (nestedLevel != 0)
					{
						break;
					}

					// At level 0, nodes that are not Inline are skipped.
					Inline inline = MapUtil.safeCast(node, Inline.class);
					if (inline == null)
					{
						break;
					}

					this.writeInline(inline);
					break;
			}
		}
	}

	/**
	 * Writes the text of the field, skipping nested field codes.
	 *
	 * @param field The field.
	 * @throws Exception
	 */
	final void writeFormField(Field field) throws Exception
	{
		switch (field.getType())
		{
			default:
				this.writeFieldContents(field);
		}
	}

	/**
	 * Writes the runs built for the field, each with its own font.
	 *
	 * @param field The field.
	 * @throws Exception
	 */
	final void writeFieldRuns(Field field) throws Exception
	{
		switch (field.getType())
		{
			default:
				// Each built run gets a new Font from its own properties, and writeText clears the
				// caches for every run, so runs never share cached names or sizes.
				ArrayList<Run> runs = FieldRunBuilder.buildRuns(field);
				for (Run run : runs)
				{
					Font font = new Font(run.getRunProperties(), run.getDocument());
					this.writeText(run.getText(), font);
				}

		}
	}

	private void appendChar(int codePoint)
	{
		MapUtil.appendCodePoint(this.textBuffer, codePoint);
	}

	private void clearBuffer()
	{
		this.textBuffer.setLength(0);
	}
}
