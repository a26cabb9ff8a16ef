/*
 * Builds, reads, writes and renders a brush record whose body is a Border2 holding style, color
 * and hatch. fromStyle turns a Brush2 into such a record and keeps a PatternBrush's back color in
 * a side field that is not written. parse, getDataSize and write all delegate to Border2's short
 * form, so they stay in step with each other. render turns the Border2 into a paint and adds it to
 * the renderer's object table before the base render runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingrecords;

import com.belvovio.editor.internal.common.api.imaging.internal.drawing3.PatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Color;
import java.io.IOException;

/**
 * <pre>
 * Specifies a brush for the rendering operation.
 * </pre>
 */
public final class BrushRecord extends BaseRecord
{
	/**
	 * Null after the no-argument constructor until parse runs, and toPen, getDataSize, write and
	 * render all dereference it.
	 */
	Border2 brushData;
	
	private Color backgroundColor = null;

	public BrushRecord()
	{
	}
	
	public BrushRecord(Border2 brushData)
	{
		this.brushData = brushData;
	}
	
    /**
     * Creates a BrushRecord from style, color, hatch
     * @param style
     * @param color
     * @param hatch
     */	
	public BrushRecord(int style, Color color, int hatch)
	{
		// Border2 takes the values in the order hatch, color, style, which is the reverse of this
		// constructor's parameter order.
		this.brushData = new Border2(hatch, color, style);
	}

	public static BrushRecord fromStyle(Brush2 brush)
	{
		// These defaults stay in place for any brush that is neither a PatternBrush nor a
		// SolidBrush2: style 0, black and hatch 0.
		int hatch = 0;
		Color color = Color.BLACK;
		int style = 0;						
		if (brush instanceof PatternBrush)
		{
			style = 2;
			
			PatternBrush s2 = (PatternBrush)brush;	
			// Kinds above 6 fall back to hatch 0, so kind 3 stays 3 while kind 9 becomes 0.
			hatch =(s2.getKind() <= 6 ? s2.getKind() : 0);
			color = Color2.toColor(s2.getForeColor());
		}
		else if (brush instanceof SolidBrush2)
		{			
			color = Color2.toColor(((SolidBrush2)brush).getColor());									
		}	

		BrushRecord r = new BrushRecord(style, color, hatch);
		// Only pattern brushes get a background color, so getBackgroundColor returns null for
		// every other brush.
		if (brush instanceof PatternBrush)
		{				
			r.backgroundColor = Color2.toColor(((PatternBrush)brush).getBackColor());			
		}
		return r;		
	}
	
	/**
	 * Returns a PenRecord built from this brush's color.
	 */
	public PenRecord toPen()
	{
		return new PenRecord(brushData.getColor());
	}
	
	@Override 
	public void parse(byte[] data, int offset, int size) throws MetafileException, IOException
	{										
		brushData = new Border2();							
		// The size argument is not consulted, and Border2's short form decides how many bytes are
		// read from offset.
		brushData.readShortFields(data, offset);		
	}	
	
	@Override 
	public int getRecordType()
	{
		return 0x2FC;
	}	
	
	@Override 
	public int getDataSize()
	{																										
		return brushData.getShortSize();
	}
	
	@Override public int write(byte[] data, int offset)
	{       
		return brushData.writeShortFields(data, offset);		
	}
	
	@Override public void render(RenderContext2 renderer, Metafile metafile, int offset) throws MetafileException
	{				
		renderer.addObject(brushData.createPaint());		
        super.render(renderer, metafile, offset);
	}

	public Color getBackgroundColor()
	{
		return backgroundColor;
	}
}
