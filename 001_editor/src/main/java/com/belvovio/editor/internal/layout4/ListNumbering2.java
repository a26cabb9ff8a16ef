/*
 * Holds either a prefix string or a numeric marker and reads or writes it in counted form. A
 * positive count carries the prefix text, a negative count is followed by the marker, and zero
 * stands for neither.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ListNumbering2
{
	/**
	 * 1 is the default and also means no marker; write emits the marker only when it differs from
	 * 1.
	 */
	private int marker = 1;
	private String prefix;
	
	private ListNumbering2(int marker)
	{
		this.marker = marker;
	}

	ListNumbering2(String prefix)
	{
		this.prefix = prefix;
	}
	
	// A positive count is followed by the prefix text, a negative one by a marker value.
	static ListNumbering2 create(BinaryReader2 reader, boolean binaryFormat)  throws Exception
	{
		int prefixLength = reader.readCount();
		if (prefixLength > 0)
		{
			return new ListNumbering2(
				binaryFormat ? 
					NodeTypeChecker.readCharPrefix(reader, prefixLength) : 
					ExtensionRegistry.readPrefix(reader, prefixLength)
			);
		}
		else if (prefixLength < 0)
		{
			return new ListNumbering2(reader.readCount());
		}
		else
		{
			return new ListNumbering2(1);
		}
	}
	
	final void write(BinaryWriter writer, boolean binaryFormat)  throws Exception
	{
		if (marker != 1)
		{
			writer.writeInt(-1);
			writer.writeInt(marker);
		}
		else if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(prefix))
		{
			ExtensionRegistry.writePrefix(writer, prefix);
		}
		else
		{
			// Zero is written when the marker is 1 and the prefix is null or empty; create maps a
			// zero count back to marker 1.
			writer.writeInt(0);
		}
	}
}
