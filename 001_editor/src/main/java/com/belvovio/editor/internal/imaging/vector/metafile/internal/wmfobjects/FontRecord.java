/*
 * Wraps a WmfRegion2 that is either parsed from the record bytes or supplied by the caller. On
 * play it adds that same object to the renderer, then runs the base play.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.io.IOException;

public final class FontRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	com.belvovio.editor.internal.fonts.model.WmfRegion2 fontInfo;

	public FontRecord()
	{
	}

	public FontRecord(com.belvovio.editor.internal.fonts.model.WmfRegion2 fontInfo)
	{
		this.fontInfo = fontInfo;
	}

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		fontInfo = new com.belvovio.editor.internal.fonts.model.WmfRegion2();
		offset += fontInfo.readWmfRegion(buf, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x06FF;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		// The cast makes overload resolution treat the argument as a plain Object.
		graphics.addObject((Object) fontInfo);

		super.play(graphics, metafile, handle);
	}
}
