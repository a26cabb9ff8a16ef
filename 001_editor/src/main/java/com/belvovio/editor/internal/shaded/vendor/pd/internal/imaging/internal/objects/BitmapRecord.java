/*
 * Base for records that hold a destination point and a bitmap. read decodes two 16-bit coordinates
 * and hands the following bytes to BitmapImage, and write emits the same layout. render registers
 * a texture paint built from the bitmap's image in the graphics object table. Both constructors
 * are package-private, so only code in this package creates instances.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.CacheKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TexturePaintOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.io.IOException;

public abstract class BitmapRecord extends AbstractRecord
{
	short destX;
	short destY;
	BitmapImage bitmap;
	
	BitmapRecord()
	{
	}
	
	BitmapRecord(CacheKey key)
	{
		// The coordinates come from the key's two codes and the bitmap from its attribute.
		this.destX = key.getCodeA();
		this.destY = key.getCodeB();
		this.bitmap = key.getAttribute();
	}
	
	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		this.destX = BinaryIO.readInt16(data, start);
		start += 2;

		this.destY = BinaryIO.readInt16(data, start);
		start += 2;
		
		this.bitmap = new BitmapImage();
		// BitmapImage parses the bytes that follow the two coordinates.
		this.bitmap.loadRaw(data, start, size - start, false);
	}	
	
	@Override
	public int getSize()
	{
		// Four bytes for the two coordinates plus the bitmap's own length, matching what write
		// emits.
		return 4 + this.bitmap.length();
	}	
	
	@Override
	public int write(byte[] data, int start)
	{
		BinaryIO.writeInt16(data, start, this.destX);
		start += 2;
		
		BinaryIO.writeInt16(data, start, this.destY);
		start += 2;
		
		// The end offset comes from copyTo, so it reflects however many bytes the bitmap writes.
		return this.bitmap.copyTo(data, start);
	}
	
	@Override
	public void render(GraphicsContext2 graphics, Metafile metafile, int rop) throws ImageFormatException
	{
		// The paint is only added to the object table here; selecting it is left to other records.
		graphics.addObject(new TexturePaintOperation(this.bitmap.getImage()));
		super.render(graphics, metafile, rop);
	}	
	
	public short getDestX()
	{
		return this.destX;
	}
	
	public short getDestY()
	{
		return this.destY;
	}	
	
	public BitmapImage getBitmap()
	{
		return this.bitmap;
	}
}
