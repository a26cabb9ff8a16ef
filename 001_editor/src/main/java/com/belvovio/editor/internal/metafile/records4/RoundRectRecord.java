/*
 * Handles record type 44: read takes a 16-byte bounds rectangle and an 8-byte corner size, and
 * processRecord fills a rounded rectangle built from them, outlining it only when the context
 * reports a solid stroke.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends BaseRecord
{
	Rectangle bounds;
	Dimension corner;

	public RoundRectRecord()
	{
	}

	@Override
	public void read(byte[] data, int start, int recordSize) throws RenderException, IOException
	{
		bounds = com.belvovio.editor.internal.codec3.ByteUtils.readRectangle(data, start);
		start += 16;
		corner = com.belvovio.editor.internal.codec3.ByteUtils.readDimension(data, start);
		start += 8;
	}

	@Override
	public int getRecordType()
	{
		return 44; // 0x002c
	}

	@Override
	protected void processRecord(EmfRecordContext context, Metafile metafile, int recordStatistics) throws RenderException
	{
		// Corner width and height become RoundRectangle2D's arc width and height; for bounds 100
		// by 50 with corner 20 by 10, each corner is cut from an ellipse 20 wide and 10 high, so
		// it spans 10 by 5.
		RoundRectangle2D.Float rect = new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, corner.width, corner.height);
		context.fillShape(rect);
		if (context.isStrokeSolid())
		{
			context.strokeShape(rect);
		}
	}

}
