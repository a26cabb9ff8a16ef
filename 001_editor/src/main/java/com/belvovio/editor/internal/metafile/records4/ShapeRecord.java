/*
 * Single-segment counterpart of PolyShapeRecord: read takes bounds, a point count, two float
 * scales and one HeaderRecord, and processRecord passes them to the context's drawTextItem.
 * Subclasses choose through useSmallPoints how the segment reads its points, and the protected
 * fields let them use the parsed values.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.bmp.HeaderRecord;
import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class ShapeRecord extends BaseRecord
{
	protected Rectangle bounds;
	protected int pointCount;
	protected float scaleX;
	protected float scaleY;
	protected HeaderRecord segment;

	public ShapeRecord()
	{
	}

	@Override
	public void read(byte[] data, int start, int recordSize) throws RenderException, IOException
	{
		bounds = com.belvovio.editor.internal.codec3.ByteUtils.readRectangle(data, start);
		start += 16;
		pointCount = com.belvovio.editor.internal.codec3.ByteUtils.readInt(data, start);
		start += 4;
		// ByteBuffer defaults to big-endian, so the order is set to little-endian before the two
		// floats are read from the 8 wrapped bytes.
		ByteBuffer buffer = ByteBuffer.wrap(data, start, 8).order(ByteOrder.LITTLE_ENDIAN);
		scaleX = buffer.getFloat();
		scaleY = buffer.getFloat();
		start += 8;
		segment = new HeaderRecord();
		start += segment.read(data, start, -8, useSmallPoints());
	}

	@Override
	protected void processRecord(EmfRecordContext context, Metafile metafile, int recordStatistics) throws RenderException
	{
		context.drawTextItem(metafile, segment, pointCount, scaleX, scaleY);
	}

	protected abstract boolean useSmallPoints();
}
