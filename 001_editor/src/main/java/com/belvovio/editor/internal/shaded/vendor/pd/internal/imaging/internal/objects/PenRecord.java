/*
 * Record of a 16-bit pen style, a 16-bit width and a 4-byte color. render turns it into a
 * PatternBrush built from the style, width and color and adds that to the graphics object table.
 * Constructors fill the fields from either of two pen types or from a color alone; the color-only
 * form leaves style and width at zero.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.awt.Color;
import java.io.IOException;

public final class PenRecord extends AbstractRecord
{	
	short penStyle;
	short penWidth;
	Color penColor; 	
	
	public PenRecord()
	{
	}
	
	public PenRecord(Pen2 pen)
	{
		this.penColor = Color2.toColor(pen.getColor());
		int lineJoinStyle = 0;
		switch (pen.getLineJoin())
		{
			case 0:
				lineJoinStyle = 8192;
				break;
			case 1:
				lineJoinStyle = 4096;
				break;
			default:
				break;
		}

		int endCapStyle = 0;
		switch (pen.getEndCap())
		{
			case 0:
				endCapStyle = 512;
				break;
			case 1:
				endCapStyle = 256;
				break;
			default:
				break;
		}

		// Dash style, join bits and cap bits are combined with OR; for example, dash 1, join 1 and
		// cap 0 give 1 | 4096 | 512 = 4609. Joins and caps other than 0 and 1 add no bits.
		this.penStyle = (short)(pen.getDashStyle() | lineJoinStyle | endCapStyle); 
		// The cast keeps only the low 16 bits of the width value.
		this.penWidth = (short)pen.getWidthValue();
	}
	
	public PenRecord(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.Pen2 pen)
	{
		this.penColor = pen.getBrush().getColor();
		this.penStyle = (short)pen.getStyle();
		this.penWidth = (short)pen.getWidth();
	}
	
	public PenRecord(Color color)
	{
		this.penColor = color;		
	}
	
	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		this.penStyle = BinaryIO.readInt16(data, start);
		start += 2;
		
		// the width is stored as two words; only the first one is used
		this.penWidth = BinaryIO.readInt16(data, start);
		// Skips the second width word as well as the first, landing on the color.
		start += 4;

		this.penColor = BinaryIO.readColor(data, start);
	}

	@Override
	public int getRecordType()
	{
		return 0x000002fa;
	}

	@Override
	public int getSize()
	{
		// Two bytes of style, two width words of two bytes each and four bytes of color.
		return 10;
	}

	@Override
	public int write(byte[] data, int start)
	{		
		BinaryIO.writeInt16(data, start, this.penStyle);
		start += 2;
		
		BinaryIO.writeInt16(data, start, this.penWidth);
		start += 2;
		
		// The width is written twice to fill both width words that read steps over, keeping the
		// record at ten bytes.
		BinaryIO.writeInt16(data, start, this.penWidth);
		start += 2;

		BinaryIO.writeColor(data, start, this.penColor);
		start += 4;
		
		return start;
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		graphics.addObject(new PatternBrush(PatternBrush.createStroke(this.penStyle, this.penWidth), penColor));
		super.render(graphics, metafile, rop);		
	}	
}
