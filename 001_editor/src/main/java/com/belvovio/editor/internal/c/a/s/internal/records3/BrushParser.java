/*
 * Reads a brush record into a BrushRecord2. It reads a header through ArrayReaders and a 32-bit
 * brush type, then parses type-specific brush data with the reader that type selects. The record
 * size passed to the constructor matters only for texture brushes, which need to know how many
 * bytes their data spans.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.enums.BrushType;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Brush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.HatchBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SolidBrushData;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BrushParser extends RecordReader
{
	private final int dataSize;

	public BrushParser(int size)
	{
		dataSize = size;
	}

	public SizedObject read(BinaryReader2 reader)
	{
		BrushRecord2 brush = new BrushRecord2();
		brush.setHeader(ArrayReaders.readHeader(reader));
		long brushType = reader.readUInt32() & 0xFFFFFFFFL;
		brush.setType(brushType);
		// The record size minus 8 bytes, so a size of 40 leaves 32. Only the texture brush reader
		// receives this value.
		int brushDataSize = dataSize - 8;

		Brush2 brushData;
		// The type is narrowed to int for the switch. Any value outside 0 to 4 reaches the default
		// branch, which aborts parsing with a WmfStructureException that names the type through
		// EnumFormatter.
		switch ((int) brush.getType())
		{
			case 0x00000000: // solid brush
				brushData = (SolidBrushData) new SolidBrushReader().read(reader);
				break;
			case 0x00000001: // hatch brush
				brushData = (HatchBrush2) new PairRecordReader().read(reader);
				break;
			case 0x00000002: // texture brush
				// Only this reader needs the remaining size, because the image inside texture data
				// is optional and is detected from the bytes left in the record.
				brushData = (BrushData2) new ObjectTableParser(brushDataSize).read(reader);
				break;
			case 0x00000003: // path gradient brush
				brushData = (PathGradientBrushData) new PathGradientBrushReader().read(reader);
				break;

			case 0x00000004: // linear gradient brush
				brushData = (LinearGradientBrushData2) new TextFontParser().read(reader);
				break;
			default:
				throw new WmfStructureException(StringHelper.concat(new String[]{"Unknown brush type: ",
						EnumFormatter.getName(BrushType.class, brush.getType())}));
		}

		brush.setBrushData(brushData);
		return brush;
	}

}
