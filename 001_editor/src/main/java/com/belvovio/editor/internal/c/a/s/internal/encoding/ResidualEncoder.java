/*
 * Encodes hdmx as the differences between its stored per-size glyph widths and widths predicted
 * from hmtx advances and units per em, bit-packed after a small header. The head, hmtx and maxp
 * tables are dereferenced without null checks, so all of them must be present.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding;

import com.belvovio.editor.internal.c.a.s.internal.buffers.WritableByteSpan;
import com.belvovio.editor.internal.c.a.s.internal.font.FontTables;
import com.belvovio.editor.internal.c.a.s.internal.digest.FourCc;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.HeadTable;
import com.belvovio.editor.internal.c.a.s.internal.fonttables3.HmtxTable;
import com.belvovio.editor.internal.c.a.s.internal.fonttables2.RangeTable;
import com.belvovio.editor.internal.c.a.s.internal.fonttables2.VersionTable;

/** Builds the residual encoded block. */
public class ResidualEncoder
{
	public final WritableByteSpan encode(FontTables ttEncodedData)
	{
		RangeTable hdmx = (RangeTable) ttEncodedData.getTable(FourCc.HDMX);
		HmtxTable hmtx = (HmtxTable) ttEncodedData.getTable(FourCc.HMTX);
		VersionTable maxp = (VersionTable) ttEncodedData.getTable(FourCc.MAXP);
		int emSize = ((HeadTable) ttEncodedData.getTable(FourCc.HEAD)).getUnitsPerEm();
		int headerCount = hdmx.getRecordCount();
		int glyphCount = maxp.getVersion();
		BitWriter bitWriter = new BitWriter();
		for (int i = 0; i < headerCount; i++)
		{
			int rowId = hdmx.getKeyAt(i);
			for (int j = 0; j < glyphCount; j++)
			{
				// The prediction rounds 64 × size × advance / emSize, then rounds again to whole
				// pixels. For example, size 12, advance 1000 and emSize 2048 give 768000, then
				// 375, then 6, so a stored 6 encodes as 0.
				int padded = 64 * rowId * hmtx.getAdvanceWidth(j);
				int rounded = (padded + emSize / 2) / emSize;
				int expected = (rounded + 32) / 64;
				int residue = hdmx.getSubValueAt(i, j) - expected;
				bitWriter.writeValue(residue);
			}

		}

		bitWriter.flush();
		byte[] encodedData = bitWriter.toArray();
		// Layout: uint16 zero, uint16 record count, uint32 record size, then a key byte and a
		// value byte per record, then the residue bits.
		WritableByteSpan encodedResult = WritableByteSpan.allocate((encodedData.length + 8 + (2 * headerCount)));
		encodedResult.writeUInt16(0, 0);
		encodedResult.writeUInt16(2, headerCount);
		encodedResult.writeUInt32(4, (long) hdmx.getRecordSize());
		for (int i = 0; i < headerCount; i++)
		{
			encodedResult.writeByte(8 + (2 * i), (byte) hdmx.getKeyAt(i));
			encodedResult.writeByte(8 + (2 * i) + 1, (byte) hdmx.getValueAt(i));
		}

		encodedResult.writeBytes(8 + (2 * headerCount), encodedData);
		return encodedResult;
	}
}
