/*
 * Record wrapping a FillStyle. FillStyle does all of the reading, sizing and writing, and on
 * render the record adds the converted brush to the graphics object table. fromSource builds a
 * record from a higher-level brush and also keeps a hatch brush's background color. That color
 * lives only in this object and is neither read nor written.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.awt.Color;
import java.io.IOException;

public final class BrushRecord extends AbstractRecord
{	
	FillStyle brush;
	
	/**
	 * Stays null unless fromSource built this record from a hatch brush.
	 */
	private Color backgroundColor = null;
	
	public BrushRecord()
	{
	}
	
	public BrushRecord(FillStyle brush)
	{
		this.brush = brush;
	}
	
	public BrushRecord(int style, Color foreColor, int hatchStyle)
	{
		// FillStyle takes the hatch style first and the style last, the reverse of this
		// constructor's parameter order.
		this.brush = new FillStyle(hatchStyle, foreColor, style);
	}
	
	public static BrushRecord fromSource(Brush2 brush)
	{
		// Solid brushes keep style 0 with their own color; any other brush type keeps style 0,
		// black and hatch 0.
		int style = 0;

		Color color = Color.BLACK;
		int hatchStyle = 0;

		if (brush instanceof HatchBrush2)
		{
			style = 2;
			HatchBrush2 hatchBrush = (HatchBrush2)brush;
			// Hatch styles above 6 fall back to 0, so a hatch style of 9 is stored as 0.
			hatchStyle = (hatchBrush.getHatchStyle() <= 6) ? hatchBrush.getHatchStyle() : 0;
			color = Color2.toColor(hatchBrush.getForeColor());
		}
		else if (brush instanceof SolidBrush2)
		{
			color = Color2.toColor(((SolidBrush2)brush).getColor());
		}

		BrushRecord value = new BrushRecord(style, color, hatchStyle);
		
		if (brush instanceof HatchBrush2)
		{
			value.backgroundColor = Color2.toColor(((HatchBrush2)brush).getBackColor());
		}
		
		return value;
	}
	
	public PenRecord toPen()
	{
		// Only the color carries over; the new pen's style and width stay at their default of
		// zero.
		return new PenRecord(this.brush.getColor());
	}

	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		this.brush = new FillStyle();
		this.brush.readFrom(data, start);
	}

	@Override
	public int getRecordType()
	{
		return 0x02FC;
	}

	@Override
	public int getSize()
	{
		return this.brush.getSize();
	}

	@Override
	public int write(byte[] data, int start)
	{
		return this.brush.writeTo(data, start);
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		graphics.addObject(this.brush.toBrush());
		super.render(graphics, metafile, rop);
	}	
	
	public Color getBackgroundColor()
	{
		return this.backgroundColor;
	}
}
