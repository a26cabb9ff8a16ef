package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DocumentStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class TextFormatDetector
{
	private DocumentStream stream;
	
	private TextFormatDetector(DocumentStream stream)
	{
		this.stream = stream;
	}
	
	static FileFormatInfo detect(DocumentStream stream) throws Exception
	{
		return new TextFormatDetector(stream).detectFormat();
	}
	
	static boolean isControlCharacter(char ch, int codePage)
	{
		switch (ch)
		{
			case '\t':
			case '\n':
			case '\r':
			case '\u0007':
			case '\0':
			case '\u000c':
			case '\u000b':
				return true;
			case 0x85:
				return true;
			case 0x80:
				if (codePage == 932)
					return true;
				break;
		}
		return false;
	}
	
	static boolean isControl(char ch)
	{
		if (ch <= 0x1f)
			return true;
		else if (ch == 0x7f)
			return true;
		else if (ch < 0x80)
			return false;
		else if (ch <= 0x9f)
			return true;

		return false;
	}
	
	private static boolean isNullChar(char ch)
	{
		if(ch == '\0')
			return true;
			
		return false;
	}
	
	private static boolean isNewline(char ch)
	{
		if(ch == '\n' || ch == '\u0085')
			return true;
		else
			return false;
	}
	
	private static boolean isSeparator(char ch)
	{
		if(ListUtil.isWhitespace(ch))
			return true;

		if(isNewline(ch))
			return true;
						
		switch (ch)
		{
			case ',':
			case ';':
			case '|':
			case '\u0007':
			case '\u000c':
				return true;
			default:
				return false;
		}
	}
	
	private FileFormatInfo detectFormat() throws Exception
	{
		int maxNullCount = 0, nullCount = 0, controlCount = 0, total = 0, lineCount = 0, wordLength = 0, wordCount = 0, letterCount = 0, totalCharsInWords = 0;
		boolean hasWideChar = false;
		
		while(stream.canRead())
		{
			char ch = stream.readChar();
			
			if (MapUtil.isWideChar(ch))
				hasWideChar = true;
			
			if(isControl(ch))
			{
				if(!isControlCharacter(ch, stream.getEncoding().getCodePage()))
					controlCount++;
			}
			
			if (isNullChar(ch))
			{
				nullCount++;
				if (nullCount > maxNullCount)
					maxNullCount = nullCount;
			}
			else
				nullCount = 0;

			total++;
			
			if (isSeparator(ch))
			{
				if (wordLength != 0)
				{
					wordCount++;
					totalCharsInWords += wordLength;
					wordLength = 0;
				}
				
				if(isNewline(ch))
					lineCount++;
				
				continue;
			}
			
			wordLength++;
			
			if(Character.isLetterOrDigit(ch))
				letterCount++;
		}
		
		if (wordLength != 0)
		{
			wordCount++;
			totalCharsInWords += wordLength;
		}
		
		// Heuristic score; two or more points accepts the content as text
		int score = 0;
		
		if(total > 0 && (letterCount / (double) total) >= 0.3)
			score += 2;
			
		if (lineCount > 0 && total / lineCount < 200)
			score++;
			
		if (wordCount > 0 && totalCharsInWords / wordCount < 50)
			score++;
			
		if (maxNullCount > 2)
			score -= 2;
			
		if (controlCount > 2)
			score -= controlCount * 100 / total;
		else
			score++;

		if (score >= 2)
		{
			FileFormatInfo result = new FileFormatInfo();
			result.setLoadFormat(62);
			result.setEncodingInfo(stream.getEncoding());
			result.setPending(hasWideChar);
			return result;
		}
		return null;
	}
}
