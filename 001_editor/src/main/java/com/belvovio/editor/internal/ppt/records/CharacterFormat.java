/*
 * Character format that only changes its text dump: toString puts a TextCFException9 header line
 * before the inherited description.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Character format exception of level 9.
 */

public class CharacterFormat extends TextCharFormat
{
	// methods
	
	@Override
	public String toString()
	{
		TextBuilder2 textBuilder = new TextBuilder2();
		textBuilder.appendLine("TextCFException9");
		textBuilder.append(super.toString());
		return textBuilder.toString();
	}
}
