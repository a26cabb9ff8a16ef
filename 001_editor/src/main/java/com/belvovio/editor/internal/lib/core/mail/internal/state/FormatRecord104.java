/*
 * Reads a small header of two shorts, an int and an unsigned byte into a DibInfo. On render, only
 * that byte is used, to choose one of two fixed pixel formats for the metafile.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.state;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.header.DibInfo;
import java.io.IOException;

/**
 Chooses the pixel format of the metafile from the stored mode
*/
public class FormatRecord104 extends BaseRecord
{
	private DibInfo header;

	public FormatRecord104()
	{
		// Creating the header up front lets load write its fields directly, and each instance owns
		// its own DibInfo.
		this.header = new DibInfo();
	}

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		// Nine bytes are consumed in order: left (2), top (2), size (4) and count (1).
		this.header.left = BinaryReader2.readShort(source, offset);
		offset += 2;
		this.header.top = BinaryReader2.readShort(source, offset);
		offset += 2;
		this.header.size = BinaryReader2.readInt(source, offset);
		offset += 4;
		this.header.count = BinaryReader2.readUnsignedByte(source, offset);
		offset++;
	}

	@Override
	public int getRecordType()
	{
		return 0x68;
	}

	@Override
	public void renderRecord(GraphicsModeController controller, Metafile metafile, int layer1ImageSize)
		throws EmfException2
	{
		// A count matching neither recognised mode leaves the metafile's pixel format as it was.
		if (this.header.count == DibInfo.modeSet)
		{
			metafile.setPixelFormat(198659);
		}
		else if (this.header.count == DibInfo.modeNone)
		{
			metafile.setPixelFormat(2498570);
		}
	}
}
