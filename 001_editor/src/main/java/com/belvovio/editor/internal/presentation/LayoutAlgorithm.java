/*
 * Base class for layout objects that a node's type code selects. createLayout is the factory for
 * these objects. Subclasses hold an alignment index and an anchor index, which they set through
 * the protected setters. Subclasses turn markup strings into small int codes with parseAlign,
 * parseVertical and parseAnchor. Each of these looks the string up in the shared NAMES table and
 * returns a default for strings it doesn't handle. parseDouble converts numeric attribute text and
 * falls back to a default the caller supplies.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.markup.elements.ContentVersion;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

abstract class LayoutAlgorithm
{
	/**
	 * Both indexes stay 0 until a subclass sets them.
	 */
	private int alignIndex = 0;
	private int anchorIndex = 0;

	public final int getAlignIndex()
	{
		return alignIndex;
	}

	protected final void setAlignIndex(int value)
	{
		alignIndex = value;
	}

	public final int getAnchorIndex()
	{
		return anchorIndex;
	}

	protected final void setAnchorIndex(int value)
	{
		anchorIndex = value;
	}

	/**
	 * Each call builds a new instance and passes the node to its constructor, for example type 0
	 * gives FontStyle2 and type 9 gives ShapeLayoutSettings. Any code outside 0 to 9, such as 10
	 * or -1, throws ArgumentException.
	 */
	public static LayoutAlgorithm createLayout(ContentVersion node)
	{
		switch (node.getType())
		{
			case 0:

				return new FontStyle2(node);
			case 1:

				return new ConnectorData(node);
			case 2:

				return new TextPathAttributes(node);
			case 3:

				return new BodyInsets(node);
			case 4:

				return new TextFrameMargins(node);
			case 5:

				return new LayoutConfig(node);
			case 6:

				return new ModificationDateField(node);
			case 7:

				return new ArrowSettings(node);
			case 8:

				return new RecordListReader(node);
			case 9:

				return new ShapeLayoutSettings(node);
			default:

				throw new ArgumentException("Unknown algorithm parameter", "element");
		}
	}

	// Names
	private static final NameIndex NAMES = new NameIndex("l", "ctr", "r", "none", "b", "mid", "t", "fromB", "fromL"
		, "fromR", "fromT");

	/**
	 * Maps "l" to 1, "ctr" to 2, "r" to 3 and "none" to 0. Any other string, including vertical or
	 * anchor names such as "t", falls back to 1, the same result as "l".
	 */
	protected static int parseAlign(String value)
	{
		switch (NAMES.indexOf(value))
		{
			case 0:

				return 1;
			case 1:

				return 2;
			case 2:

				return 3;
			case 3:

				return 0;
			default:

				return 1;
		}
	}

	/**
	 * Maps "none" to 0, "t" to 1, "mid" to 2 and "b" to 3. Unknown strings give 1, the same as
	 * "t".
	 */
	protected static int parseVertical(String value)
	{
		switch (NAMES.indexOf(value))
		{
			case 3:

				return 0;
			case 4:

				return 3;
			case 5:

				return 2;
			case 6:

				return 1;
			default:

				return 1;
		}
	}

	/**
	 * Maps "fromB" to 1, "fromL" to 2, "fromR" to 3 and "fromT" to 4. Anything else, including
	 * "none", gives 0.
	 */
	protected static int parseAnchor(String value)
	{
		switch (NAMES.indexOf(value))
		{
			case 7:

				return 1;
			case 8:

				return 2;
			case 9:

				return 3;
			case 10:

				return 4;
			default:

				return 0;
		}
	}

	/**
	 * For example parseDouble("1.5", 0) returns 1.5 and parseDouble("abc", 2) returns 2. Only
	 * FormatException is caught, so any other exception from XmlConvert propagates.
	 */
	protected static double parseDouble(String value, double defaultValue)
	{
		try
		{
			return XmlConvert.toDouble(value);
		}
		catch (FormatException e)
		{
			MiscUtils.ignoreException(e);
		}
		return defaultValue;
	}
}
