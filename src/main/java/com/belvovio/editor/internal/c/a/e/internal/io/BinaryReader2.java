/*
 * Decodes little-endian integers, points, rectangles, colors, transforms and record headers from a
 * byte array at a caller-given offset, and encodes shorts and ints back into one. The integer
 * readers all build on readUnsignedByte. The composite readers call readInt or readShort at fixed
 * offsets from ptr, so each needs its whole span of bytes to exist from ptr onward, or the call
 * throws. Nothing is stored between calls.
 */
package com.belvovio.editor.internal.c.a.e.internal.io;

import com.belvovio.editor.internal.shaded.imaging.metafile.internal.types.WmfHeaderInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// static helpers that read and write little-endian values in a byte buffer

public class BinaryReader2
{
	public static int readUnsignedByte(byte[] b, int ptr)
	{
		// Java bytes are signed, so adding 256 maps -1 (0xFF) to 255 and keeps the result in
		// 0..255.
		int result = (int)b[ptr];
		if (result < 0) result += 256;
		return result;
	}
	
	public static short readShort(byte[] b, int ptr)
	{
		// Low byte first: bytes 0x34 0x12 give 0x1234, and FF FF give -1 here but 65535 from
		// readUnsignedShort.
		return (short)(readUnsignedByte(b,ptr++) | (readUnsignedByte(b,ptr)<<8 ));	
	}
	
	public static int readUnsignedShort(byte[] b, int ptr)
	{
		return readUnsignedByte(b,ptr++) | (readUnsignedByte(b,ptr)<<8);	
	}
	
	public static int readInt(byte[] b, int ptr)
	{
		return readUnsignedByte(b,ptr++) | (readUnsignedByte(b,ptr++)<<8 ) | (readUnsignedByte(b,ptr++)<<16) | (readUnsignedByte(b,ptr)<<24);
	}
	
	public static long readUnsignedInt(byte[] b, int ptr)
	{
		// Shifting the upper bytes as long keeps the top bit out of the sign, so FF FF FF FF gives
		// 4294967295 where readInt gives -1.
		return (long)(readUnsignedByte(b,ptr++) | ((long)readUnsignedByte(b,ptr++)<<8 ) | ((long)readUnsignedByte(b,ptr++)<<16) | ((long)readUnsignedByte(b,ptr)<<24));
	}
	
	
	public static Rectangle readRectangle(byte[] b, int ptr)
	{
		int x1 = readInt(b, ptr);
		int y1 = readInt(b, ptr + 4);
		int x2 = readInt(b, ptr + 8);
		int y2 = readInt(b, ptr + 12);

		// The stored values are two corners, so 10, 20, 110, 70 become x 10, y 20, width 100,
		// height 50.
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	
	
	public static Rectangle readRectangle16(byte[] b, int ptr)
	{
		short x1 = readShort(b, ptr);
		short y1 = readShort(b, ptr + 2);
		short x2 = readShort(b, ptr + 4);
		short y2 = readShort(b, ptr + 6);
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}
	
	public static Point readPoint(byte[] b, int ptr)
	{
		return new Point(readInt(b, ptr), readInt(b, ptr + 4));
	}
	
	public static Point readPoint16(byte[] b, int ptr)
	{
		return new Point(readShort(b, ptr), readShort(b, ptr + 2));
	}

	public static Dimension readDimension(byte[] b, int ptr)
	{
		return new Dimension(readInt(b, ptr), readInt(b, ptr + 4));
	}
	
	public static AffineTransform readTransform(byte[] b, int ptr)
	{

		// Six little-endian floats, 24 bytes, passed in the m00, m10, m01, m11, m02, m12 order
		// that the AffineTransform constructor takes.
		ByteBuffer bb = ByteBuffer.wrap(b, ptr, 24).order(ByteOrder.LITTLE_ENDIAN);
		float eM11 = bb.getFloat();
		float eM12 = bb.getFloat();
		float eM21 = bb.getFloat();
		float eM22 = bb.getFloat();
		float eMdx = bb.getFloat();
		float eMdy = bb.getFloat();

		return new AffineTransform(eM11, eM12, eM21, eM22, eMdx, eMdy);

	}
	
	public static Color readColor(byte[] b, int ptr)
	{
		// Bytes are taken as red, green, blue in that order, and alpha is always 255, fully
		// opaque.
		return new Color(readUnsignedByte(b,ptr)  
			, readUnsignedByte(b,ptr+1)  
			, readUnsignedByte(b,ptr+2) 
			, 255);
	}
	
	public static char readChar(byte[] b, int ptr)
	{
		return (char)readShort(b, ptr);
	}

    public static WmfHeaderInfo readWmfHeader(byte [] b, int ptr)
    {
        int heder_size = readInt (b, ptr);
        ptr += 4;
        int header_version = readInt (b, ptr);
        ptr += 4;
        // The header is 16 bytes: two ints, then four shorts at offsets 8, 10, 12 and 14.
        short file_size = readShort (b, ptr);
        ptr += 2;
        short max_record = readShort (b, ptr);
        ptr += 2;
        short num_objects = readShort (b, ptr);
        ptr += 2;
        short max_record_size = readShort (b, ptr);
        return new WmfHeaderInfo (heder_size, header_version, file_size, max_record, num_objects, max_record_size);  
    }
    
	public static com.belvovio.editor.internal.ppt.records.IntPair readIntPair(byte[] b, int ptr)
	{
		int int1 = readInt(b,ptr);
		int int2 = readInt(b,ptr+4);
		return new com.belvovio.editor.internal.ppt.records.IntPair(int1,int2);			
	}

	public static com.belvovio.editor.internal.opentype.IntTriple readIntTriple(byte[] b, int ptr)
	{
		int int1 = readInt(b,ptr);		
		ptr+=4;
		int int2 = readInt(b,ptr);
		ptr+=4;
		int int3 = readInt(b,ptr);
		return new com.belvovio.editor.internal.opentype.IntTriple(int1,int2,int3);			
	}
	
	
	public static void writeShort(byte[] b, int ptr, short x)
	{
		// x>>8 sign-extends, but the byte cast keeps only the low eight bits, so -2 writes FE FF.
		b[ptr] = (byte)(x & 0x00FF); b[ptr+1] = (byte)(x>>8);
	}

	public static void writeInt(byte[] b, int ptr, int i)
	{
		b[ptr] = (byte)(i & 0xFF); b[ptr+1] = (byte)((i>>8) & 0xFF); b[ptr+2] = (byte)((i>>16)&0xFF); b[ptr+3] = (byte)((i>>24)&0xFF);
	}

	
}
