/*
 * Static helpers that read arrays of fixed-shape items from a BinaryReader2, each call consuming
 * count items from the reader's current position. Every count is treated as an unsigned 32-bit
 * value, and the int overloads pass theirs through the same mask to the long versions. Element
 * readers are created once per call and reused for each item, and results are collected in an
 * ArrayList before being copied to an array.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordreaders;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourByteReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;

import java.util.ArrayList;

public class ArrayReaders {

	public static ArgbColor2[] readRecordArray(long count, BinaryReader2 reader)
	{
		// The mask maps a negative count to its unsigned value, so -1 asks for 4294967295 items; a
		// count of 0 returns an empty array without reading anything.
		long total = count & 0xFFFFFFFFL;
		ArrayList<ArgbColor2> color = new ArrayList<ArgbColor2>();
		FourByteReader eRec = new FourByteReader();
	    for (long i = 0; i < total; i += 1)
	    {
	    	color.add((ArgbColor2)eRec.read(reader));
	    }
	    
	    return color.toArray(new ArgbColor2[0]);
	}

	/**
	 * Reads one int and passes it, boxed, to a new GraphicsVersion's process method before
	 * returning that object.
	 */
	public static GraphicsVersion readHeaderRecord(BinaryReader2 reader)
	{
		GraphicsVersion hRec = new GraphicsVersion();
		hRec.process(Integer.valueOf(reader.readInt()));
		
		return hRec;
	}

	public static ShortPoint[] readEntries(long count, BinaryReader2 reader)
	{
	    long total = count & 0xFFFFFFFFL;
	    ArrayList<ShortPoint> recv = new ArrayList<ShortPoint>();
	    for (long i = 0; i < total; i += 1)
	    {
	        // Each point is X then Y, read as shorts in that order.
	        ShortPoint obj = new ShortPoint();
	        obj.setX(reader.readShort());
	        obj.setY(reader.readShort());
	        recv.add(obj);
	    }

	    return recv.toArray(new ShortPoint[0]);
	}


	public static ShortPoint[] readEntries(int count, BinaryReader2 reader)
	{
		return readEntries(count & 0xFFFFFFFFL, reader);
	}

	public static Point2[] readTriples(long count, BinaryReader2 reader){
		long total = count & 0xFFFFFFFFL;
		ArrayList<Point2> recv = new ArrayList<Point2>();
		for (long i = 0; i < total; i += 1)
		{
     		// Each point is two ints, X first.
     		Point2 obj = new Point2();
     		obj.setX(reader.readInt());
     		obj.setY(reader.readInt());
     		
     		recv.add(obj);
		}
		
		return recv.toArray(new Point2[0]);
	}


	public static Point2[] readTriples(int count, BinaryReader2 reader){
		return readTriples(count & 0xFFFFFFFFL, reader);
	}


	public static PointRecord[] readSlots(long count, BinaryReader2 reader) {

	    long total = count & 0xFFFFFFFFL;
	    ArrayList<PointRecord> recv = new ArrayList<PointRecord>();
	    for (long i = 0; i < total; i += 1)
	    {
	    	PointRecord obj = new PointRecord();
	    	// Each point is two single-precision values, X first.
	    	obj.setX(reader.readSingle());
	    	obj.setY(reader.readSingle());
	      	
	    	recv.add(obj);
	    }
	    
	    return recv.toArray(new PointRecord[0]);

	}


	public static PointRecord[] readSlots(int count, BinaryReader2 reader){	
		return readSlots(count & 0xFFFFFFFFL, reader);
	}


	/**
	 * Reads EMF+ relative points (EmfPlusPointR): each coordinate is a signed 7-bit integer in one
	 * byte (high bit clear) or a signed 15-bit integer in two big-endian bytes (high bit set), and
	 * each point is an offset from the one before it (the first from 0,0). Returns the absolute
	 * points.
	 */
	public static PointRecord[] readRelativePoints(long count, BinaryReader2 reader) {
		long total = count & 0xFFFFFFFFL;
		ArrayList<PointRecord> recv = new ArrayList<PointRecord>();
		int x = 0;
		int y = 0;
		for (long i = 0; i < total; i += 1)
		{
			// Deltas accumulate from (0,0), so deltas (3,-1) and then (2,2) give the points (3,-1)
			// and (5,1).
			x += readRelativeCoordinate(reader);
			y += readRelativeCoordinate(reader);
			PointRecord obj = new PointRecord();
			obj.setX(x);
			obj.setY(y);
			recv.add(obj);
		}
		return recv.toArray(new PointRecord[0]);
	}

	/**
	 * Consumes one or two bytes per coordinate, so a point takes between two and four bytes.
	 */
	private static int readRelativeCoordinate(BinaryReader2 reader) {
		// Masking with 0xFF stops a negative byte from sign-extending before the high-bit test.
		int first = reader.readByte() & 0xFF;
		// When the high bit is clear, the value is one byte: (0x7F << 25) >> 25 gives -1, and 0x05
		// stays 5.
		if ((first & 0x80) == 0) {
			// EmfPlusInteger7: sign-extend the low 7 bits.
			return (first << 25) >> 25;
		}
		// EmfPlusInteger15: the low 7 bits of the first byte are the high bits; sign-extend 15 bits.
		int value = ((first & 0x7F) << 8) | (reader.readByte() & 0xFF);
		// Shifting left 17 and then arithmetically right 17 sign-extends bit 14. Bytes C0 00 give
		// 0x4000, which becomes -16384, and bytes 81 00 give 256.
		return (value << 17) >> 17;
	}

	public static ShortRectangle[] readSubrecords(long count, BinaryReader2 reader) {
		long total = count & 0xFFFFFFFFL;
		ArrayList<ShortRectangle> recs = new ArrayList<ShortRectangle>();
	    FourFieldRecordReader ffrRec = new FourFieldRecordReader();
	    for (long i = 0; i < total; i += 1)
	    {
	    	// Each item is whatever FourFieldRecordReader returns, cast to ShortRectangle.
	    	recs.add((ShortRectangle)ffrRec.read(reader));
	    }
	    
	    return recs.toArray(new ShortRectangle[0]);
	}


	public static FloatRectangle[] readPairs(long count, BinaryReader2 reader) {
		long total = count & 0xFFFFFFFFL;
		ArrayList<FloatRectangle> recs = new ArrayList<FloatRectangle>();
	    FloatRectangleReader ffrRec = new FloatRectangleReader();
	    for (long i = 0; i < total; i += 1)
	    {
	    	// Each item is whatever FloatRectangleReader returns, cast to FloatRectangle.
	    	recs.add((FloatRectangle)ffrRec.read(reader));
	    }
	    
	    return recs.toArray(new FloatRectangle[0]);
	}

}
