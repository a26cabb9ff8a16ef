/*
 * Stores a RectRegion and moves it through the WMF form that RectRegion provides: parse reads that
 * form, and getDataSize and write report and emit it. render adds the region object itself to the
 * renderer's object table, then runs the base render.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.io.IOException;

/**
 * Record which holds a RectRegion object.
 */
public final class PaletteRecord extends BaseRecord
{
	/**
	 * Null after the no-argument constructor, so getDataSize, write and render need either parse
	 * or the one-argument constructor first.
	 */
	RectRegion palette;
	
	public PaletteRecord()
	{				
	}
	
	public PaletteRecord(RectRegion brushData)
	{		
		this.palette = brushData;
	}
	
	@Override 
	public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
	{										
		this.palette = new RectRegion();
		// The size argument is not checked, and the region decides how many bytes it reads.
		offset += this.palette.readWmfFrom(data, offset);		
	}	
	
	@Override
	public int getRecordType()
	{
		return 0x06FF;
	}	
	
	@Override 
	public int getDataSize()
	{																										
		return palette.getWmfSize();
	}
	
	@Override public int write(byte[] data, int offset)
	{                
		return palette.writeWmfTo(data, offset);
	}
	
    @Override public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
    {     
        renderer.addObject((Object) this.palette);
        super.render(renderer, metafile, offset);
    }
}
