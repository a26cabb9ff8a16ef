package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.attributes4.ColourAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes4.IntegerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class PathData extends Element2
{
	private int type;
	private Color2[] items;

	/**
	 * Initializes a new instance of the <see cref="PathData"/> class.
	 * 
	 * @param type The type.
	 * @param items Path data items.
	 */
	public PathData(int type, Color2[] items)
	{
		super(5, 34);
		this.type = type;
		// Keeps the caller's array by reference, not a copy. getItems returns that same array.
		this.items = items;
	}

	/**
	 * Gets type.
	 * 
	 * @value The type.
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Gets path data items.
	 * 
	 * @value The path data items.
	 */
	public Color2[] getItems()
	{
		return items;
	}

	/**
	 * Returns a new instance of the <see cref="PathData"/> class.
	 * 
	 * @param reader An instance of the <see cref="CgmBinaryReader"/> class.
	 * @return A new instance of the <see cref="PathData"/> class.
	 */
	public static PathData readPathData(CgmBinaryReader reader)
	{
		// The type integer comes first in the record and must be read before any colour.
		int tp = new IntegerAttribute(reader.getBuffer(), reader.getContext()).getValue();
		GenericList<Color2> items = new GenericList<Color2>();
		// Each ColourAttribute construction must consume input from the buffer, or isAtEnd would
		// never become true. An empty remainder gives an empty array.
		while (!reader.isAtEnd())
		{
			items.addItem(new ColourAttribute(reader.getBuffer(), reader.getContext()).getColour().toColor());
		}
		return new PathData(tp, items.toArray(new Color2[0]));
	}
}
