/*
 * Holds a record of four 16-bit values (frame height, frame width and two object-table indexes)
 * and draws it by stroking a region fetched from the graphics context and filling the resulting
 * outline. read and write use the same field order, so a record that is read and then written
 * reproduces its eight bytes. applyIndexTable remaps both indexes, and render looks both of them
 * up in the graphics context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class StrokeFrameRecord extends AbstractRecord
{
	/**
	 * Both values are indexes into the graphics object table: objectIndex names the region to
	 * outline, and lineWidth names the object selected while filling.
	 */
	short objectIndex, lineWidth;
	Dimension frameSize;
	
	@Override
	public void applyIndexTable(int table[])
	{
		// Both fields are remapped because render uses lineWidth as an object index as well.
		this.objectIndex = this.lookupIndex(table, this.objectIndex);
		this.lineWidth = this.lookupIndex(table, this.lineWidth);
	}
	
	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		// Height comes first in the bytes, so it is read before width, and the Dimension is built
		// with the two swapped back into width, height order.
		short frameHeight = BinaryIO.readInt16(data, start);
		start += 2;
		
		short frameWidth = BinaryIO.readInt16(data, start);
		start += 2;
		
		this.frameSize = new Dimension(frameWidth, frameHeight);
		
		this.lineWidth = BinaryIO.readInt16(data, start);
		start += 2;
		
		this.objectIndex = BinaryIO.readInt16(data, start);
		start += 2;
	}	
	
	@Override
	public int getType()
	{
		return 0x0429;
	}
	
	@Override
	public int getSize()
	{
		return 8;
	}	
	
	@Override
	public int write(byte[] data, int start)
	{
		BinaryIO.writeInt16(data, start, (short)this.frameSize.height);
		start += 2;
		
		BinaryIO.writeInt16(data, start, (short)this.frameSize.width);
		start += 2;

		BinaryIO.writeInt16(data, start, this.lineWidth);
		start += 2;			
		
		BinaryIO.writeInt16(data, start, this.objectIndex);
		start += 2;	
		
		return start;
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		RectRegion region = graphics.getPattern(this.objectIndex);
		
		double sx, sy;
		float penWidth;
		
		// Example: a 6 by 3 frame gives sx 2.0, sy 1.0 and a pen width of 6. A square frame takes
		// the else branch, with both scales 1.0 and its height as the pen width.
		if (this.frameSize.width > this.frameSize.height)
		{
			sx = (float)this.frameSize.width / (float)this.frameSize.height;
			sy = 1.0;
			penWidth = this.frameSize.width;
		}
		else
		{
			sx = 1.0;
			sy = (float)this.frameSize.height / (float)this.frameSize.width;
			penWidth = this.frameSize.height;
		}
		
		// stroke in a space where the frame is square, then scale the outline back
		AffineTransform scale = AffineTransform.getScaleInstance(sx, sy);
		
		Area region2 = new Area(region);
		PathIterator pi = region2.getPathIterator(scale);
		
		Stroke drawing = new BasicStroke(penWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
		GeneralPath path = new GeneralPath(pi.getWindingRule());
		path.append(pi, false);
		Shape strokedShape = drawing.createStrokedShape(path);
		
		// The inverse scale maps the stroked outline back to the region's own coordinates before
		// it is filled.
		scale = AffineTransform.getScaleInstance(1.0 / sx, 1.0 / sy);
		pi = strokedShape.getPathIterator(scale);
		GeneralPath pathOutline = new GeneralPath(pi.getWindingRule());
		pathOutline.append(pi, false);
		
		// Saving and restoring state around the select keeps the object chosen here from staying
		// selected for later records.
		graphics.saveState();
		graphics.selectObject(this.lineWidth);
		graphics.fillShape(pathOutline);
		graphics.restoreState(-1);
		
		super.render(graphics, metafile, rop);
	}
}
