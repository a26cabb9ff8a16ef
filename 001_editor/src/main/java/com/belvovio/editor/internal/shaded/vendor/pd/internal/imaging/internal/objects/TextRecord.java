/*
 * Record holding a LogFont that is read and written in its compact form. render wraps it in a
 * TextFont bound to the graphics context and adds that to the object table. When rawBytes is set,
 * it takes precedence over the font for both size and write, so the bytes emitted are exactly that
 * array.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.TextFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.io.IOException;

public final class TextRecord extends AbstractRecord
{	
	LogFont textData;
	byte[] rawBytes;
	
	public TextRecord()
	{
	}
	
	public TextRecord(LogFont textData)
	{
		this.textData = textData;
	}
	
	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		this.textData = new LogFont();
		this.textData.readCompact(data, start);		
	}
	
	@Override
	public int getRecordType()
	{
		return 0x02FB;
	}

	@Override
	public int getSize()
	{
		// getSize and write test rawBytes the same way, keeping the reported size in step with the
		// bytes written.
		if (this.rawBytes != null) return this.rawBytes.length;
		return this.textData.getCompactSize();
	}

	@Override
	public int write(byte[] data, int start)
	{
		if (this.rawBytes != null)
		{
			System.arraycopy(this.rawBytes, 0, data, start, this.rawBytes.length);
			return start + this.rawBytes.length;
		}
		
		return this.textData.writeCompact(data, start);
	}	
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		graphics.addObject(new TextFont(graphics, this.textData));
		super.render(graphics, metafile, rop);
	}	
	
	/**
	 * Returns null when no font data is present; otherwise it returns the font name as TextFont
	 * resolves it against the given resources.
	 */
	public String extractText(GraphicsContext2 resources)
	{
		String textData = null;
		if (this.textData != null)
		{
			TextFont font = new TextFont(resources, this.textData);
			textData = font.getName();
		}
		return textData;	
	}
}
