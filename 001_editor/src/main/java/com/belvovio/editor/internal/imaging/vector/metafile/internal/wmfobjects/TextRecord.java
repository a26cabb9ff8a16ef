/*
 * Holds a LogFont that is either parsed from record bytes or given by the caller. play wraps it in
 * a TextStyle bound to the renderer and adds it, while extractText builds the same kind of
 * TextStyle only to read its family name.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.wmfobjects;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.io.IOException;

public final class TextRecord extends com.belvovio.editor.internal.wmf.base.WmfRecord2
{
	com.belvovio.editor.internal.fonts.model.LogFont textData;

	public TextRecord()
	{
	}

	public TextRecord(com.belvovio.editor.internal.fonts.model.LogFont textData)
	{
		this.textData = textData;
	}

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		textData = new com.belvovio.editor.internal.fonts.model.LogFont();
		textData.readLogFontCompact(buf, offset);
	}

	@Override
	public int getRecordType()
	{
		return 0x02FB;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		graphics.addObject(new com.belvovio.editor.internal.fonts.model.TextStyle(graphics, textData));

		super.play(graphics, metafile, handle);
	}

	public String extractText(GraphicsRenderer graphics)
	{
		// Returns null when no LogFont exists, for example after the no-argument constructor when
		// read has not been called.
		if (textData != null)
		{
			// A new TextStyle is built on every call, and nothing is cached between calls.
			com.belvovio.editor.internal.fonts.model.TextStyle font = new com.belvovio.editor.internal.fonts.model.TextStyle(graphics, textData);
			return font.getFamilyName();
		}
		else
		{
			return null;
		}
	}
}
