/*
 * Reads, writes and draws one image record whose body holds a 32-bit handle, two rectangles and
 * then bitmap rows that run to the end of the record. Call parse before getDataSize, write or
 * render, because data stays null until parse builds it. render passes the handle, the decoded
 * image, the viewport and then the window to the render context, and only after that runs the base
 * class's rendering.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.shapes;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Rectangle;
import java.io.IOException;

public final class BoundsRecord extends BaseRecord
{
	int handle;

	Rectangle window;
	Rectangle viewport;

	BmpImage2 data;

	@Override
	public void parse(byte[] buf, int offset, int end) throws MetafileException, IOException {
		this.handle = ByteUtil.readInt(buf, offset);
		offset += 4;

		// Each rectangle is stored as four shorts in reverse order: height at +0, width at +2, y
		// at +4 and x at +6. So the shorts 10, 20, 30, 40 give x=40, y=30, width=20, height=10.
		this.window = new Rectangle(
				ByteUtil.readShort(buf, offset + 6),
				ByteUtil.readShort(buf, offset + 4),
				ByteUtil.readShort(buf, offset + 2),
				ByteUtil.readShort(buf, offset      )
		);
		offset += 8;

		this.viewport = new Rectangle(
				ByteUtil.readShort(buf, offset + 6),
				ByteUtil.readShort(buf, offset + 4),
				ByteUtil.readShort(buf, offset + 2),
				ByteUtil.readShort(buf, offset      )
		);
		offset += 8;

		this.data = new BmpImage2();
		// Rows are read from the current offset up to end, so the bitmap uses up whatever remains
		// of the record.
		this.data.readBitmapRows(buf, offset, end);
	}

    @Override
    public int getRecordType() {
        return 2851;
    }

	@Override
	public int getDataSize()
	{
		// The size is 4 bytes of handle plus 8 bytes for each rectangle plus the image size the
		// bitmap reports.
		return 8 + 8 + 4 + this.data.getRawImageSize();
	}

	@Override
	public int write(byte[] buf, int offset)
	{
		ByteUtil.writeInt(buf, offset, this.handle);
		offset += 4;

		// The reversed writer keeps the field order that parse expects.
		ByteUtil.writeRectReversed(buf, offset, this.window);
		offset += 8;

		ByteUtil.writeRectReversed(buf, offset, this.viewport);
		offset += 8;

		offset = this.data.writeCoreHeader(buf, offset);

		return offset;
	}

	@Override
	public void render (final RenderContext2 context, final Metafile metafile, final int recordNumber)
		throws MetafileException
	{
		context.drawImageWithRaster (getHandle (), this.data.getImage (), this.viewport, this.window);

		super.render (context, metafile, recordNumber);
	}

	public int getHandle() {
		return handle;
	}

	public Rectangle getWindow() {
		return window;
	}

	public Rectangle getViewport() {
		return viewport;
	}

	public BmpImage2 getData() {
		return data;
	}
}
