/*
 * Reads text line by line from a DocumentStream. Tabs become four spaces, and CR, LF and CRLF each
 * become a single '\n'. Control characters the stream's code page does not map are counted along
 * the way. Reading stops once the stream's read count reaches 1024, and getBufferLength uses the
 * same cap. Each readLine first moves the current line and code set into the previous slots, which
 * hasVisibleChanges then inspects.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DocumentStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Iterator;

final class LineReader
{
	LineReader(final DocumentStream reader)
	{
		this.reader = reader;
	}
	
	/**
	 * Stream the characters are read from
	 */
	private DocumentStream reader;
	
	/**
	 * Gets codes that are in the current line
	 */
	private ObjectSet<Integer> currentCodes;
	
	/**
	 * Gets list containing codes from the previous line
	 */
	private ObjectSet<Integer> previousCodes;
	
	/**
	 * Indicates whether the code list contains a break code
	 * @param codes Codes
	 * @return Value indicating whether code list contains code 3 or 6
	 */
	static boolean hasBreakCode(final ObjectSet<Integer> codes)
	{
		final Iterator iterator = codes.iterator();
		while (iterator.hasNext())
			if (isBreakCode((Integer)iterator.next()))
				return true;
		return false;
	}
	
	private static boolean isBreakCode(final int code)
	{
		return code == 3 || code == 6;
	}
	
	private String currentLine;
	
	final boolean readLine() throws Exception
	{
		// The shift happens before reading so the previous slots hold the line this call replaces.
		previousLine = currentLine;
		previousCodes = currentCodes;
		currentCodes = new ObjectSet<Integer>();
		final StringBuilder stringBuilder = new StringBuilder();
		while (this.hasMoreChars())
		{
			final char ch = reader.readChar();
			
			// Every character read is checked, including tabs and line breaks.
			if (TextFormatDetector.isControl(ch) && !TextFormatDetector.isControlCharacter(ch, reader.getEncoding().getCodePage()))
				unmappedCount += 1;
			
			switch(ch) {
			case '\t':
				// Each tab is a fixed four spaces with no column alignment, so "a\tb" becomes "a
				// b".
				MapUtil.append(stringBuilder, StringFormatter.repeat(' ', 4));
				continue;
			case '\n':
				stringBuilder.append('\n');
				currentLine = stringBuilder.toString();
				return true;
			case '\r':
				// A lone CR also ends the line; a following LF is consumed so CRLF yields one line
				// end.
				stringBuilder.append('\n');
				consumeLineFeed('\n');
				currentLine = stringBuilder.toString();
				return true;
			default:
				stringBuilder.append(ch);
				continue;
			}
		}
		
		// At end of input an unterminated tail still counts as a line. An empty remainder returns
		// false and leaves currentLine as "".
		currentLine = stringBuilder.toString();
		if (currentLine.length() > 0)
			return true;
		return false;
	}
	
	private void consumeLineFeed(final char code) throws Exception
	{
		if (this.hasMoreChars())
		{
			final char ch = reader.readChar();
			// A non-LF character is pushed back so the next readLine sees it.
			if ('\n' != ch)
				reader.stepBack();
		}
	}
	
	private boolean hasMoreChars() throws Exception
	{
		// The 1024 cap ends reading even when the stream could supply more.
		if (reader.getReadCount() >= 1024)
			return false;
		else if (!reader.canRead())
		{
			reader.fillBuffer();
			if (!reader.canRead())
				return false;
		}
		return true;
	}
	
	/**
	 * Gets the line text
	 */
	final String getCurrentLine()
	{
		return currentLine;
	}
	
	private String previousLine;
	
	final boolean hasVisibleChanges()
	{
		// True when the line shifted out by the last readLine was non-empty, or when its code set
		// holds a break code.
		return !StringUtils.isNullOrEmpty(previousLine) || hasBreakCode(previousCodes);
	}
	
	final boolean isAtEnd() throws Exception
	{
		// Checks only canRead, without refilling the buffer or applying the read cap.
		return !reader.canRead();
	}
	
	final ObjectSet<Integer> getCurrentCodes()
	{
		return this.currentCodes;
	}
	
	final ObjectSet<Integer> getPreviousCodes()
	{
		return this.previousCodes;
	}
	
	final CodePage getEncoding()
	{
		return reader.getEncoding();
	}
	
	final long getBufferLength() throws Exception
	{
		return Math.min(reader.getDataStream().getLength(), 1024L);
	}
	
	private int unmappedCount;
	
	final int getUnmappedCount()
	{
		return this.unmappedCount;
	}
}
