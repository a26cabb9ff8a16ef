package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Reads the maximum profile from the reader's current position. For the short version only version
 * and numGlyphs are set, and every other field stays 0.
 */
public class MaxpTable extends FontTable
{
	public MaxpTable(BigEndianReader metrics)
	{
		version = metrics.readInt64();
		numGlyphs = metrics.readUInt16();

		// Only the low 32 bits of version are compared.
		if( (version & 0xFFFFFFFFL) == 0x00005000 )
		{
			// Version 0.5 holds only the glyph count.
			return;
		}

		if( (version & 0xFFFFFFFFL) != 0x00010000 )
		{
			// Any other version throws before the remaining fields are read.
			throw new NotSupportedException("Unsupported maximum profile version.");
		}

		// These reads follow the field order in the file. Reordering them shifts every later
		// value.
		maxPoints = metrics.readUInt16();
		maxContours = metrics.readUInt16();
		maxCompositePoints = metrics.readUInt16();
		maxCompositeContours = metrics.readUInt16();
		maxZones = metrics.readUInt16();
		maxTwilightPoints = metrics.readUInt16();
		maxStorage = metrics.readUInt16();
		maxFunctionDefs = metrics.readUInt16();
		maxInstructionDefs = metrics.readUInt16();
		maxStackElements = metrics.readUInt16();
		maxSizeOfInstructions = metrics.readUInt16();
		maxComponentElements = metrics.readUInt16();
		maxComponentDepth = metrics.readUInt16();
	}

	//Version number.
	public long version;

	//The number of glyphs in the font.
	public int numGlyphs;

	//Maximum points in a non-composite glyph.
	public int maxPoints;

	//Maximum contours in a non-composite glyph.
	public int maxContours;

	//Maximum points in a composite glyph.
	public int maxCompositePoints;

	//Maximum contours in a composite glyph.
	public int maxCompositeContours;

	//Number of zones used by instructions.
	public int maxZones;

	//Maximum points used in Z0.
	public int maxTwilightPoints;

	//Number of Storage Area locations.
	public int maxStorage;

	//Number of FDEFs.
	public int maxFunctionDefs;

	//Number of IDEFs.
	public int maxInstructionDefs;

	//Maximum stack depth.
	public int maxStackElements;

	//	Maximum byte count for glyph instructions.
	public int maxSizeOfInstructions;

	//Maximum number of components referenced at "top level" for any composite glyph.
	public int maxComponentElements;

	//Maximum levels of recursion.
	public int maxComponentDepth;
}
