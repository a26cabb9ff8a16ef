package com.belvovio.editor.internal.c.a.s.internal.recordreaders;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FourFieldRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PairRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourByteReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FourFieldRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.PairRecordReader;

import java.util.ArrayList;

public class ArrayReaders {

	public static ArgbColor2[] readRecordArray(long count, BinaryReader2 reader)
	{
		long total = count & 0xFFFFFFFFL;
		ArrayList<ArgbColor2> color = new ArrayList<ArgbColor2>();
		FourByteReader eRec = new FourByteReader();
	    for (long i = 0; i < total; i += 1)
	    {
	    	color.add((ArgbColor2)eRec.read(reader));
	    }
	    
	    return color.toArray(new ArgbColor2[0]);
	}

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
	    	obj.setX(reader.readSingle());
	    	obj.setY(reader.readSingle());
	      	
	    	recv.add(obj);
	    }
	    
	    return recv.toArray(new PointRecord[0]);

	}


	public static PointRecord[] readSlots(int count, BinaryReader2 reader){	
		return readSlots(count & 0xFFFFFFFFL, reader);
	}


	public static FourFieldRecord[] readSubrecords(long count, BinaryReader2 reader) {
		long total = count & 0xFFFFFFFFL;
		ArrayList<FourFieldRecord> recs = new ArrayList<FourFieldRecord>();
	    FourFieldRecordReader ffrRec = new FourFieldRecordReader();
	    for (long i = 0; i < total; i += 1)
	    {
	    	recs.add((FourFieldRecord)ffrRec.read(reader));
	    }
	    
	    return recs.toArray(new FourFieldRecord[0]);
	}


	public static PairRecord[] readPairs(long count, BinaryReader2 reader) {
		long total = count & 0xFFFFFFFFL;
		ArrayList<PairRecord> recs = new ArrayList<PairRecord>();
	    PairRecordReader ffrRec = new PairRecordReader();
	    for (long i = 0; i < total; i += 1)
	    {
	    	recs.add((PairRecord)ffrRec.read(reader));
	    }
	    
	    return recs.toArray(new PairRecord[0]);
	}

}
