/*
 * Serializes up to three typeface names to a binary writer. It writes a leading flags value of 2,
 * then a bitmask of which names have text, then each present name in the order east Asian, latin,
 * symbol.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class TypefaceInfo
{
	private String latinTypeface;
	private String symbolTypeface;
	private String eastAsianTypeface;
	
	private TypefaceInfo()
	{
	}
	
	TypefaceInfo(String latinTypeface, String symbolTypeface, String eastAsianTypeface)
	{
		this.latinTypeface = latinTypeface;
		this.symbolTypeface = symbolTypeface;
		this.eastAsianTypeface = eastAsianTypeface;
	}
	
	final void writeTo(BinaryWriter writer) throws Exception	
	{
		writer.writeFlags(2);
		
		int flags = 0;
		// Latin sets two bits at once; with only latin and symbol present, flags is 0x03 | 0x08 =
		// 0x0B. A name without text is neither flagged nor written.
		flags |= StringUtils.hasText(eastAsianTypeface) ? 0x80 : 0x00;
		flags |= StringUtils.hasText(latinTypeface) ? 0x03 : 0x00;
		flags |= StringUtils.hasText(symbolTypeface) ? 0x08 : 0x00;
		
		writer.writeFlags(flags);
			
		if (StringUtils.hasText(eastAsianTypeface))
			StyleResolver2.writeName(eastAsianTypeface, writer);
		
		if (StringUtils.hasText(latinTypeface))
		{
			// The latin name is preceded by its record's GUID bytes, while the other two names go
			// through StyleResolver2.writeName.
			StringRecord record = new StringRecord(latinTypeface);									
			writer.writeBytes(record.getGuid().toByteArray());
			record.writeTo(writer);									
		}
		
		if (StringUtils.hasText(symbolTypeface))
			StyleResolver2.writeName(symbolTypeface, writer);
	}
}
