package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.bmp.DashPatterns;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LineStyle;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Color;
import java.io.IOException;

/**
 * <pre>
  Specifies a pen for the rendering operation: style, width and color.
 * </pre>
 */
public final class PenRecord extends BaseRecord
{	
	short penStyle;
	short penWidth;
	Color penColor;
	
	/**
	 * <pre>
	 * Create empty pen; the fields are filled by parse
	 * </pre>
	 */
	public PenRecord()
	{				
	}
	
	/**
	 * <pre>
	 * Create pen using specified penstyle
	 * </pre>
	 */
	public PenRecord(LineStyle penstyle)
	{				
		penColor = penstyle.getLineCap().getColor();
		penStyle = (short)penstyle.getStyle();				
		penWidth = (short)penstyle.getWidth();				
	}
	
    /**
     * <pre>
     * Create simple pen with specified color
     * </pre>
     */
	public PenRecord(Color color)
	{
		penColor = color;
	}
	
    /**
     * <pre>
     * Create pen from the given Pen2
     * </pre>
     */
	public PenRecord(Pen2 p)
	{	
		penColor = Color2.toColor(p.getColor());
		// defaults
		int endcap = 0;
		// Join styles 0 and 1 (miter, bevel) map to the flags 8192 and 4096. Other values add no flag.
		switch (p.getLineJoin())
		{
			case 0:
				endcap = 8192;
				break;
			case 1:
				endcap = 4096;
				break;
		}
		
		int join = 0;
		// Cap styles 0 and 1 (flat, square) map to 512 and 256. Other values add no flag.
		switch (p.getEndCap())
		{
			case 0:
				join = 512;
				break;
			case 1:
				join = 256;
				break;					
		}
		
		// The flags are ORed onto the base style. Style 0 with join 0 and cap 1 gives 0 | 8192 |
		// 256 = 8448.
		penStyle = (short)(p.getDashStyle() | endcap | join);
		
		// The cast truncates the width to 16 bits.
		penWidth = (short)p.getWidth();			
	}
		
	@Override
	public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
	{										
		penStyle = ByteUtil.readShort(data, offset);
		offset += 2;
		
		penWidth = ByteUtil.readShort(data, offset);
		offset += 4; // 3rd 16-bit field is skipped
		
		// The color starts 6 bytes into the record.
		penColor = ByteUtil.readColor(data, offset);								
	}	
	
	@Override
	public int getRecordType()
	{
		return 0x02FA;
	}	
	
	@Override 
	public int getDataSize()
	{																										
		// The record holds three 16-bit fields and a 4-byte color, 10 bytes in all, which matches
		// how far write advances.
		return 4 + 4 + 2;
	}
	
	@Override 
	public int write(byte[] data, int offset)
	{                
		ByteUtil.writeShort(data, offset, penStyle);
		offset += 2;
		
		ByteUtil.writeShort(data, offset, penWidth);
		offset += 2;
		
        // The third 16-bit field is filled with the width again, and parse skips this field.
        ByteUtil.writeShort(data, offset, penWidth);
        offset += 2;
        
		ByteUtil.writeColor(data, offset, penColor);
		offset += 4;
		
		return offset;
	}
	
	@Override public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
	{				
		renderer.addObject(new DashPatterns(DashPatterns.forStyle(penStyle, penWidth), penColor));		
		super.render(renderer, metafile, offset);		
	}
}
