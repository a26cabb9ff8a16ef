/*
 * Collects words into space-separated text and keeps a level, numbered-paragraph info and a
 * boolean flag next to it for the caller.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class TextAccumulator
{
	private StringBuilder text;
	private int level;
	private int wordCount;
	private NumberedParagraphInfo listInfo;
	private boolean flag;
	
	TextAccumulator()
	{
		text = new StringBuilder();
		wordCount = 0;
	}
	
	final int getLevel()
	{
		return level;
	}
	
	final void setLevel(int value)
	{
		level = value;
	}
	
	final NumberedParagraphInfo getListInfo()
	{
		return listInfo;
	}
	
	final void setListInfo(NumberedParagraphInfo value)
	{
		listInfo = value;
	}
	
	final boolean isFlag()
	{
		return flag;
	}
	
	final void setFlag(boolean value)
	{
		flag = value;
	}
	
	final String getText()
	{
		return text.toString();
	}
	
	final void appendWord(String word)
	{
		// The space goes only between words, so appending "a" then "b" gives "a b", with no
		// leading or trailing space.
		if (text.length() != 0)
		{
			MapUtil.appendText(text, " ");
		}
		MapUtil.appendText(text, word);
		wordCount++;
	}
}
