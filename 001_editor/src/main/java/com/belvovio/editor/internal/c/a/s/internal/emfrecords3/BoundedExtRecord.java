/*
 * Base for records holding a 16-byte bounding rectangle, then one skipped 4-byte field, then
 * rectangle data that RegionShape.readRectangles decodes into payload.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.codec3.ByteUtils;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class BoundedExtRecord extends BaseRecord
{
	Rectangle bounds;
	public RegionShape payload;

	@Override
	public void read(byte[] dataPacket, int offset, int type) throws RenderException, IOException 
	{
		this.bounds = ByteUtils.readRectangle(dataPacket, offset);
		offset += 16;
		// skip the 4-byte field that follows the bounds
		offset += 4;
		// With offset 8, bounds come from bytes 8 to 23, the skipped field is bytes 24 to 27, and
		// the rectangles start at byte 28.
		this.payload = new RegionShape();
		this.payload.readRectangles(dataPacket, offset);
	}
}
