/*
 * Base for records that hold two 16-bit values followed by an encoded bitmap. read fills both, and
 * play turns the decoded image into a texture brush and adds it to the renderer before the base
 * play runs. Subclasses supply only their record type.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.io.IOException;

public abstract class AbstractDrawRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	short originX;
	short originY;
	com.belvovio.editor.internal.graphics.style.BmpImage2 dataBlock;

	AbstractDrawRecord()
	{
	}

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		originX = BinaryReader2.readShort(buf, offset);
		offset += 2;
		originY = BinaryReader2.readShort(buf, offset);
		offset += 2;

		dataBlock = new com.belvovio.editor.internal.graphics.style.BmpImage2();
		// The image length passed is len minus the offset after the two shorts. For example, a
		// starting offset of 6 with len 100 gives 90 bytes beginning at byte 10.
		dataBlock.setEncodedData(buf, offset, len - offset, false);
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		// The brush object is added before super.play, so it is already registered when the base
		// playback runs.
		graphics.addObject(new com.belvovio.editor.internal.graphics.style.TexturePaintBrush(dataBlock.getImage()));

		super.play(graphics, metafile, handle);
	}
}
