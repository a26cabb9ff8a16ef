package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;

public class ContentStream extends ContentBase
{
	public ContentStream(int contentLength)
	{
		super(5, 14, contentLength);
	}

	public ContentStream(Color2 item)
	{
		super(5, 14, item);
	}

	/**
	 * Returns a new instance of the <see cref="ContentStream"/> class.
	 * 
	 * @param reader An instance of the <see cref="CgmBinaryReader"/> class.
	 * @return A new instance of the <see cref="ContentStream"/> class.
	 */
	public static ContentStream readContentStream(CgmBinaryReader reader)
	{
		// Colour selection mode 0 reads a length. Any other mode reads a colour, which gives a
		// flagged element with length 0.
		if (0 == reader.getContext().getColourSelectionMode())
		{
			return new ContentStream(reader.readCoordinate().getValue());
		}
		else
		{
			return new ContentStream(reader.readVdc().getColour().toColor());
		}
	}
}
