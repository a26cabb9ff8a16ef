/*
 * Base for records whose body is a 16-bit type code, then a 16-bit flags value, then DIB data held
 * in a BmpImage2. parse and write lay these out in the same order, and getDataSize counts the two
 * 2-byte fields plus the DIB length. render wraps the body's image in a PatternBrush for the
 * renderer's object table. The constructors are package-private, so subclasses come from this
 * package, and no record type is set here.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.PatternBrush;
import com.belvovio.editor.internal.bmp.ResourceKey;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.io.IOException;

/**
 * <pre>
 * Abstract base class for records that hold a type code, flags and a bitmap body.
 * </pre>
 */
public abstract class StyleRecord extends BaseRecord
{
	short typeCode, flags;
	BmpImage2 body;	
	
	StyleRecord()
	{
	}

	StyleRecord(ResourceKey data)
	{
		// The ResourceKey's index becomes flags, and its payload becomes the body.
		this.typeCode = data.getKind();
		this.flags = data.getIndex();
		this.body = data.getPayload();
	}
	
	@Override 
	public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
	{		
		this.typeCode = ByteUtil.readShort(data, offset);
		offset += 2;
		
        this.flags = ByteUtil.readShort(data, offset);
        offset += 2;
		
		this.body = new BmpImage2();
		// The length passed is size minus the already advanced offset: with offset 0 and size 40,
		// the DIB gets offset 4 and length 36.
		this.body.setDibData(data, offset, size - offset, false);
	}
	
	@Override 
	public int getDataSize()
	{				
		return 4 + body.getDibLength();
	}
	
	@Override 
	public int write(byte[] data, int offset)
	{       
        ByteUtil.writeShort(data, offset, this.typeCode); 
        offset += 2;
        ByteUtil.writeShort(data, offset, this.flags); 
        offset += 2;
        
        // The offset after the DIB bytes becomes this method's result.
        offset = body.copyDibBodyTo(data, offset);
        return offset;
	}
	
	@Override public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
	{				
	    // Adds a PatternBrush over the body's image to the renderer's objects.
	    renderer.addObject(new PatternBrush(body.getImage()));		
		super.render(renderer, metafile, offset);
	}

	public short getTypeCode()
	{
		return typeCode;
	}

	public short getFlags()
	{
		return flags;
	}

	public BmpImage2 getBody()
	{
		return body;
	}
}
