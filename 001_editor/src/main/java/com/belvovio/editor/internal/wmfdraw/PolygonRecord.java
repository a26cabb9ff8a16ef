/*
 * Reads a byte string with a 16-bit length prefix into a text record, followed by two 16-bit
 * coordinates that set its location. On play it draws the result through the renderer's drawText.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics.style.Record;
import com.belvovio.editor.internal.graphics.style.TextRecord;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;

import java.awt.Point;
import java.io.IOException;

public final class PolygonRecord extends WmfRecord2
{
	Record points;

	public PolygonRecord()
	{
	}

	public PolygonRecord(Record points)
	{
		this.points = points;
	}

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		int numberOfPoints = BinaryReader2.readUnsignedShort(buf, offset);
		offset += 2;

		// The count is compared with the bytes left in the whole buffer, so a length that runs
		// past the end throws before the copy.
		if (numberOfPoints > buf.length - offset)
			throw new EmfException2("Record data exceeds the record buffer.");

		// TextRecord here is the graphics.style class from the imports, not the record of the same
		// name in the wmfobjects package.
		points = new TextRecord();
		points.setData(Record.copyBytes(buf, offset, numberOfPoints));
		// the byte data is padded to an even length
		offset += (numberOfPoints + 1) / 2 * 2;

		// The second short becomes x and the first becomes y, so y is stored first. For example, a
		// count of 5 advances the offset by 6, and y and x are then read at that offset and 2
		// bytes after it.
		points.setLocation(new Point(BinaryReader2.readShort(buf, offset + 2), BinaryReader2.readShort(buf, offset)));
	}

	@Override
	public int getRecordType()
	{
		return 0x0521;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.drawText(metafile, points, 2, 0.0F, 0.0F);

		super.play(graphics, metafile, handle);
	}
}
