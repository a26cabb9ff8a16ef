package com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.BrushRecord;

import java.awt.Color;
import java.io.IOException;

/** 
 Style record.
*/
public final class StyleRecord extends RecordBase
{
	/** 
	 Brush data.
	*/
	BrushRecord brush;

	/** 
	 Secondary color; set only for records created from a symbol brush.
	*/
	private Color color = null;

	/** 
	 Creates a new instance of the {@link StyleRecord} class.
	*/
	public StyleRecord()
	{
	}
	
	/** 
	 Creates a new instance of the {@link StyleRecord} class.
	 
	 @param brush Brush data.
	*/
	public StyleRecord(BrushRecord brush)
	{
		this.brush = brush;
	}
	
	/** 
	 Creates a new instance of the {@link StyleRecord} class.
	 
	 @param brushType Brush type.
	 @param color Color.
	 @param preset Type of preset brush.
	*/
	public StyleRecord(int brushType, Color color, int preset)
	{
		// The argument order differs from this constructor's: preset, color, then brush type.
		this.brush = new BrushRecord(preset, color, brushType);
	}
	
	/** 
	 Creates a record from the specified brush.
	 
	 @param brush Brush.
	 @return Record.
	*/
	public static StyleRecord create(TransformablePaint brush)
	{
		// Defaults of brush type 0, black and preset 0 stay for paints that are neither
		// SymbolPaint nor BitmapSurface.
		int c = 0;
		Color color = Color.BLACK;
		int preset = 0;
		if (brush instanceof SymbolPaint)
		{
			c = 2;
			SymbolPaint tBrush = (SymbolPaint)brush;
			// Symbol types above 6 leave preset at 0.
			if (tBrush.getSymbolType() <= 6)
			{
				preset = tBrush.getSymbolType();
			}
			color = Color2.toColor(tBrush.getPrimary());
		}
		else if (brush instanceof BitmapSurface)
		{
			color = Color2.toColor(((BitmapSurface)brush).getColor());
		}
		StyleRecord record = new StyleRecord(c, color, preset);
		// Set after construction because no constructor takes a secondary color; for other brushes
		// it stays null.
		if (brush instanceof SymbolPaint)
		{
			record.color = Color2.toColor(((SymbolPaint)brush).getSecondary());
		}
		return record;
	}
	
	/** 
	 Gets the color record with same color as in this record.
	 
	 @return Color record.
	*/
	public ColorRecord toColorRecord()
	{
		// Only the brush color carries over; the new record has zero flags and weight.
		return new ColorRecord(this.brush.getColor());
	}
	
	/** 
	 Reads record data from byte array.
	 
	 @param data Byte array.
	 @param start Start offset.
	 @param length Length of data to read.
	 @throws RenderException Data reading error
	*/
	@Override
	public void read(byte[] data, int start, int length) throws RenderException, IOException
	{
		// Replaces any brush given to a constructor; the secondary color is not changed.
		this.brush = new BrushRecord();
		this.brush.readBrush(data, start);
	}
	
	/** 
	 Returns the record type.
	 
	 @return The record type.
	*/
	@Override
	public int getRecordType()
	{
		return 764;
	}
	
	/** 
	 Executes the record using specified graphics renderer.
	 
	 @param renderer Graphics renderer.
	 @param metafile Metafile.
	 @param flags Execution flags.
	*/
	@Override
	public void execute(GraphicsRenderer renderer, Metafile metafile, int flags) throws RenderException
	{
		// Only the brush's pen is added; the secondary color plays no part here.
		renderer.addObject(this.brush.createPen());
		super.execute(renderer, metafile, flags);
	}

	/**
	 * Null unless the record was made by create from a SymbolPaint.
	 */
	public Color getColor()
	{
		return this.color;
	}
}
